/*
 * Runs a subject's news stream and answers share requests for that subject. start registers a
 * keyed view-object creator and a click handler for RefactorNewsItemModel and subscribes to
 * QEventBus before the base start; stop unsubscribes first. onEventMainThread accepts a NidEvent
 * only when the event's id matches subjectId and the data source has loaded news info. It then
 * builds a ShareInfo from the share URL, the id, the title, the summary and the first cover, and
 * shows it in a ShareMenu on the context, which it casts to Activity.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.app.Activity;
import android.content.Context;

import com.bravero.account.user.ShareInfo;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.ModuleResources;
import com.bravero.module.info.datasource.NewsInfoDataSource;

import common.utils.eventbus.QEventBus;
import common.utils.widget.share.ShareMenu;
import common.utils.model.RefactorNewsItemModel;

public final class SpecialSubjectListStreamPresenter
        extends com.bravero.info_stream_architecture.InfoStreamPresenterImpl {
    final String subjectId;
    final NewsInfoDataSource dataSource;
    /**
     * Holds the activity passed at creation; the share dialog needs it as an Activity.
     */
    final Context context;

    SpecialSubjectListStreamPresenter(com.bravero.info_stream_architecture.InfoStreamContract.InfoStreamView view, com.bravero.info_stream_architecture.DataSource.InfoStreamSource source, com.bravero.info_stream_architecture.header.HeaderProvider headerProvider, com.bravero.info_stream_architecture.strategy.RefreshStrategy refreshStrategy, String subjectId, NewsInfoDataSource dataSource, android.content.Context context) {
        super(view, source, headerProvider, refreshStrategy);
        this.subjectId = subjectId;
        this.dataSource = dataSource;
        this.context = context;
    }

    @Override
    public void start() {
        this.registerViewObjectCreatorWithKey(RefactorNewsItemModel.class, ModuleFunction.getInstance(), Integer.valueOf(7), NewsGroupViewObjectFunction.getInstance());
        this.registerAction(ModuleResources.id.vo_action_id_click, RefactorNewsItemModel.class, this::performAction);
        QEventBus.getEventBus().register(this);
        super.start();
    }

    @Override
    public void stop() {
        // Unsubscribing before super.stop() means no share event is handled once stopping begins.
        QEventBus.getEventBus().unregister(this);
        super.stop();
    }

    void performAction(Context context, int actionId, RefactorNewsItemModel data, ViewObject <?> viewObject) {
        // Any missing piece drops the tap instead of forwarding nulls.
        if (!(data == null) && viewObject != null && viewObject.getData() != null) {
            common.utils.list_components.components_pro.RefactorBaseView.action.NewsItemActions.onItemClick(context, actionId, data, viewObject);
            return;
        }
    }

    public void onEventMainThread(common.utils.eventbus.news.NewsEvents.NidEvent share) {
        // The id check makes a presenter of another subject screen ignore the event. Without
        // loaded news info, nothing is shown.
        if (share.nid != null && share.nid.equals(this.subjectId) && (this.dataSource.getNewsInfo() != null)) {
            String image=null;
            RefactorNewsItemModel.NewsItemInfoModel data = this.dataSource.getNewsInfo();
            // The image stays null when the covers are missing or empty; with covers [a, b] the
            // image is a.
            if (data.getCovers() != null && !data.getCovers().isEmpty()){
                image= data.getCovers().get(0);
            }
            com.bravero.account.user.ShareInfo shareInfo = new com.bravero.account.user.ShareInfo(this.dataSource.getShare(), this.subjectId, data.getTitle(), data.getSummary(),image, null, 1);
            // Class.cast throws ClassCastException if the context is not an Activity;
            // SpecialSubjectListActivity passes itself.
            new ShareMenu.Builder(Activity.class.cast(this.context), shareInfo).build().showDialog();
        }
    }
}
