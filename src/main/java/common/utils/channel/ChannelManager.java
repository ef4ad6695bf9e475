/*
 * Keeps the channel catalogue and the user's subscribed channels as JSON strings in AppSettings
 * and answers queries over them. loadChannels requests the catalogue with the stored md5 key.
 * handleChannelResponse then stores a new catalogue and reconciles the subscriptions when the key
 * changed or a stored list is empty. Catalogue readers parse the stored JSON again on every call
 * and pick channel groups by tag strings such as "1", "3", "4" and "5". getSubscribedChannels and
 * getChannelsByTag also fill a static cid|pid cache that findOrCreateChannel reads. Subscription
 * changes read, modify and rewrite the whole stored list.
 */
package common.utils.channel;

import android.text.TextUtils;

import common.utils.model.Channel;
import common.utils.model.ChannelAll;
import common.utils.model.ChannelTag;
import common.utils.model.ModelBase;
import common.utils.model.news.GuideChannel;
import common.utils.net.ApiClientFactory;
import common.utils.net.ApiService;
import common.utils.prefs.AppSettings;
import common.utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelManager {
    /**
     * Selected channel held only in this static field, so it is not persisted and starts as null
     * in each process.
     */
    private static Channel currentChannel = null;

    /**
     * Looks the channel up under the key cid + "|" + pid; for example cid "a" with pid "b" gives
     * "a|b". A hit needs an earlier getChannelsByTag or getSubscribedChannels call to have cached
     * that channel. On a miss a new Channel is built but not cached, so repeated misses return
     * distinct objects. The strategy argument is applied only to a newly built channel, never to a
     * cached one.
     */
    public static Channel findOrCreateChannel(String cid, String pid, String strategy) {
        String key = cid + "|" + pid;
        Channel item = channelCache.get(key);
        if (item == null) {
            item = new Channel();
            item.setCid(cid);
            item.setPid(pid);
            item.setStrategy(strategy);
        }

        return item;
    }

    /**
     * Scans the whole subscribed list without stopping early, so with duplicate cids the last
     * matching index wins; it returns -1 when nothing matches or the list is empty.
     */
    public static int indexOfChannel(String cid) {
        List<Channel> list = getSubscribedChannels();
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            Channel item = list.get(i);
            if (item.getCid().equals(cid)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * get channels by tag
     *
     * @param tag tag type
     * @return list of channels
     */
    public static List<Channel> getChannelsByTag(String tag) {
        List<Channel> tempList;
        String channnelJson = AppSettings.getChannelAllJson();
        if (TextUtils.isEmpty(channnelJson)) {
            tempList = new ArrayList<>();
        } else {
            // The stored catalogue is a list of tag groups. The first group whose tag equals the
            // argument is returned as the very list Gson built, after each of its channels is
            // cached under cid|pid.
            List<ChannelTag> list = new com.google.gson.Gson().fromJson(channnelJson, new com.google.gson.reflect.TypeToken<List<ChannelTag>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // The argument is the receiver of equals, so tag must be non-null.
                    if (tag.equals(list.get(i).getTag())) {
                        tempList = list.get(i).getList();
                        for (Channel item : tempList) {
                            channelCache.put(item.getCid() + "|" + item.getPid(), item);
                        }

                        return tempList;
                    }
                }
            }

            // Reached when the JSON parsed to null or to no groups, or when no group carries this
            // tag; the caller then gets an empty list.
            tempList = new ArrayList<>();
        }
        return tempList;
    }

    /**
     * Shared cache keyed "cid|pid"; each later put overwrites the entry for the same key, so it
     * holds whichever parsed object was cached most recently.
     */
    private static Map<String, Channel> channelCache = new HashMap<>();

    /**
     * 加载频道数据
     *
     * @param actionForSuccess loaded successfully
     * @param actionForError   Loading failed
     */
    public static void loadChannels(final rx.functions.Action0 actionForSuccess, final rx.functions.Action0 actionForError) {
        //获取api
        ApiService api = ApiClientFactory.getApiByType(8, ApiService.class);

        //发起请求并订阅
        api.getChannel(AppSettings.getChannelAllMd5())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        ChannelLoadCallback.create(actionForSuccess, actionForError),
                        ErrorHandlerAdapter.create(actionForError)
                );
    }

    /**
     * Runs with the response on the main thread. A null item, a nonzero errno, null data,
     * is_update() false or an empty channel list each sends the call straight to actionForError
     * and leaves the stored settings untouched.
     */
    static void handleChannelResponse(rx.functions.Action0 actionForSuccess, rx.functions.Action0 actionForError, ModelBase item) {
        if (null == item || item.getErrno() != 0 || item.getData() == null || !((ChannelAll) item.getData()).is_update() || ((ChannelAll) item.getData()).getChannel() == null || ((ChannelAll) item.getData()).getChannel().size() <= 0) {
            if (actionForError != null) {
                actionForError.call();
            }
            return;
        }

        // The catalogue is stored again when the stored key or JSON is empty, when the server key
        // differs from the stored key, when tag "1" yields no channels, or when there are no
        // subscriptions. The key and JSON must be written before syncSubscribedChannels, because
        // that method reads the JSON back from settings.
        if (TextUtils.isEmpty(AppSettings.getChannelAllMd5())
                || TextUtils.isEmpty(AppSettings.getChannelAllJson())
                || !AppSettings.getChannelAllMd5().equals(((ChannelAll) item.getData()).getKey())
                || getChannelsByTag("1").size() <= 0
                || getSubscribedChannels().size() <= 0) {
            AppSettings.setChannelAllMd5(((ChannelAll) item.getData()).getKey());
            AppSettings.setChannelAllJson(new com.google.gson.Gson().toJson(((ChannelAll) item.getData()).getChannel()));
            syncSubscribedChannels();
        }

        // Success is judged after the possible sync, so if the subscription list is still empty
        // the call ends in actionForError even though the catalogue was saved.
        List<Channel> tempChannel = getSubscribedChannels();
        if (tempChannel != null
                && tempChannel.size() > 0) {
            if (actionForSuccess != null) {
                actionForSuccess.call();
            }
        } else {
            if (actionForError != null) {
                actionForError.call();
            }
        }
    }

    /**
     * Prints the stack trace and then runs actionForError if one was given; throwable must be
     * non-null.
     */
    static void handleChannelError(rx.functions.Action0 actionForError, Throwable throwable) {
        throwable.printStackTrace();
        if (actionForError != null) {
            actionForError.call();
        }
    }

    /**
     * Synchronize subscribed channels with the latest channel list
     */
    private static void syncSubscribedChannels() {
        // tempAll collects every leaf channel in the catalogue, subscribedOld becomes the merged
        // subscription order, and subscribeTemp holds the final list to save.
        List<Channel> tempAll = new ArrayList<>();
        List<Channel> subscribeTemp = new ArrayList<>();
        List<Channel> subscribedOld = getSubscribedChannels();
        String channnelJson = AppSettings.getChannelAllJson();
        List<ChannelTag> channelAll = new com.google.gson.Gson().fromJson(channnelJson, new com.google.gson.reflect.TypeToken<List<ChannelTag>>() {
        }.getType());
        // For tags "4" and "5", a channel with a non-empty sub list contributes its sub channels
        // instead of itself; other tags contribute their list as is. Groups with an empty tag or
        // an empty list are skipped entirely.
        if (channelAll != null && channelAll.size() > 0) {
            for (int i = 0; i < channelAll.size(); i++) {
                String temp = channelAll.get(i).getTag();
                if (!TextUtils.isEmpty(temp) && channelAll.get(i).getList() != null && channelAll.get(i).getList().size() > 0) {
                    if (channelAll.get(i).getTag().equals("4") || channelAll.get(i).getTag().equals("5")) {
                        for (int j = 0; j < channelAll.get(i).getList().size(); j++) {
                            if (channelAll.get(i).getList().get(j).getSub() != null && channelAll.get(i).getList().get(j).getSub().size() > 0)
                                tempAll.addAll(channelAll.get(i).getList().get(j).getSub());
                            else {
                                tempAll.add(channelAll.get(i).getList().get(j));
                            }
                        }
                    } else {
                        tempAll.addAll(channelAll.get(i).getList());
                    }
                    //sync subscription info
                    if ("1".equals(temp)) {
                        if (subscribedOld != null && subscribedOld.size() > 0) {
                            List<Channel> subscribedList = new ArrayList<>();
                            subscribedList.addAll(channelAll.get(i).getList());
                            for (int j = 0; j < subscribedOld.size(); j++) {
                                if (!subscribedList.contains(subscribedOld.get(j))) {
                                    subscribedList.add(subscribedOld.get(j));
                                }
                            }
                            subscribedOld = subscribedList;
                        } else {
                            subscribedOld = channelAll.get(i).getList();
                        }
                    }
                }
            }

            // Keeps, in order, only merged channels that still appear among the catalogue leaves;
            // for example if C left the catalogue, [A, B, C] becomes [A, B].
            if (subscribedOld.size() > 0 && tempAll.size() > 0) {
                int subscripedSize = subscribedOld.size();
                for (int i = 0; i < subscripedSize; i++) {
                    Channel channel = subscribedOld.get(i);
                    if (tempAll.contains(channel)) {
                        subscribeTemp.add(channel);
                    }
                }
            }
        }
        // When nothing survives, no write happens and the previously stored subscription list
        // stays as it was.
        if (subscribeTemp.size() > 0) {
            saveSubscribed(subscribeTemp);
        }
    }

    /**
     * get recommended channels
     */
    public static List<Channel> getRecommendChannels() {
        // Gathers the channels of tags "1" and "3" in catalogue order, then drops those already
        // subscribed.
        List<Channel> tempList = new ArrayList<>();
        String chennleJson = AppSettings.getChannelAllJson();
        List<ChannelTag> list = new com.google.gson.Gson().fromJson(chennleJson, new com.google.gson.reflect.TypeToken<List<ChannelTag>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String tag = list.get(i).getTag();
                if (!TextUtils.isEmpty(tag) && list.get(i).getList() != null && list.get(i).getList().size() > 0) {
                    if ("1".equals(tag) || "3".equals(tag)) {
                        tempList.addAll(list.get(i).getList());
                    }
                }
            }
        }

        List<Channel> subscribedList = getSubscribedChannels();

        if (null != subscribedList && null != tempList) {
            for (Channel subscribed : subscribedList) {
                if (tempList.contains(subscribed)) {
                    // List.remove takes out one equal element per subscription, so a channel
                    // listed under both tags and subscribed still appears once in the result.
                    tempList.remove(subscribed);
                }
            }
        }
        return tempList;
    }

    /**
     * get all city channels
     *
     * @return city channels list
     */
    public static List<Channel> getCityChannels() {
        // Returns the tag "5" groups with setSubscribe(true) on every leaf whose cid matches a
        // subscription. For a city with sub channels only the subs are marked; otherwise the city
        // itself is. The flags live on freshly parsed objects and are never written back to
        // settings.
        List<Channel> subscribedList = getSubscribedChannels();

        List<Channel> tempList = getChannelsByTag("5");
        if (null != subscribedList && null != tempList) {
            for (Channel item : subscribedList) {
                for (Channel city : tempList) {
                    List<Channel> subList = city.getSub();
                    if (null != subList && subList.size() > 0) {
                        for (Channel subCity : subList) {
                            if (subCity.getCid().equals(item.getCid())) {
                                subCity.setSubscribe(true);
                            }
                        }
                    } else {
                        if (item.getCid().equals(city.getCid())) {
                            city.setSubscribe(true);
                        }
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * Same marking as getCityChannels, applied to the tag "4" groups.
     */
    public static List<Channel> getBestChannels() {
        List<Channel> subscribedList = getSubscribedChannels();

        List<Channel> tempList = getChannelsByTag("4");
        if (null != subscribedList && null != tempList) {
            for (Channel item : subscribedList) {
                for (Channel best : tempList) {
                    List<Channel> subList = best.getSub();
                    if (null != subList && subList.size() > 0) {
                        for (Channel subBest : subList) {
                            if (subBest.getCid().equals(item.getCid())) {
                                subBest.setSubscribe(true);
                            }
                        }
                    } else {
                        if (item.getCid().equals(best.getCid())) {
                            best.setSubscribe(true);
                        }
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * persist user subscribed channels
     */

    public static void saveSubscribed(List<Channel> list) {
        // A null or empty list is not written, so the previously stored JSON stays in place.
        if (list != null && list.size() > 0) {
            AppSettings.setChannelSubscribeJson(new com.google.gson.Gson().toJson(list));
        }
    }


    /**
     * Get subscribed channels
     */
    public static List<Channel> getSubscribedChannels() {
        // Parses the stored JSON into new Channel objects on each call, so callers can modify the
        // returned list without affecting storage until they save it; each entry is also cached
        // under cid|pid.
        List<Channel> list;
        String subscribeJson = AppSettings.getChannelSubscribeJson();
        if (TextUtils.isEmpty(subscribeJson)) {
            list = new ArrayList<>();
        } else {
            list = new com.google.gson.Gson().fromJson(subscribeJson, new com.google.gson.reflect.TypeToken<List<Channel>>() {
            }.getType());
            for (Channel item : list) {
                channelCache.put(item.getCid() + "|" + item.getPid(), item);
            }
        }
        return list;
    }


    /**
     * Add subscription channel
     */

    public static void addSubscribed(List<Channel> list) {
        // Works only on an existing non-empty subscription: with count 0 the input is dropped.
        // Otherwise it appends the channels not already present (by equals) in their given order
        // and saves only if the size grew.
        if (list != null && list.size() > 0) {
            List<Channel> subscribeSave = getSubscribedChannels();
            int count = subscribeSave.size();
            if (count > 0) {
                for (Channel channel : list) {
                    if (!subscribeSave.contains(channel)) {
                        subscribeSave.add(channel);
                    }
                }
                if (subscribeSave.size() > count) {
                    saveSubscribed(subscribeSave);
                }

            }

        }
    }

    /**
     * Single-channel form of addSubscribed, with the same rules.
     */
    public static void addSubscribed(Channel channel) {
        List<Channel> list = new ArrayList<>();
        list.add(channel);
        addSubscribed(list);
    }

    /**
     * Determine whether a channel has been subscribed
     *
     * @param cid Unique id of the channel
     * @return True if subscribed, false if not
     */
    public static boolean isSubscribed(String cid) {
        // Checks every stored subscription; returns true if any stored cid equals the argument.
        boolean is_sub = false;
        List<Channel> list = getSubscribedChannels();
        for (Channel item : list) {
            if (item.getCid().equals(cid)) {
                is_sub = true;
            }
        }
        return is_sub;
    }

    /**
     * Cancel the subscription of a channel
     *
     * @param cid Unique id of the channel
     */
    public static void removeSubscribed(String cid) {
        // Finds the last entry whose cid matches and removes only that one; saveSubscribed is
        // called whether or not a match was found.
        List<Channel> list = getSubscribedChannels();
        int index = -1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Channel item = list.get(i);
                if (item.getCid().equals(cid)) {
                    index = i;
                }
            }
        }
        if (index != -1) {
            list.remove(index);
        }
        saveSubscribed(list);
    }

    /**
     * subscribe channel through Cid.
     */
    public static boolean subscribeChannel(String cid) {
        // Returns false at once if the cid is already subscribed. Otherwise it searches the
        // recommended channels, then the city channels, then the best channels. Within the first
        // source that has a match, the last match is taken and passed to addSubscribed. A true
        // result means only that a match was found; addSubscribed still adds nothing when the
        // stored list is empty.
        boolean is_search = false;
        Channel orderchannel = null;
        if (!isSubscribed(cid)) {
            List<Channel> channels = getRecommendChannels();
            for (Channel item : channels) {
                if (item.getCid().equals(cid)) {
                    is_search = true;
                    orderchannel = item;
                }
            }
            if (!is_search) {
                List<Channel> list = ChannelManager.getCityChannels();
                if (list != null && list.size() > 0) {
                    for (Channel item : list) {
                        if (item.getSub() != null && item.getSub().size() > 0) {
                            List<Channel> citys = item.getSub();
                            for (Channel city : citys) {
                                if (city.getCid().equals(cid)) {
                                    is_search = true;
                                    orderchannel = city;
                                }
                            }
                        } else {
                            if (item.getCid().equals(cid)) {
                                is_search = true;
                                orderchannel = item;
                            }
                        }
                    }
                }
            }
            if (!is_search) {
                List<Channel> list = ChannelManager.getBestChannels();
                if (list != null && list.size() > 0) {
                    for (Channel item : list) {
                        if (item.getSub() != null && item.getSub().size() > 0) {
                            List<Channel> citys = item.getSub();
                            for (Channel city : citys) {
                                if (city.getCid().equals(cid)) {
                                    is_search = true;
                                    orderchannel = city;
                                }
                            }
                        } else {
                            if (item.getCid().equals(cid)) {
                                is_search = true;
                                orderchannel = item;
                            }
                        }
                    }
                }
            }
            if (is_search) {
                ChannelManager.addSubscribed(orderchannel);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stored list of guide channels already shown; returns a new empty list when nothing
     * is stored.
     */
    public static List<GuideChannel> getShowedGuideChannels() {
        List<GuideChannel> list;
        String showedGuideChannelsJson = AppSettings.getShowedGuideChannelsJson();
        if (TextUtils.isEmpty(showedGuideChannelsJson)) {
            list = new ArrayList<>();
        } else {
            list = JsonUtils.fromJson(showedGuideChannelsJson, new com.google.gson.reflect.TypeToken<List<GuideChannel>>() {
            }.getType());
        }
        return list;
    }

    public static Channel getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Replaces the static in-memory reference only; the value lasts as long as the process.
     */
    public static void setCurrentChannel(Channel currentChannel) {
        ChannelManager.currentChannel = currentChannel;
    }
}
