/*
 * Runs the column's news stream and handles taps on its items. start registers a click handler for
 * RefactorNewsItemModel items and then starts the base presenter. performAction passes the tap to
 * the shared news item actions only when the item, its view object and that object's data are all
 * present. stop only delegates.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.ModuleResources;

import common.utils.model.RefactorNewsItemModel;

final class MoreSubjectStreamPresenter
        extends com.bravero.info_stream_architecture.InfoStreamPresenterImpl {
    MoreSubjectStreamPresenter(com.bravero.info_stream_architecture.InfoStreamContract.InfoStreamView view, com.bravero.info_stream_architecture.DataSource.InfoStreamSource source, com.bravero.info_stream_architecture.header.HeaderProvider headerProvider, com.bravero.info_stream_architecture.strategy.RefreshStrategy refreshStrategy) {
        super(view, source, headerProvider, refreshStrategy);
    }

    @Override
    public void start() {
        // The handler is registered before super.start() so it is in place when the base presenter
        // starts.
        this.registerAction(ModuleResources.id.vo_action_id_click, RefactorNewsItemModel.class, this::performAction);
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }

    void performAction(Context context, int actionId, RefactorNewsItemModel data, ViewObject<?> viewObject) {
        // Any missing piece drops the tap silently instead of passing nulls to onItemClick.
        if (data != null && viewObject != null && viewObject.getData() != null) {
            common.utils.list_components.components_pro.RefactorBaseView.action.NewsItemActions.onItemClick(context, actionId, data, viewObject);
        }
    }
}
