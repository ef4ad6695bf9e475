/*
 * Handles actions for a subscribe-list item backed by a WeMediaChannel. A plain click opens the
 * channel's page. The two subscribe buttons follow the same guard steps as the news variant: stats
 * event, early return when is_sub already matches, login redirect, then a channel-service query.
 * That query's Boolean result comes back through SubscribeResultCallback or
 * UnsubscribeResultCallback. The result handlers change the channel object held by the view
 * object, rebuild the item and broadcast a subscription-changed event.
 */
package com.bravero.module.wemedia.components.SubscribeItem.action;

import android.content.Context;

import com.bravero.account.user.UserSession;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.module.wemedia.activity.WeMediaChannelActivity;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaChannelService;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.model.user.WeMediaChannel;

public class SubscribeActions {
    /**
     * Any other action id falls through with no effect.
     */
    public static void handleAction(Context context, int actionId, WeMediaChannel data, ViewObject viewObject) {
        if (actionId == ResourceIds.Id.vo_action_id_subscribe_btn_click) {
            subscribe(context, data, viewObject);
        } else if (actionId == ResourceIds.Id.vo_action_id_click) {
            // 点击跳到自媒体主页
            WeMediaChannelActivity.start(context, data.getC_id());
        } else if (actionId == ResourceIds.Id.vo_action_id_cancel_subscribe_btn_click) {
            unsubscribe(context, data, viewObject);
        }
    }

    private static boolean isLoggedIn() {
        return !UserSession.isLoggedOut();
    }

    private static void navigateToLogin(Context context) {
        Router.startActivity(context, "settings", "login", null);
    }

    private static void subscribe(final Context context, final WeMediaChannel data, final ViewObject<?> viewObject) {
        QHStatAgent.onEvent(context, "zpd_zbh_subscribe_btn");

        // Returns when the channel is already subscribed; the click has still been counted above.
        final boolean isSub = data.is_sub();
        if (isSub) {
            return;
        }

        if (!isLoggedIn()) {
            navigateToLogin(context);
            return;
        }

        // The Boolean this query emits is passed to onSubscribeResult by a callback that holds
        // this view object and context.
        Router.getService("wemedia", "channel", IWemediaChannelService.class)
                .isSubscribed(data.getC_id())
                .subscribe(SubscribeResultCallback.create(viewObject, context));
    }

    /**
     * sub_num is stored as a string, so it is parsed, incremented and written back: "41" becomes
     * "42". If it does not parse, the count stays as it was, but is_sub is still set and the item
     * is still rebuilt.
     */
    static void onSubscribeResult(ViewObject viewObject, Context context, Boolean subscribed) {
        if (subscribed) {
            WeMediaChannel data = (WeMediaChannel) viewObject.getData();
            try {
                data.setSub_num(String.valueOf(Integer.valueOf(data.getSub_num()) + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            data.setIs_sub(true);

            // Rebuilding from the changed channel object is what updates the shown icon and count.
            viewObject.replaceBy(
                    ViewObjectBuilder.getInstance()
                            .build(data, context, ActionDispatcher.getInstance())
            );

            QEventBus.getEventBus().post(new SubscriptionEvents.SubscriptionChangedEvent());
        }
    }

    private static void unsubscribe(final Context context, final WeMediaChannel data, final ViewObject<?> viewObject) {
        QHStatAgent.onEvent(context, "zpd_zbh_subscribe_btn");

        // Only a subscribed channel can be unsubscribed; otherwise the click ends after the stats
        // event.
        final boolean isSub = data.is_sub();
        if (!isSub) {
            return;
        }

        if (!isLoggedIn()) {
            navigateToLogin(context);
            return;
        }

        Router.getService("wemedia", "channel", IWemediaChannelService.class)
                .isBlocked(data.getC_id())
                .subscribe(UnsubscribeResultCallback.create(viewObject, context));
    }

    /**
     * Same steps as onSubscribeResult but with a decrement: "42" becomes "41". An unparseable
     * count is left untouched while is_sub is still cleared.
     */
    static void onUnsubscribeResult(ViewObject viewObject, Context context, Boolean unsubscribed) {
        if (unsubscribed) {
            WeMediaChannel data = (WeMediaChannel) viewObject.getData();
            try {
                data.setSub_num(String.valueOf(Integer.valueOf(data.getSub_num()) - 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            data.setIs_sub(false);

            viewObject.replaceBy(
                    ViewObjectBuilder.getInstance()
                            .build(data, context, ActionDispatcher.getInstance())
            );

            QEventBus.getEventBus().post(new SubscriptionEvents.SubscriptionChangedEvent());
        }
    }
}
