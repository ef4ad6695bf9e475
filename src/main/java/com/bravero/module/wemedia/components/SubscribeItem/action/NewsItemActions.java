/*
 * Routes recycler-item actions for a news-item model to subscribe, unsubscribe or open-URL
 * handling. Subscribe and unsubscribe work in the same order: they log a stats event, return early
 * when the item's is_sub flag already matches the wanted state, and send logged-out users to the
 * login screen. Only then do they query the wemedia channel service with the channel id. The
 * Boolean result comes back through a callback object that calls onSubscribeResult or
 * onUnsubscribeResult. Those methods update the model held by the view object, rebuild the view
 * object from it and post a subscription-changed event.
 */
package com.bravero.module.wemedia.components.SubscribeItem.action;

import android.content.Context;
import android.support.v4.util.Pair;

import com.bravero.account.user.UserSession;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaChannelService;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.model.RefactorNewsItemModel;
import common.utils.uri_handler.UriRouter;

public class NewsItemActions {
    /**
     * Action ids other than the three handled here have no effect. data is read without a null
     * check, so callers must pass a non-null model.
     */
    public static void handleAction(Context context, int actionId, RefactorNewsItemModel data, ViewObject viewObject) {

        if (actionId == ResourceIds.Id.vo_action_id_subscribe_btn_click) {
            subscribe(context, data, viewObject);
        } else if (actionId == ResourceIds.Id.vo_action_id_click) {
            // The open URL is routed only when the inner info model exists. The emitted Pair is
            // discarded, and errors are only printed.
            if (data.getData() != null) {
                UriRouter.getInstance()
                        .handleUri(context, data.getOpen_url())
                        .subscribe(PairIgnoreCallback.instance(), ErrorLogCallback.instance());
            }
        } else if (actionId == ResourceIds.Id.vo_action_id_cancel_subscribe_btn_click) {
            unsubscribe(context, data, viewObject);
        }
    }

    /**
     * No-op target for PairIgnoreCallback, because the router's result is not used here.
     */
    static void ignorePair(Pair pair) {
    }

    private static boolean isLoggedIn() {
        return !UserSession.isLoggedOut();
    }

    private static void navigateToLogin(Context context) {
        Router.startActivity(context, "settings", "login", null);
    }

    private static void subscribe(final Context context, final RefactorNewsItemModel data, final ViewObject<?> viewObject) {
        QHStatAgent.onEvent(context, "zpd_zbh_subscribe_btn");
        // An already-subscribed item returns here, but the stats event above has still been
        // recorded.
        final boolean isSub = data.getData().getIs_sub();
        if (isSub) {
            return;
        }
        if (!isLoggedIn()) {
            navigateToLogin(context);
            return;
        }
        // The Boolean this query emits reaches onSubscribeResult through a callback that holds
        // this view object and context.
        Router.getService("wemedia", "channel", IWemediaChannelService.class)
                .isSubscribed(data.getData().getC_id())
                .subscribe(NewsSubscribeResultCallback.create(viewObject, context));
    }

    /**
     * Reads the model from the view object, not from the one the click carried. Example: sub_num
     * 41 becomes 42 and is_sub becomes true, then replaceBy swaps in a freshly built view object
     * so the item shows the new count and icon.
     */
    static void onSubscribeResult(ViewObject viewObject, Context context, Boolean subscribed) {
        if (subscribed) {
            RefactorNewsItemModel m = (RefactorNewsItemModel) viewObject.getData();
            RefactorNewsItemModel.NewsItemInfoModel data = m.getData();
            data.setSub_num(data.getSub_num() + 1);
            data.setIs_sub(true);

            viewObject.replaceBy(
                    ViewObjectBuilder.getInstance()
                            .build(m, context, ActionDispatcher.getInstance())
            );

            // Tells event-bus subscribers that the subscription state has changed.
            QEventBus.getEventBus().post(new SubscriptionEvents.SubscriptionChangedEvent());
        }
    }

    private static void unsubscribe(final Context context, final RefactorNewsItemModel data, final ViewObject<?> viewObject) {
        // Uses the same stats event name as subscribe, so the stats record does not tell the two
        // button clicks apart.
        QHStatAgent.onEvent(context, "zpd_zbh_subscribe_btn");

        final boolean isSub = data.getData().getIs_sub();
        if (!isSub) {
            return;
        }

        if (!isLoggedIn()) {
            navigateToLogin(context);
            return;
        }

        Router.getService("wemedia", "channel", IWemediaChannelService.class)
                .isBlocked(data.getData().getC_id())
                .subscribe(NewsUnsubscribeResultCallback.create(viewObject, context));
    }

    /**
     * Mirrors onSubscribeResult with a decrement: sub_num 42 drops to 41 and is_sub is cleared
     * before the view object is rebuilt.
     */
    static void onUnsubscribeResult(ViewObject viewObject, Context context, Boolean unsubscribed) {
        if (unsubscribed) {
            RefactorNewsItemModel m = (RefactorNewsItemModel) viewObject.getData();
            RefactorNewsItemModel.NewsItemInfoModel data = m.getData();
            data.setSub_num(data.getSub_num() - 1);
            data.setIs_sub(false);

            viewObject.replaceBy(
                    ViewObjectBuilder.getInstance()
                            .build(m, context, ActionDispatcher.getInstance())
            );

            QEventBus.getEventBus().post(new SubscriptionEvents.SubscriptionChangedEvent());
        }
    }
}
