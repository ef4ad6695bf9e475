/*
 * Lists the user's live videos from UpdateDataSource through an InfoStreamPresenterImpl, which
 * initPage creates through createPresenter and starts, and onDestroy stops. Each item's delete
 * action opens a confirmation dialog. Confirming calls the deleteLiveHistory API on an IO thread
 * with the item's gid and closes the dialog at once, without waiting for the reply. If the reply
 * has errno 0, the item is removed from its parent group and the group is redrawn. A non-zero
 * errno or a failed request shows a toast instead.
 */
package com.bravero.module.wemedia.activity;

import common.utils.model.ModelBase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.info_stream_architecture.InfoStreamContract.InfoStreamPresenter;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.datasource.UpdateDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.list_components.components_pro.NewsGroup.view_object.NewsGroupViewObject;
import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ApiClientFactory;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeMediaLiveActivity extends BaseSlidingActivity {
    private Toolbar toolbar;
    private CommonCollectionView collectionView;
    private InfoStreamPresenter streamPresenter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_subscribe_channel_recommend);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collectionView = (CommonCollectionView) findViewById(R.id.collection_view);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WeMediaLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPage() {
        super.initPage();
        setupToolbar();
        // The presenter is created after setupToolbar, and it holds the InfoStreamView that wraps
        // the collection view found in initViews.
        streamPresenter = createPresenter(this, new InfoStreamView(collectionView));
        streamPresenter.start();
    }

    private InfoStreamPresenter createPresenter(
            Context context, InfoStreamContract.InfoStreamView infoStreamView
    ) {
        final UpdateDataSource mWeMediaLiveDataSource = UpdateDataSource.create();
        return new InfoStreamPresenterImpl(
                infoStreamView,
                mWeMediaLiveDataSource,
                null,
                new DefaultRefreshStrategy()
        ){
            @Override
            public void start() {
                view.setSelection(R.layout.common_nodata_layout_live);
                // The delete action is registered before super.start(), so it is in place before
                // loading begins.
                registerAction(R.id.vo_action_id_delete, View.class, this::showDeleteConfirm);
                super.start();
            }

            // The confirm label is read from the context that raised the action, while the cancel
            // label is read from the activity that was passed to createPresenter.
            private void showDeleteConfirm(Context actionContext, Integer actionId, View parent, ViewObject<?> vo) {
                DialogUtils.showConfirmDialog(
                        actionContext,
                        "确定要删除该条视频吗？",
                        actionContext.getString(R.string.dialog_button_confirm),
                        dialog -> deleteVideo(vo, dialog),
                        context.getString(R.string.dialog_button_cancel),
                        DialogInterface::dismiss
                );
            }

            private void deleteVideo(ViewObject vo, DialogInterface dialog) {
                // Assumes that items carrying the delete action hold a RefactorNewsItemModel; any
                // other data type throws ClassCastException here.
                RefactorNewsItemModel mimg = (RefactorNewsItemModel) vo.getData();
                ApiClientFactory.getApiByType(8, WeMediaApi.class)
                        .deleteLiveHistory(mimg.getGid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> onDeleteResult(vo, s), this::onDeleteError);
                // The dialog closes right after the request is subscribed, so the reply arrives
                // after the dialog is gone.
                dialog.dismiss();
            }

            private void onDeleteResult(ViewObject vo, ModelBase s) {
                // errno 0 counts as success. The item is removed only when its parent is a
                // NewsGroupViewObject; the instanceof test is already false for a null parent.
                // Items without such a parent stay in the list.
                if (s.errno == 0){
                    //删除数据集合中的元素
                    if (vo.getParent()!=null
                            && vo.getParent() instanceof NewsGroupViewObject) {
                        ((NewsGroupViewObject)vo.getParent()).removeDataViewObject(vo);
                        ((NewsGroupViewObject)vo.getParent()).notifyChanged();
                    }
                }else {
                    ToastUtil.show(com.so.news.activity.R.string.fi);
                }
            }

            // Prints the stack trace and shows the same toast as a non-zero errno.
            void onDeleteError(Throwable e) {
                e.printStackTrace();
                ToastUtil.show(com.so.news.activity.R.string.fi);
            }
        };
    }


    private void setupToolbar(){
        toolbar.setTitle(R.string.my_live);
        // The navigation button calls onBackPressed instead of finish, so the back handling of the
        // base activity still runs.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (streamPresenter != null) {
            streamPresenter.stop();
        }
    }
}
