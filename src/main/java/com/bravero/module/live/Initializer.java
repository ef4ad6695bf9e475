/*
 * Sets up the live module when the router runs onInit. It starts the chat room and live cloud SDKs
 * and reports an app start. It then registers list builders that turn ChatMsg, LiveVideoInfo and
 * RefactorNewsItemModel data into view objects, and click handlers keyed by view object class plus
 * data type; those handlers either open a live room or route a URL. Last, a signed-in user with a
 * real uid is marked as subscribed through the wemedia channel service.
 */
package com.bravero.module.live;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.AppInfo;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.list_components.LiveChatItem.action.LiveChatActionDispatcher;
import com.bravero.module.live.list_components.LiveChatItem.builder.LiveChatItemBuilder;
import com.bravero.module.live.list_components.LiveChatItem.view_object.LiveChatItemViewObject;
import com.bravero.module.live.list_components.LiveListItemView.factory.LiveItemViewObjectFactory;
import com.bravero.module.live.list_components.LiveListItemView.view_object.LiveListItemViewObject;
import com.bravero.module.live.list_components.ReserveLiveHeader.functions.ReserveLiveClickHandler;
import com.bravero.module.live.list_components.ReserveLiveHeader.view_object.ReserveLiveViewObject;
import com.bravero.module.live.list_components.normal_live_item.functions.NewsItemNavigator;
import com.bravero.module.live.list_components.normal_live_item.view_object.NormalLiveViewObject;
import com.bravero.module.live.live_room.LiveRoomActivity;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaChannelService;
import com.google.gson.JsonSyntaxException;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.tools.DeviceIDUtils;
import com.qihoo.livecloud.tools.Stats;

import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.list_components.components_pro.TextBelowImageView.view_object.TextBelowImageViewObject;
import common.utils.model.LiveExtra;
import common.utils.model.LiveVideoInfo;
import common.utils.model.NewsItemModel;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.news.OverImageTag;
import common.utils.uri_handler.UriRouter;
import common.utils.utils.JsonUtils;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.util.HashMap;
import java.util.Map;

public class Initializer implements Router.Initializer {

    @Override
    public void onInit(Context applicationContext) {
        ChatRoomManager.init("Android");
        LiveCloudRecorder.init();
        // The device id is read through ActivityTracker's context, not through the
        // applicationContext passed to onInit; the last argument is passed as null.
        Stats.notifyAppStart(
            "news",
            String.valueOf(AppInfo.getVersionName()),
            "Android",
            DeviceIDUtils.getIMEI2(ActivityTracker.getContext()), null
        );

        //Add view object builder
        ViewObjectBuilder.getInstance().register(ChatMsg.class, LiveChatItemBuilder::build);
        ViewObjectBuilder.getInstance().register(LiveVideoInfo.class, Initializer::createViewObject);
        // RefactorNewsItemModel items are keyed by their getModule() value, and this entry sends
        // only those whose key is 13 to LiveItemViewObjectFactory.create.
        ViewObjectBuilder.getInstance().register(
            RefactorNewsItemModel.class,
            (d) -> d.getModule(),
            Integer.valueOf(13),
            LiveItemViewObjectFactory::create
        );

        //Add list item action dispatcher
        ActionDispatcher.getInstance().registerViewObjectAction(
            NormalLiveViewObject.class,
            NewsItemModel.class,
            (ctx, a, d, v) -> NewsItemNavigator.handleClick(ctx, a, d, v)
        );

        ActionDispatcher.getInstance().registerViewObjectAction(
            LiveChatItemViewObject.class,
            ChatMsg.class,
            (ctx, a, d, v) ->  LiveChatActionDispatcher.dispatch(ctx, a, d, v)
        );

        // The LiveVideoInfo data type selects the action overload below that routes the item's
        // open_url.
        ActionDispatcher.getInstance().registerViewObjectAction(
            TextBelowImageViewObject.class,
            LiveVideoInfo.class,
            (ctx, a, d, v) ->  Initializer.action(ctx, a, d, v)
        );

        // The NewsItemModel data type selects the action overload that can open a live room.
        ActionDispatcher.getInstance().registerViewObjectAction(
            LiveListItemViewObject.class,
            NewsItemModel.class,
            (ctx, a, d, v) ->  Initializer.action(ctx, a, d, v)
        );

        // Reserve headers carry a plain String as their data, so the handler is registered against
        // String.class.
        ActionDispatcher.getInstance().registerViewObjectAction(
            ReserveLiveViewObject.class,
            String.class,
            (ctx, a, d, v) ->  ReserveLiveClickHandler.handleClick(ctx, a, d, v)
        );

        //Update wemedia channel
        updateWeMediaChannel();
    }

    /**
     * Builds a TextBelowImageViewObject from the video's image and name, with readTime set to 0
     * and hasVideo set to true.
     */
    public static ViewObject createViewObject(LiveVideoInfo data, Context context, ActionListenerProvider actionDelegateFactory) {
        RefactorBaseViewObject viewObject = new TextBelowImageViewObject(context, data, actionDelegateFactory);
        viewObject.readTime = 0L;
        viewObject.imgUrl = data.getVideo_img();
        viewObject.title = data.getVideo_name();
        viewObject.hasVideo = true;

        OverImageTag overImageTag = new OverImageTag();
        overImageTag.color = "#66000000";
        return viewObject;
    }

    public static void action(Context context, int actionId, NewsItemModel data, ViewObject viewObject) {
        String moduleType = data.getNews_type();
        // Only a BaseSlidingActivity context with news_type "6" gets past this check; for example,
        // "3", "8" or a null type does nothing.
        if(context instanceof BaseSlidingActivity && !"3".equals(moduleType) && !"5".equals(moduleType)
                && !"7".equals(moduleType) && "6".equals(moduleType)) {
            LiveExtra liveExtra = null;
            try {
                // Malformed news_data JSON is caught and printed, which leaves liveExtra null, so
                // no room opens.
                liveExtra = JsonUtils.fromJson(data.getNews_data(), LiveExtra.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if(liveExtra != null) {
                LiveRoomActivity.start(context, liveExtra.getLive_id());
            }
        }
    }

    public static void action(Context context, int actionId, LiveVideoInfo data, ViewObject viewObject) {
        // A null viewObject or null data makes the click do nothing.
        if(viewObject != null && data != null) {
            Map<String, String> extParam = new HashMap<>();
            // The extra parameters go to the router along with open_url: module "4", plus the
            // video's name as title and its image as pic.
            extParam.put("module", Integer.toString(4));
            extParam.put("title", data.getVideo_name());
            extParam.put("pic", data.getVideo_img());
            // Without an error callback, an RxJava 1 failure would surface as
            // OnErrorNotImplementedException; here it is only printed, and success values are
            // ignored.
            UriRouter.getInstance().handle(context, data.getOpen_url(), extParam)
                    .subscribe((p) -> {}, (t) -> t.printStackTrace());
        }
    }

    public void updateWeMediaChannel() {
        // Runs only for a signed-in user whose real uid is non-empty; otherwise it returns without
        // contacting any service.
        if (UserSession.getCurrentUser() != null && !TextUtils.isEmpty(UserSession.getCurrentUser().getReal_uid())) {
            IWemediaChannelService service = Router.getService("wemedia", "channel", IWemediaChannelService.class);
            // If the router has no "wemedia"/"channel" service registered, the update is skipped.
            if (service == null) {
                return;
            }
            // Fire-and-forget: the result is discarded, and no error callback is given.
            service.setSubscribed(UserSession.getCurrentUser().getReal_uid(), true).subscribe();
        }
    }
}
