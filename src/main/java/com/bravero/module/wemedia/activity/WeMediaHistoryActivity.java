/*
 * Shows the locally stored read history as a list, driven by an InfoStreamPresenterImpl that reads
 * from ReadHistoryDataSource and has load-more turned off. initViews finds the toolbar and
 * collection view, initPage then builds and starts the presenter, and onDestroy stops it. Each
 * item's delete action asks for confirmation, deletes the news models in that item's group through
 * ReadNewsItemDbHelper on an IO thread, and removes matching items from the list on the main
 * thread. The toolbar menu clears the whole history: it empties the list, deletes two stored types
 * and closes the page.
 */
package com.bravero.module.wemedia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.info_stream_architecture.InfoStreamContract.InfoStreamPresenter;
import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.datasource.ReadHistoryDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.db.ReadNewsItemDbHelper;
import common.utils.model.RefactorNewsItemModel;
import common.utils.stream.InfoStreamView;
import common.utils.grouping.KeyGenerator;
import common.utils.grouping.ItemGroup;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeMediaHistoryActivity extends BaseSlidingActivity {
    private Toolbar toolbar;
    CommonCollectionView collectionView;
    /**
     * Assigned only in initPage, so it stays null until then; this is why onDestroy checks it
     * before calling stop.
     */
    InfoStreamPresenter streamPresenter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_subscribe_channel_recommend);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collectionView = (CommonCollectionView) findViewById(R.id.collection_view);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WeMediaHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPage() {
        super.initPage();

        setupToolbar();

        streamPresenter = new InfoStreamPresenterImpl(
                new InfoStreamView(collectionView),
                ReadHistoryDataSource.create(),
                null,
                new DefaultRefreshStrategy() {
                    // The history comes whole from the local store, in one page: nothing to load after it.
                    @Override
                    public boolean isLoadMoreEnabled() {
                        return false;
                    }
                }
        ){
            @Override
            public void start() {
                // The empty view is set before super.start(), so it is already in place before the
                // first load.
                collectionView.setEmptyView(R.layout.common_nodata_layout_wemediahostory);
                super.start();

                // Delete buttons raise a View-typed action with this id; the presenter routes each
                // one to showDeleteConfirm with the clicked item's view object.
                registerAction(R.id.vo_action_id_delete, View.class, this::showDeleteConfirm);
            }

            private void showDeleteConfirm(Context context, int actionId, View parent, ViewObject<?> vo) {
                DialogUtils.showConfirmDialog(context, "确认删除历史记录吗?",
                "删除", dialog -> deleteItem(vo, dialog), "取消", DialogInterface::dismiss);
            }

            private void deleteItem(ViewObject vo, DialogInterface dialog) {
                // defer postpones the database deletes until subscription, so subscribeOn(io) runs
                // them off the main thread. observeOn then brings both the result and the error
                // handler back to the main thread, where the dialog and the list can be touched.
                Observable.defer(() -> deleteGroupItems(vo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> onDeleteResult(vo, dialog, it), e -> onDeleteError(dialog, e));
            }

            // The data cast assumes every item carrying this delete action holds an ItemGroup. Any
            // other data type throws ClassCastException inside the deferred call, which ends up in
            // onDeleteError.
            private Observable<Boolean> deleteGroupItems(ViewObject vo) {
                boolean result = true;
                ItemGroup groupItem = (ItemGroup) vo.getData();
                for(KeyGenerator item : groupItem.items) {
                    if (item instanceof RefactorNewsItemModel) {
                        // The result is the AND of every delete, and the loop keeps deleting after
                        // a failure. For example, deletes returning true, false, true give false.
                        // Entries that are not RefactorNewsItemModel are skipped, and an empty
                        // group gives true.
                        result &= ReadNewsItemDbHelper.Delete((RefactorNewsItemModel) item);
                    }
                }
                return Observable.just(result);
            }

            private void onDeleteResult(ViewObject vo, DialogInterface dialog, Boolean it) {
                if(!it){
                    //删除失败
                    ToastUtil.show("删除失败");
                }else{
                    //删除成功
                    ToastUtil.show("删除成功");

                    // Removes every list item whose data equals the deleted group, not only the
                    // item that was tapped.
                    streamPresenter.removeViewObject(other -> isSameData(vo, other));
                }
                dialog.dismiss();
            }

            // An item with null data never matches, so such items always survive the removal.
            private boolean isSameData(ViewObject vo, ViewObject vo1) {
                return vo1.getData()!=null
                        &&vo1.getData().equals(vo.getData());
            }

            // On error the stack trace is printed and the dialog is closed, but no toast is shown
            // and the list is left unchanged.
            private void onDeleteError(DialogInterface dialog, Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        };
        streamPresenter.start();
    }

    private void setupToolbar(){
        toolbar.setTitle(R.string.play_history);
        setSupportActionBar(toolbar);
        //返回事件
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        //设置右上角的填充菜单
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }

    private void onNavigationClick(View v) {
        finish();
    }

    //清空历史
    boolean onMenuItemClick(MenuItem item) {
        // Only the message_menu item opens the clear-all confirmation. The method returns false
        // for every item.
        int i = item.getItemId();
        if (i == R.id.message_menu) {
            DialogUtils.showConfirmDialog(this, "确认删除历史记录吗?",
                    "删除", this::deleteHistory,
                    "取消",
                    DialogInterface::dismiss
            );
            return false;
        }

        return false;
    }

    /**
     * Runs when the user confirms clearing the history. It empties the list first, then deletes
     * the two stored types synchronously on the calling thread rather than through Rx. Finally it
     * shows the toast, closes the dialog and finishes the page.
     */
    void deleteHistory(DialogInterface dialog) {
        //删除
        streamPresenter.removeViewObjects(WeMediaHistoryActivity::isSelectable);
        ReadNewsItemDbHelper.DeleteByType(3);
        ReadNewsItemDbHelper.DeleteByType(6);
        ToastUtil.show("删除成功");
        dialog.dismiss();
        finish();
    }

    /**
     * Matches every item, so removeViewObjects clears the whole list.
     */
    static boolean isSelectable(ViewObject itemVo) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu that provides message_menu, the item handled by onMenuItemClick.
        inflater.inflate(R.menu.message_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (streamPresenter != null) {
            streamPresenter.stop();
        }
    }
}
