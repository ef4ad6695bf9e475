/*
 * Shows the image material list through an info-stream presenter fed by MaterialDataSource and
 * handles item actions. A click opens the image full screen; a delete asks for confirmation, calls
 * the delete API and, on success, removes the matching items. The fragment registers on the event
 * bus when its view is created and unregisters when the view is destroyed. In between, a TypeEvent
 * naming this class, as posted by the upload screen after an image upload, reloads the list.
 */
package com.bravero.module.wemedia.wemedia_material;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.components.WeMediaMaterial.view_object.MaterialImageViewObject;
import com.bravero.module.wemedia.model.WemediaMaterial;
import com.bravero.base_utilities.ToastUtil;
import common.utils.activity.PhotoActivity;
import common.utils.page.BaseFragment;
import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.utils.dialog.DialogUtils;

import java.util.ArrayList;

public class MaterialListFragment extends BaseFragment {
    private CommonCollectionView collectionView;
    /**
     * Created in onCreateView and stopped in onDestroyView. It is null before the first view
     * exists, which the event handler checks.
     */
    InfoStreamContract.InfoStreamPresenter streamAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                ResourceIds.Layout.normal_content_fragment_layout, container,
                false);
        collectionView = (CommonCollectionView) view.findViewById(ResourceIds.Id.collection_view);
        QEventBus.getEventBus().register(this);
        streamAdapter = new InfoStreamPresenterImpl(new InfoStreamView(collectionView), MaterialDataSource.create(), null, new DefaultRefreshStrategy()) {

            @Override
            public void start() {
                super.start();
                view.setSelection(ResourceIds.Layout.common_nodata_layout_material);
                // Every action from an image item arrives in onItemAction with its
                // WemediaMaterial. Action ids other than click and delete are ignored there.
                registerViewObjectAction(
                        MaterialImageViewObject.class,
                        WemediaMaterial.class,
                        this::onItemAction);
            }

            private void onItemAction(Context context, int actionId, WemediaMaterial data, ViewObject<?> viewObject) {
                if (actionId == ResourceIds.Id.vo_action_id_click) {
                    ArrayList<String> images = new ArrayList<>();
                    // PhotoActivity gets a one-element list holding only this material's image
                    // URL.
                    images.add(data.getImage_url());
                    PhotoActivity.launch(context, images);
                } else if (actionId == ResourceIds.Id.vo_action_id_delete) {
                    DialogUtils.showConfirmDialog(context, "删除素材将无法恢复，是否\n确认删除", "删除", s -> deleteMaterial(data, s), "取消", s -> s.dismiss());
                }
            }

            private void deleteMaterial(WemediaMaterial data, DialogInterface d) {
                // The request runs on the io scheduler and its result is handled on the main
                // thread, where the toast, the dialog dismissal and the list removal run.
                ApiClientFactory.getApiByType(8, WeMediaApi.class)
                        .deleteMaterial(data.getId())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(result -> onDeleteResponse
(data, d, result), throwable -> onDeleteError(d, throwable));
            }

            private void onDeleteResponse(WemediaMaterial data, DialogInterface d, ModelBase modelBase) {
                // A non-zero errno means the server refused the delete, so its message is shown
                // and the list is left as is. The confirm dialog is dismissed on both paths.
                if (modelBase.getErrno() != 0) {
                    ToastUtil.show(modelBase.getErrmsg());
                } else {
                    MaterialListFragment.this.streamAdapter.removeViewObject(vo -> isSameMaterial(data, vo));
                    ToastUtil.show("删除成功");
                }
                d.dismiss();
            }

            private boolean isSameMaterial(WemediaMaterial d, ViewObject s) {
                // Matching goes through WemediaMaterial.equals, so every view object whose data
                // equals the deleted material is removed. Items with null data never match.
                return s.getData() != null && s.getData().equals(d);
            }

            private void onDeleteError(DialogInterface d, Throwable throwable) {
                throwable.printStackTrace();
                d.dismiss();
                ToastUtil.show("删除失败");
            }
        };
        streamAdapter.start();
        return view;
    }

    public void onEventMainThread(SubscriptionEvents.TypeEvent event) {
        if (event != null) {
            // Compares the event's type with this fragment's class name. The upload screen posts
            // the class name of the tab it selected, so only the matching tab reloads.
            if (event.type.equals(this.getClass().getName()) && streamAdapter != null) {
                streamAdapter.loadData(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the register call in onCreateView. The presenter is stopped as well, since a new
        // one is built for each view.
        QEventBus.getEventBus().unregister(this);
        if (streamAdapter != null) {
            streamAdapter.stop();
        }
        super.onDestroyView();
    }
}
