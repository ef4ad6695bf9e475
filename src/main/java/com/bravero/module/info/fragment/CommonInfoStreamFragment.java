/*
 * Article-stream fragment for one channel; its presenter picks a news source by the channel's
 * strategy and routes list item actions to handler methods. createPresenter finds or creates the
 * Channel and builds a ChannelStreamPresenter. That presenter combines the news source with a
 * channel feed source and sets its refresh strategy. Its start registers click, dislike, play-next
 * and share actions, each through a small Action4 adapter that calls back into a handle method.
 * onResume turns PositionRecorder off and clears it.
 */
package com.bravero.module.info.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bravero.account.user.ShareInfo;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.videosdk.camera.PositionRecorder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.DataSource.CompositeDataSource;
import com.bravero.info_stream_architecture.DataSource.DataPersist;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.info_stream_architecture.header.HeaderProvider;
import com.bravero.module.info.R;
import com.bravero.module.info.list_components.VideoPlayNewsView.view_object.VideoPlayNewsViewObject;
import com.bravero.module.info.dislike.DislikePopup;

import common.utils.feed.source.ChannelFeedDataSource;
import common.utils.feed.source.NewsChannelDataSource;
import common.utils.feed.source.NewsDataSource;
import common.utils.feed.support.BaseChannelFragment;
import common.utils.list_components.components_pro.RefactorBaseView.action.NewsItemActions;
import common.utils.model.Channel;
import common.utils.model.RefactorNewsItemModel;
import common.utils.widget.share.ShareMenu;

/**
 * 文章-频道Fragment
 */

@RouterExport
public class CommonInfoStreamFragment extends BaseChannelFragment {

    @Override
    public InfoStreamContract.InfoStreamPresenter createPresenter(InfoStreamContract.InfoStreamView view, String cid, String pid, String strategy) {
        final Channel channel = common.utils.channel.ChannelManager.findOrCreateChannel(cid, pid, strategy);
        return new ChannelStreamPresenter(view, channel);
    }

    /**
     * Returns null, so ChannelStreamPresenter hands no header provider to its superclass.
     */
    private HeaderProvider resolveDataStorage(Channel channel) {
        return null;
    }


