/*
 * Shows a live channel's feed through a routed fragment. Its presenter takes header rows from
 * ChannelDataProvider. Feed items come from a composite of a local store and the channel's remote
 * feed. Visibility changes and fragment pause/resume both reach the presenter through
 * onResume2/onPause2. The presenter registers click, delete and share handlers before starting,
 * and sharing opens a share menu built from the tapped item's model.
 */
package com.bravero.module.live.live_other_channel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bravero.account.user.ShareInfo;
import com.bravero.annotation.RouterExport;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.info_stream_architecture.DataSource.CompositeDataSource;
import com.bravero.info_stream_architecture.DataSource.DataPersist;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.live.LiveRes;

import common.utils.channel.ChannelManager;
import common.utils.feed.source.ChannelFeedDataSource;
import common.utils.feed.source.NewsChannelDataSource;
import common.utils.feed.source.NewsDataSource;
import common.utils.feed.support.BaseChannelFragment;
import common.utils.list_components.components_pro.RefactorBaseView.action.NewsItemActions;
import common.utils.model.Channel;
import common.utils.model.RefactorNewsItemModel;
import common.utils.widget.share.ShareMenu;

@RouterExport
public class LiveChannelListFragment extends BaseChannelFragment {

    private InfoStreamContract.InfoStreamPresenter presenter;
    private boolean loaded = false;

    @Override
    public InfoStreamContract.InfoStreamPresenter createPresenter(InfoStreamContract.InfoStreamView view, String cid, String pid, String strategy) {
        Channel channel = ChannelManager.findOrCreateChannel(cid, pid, strategy);
        // The presenter is kept in a field so that lifecycle callbacks can reach it. Until this
        // runs the field is null, hence the null checks below.
        presenter = new ChannelPresenter(view, channel);
        return presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before createPresenter, so a missing presenter is skipped
        // rather than dereferenced.
        if(presenter != null) {
            if(isVisibleToUser){
                presenter.onResume2();
            }else {
                presenter.onPause2();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(presenter != null) {
            presenter.onPause2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null) {
            presenter.onResume2();
        }
    }

    class ChannelPresenter extends InfoStreamPresenterImpl {

        ChannelPresenter(InfoStreamContract.InfoStreamView view, Channel channel) {
            // The channel's header provider goes to the base constructor. The repository and
            // refresh strategy are assigned right after, before any start or load can use them.
            super(view, null, new ChannelDataProvider(view.getContext(), channel.getCid()), null);
            InfoStreamSource localDataStorage;
            // Strategy "1" picks NewsChannelDataSource; any other value, including null, picks
            // NewsDataSource.
            if ("1".equals(channel.getStrategy())) {
                localDataStorage = NewsChannelDataSource.create(channel.getCid());
            } else {
                localDataStorage = NewsDataSource.create(channel.getCid());
            }

            // The local store serves as both the cache source and the persistence target. Whatever
            // source is chosen must also implement DataPersist, or this cast throws.
            this.repository = CompositeDataSource.create(localDataStorage, ChannelFeedDataSource.forChannel(channel),(DataPersist) localDataStorage);
            // The refresh strategy comes from the enclosing fragment, so it is built from that
            // fragment's own rules.
            this.refreshStrategy = LiveChannelListFragment.this.createRefreshStrategy(channel, this, view);
        }

        @Override
        public void start() {
            // Handlers are registered before super.start(), so they are in place when the base
            // start runs.
            registerAction(LiveRes.id.vo_action_id_click, RefactorNewsItemModel.class, this::onItemClick);
            registerAction(LiveRes.id.vo_action_id_delete, View.class, this::onItemDelete);
            registerAction(LiveRes.id.vo_action_id_share, Activity.class, this::onItemShare);
            super.start();
        }

        @Override
        public void stop() {
            super.stop();
        }

        @Override
        public void loadData(boolean forceUpdate) {
            super.loadData(forceUpdate);
        }

        void onItemClick(Context context, int action, RefactorNewsItemModel model, ViewObject<?> vo) {
            // A click with no model, no view object or no view-object data does nothing.
            if (model == null || vo == null || vo.getData() == null) {
                return;
            }
            NewsItemActions.onItemClick(context, action, model, vo);
            // After the click is handled, the item's gid is marked read in the view, using the
            // presenter's action registry.
            NewsItemActions.markNewsRead(view, model.getGid(), actionRegistry);
        }

        void onItemDelete(Context context, int action, View view, ViewObject<?> vo) {
            if (view != null && vo != null && vo.getData() == null) {
            }
        }

        void onItemShare(Context context, int action, Activity activity, ViewObject<?> vo) {
            // Sharing needs an activity to host the dialog and a view object that carries data.
            if (activity == null || vo == null || vo.getData() == null) {
                return;
            }

            // The view object's data must be a RefactorNewsItemModel, or this cast throws.
            RefactorNewsItemModel model = (RefactorNewsItemModel) vo.getData();

            // The first cover is the share image; with no covers the image is null.
            ShareInfo shareInfo = new ShareInfo(model.getData().getShare(),
                    model.getGid(),
                    model.getData().getTitle(),
                    model.getData().getSummary(),
                    model.getData().getCovers() == null || model.getData().getCovers().isEmpty()
                            ? null : model.getData().getCovers().get(0),
                    null,
                    1);

            // The menu is built and shown immediately on the given activity.
            new ShareMenu.Builder(activity, shareInfo).build().showDialog();
        }
    }
}
