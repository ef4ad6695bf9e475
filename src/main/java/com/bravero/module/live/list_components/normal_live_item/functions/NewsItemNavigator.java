/*
 * Routes a click on a live-list news item by its news_type. Type 5 opens a subject list, type 3
 * opens news detail with video fields read from news_data, and type 7 opens a topic page. Every
 * other type is treated as a live item, and its LiveExtra JSON decides between the live room,
 * booking or cancelling, and news detail. Booking goes through bookLive, an Rx chain that calls
 * the reserve API, keeps only errno 0, shows a toast, then rewrites the model's news_data with the
 * new is_book value. The click path then rebuilds the row from that model and swaps it into the
 * list.
 */
package com.bravero.module.live.list_components.normal_live_item.functions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.LiveApi;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.list_components.normal_live_item.factory.NormalLiveItemFactory;
import com.bravero.router.Router;

import common.utils.model.LiveExtra;
import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicNewsDataModel;
import common.utils.net.ApiClientFactory;
import common.utils.utils.JsonUtils;

import org.json.JSONObject;

public class NewsItemNavigator {
    public static void handleClick(Context context, int actionId, NewsItemModel data, ViewObject viewObject) {
        // A fresh builder is made on every click; it maps NewsItemModel to the normal live item
        // factory so a booking result can be rebuilt into a row.
        ViewObjectBuilder viewObjectProvider ;
        viewObjectProvider = new ViewObjectBuilder();
        viewObjectProvider.register(NewsItemModel.class,
                (itemData, context1, actionDelegateProvider) -> NormalLiveItemFactory.create(itemData, context1, actionDelegateProvider));



        // Type codes are compared as strings, so a null or unknown type falls to the live-item
        // branch.
        String news_type = data.getNews_type();
        if ("5".equals(news_type)) {
            Bundle bundle = new Bundle();
            bundle.putString("nid", data.getNid());
            Router.startActivity(context, "info", "subject_list", bundle);
        } else if ("3".equals(news_type)) {
            try {
                String newsData = data.getNews_data();
                // Missing video_id or source_type become empty strings through optString.
                // Unparsable or null news_data throws, and the catch only prints the stack trace,
                // so nothing opens.
                JSONObject jsonObject = new JSONObject(newsData);
                Bundle bundle = new Bundle();
                bundle.putString("GID", data.getNid());
                bundle.putString("ZM", data.getZm());
                bundle.putInt("TYPE", com.bravero.base_utilities.JsonUtils.toInt(data.getNews_type()));
                bundle.putString("VIDEOID", jsonObject.optString("video_id"));
                bundle.putString("TYPEID", jsonObject.optString("source_type"));
                bundle.putString("pic", data.getAlbum_pic());
                bundle.putString("title", data.getTitle());
                bundle.putString("open_url", "");
                bundle.putBoolean("is_preView", false);

                Router.startActivity(context, "info", "news_detail", bundle);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        } else if ("7".equals(news_type)) {
            // Stays null when news_data is not valid JSON, and then no screen opens.
            TopicNewsDataModel data2 = null;
            try {
                data2 = JsonUtils.fromJson(data.getNews_data(), TopicNewsDataModel.class);
            } catch (com.google.gson.JsonSyntaxException exception) {
                exception.printStackTrace();
            }
            if (data2 != null) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", data2.getUri());
                bundle.putString("cname", data2.getName());
                bundle.putBoolean("auto_subscribe", false);
                Router.startActivity(context, "info", "topic_activity", bundle);
            }

        } else {
            // These empty defaults send an item with empty or unparsable news_data to the final
            // branch.
            String live = "";
            String isBook = "";
            String live_id = "";

            if (!TextUtils.isEmpty(data.getNews_data())) {

                try {
                    LiveExtra liveExtra = JsonUtils.fromJson(data.getNews_data(), LiveExtra.class);
                    if (liveExtra != null) {
                        live = liveExtra.getIs_live();
                        isBook = liveExtra.getIs_book();
                        live_id = liveExtra.getLive_id();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //0：未开始，可以点击预约，点击后可取消 1：直播中 2：回看
            if (live != null && "2".equals(live)) {//回看
                Bundle bundle = new Bundle();
                bundle.putString("live_id", live_id);
                Router.startActivity(context, "live", "live_room", bundle);
            } else if (live != null && "0".equals(live)) {//未开始，可以点击预约，点击后可取消
                // A logged-out user is sent to login, and no booking request is made.
                if (UserSession.isLoggedOut()) {
                    //如果没有登录
                    //先到登录页面去登陆
                    Router.startActivity(context, "settings", "login", null);
                } else {
                    // is_book values other than 0 or 1 do nothing.
                    if ("0".equals(isBook)) {//未预约
                        //把预约的值设置为1
                        bookLive(live_id, "", "1", data)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(newsItemModel -> replaceItemAfterBooking(viewObject, viewObjectProvider, context, newsItemModel),
                                        throwable -> throwable.printStackTrace());
                    } else if ("1".equals(isBook)) {//已预约
                        // No subscribeOn is added here because bookLive already subscribes on the
                        // IO scheduler. The result still replaces the row on the main thread.
                        bookLive(live_id, "", "0", data)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe( newsItemModel ->  replaceItemAfterCancel(viewObject, viewObjectProvider, context, newsItemModel),
                                throwable -> throwable.printStackTrace());
                    }
                }
            } else if (live != null && "1".equals(live)) {//直播中
                Bundle bundle = new Bundle();
                bundle.putString("live_id", live_id);
                Router.startActivity(context, "live", "live_room", bundle);
            } else {
                try {
                    String newsData = data.getNews_data();
                    JSONObject jsonObject = new JSONObject(newsData);
                    Bundle bundle = new Bundle();
                    bundle.putString("GID", data.getNid());
                    bundle.putString("ZM", data.getZm());
                    bundle.putInt("TYPE", com.bravero.base_utilities.JsonUtils.toInt(data.getNews_type()));
                    bundle.putString("VIDEOID", jsonObject.optString("video_id"));
                    bundle.putString("TYPEID", jsonObject.optString("source_type"));
                    bundle.putString("pic", data.getAlbum_pic());
                    bundle.putString("title", data.getTitle());
                    bundle.putString("open_url", "");
                    bundle.putBoolean("is_preView", false);

                    Router.startActivity(context, "info", "news_detail", bundle);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Both replace helpers build a new view object from the updated model and swap it in place of
     * the clicked one.
     */
    static void replaceItemAfterBooking(ViewObject viewObject, ViewObjectBuilder viewObjectProvider, Context context, NewsItemModel newsItemModel) {
        viewObject.replaceBy(viewObjectProvider.build(newsItemModel, context, ActionDispatcher.getInstance()));
    }

    static void replaceItemAfterCancel(ViewObject viewObject, ViewObjectBuilder viewObjectProvider, Context context, NewsItemModel newsItemModel) {
        viewObject.replaceBy(viewObjectProvider.build(newsItemModel, context, ActionDispatcher.getInstance()));
    }

    /**
     * 预约和取消预约
     *
     * @param liveId 直播id
     * @param status 操作状态: 0代表取消预约，1代表预约
     */
    public static rx.Observable<NewsItemModel> bookLive(String liveId, String from, String status, NewsItemModel data) {
        // The request runs on IO, the toast on the main thread, and the JSON re-encoding back on
        // IO, so subscribers must observe on the main thread to touch views. A non-zero errno is
        // filtered out, which means nothing is emitted and no toast shows. The emitted model is
        // the same instance that was passed in, after mutation.
        return ApiClientFactory.getApi(LiveApi.class)
                .reserveLive(liveId, from, status)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(result -> result.getErrno())
                .filter(NewsItemNavigator::isZero)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(it -> showBookingToast(status, it))
                .observeOn(rx.schedulers.Schedulers.io())
                .map(it -> parseLiveExtra(data, it))
                .doOnNext(it -> setBookStatus(status, it))
                .map(it -> encodeLiveExtra(data, it));
    }

    static Boolean isZero(Integer errno) {
        return errno == 0;
    }
    /**
     * Only status picks the message, and any status other than 0 or 1 shows nothing.
     */
    static void showBookingToast(String status, Integer it) {
            if ("0".equals(status)) {
                ToastUtil.show(LiveRes.string.book_cancel);
            } else if ("1".equals(status)) {
                ToastUtil.show(LiveRes.string.book_success);
            }
    }

    /**
     * Re-parses the item's current news_data rather than reusing the LiveExtra read at click time.
     */
    static LiveExtra parseLiveExtra(NewsItemModel data, Integer it) {
        return JsonUtils.fromJson(data.getNews_data(), LiveExtra.class);
    }

    /**
     * Writes the requested status, for example "1" after booking, so the rebuilt row shows the new
     * state.
     */
    private static void setBookStatus(String status, LiveExtra it) {
        it.setIs_book(status);
    }


    /**
     * Overwrites news_data on the caller's own model, so the clicked item's data changes before
     * the row is replaced.
     */
    private static NewsItemModel encodeLiveExtra(NewsItemModel data, LiveExtra it) {
        data.setNews_data(JsonUtils.toJson(it));
        return data;
    }
}