    /**
     * Nothing happens when the controller, the anchor or the data is null. The popup's second
     * argument is 0 when the current channel's dislike value is "1", and 1 otherwise, which
     * includes the cases of no current channel or no value. This method keeps no reference to the
     * popup it builds.
     */
    private static void openDislikeMenu(final InfoStreamPresenterImpl controller, final View popMenuAnchorView, Object data, final InfoStreamContract.InfoStreamView view) {
        if (controller == null ||
                popMenuAnchorView == null ||
                data == null) {
            return;
        }
        if (common.utils.channel.ChannelManager.getCurrentChannel() != null && common.utils.channel.ChannelManager.getCurrentChannel().getDislike() != null && "1".equals(common.utils.channel.ChannelManager.getCurrentChannel().getDislike())) {
            new DislikePopup(popMenuAnchorView.getContext(), 0, data, popMenuAnchorView, controller, view);
        } else {
            new DislikePopup(popMenuAnchorView.getContext(), 1, data, popMenuAnchorView, controller, view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so each return to this fragment disables
        // recording and empties the recorder again.
        PositionRecorder.setEnabled(false);
        PositionRecorder.getInstance().clear();
    }


    /**
     * An inner class, so its constructor can call the fragment's resolveDataStorage. Each
     * presenter holds a reference to its fragment.
     */
    class ChannelStreamPresenter extends InfoStreamPresenterImpl {

        ChannelStreamPresenter(InfoStreamContract.InfoStreamView view, Channel channel) {
            // The data source argument is null here. repository is set once the superclass
            // constructor returns, because which source is used depends on the channel's strategy.
            super(view, null, CommonInfoStreamFragment.this.resolveDataStorage(channel), null);
            InfoStreamSource source;
            // Strategy "1" selects NewsChannelDataSource, and any other value, null included,
            // selects NewsDataSource; both are keyed by the channel's cid.
            if ("1".equals(channel.getStrategy())) {
                source = NewsChannelDataSource.create(channel.getCid());
            } else {
                source = NewsDataSource.create(channel.getCid());
            }


            // The chosen source is passed twice, once as the source and once cast to DataPersist,
            // so each source type created above must implement DataPersist or the cast throws.
            repository = CompositeDataSource.create(source, ChannelFeedDataSource.forChannel(channel), (DataPersist) source);

            refreshStrategy = createRefreshStrategy(channel, this, view);
        }


        /**
         * All actions are registered before super.start(), so they are bound before the
         * superclass start runs.
         */
        @Override
        public void start() {
            registerAction(R.id.vo_action_id_click, RefactorNewsItemModel.class, ClickActionListener.create(this));
            registerAction(R.id.vo_action_id_delete, View.class, DislikeActionListener.create(this));
            //自动播放下一个
            registerAction(R.id.vo_action_id_play_next, View.class, PlayNextActionListener.create(this));
            // 分享
            registerAction(R.id.vo_action_id_share, Activity.class, ShareActionListener.create(this));
            super.start();
        }

        @Override
        public void loadData(boolean clear) {
            super.loadData(clear);
        }


        /**
         * Returns early unless the model, the view object and its data are all present. The item
         * is opened through NewsItemActions first, and only then, for items whose is_stick value
         * is not 1, marked read through the view and actionRegistry.
         */
        void handleItemClick(Context context, int actionId, RefactorNewsItemModel refactorNewsItemModel, ViewObject<?> viewObject) {
            if (refactorNewsItemModel == null || viewObject == null || viewObject.getData() == null) {
                return;
            }
            NewsItemActions.onItemClick(context, actionId, refactorNewsItemModel, viewObject);
            if (refactorNewsItemModel.getData().getIs_stick() != 1) {
                //设置为已读
                NewsItemActions.markNewsRead(view, refactorNewsItemModel.getGid(), actionRegistry);
            }
        }

        /**
         * The dislike popup is anchored on the tapped view and receives the item's data together
         * with this presenter and its view.
         */
        void handleDislikeClick(Context context, int actionId, View v, ViewObject<?> viewObject) {
            if (v == null || viewObject == null || viewObject.getData() == null) {
                return;
            }
            openDislikeMenu(ChannelStreamPresenter.this, v, viewObject.getData(), view);
        }

        //分享
        void handleShare(Context context, int actionId, Activity startActivity, ViewObject<?> viewObject) {
            if (startActivity == null || viewObject == null || viewObject.getData() == null) {
                return;
            }
            // The share info is built from the item's share field, gid, title, summary and first
            // cover, followed by null and 1, and the dialog is shown over the given activity.
            RefactorNewsItemModel item = (RefactorNewsItemModel) viewObject.getData();
            ShareInfo shareInfo = new ShareInfo(item.getData().getShare(), item.getGid(), item.getData().getTitle(), item.getData().getSummary(), item.getData().getCovers().get(0), null, 1);
            new ShareMenu.Builder(startActivity, shareInfo).build().showDialog();
        }

        //自动播放下一个
        void handlePlayNext(Context context, int actionId, View v, ViewObject<?> viewObject) {
            if (v == null || viewObject == null || viewObject.getData() == null) return;
            // Only the next sibling is checked. When it is a VideoPlayNewsViewObject, it is set to
            // autoplay and redrawn, and the list may also scroll to it.
            ViewObject<?> next = viewObject.getNextSibling();
            if (next != null && next instanceof VideoPlayNewsViewObject) {
                VideoPlayNewsViewObject videoPlayNewsViewVO = (VideoPlayNewsViewObject) next;
                videoPlayNewsViewVO.setAutoPlay(true);
                videoPlayNewsViewVO.notifyChanged();
                int[] pos = new int[2];
                v.getLocationOnScreen(pos);
                // pos[1] is the view's top on screen. For example, on a 1920-pixel screen, a view
                // with its top at 900 and a height of 300 ends at 1200, which is below 960, so the
                // list scrolls to the next video's index.
                if (pos[1] + v.getHeight() > ScreenUtils.getScreenHeight() / 2) {
                    view.scrollTo(view.getViewObjects().indexOf(videoPlayNewsViewVO));
                }
            }
        }


    }
}
