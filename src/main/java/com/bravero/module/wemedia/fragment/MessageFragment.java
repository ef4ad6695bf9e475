/*
 * Shows the user's invitation messages as an info stream whose rows offer accept and refuse
 * actions. Each action first opens a confirm dialog; on confirm, acceptOrRefuseInvitation sends
 * status 1 or 3 to the server and then reloads the list. loadMessages triggers a server-side flush
 * whose result MessageLoadCallback handles by clearing every row. The presenter is created and
 * started in onCreateView and stopped in onDestroyView.
 */
package com.bravero.module.wemedia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.datasource.UserMessageDataSource;
import com.bravero.module.wemedia.model.UserMessage;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.page.BaseFragment;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.utils.dialog.DialogUtils;

import rx.Observer;

/**
 * 邀请列表
 */
public class MessageFragment extends BaseFragment {
    /**
     * Both fields are package-private because MessageLoadCallback reads them to clear rows and set
     * the empty state.
     */
    CommonCollectionView collectionView;
    InfoStreamContract.InfoStreamPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arg = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // It uses the manuscripts layout, since only its collection_view is needed here.
        View rootView = inflater.inflate(ResourceIds.Layout.fragment_manuscripts, null);
        collectionView = (CommonCollectionView) rootView.findViewById(ResourceIds.Id.collection_view);

        presenter = new InfoStreamPresenterImpl(new InfoStreamView(collectionView), UserMessageDataSource.create(), null, new DefaultRefreshStrategy()) {
            @Override
            public void start() {
                // The message-specific empty layout is set before super.start, as are the two
                // action registrations below.
                this.view.setSelection(ResourceIds.Layout.common_nodata_layout_message);
                this.registerAction(ResourceIds.Id.accept, UserMessage.class, (context, actionCode, model, viewObject) -> onAction(context, actionCode, model, viewObject));
                this.registerAction(ResourceIds.Id.refuse, UserMessage.class, (context, actionCode, model, viewObject) -> onAction(context, actionCode, model, viewObject));
                super.start();
            }

            // Neither action sends a request directly; the cancel button only dismisses the
            // dialog, leaving the row as it was.
            void onAction(Context context, int actionCode, final UserMessage model, ViewObject<?> viewObject) {
                if (actionCode == ResourceIds.Id.accept) {
                    DialogUtils.showConfirmDialog(MessageFragment.this.getContext(), "确认接受该邀请？此操作不可撤销。", "接受邀请", (dialog) -> onAcceptConfirmed(model, dialog), "取消", (dialog) -> dialog.dismiss());
                } else if (actionCode == ResourceIds.Id.refuse) {
                    DialogUtils.showConfirmDialog(MessageFragment.this.getContext(), "确认拒绝该邀请？拒绝后该媒体可再次邀请您入驻。此操作不可撤销。", "拒绝邀请", (dialog) -> onRefuseConfirmed(model, dialog), "取消", (dialog) -> dialog.dismiss());
                }
            }

            // The dialog is closed before the request starts; accept sends status 1, and
            // onRefuseConfirmed sends 3 by the same path.
            final void onAcceptConfirmed(UserMessage model, DialogInterface dialog) {
                dialog.dismiss();
                MessageFragment.this.acceptOrRefuseInvitation(model, 1);
            }

            private void onRefuseConfirmed(UserMessage model, DialogInterface dialog) {
                dialog.dismiss();
                MessageFragment.this.acceptOrRefuseInvitation(model, 3);
            }
        };
        presenter.start();
        return rootView;
    }

    /**
     * It silently does nothing when the message, its data or the media id is missing. The status
     * and the message id go to handleInvitation as strings, so status 1 becomes "1".
     */
    public void acceptOrRefuseInvitation(UserMessage msg, final int status) {
        if (msg != null && msg.getData() != null && !TextUtils.isEmpty(msg.getData().getMedia_id())) {
            WeMediaApi api = ApiClientFactory.getApiByType(8, WeMediaApi.class);
            api.handleInvitation(msg.getData().getMedia_id(), status + "", msg.getId() + "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<ModelBase>() {
                @Override
                public void onCompleted() {
                }

                // Failures only print the stack trace, with no toast and no reload.
                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onNext(ModelBase modelBase) {
                    // Status 1 uses the accept wording and every other status the refuse wording;
                    // a nonzero errno shows the server message either way.
                    if (status == 1) {
                        if (modelBase.getErrno() == 0) {
                            ToastUtil.show("已经接受此邀请!");
                        } else {
                            ToastUtil.show(modelBase.getErrmsg() + "");
                        }
                    } else if (modelBase.getErrno() == 0) {
                        ToastUtil.show("已经拒绝此邀请!");
                    } else {
                        ToastUtil.show(modelBase.getErrmsg() + "");
                    }

                    // The list is reloaded after success or a server error, but not after onError.
                    presenter.loadData(true);
                }
            });
        }
    }

    public void loadMessages() {
        WeMediaApi api = ApiClientFactory.getApiByType(8, WeMediaApi.class);
        // The callback keeps a reference to this fragment and clears its rows if the flush
        // succeeds.
        api.flushMessages().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MessageLoadCallback(this));

    }

    @Override
    public void onDestroyView() {
        // This fragment never registers on the event bus, so stopping the presenter is the only
        // cleanup it needs.
        if (presenter != null) {
            presenter.stop();
        }

        super.onDestroyView();
    }
}
