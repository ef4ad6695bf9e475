package common.utils.channelgroup;

import android.text.TextUtils;

import common.utils.channel.ChannelManager;
import common.utils.model.Channel;
import common.utils.model.news.GuideChannel;
import common.utils.net.ApiClientFactory;
import common.utils.page.BaseFragment;
import common.utils.prefs.AppSettings;
import common.utils.utils.ImageUtils;
import common.utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the channel list of one group and shows guide channels that have not been shown or
 * subscribed.
 */
public class ChannelGroupPresenterImpl implements ChannelGroupContracts.ChannelGroupPresenter {
    private BaseFragment fragment;
    private ChannelGroupLayout view;
    private List<GuideChannel> guideChannels;

    /**
     * The same list instance is handed to the view, so clearing and refilling it changes the list
     * the view already holds.
     */
    public List<Channel> channels = new ArrayList<>();

    public ChannelGroupPresenterImpl(BaseFragment fragment, ChannelGroupLayout view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void loadChannels(String groupId, boolean canSubscribe) {
        List<Channel> tmpChannels;
        if (canSubscribe) {
            tmpChannels = ChannelManager.getSubscribedChannels();
        } else {
            tmpChannels = ChannelManager.getChannelsByTag(groupId);
        }
        channels.clear();
        if (tmpChannels != null && tmpChannels.size() > 0) {
            for (int i = 0; i < tmpChannels.size(); i++) {
                channels.add(tmpChannels.get(i));
            }
        }

        // Only the part before the first underscore is used, so "Shanghai_x" gives "Shanghai". An
        // empty setting falls back to "北京".
        String cityName = AppSettings.getLocalCity();
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京";
        } else {
            String[] strings = cityName.split("_");
            if (strings.length > 0) {
                cityName = strings[0];
                if (TextUtils.isEmpty(cityName)) {
                    cityName = "北京";
                }
            } else {
                cityName = "北京";
            }
        }
        // Channels with style "local" take the city name as their displayed cname.
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (channel != null && "local".equals(channel.getStyle())) {
                channels.get(i).setCname(cityName);
            }
        }

        view.setChannels(channels);
        view.setAddButtonVisible(canSubscribe);
    }

    public void selectChannel(int position) {
        view.selectChannel(position);
    }

    public void refreshCurrentChannel() {
        view.refreshCurrentChannel();
    }

    public void setUserVisibleHint(boolean visible) {
        view.setUserVisibleHint(visible);
    }

    public void loadChannels() {
        // guideChannels must be set here, before the stream below calls isNewGuideChannel and
        // addGuideChannel.
        guideChannels = ChannelManager.getShowedGuideChannels();
        // Fetch guide channels and show the ones not yet shown or subscribed
        ApiClientFactory.getApiServiceOfType(8).getGuideChannels()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(fragment.bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.PAUSE))
                .filter(s -> s.getData() != null)
                .flatMap(s -> rx.Observable.from(s.getData()))
                .first(gc -> isNewGuideChannel(gc))
                .subscribe(gc -> addGuideChannel(gc), t -> t.printStackTrace());
    }

    /**
     * Appends the item, persists the whole list, then shows the guide. Because the item is now in
     * guideChannels, a later item with the same guide_id is rejected.
     */
    final void addGuideChannel(GuideChannel gc) {
        guideChannels.add(gc);
        saveGuideChannels(guideChannels);
        view.showGuideChannel(gc);
    }

    public boolean closeMenu() {
        return view.closeMenu();
    }

    /**
     * Nothing is written when ImageUtils.isEmpty reports the list empty, so the stored value stays
     * as it was.
     */
    private void saveGuideChannels(List<GuideChannel> channels) {
        if (!ImageUtils.isEmpty(channels)) {
            String json = JsonUtils.toJson(channels);
            AppSettings.setShowedGuideChannelsJson(json);
        }
    }

    /**
     * Null items, channels already subscribed and guide ids already recorded are all rejected.
     */
    private boolean isNewGuideChannel(GuideChannel gc) {
        if (gc == null) return false;
        String cid = gc.getChannel().getCid();
        if (ChannelManager.isSubscribed(cid)) return false;
        String guideId = gc.getGuide_id();
        for (GuideChannel oldItem : guideChannels) {
            if (TextUtils.equals(oldItem.getGuide_id(), guideId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void start() {
        // The presenter is set before view.start2, so the error view can reach it once the views
        // exist.
        if (view != null) {
            view.setPresenter(this);
            view.start2();
        }
    }

    @Override
    public void stop() {
        if (view != null) {
            view.stop();
        }
    }
}
