/*
 * Hosts a list of video materials fed by VideoMaterialDataSource through an anonymous
 * InfoStreamPresenterImpl subclass built in onCreateView. Click and delete actions on each
 * MaterialVideoViewObject reach onItemAction. Depending on the material's video status, a click is
 * ignored, offers a transcoding retry, or opens a stream player; deletes are confirmed first.
 * Network calls run on the io scheduler and report on the Android main thread, where the list,
 * toasts and confirm dialog are updated. An event bus registration, held from onCreateView to
 * onDestroyView, lets a matching event reload the list.
 */
package com.bravero.module.wemedia.wemedia_material;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.components.WeMediaMaterial.view_object.MaterialVideoViewObject;
import com.bravero.module.wemedia.model.WemediaMaterial;
import com.bravero.router.Router;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.model.LiveChannelStreams;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.page.BaseFragment;
import common.utils.utils.dialog.DialogUtils;

public class WemediaMaterialFragment extends BaseFragment {

    private CommonCollectionView collectionView;

    /**
     * Null until onCreateView runs, which is why the event handler and onDestroyView check it.
     */
    InfoStreamContract.InfoStreamPresenter streamController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(ResourceIds.Layout.normal_content_fragment_layout, container, false);
        collectionView = (CommonCollectionView) contentView.findViewById(ResourceIds.Id.collection_view);
        // Paired with the unregister in onDestroyView, so each created view holds one
        // registration.
        QEventBus.getEventBus().register(this);
        streamController = new InfoStreamPresenterImpl(new InfoStreamView(collectionView), VideoMaterialDataSource.create(), null, new DefaultRefreshStrategy()) {

            @Override
            public void start() {
                // layout shown when there is no material
                view.setSelection(ResourceIds.Layout.common_nodata_layout_material);
                // The empty-state layout is set before the base start runs, so it is in place when
                // the first load completes.
                super.start();
                // Routes actions from MaterialVideoViewObject items whose model is a
                // WemediaMaterial; the lambda's view object is cast back to ViewObject for the
                // handlers.
                registerViewObjectAction(MaterialVideoViewObject.class, WemediaMaterial.class, (context, actionId, model, viewObject) -> {
                    onItemAction(context, actionId, model, (ViewObject) viewObject);
                });
            }

            private void onItemAction(Context context, int actionId, WemediaMaterial model, ViewObject viewObject) {
                if (actionId == ResourceIds.Id.vo_action_id_click) {
                    // A click takes one of three paths by status: 0 or 1 does nothing, 3 asks to
                    // retry transcoding, and any other value plays the video.
                    switch (model.getVideo_status()) {
                        case 0:
                        case 1:
                            break;
                        case 3:
                            // The confirm button starts the retry and leaves the dialog open until
                            // the request finishes; cancel only dismisses.
                            DialogUtils.showConfirmDialog(context, "是否再次请求转码",
                                    "再转码", it ->
                                            onTranscodeRequested(model, viewObject, it), "取消", it -> {
                                        it.dismiss();
                                    });
                            break;
                        default:
                            // The material's detail becomes the video stream, passed under the key
                            // "streams" to the "live"/"stream_player" route.
                            LiveChannelStreams streams = new LiveChannelStreams();
                            streams.setVideo_stream(model.getDetail());
                            Bundle bundler = new Bundle();
                            bundler.putParcelable("streams", streams);
                            Router.startActivity(context, "live", "stream_player", bundler);

                    }
                } else {
                    // Any action id other than click and delete falls through with no effect.
                    if (actionId == ResourceIds.Id.vo_action_id_delete) {
                        DialogUtils.showConfirmDialog(context, "删除素材将无法恢复，是否\n确认删除",
                                "删除", it ->
                                        onDeleteConfirmed(model, it), "取消", it -> {
                                    it.dismiss();
                                });
                    }
                }
            }

            private void onDeleteConfirmed(WemediaMaterial model, DialogInterface dialog) {
                // The dialog stays open while the delete request runs; both result paths below
                // dismiss it.
                ApiClientFactory.getApiByType(8, WeMediaApi.class)
                        .deleteMaterial(model.getId())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(it -> onDeleteResponse(model, dialog, it),
                                throwable -> onDeleteError(dialog, throwable));
            }

            private void onDeleteResponse(WemediaMaterial model, DialogInterface dialog, ModelBase it) {
                // A nonzero errno shows the server's message and keeps the item in the list.
                if (it.getErrno() != 0) {
                    ToastUtil.show(it.getErrmsg());
                } else {
                    // Removes every view object whose data equals the deleted material.
                    streamController.removeViewObject(viewObject -> isSameMaterial(model, viewObject));
                    ToastUtil.show("删除成功");
                }
                // Runs on both branches, so the confirm dialog never outlives the response.
                dialog.dismiss();
            }

            private void onTranscodeRequested(WemediaMaterial model, ViewObject viewObject, DialogInterface dialog) {

                // The retry is sent with the material id and the current user's real uid, and the
                // emission is cast to MaterialUploader.ApiResponse.
                ApiClientFactory.getApiByType(9, WeMediaApi.class)
                        .retryTransform(model.getId(), UserSession.getCurrentUser().getReal_uid())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(it -> onTranscodeResponse(model, viewObject, dialog,

                                (MaterialUploader.ApiResponse) it),
                                throwable -> onTranscodeError(dialog, throwable));
            }

            private void onTranscodeResponse(WemediaMaterial model, ViewObject viewObject, DialogInterface dialog, MaterialUploader.ApiResponse apiResponse) {
                // Only code 20000 counts as success; any other code shows the response message.
                if (apiResponse.code == 20000) {
                    // Setting status 1 means a later click on the rebuilt item hits the no-op
                    // case. For example, a status-3 item becomes inert after a successful retry.
                    model.setVideo_status(1);
                    // Rebuilding the item from the updated model redraws it. Reusing the old
                    // action delegate factory keeps its actions routed back to this presenter.
                    viewObject.replaceBy(ViewObjectBuilder.getInstance().build(model, WemediaMaterialFragment.this.getContext(), viewObject.getActionDelegateFactory()));
                } else {
                    ToastUtil.show(apiResponse.message);
                }
                dialog.dismiss();
            }

            // Request failures log the stack trace, close the dialog and show a toast. The list
            // and the model are left unchanged.
            private void onTranscodeError(DialogInterface dialog, Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtil.show("转码请求失败");
            }
            
            private void onDeleteError(DialogInterface dialog, Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtil.show("删除失败");
            }
            
            // View objects with null data never match; otherwise matching relies on
            // WemediaMaterial.equals.
            private boolean isSameMaterial(WemediaMaterial model, ViewObject viewObject1){
                return viewObject1.getData() != null &&  viewObject1.getData().equals(model);
            }
        };
        streamController.start();
        return contentView;
    }


    public void onEventMainThread(SubscriptionEvents.TypeEvent e) {
        // Only events whose type equals this fragment's class name trigger a reload; a null event
        // is ignored.
        if (e != null && e.type.equals(getClass().getName())) {
            if (streamController != null) {
                // Passing true asks the presenter for a fresh load rather than a continuation.
                streamController.loadData(true);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops event-driven reloads from reaching a presenter that is about
        // to be stopped.
        QEventBus.getEventBus().unregister(this);
        if (streamController != null) {
            streamController.stop();
        }
        super.onDestroyView();
    }

}
