/*
 * Lists the user's linked live devices as a single-page stream and handles four row actions:
 * ending a broadcast, opening its live room, using the device to record, and unbinding it. The
 * inner presenter registers a LiveDevice row factory and maps each action id to a handler.
 * Handlers confirm through dialogs, call the live APIs on the io scheduler and handle results on
 * the main thread. After a successful stop, the fragment polls the broadcast status until it
 * reports not live or its poll counter reaches ten, and then reloads. The whole list reloads on
 * every resume.
 */
package com.bravero.module.live.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.stream.LiveDeviceStore;
import com.bravero.module.live.list_components.MyLiveDeviceItem.factory.MyLiveDeviceFactory;
import com.bravero.module.live.list_components.MyLiveDeviceItem.view_object.MyLiveDeviceViewObject;
import com.bravero.module.live.live_record.LiveRecordActivity;
import com.bravero.module.live.live_room.LiveRoomActivity;
import com.bravero.module.live.model.LiveDevice;
import com.bravero.module.live.model.LiveInfoNew;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaChannelService;
import com.qihoo.sdk.report.QHStatAgent;
import com.so.news.activity.R;

import common.utils.model.ModelBase;
import common.utils.model.user.WeMediaChannel;
import common.utils.net.ApiClientFactory;
import common.utils.prefs.AppSettings;
import common.utils.stream.BaseInfoStreamFragment;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.utils.ImageUtils;
import common.utils.utils.dialog.DialogUtils;

import java.util.concurrent.TimeUnit;

/**
 * 我的关联直播设备
 */
@RouterExport
public class MyLiveDeviceFragment extends BaseInfoStreamFragment {

    /**
     * Assigned in createPresenter. onUnbindResult goes through it to remove the unbound row, so it
     * stays null until the base fragment has asked for a presenter.
     */
    private DeviceListPresenter mPresenter;
    /**
     * Incremented once per status response in onLiveStatus. A new poll is started only while the
     * count is below 10.
     */
    private int retryNumbers = 0;// 查询直播状态的重试次数

    /**
     * Collects every status poll so onDestroyView can cancel delayed polls that are still pending.
     * clear() unsubscribes them but leaves the composite usable for polls added later.
     */
    private final rx.subscriptions.CompositeSubscription mStatusSubscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public InfoStreamContract.InfoStreamPresenter createPresenter(
            InfoStreamContract.InfoStreamView view) {
        // The presenter is kept as well as returned, because the unbind result handler needs it to
        // drop a row.
        mPresenter = new DeviceListPresenter(view);
        return mPresenter;
    }

    /**
     * 每次进入
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from the record or live-room screens, so
        // that device statuses shown in the list are current.
        refresh(true);
    }

    @Override
    public void onDestroyView() {
        // Cancels in-flight status polls before the view is torn down, so a late response cannot
        // toast or trigger a refresh for a view that no longer exists.
        mStatusSubscriptions.clear();
        super.onDestroyView();
    }

    /**
     * 设备列表
     */
    class DeviceListPresenter extends InfoStreamPresenterImpl {

        public DeviceListPresenter(InfoStreamContract.InfoStreamView view) {
            // Rows come from LiveDeviceStore's data source, and the third argument is passed as
            // null.
            super(view, LiveDeviceStore.LiveDeviceDataSource.create(),
                    null,
                    new DefaultRefreshStrategy() {
                        // The device list comes whole, in one page: nothing to load after it.
                        @Override
                        public boolean isLoadMoreEnabled() {
                            return false;
                        }
                    });
        }

        @Override
        public void start() {

            view.setSelection(LiveRes.layout.layout_my_live_device_nodata);
            // 注册添加vo
            registerViewObjectCreator(
                    LiveDevice.class,
                    ((data, context, actionListenerProvider) ->
                          MyLiveDeviceFactory.createViewObject(data,
                                  context, actionListenerProvider)));

            // Ending a broadcast needs both gid and mid. confirmStopLive ignores the tap if either
            // is missing.
            registerAction(LiveRes.id.vo_action_id_stop_live, LiveDevice.class, (context, actionId, vo, viewObject) -> {
                confirmStopLive(context, actionId, vo, viewObject);
            });

            // Rows without a gid do nothing when tapped, because the live room is keyed by gid.
            registerAction(LiveRes.id.vo_action_id_live_view, LiveDevice.class, (context, actionId, vo, viewObject) -> {
                if (vo != null && !TextUtils.isEmpty(vo.getGid())) {
                    LiveRoomActivity.start(context, vo.getGid());
                }
            });


            // Using a device goes through a login check, then a channel-service check, then an
            // optional verification prompt, before recording starts.
            registerAction(LiveRes.id.vo_action_id_device_use, LiveDevice.class, (context1, actionId, vo, viewObject) -> {
                checkWemediaChannel(context1, actionId, vo, viewObject);
            });

            registerAction(LiveRes.id.vo_action_id_device_unbind, LiveDevice.class, (context, actionId, vo, viewObject) -> {
                confirmUnbind(context, actionId, vo, viewObject);
            });
            // Called after every creator and action is registered, so the base presenter starts
            // with all of them in place.
            super.start();
        }


        @Override
        public void stop() {
            super.stop();
        }


        /**
         * 确认结束直播
         */
        void confirmStopLive(Context context, int actionId, LiveDevice vo, ViewObject<?> viewObject) {
            // Only the confirm button calls endLive(gid, 0, mid); the cancel button just
            // dismisses.
            if (vo != null && !TextUtils.isEmpty(vo.getGid()) && !TextUtils.isEmpty(vo.getMid())) {
                DialogUtils.showConfirmDialog(context, "是否确认结束直播？", context.getString(LiveRes.string.dialog_button_confirm), (dialogInterface) -> {
                    com.bravero.common.videosdk.api.LiveApi apiLive = ApiClientFactory.getApi(com.bravero.common.videosdk.api.LiveApi.class);
                    // The request runs on the io scheduler and its result or error is delivered on
                    // the main thread, where toasts and polling may start. The dialog is dismissed
                    // right after subscribing, without waiting for the response.
                    apiLive.endLive(vo.getGid(), 0, vo.getMid())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe((model -> onStopLiveResult(vo, (ModelBase) model)), (error) -> {
                                onNetworkError(error);
                            });
                    dialogInterface.dismiss();
                }, context.getString(LiveRes.string.dialog_button_cancel), (dialogInterface) -> {
                    dialogInterface.dismiss();
                });
            }
        }

        /**
         * 停止直播结果
         */
        private void onStopLiveResult(LiveDevice vo, ModelBase model) {

            // errno 0 means the end request was accepted. Status polling then confirms that the
            // broadcast has actually stopped; any other errno shows the server's errmsg.
            if (model.getErrno()==0){
                loadLiveStatus(vo);//加载直播状态
            }else {
                ToastUtil.show(model.getErrmsg());
            }
        }


        /**
         * 网络错误
         */
        void onNetworkError(Throwable error) {
            ToastUtil.show(LiveRes.string.net_error);
            error.printStackTrace();
        }

        /**
         * 点击使用 是否已经添加过媒体号
         */
        void checkWemediaChannel(Context context1, int actionId, LiveDevice vo, ViewObject<?> viewObject) {
            // Taps on a device with status 0 do nothing. A signed-out user is routed to login, and
            // if no channel service is registered nothing happens.
            if (vo.getStatus() != 0) {
                User user = UserSession.getCurrentUser();
                if (user == null) {
                    Router.startActivity(MyLiveDeviceFragment.this.getContext(), "settings", "login", null);
                } else {
                    IWemediaChannelService service = Router.getService("wemedia", "channel", IWemediaChannelService.class);
                    if (service != null) {
                        // The service result goes to onIdentifyChecked on the main thread, and a
                        // failure goes to onRecordError.
                        service.setSubscribed(UserSession.getCurrentUser().getReal_uid(), false)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe((res) -> {
                                    onIdentifyChecked(context1, vo, res);
                                }, (throwable) -> {
                                    onRecordError(throwable);
                                });
                    }
                }
            }
        }

        /**
         * 实名认证
         */
        void onIdentifyChecked(Context context1, LiveDevice vo, Object res) {
            // A null result ends the flow silently.
            if (res != null) {
                WeMediaChannel wemediaChannel = ((WeMediaChannel) res);
                int ret = 0;
                // If identify_status is null or not numeric, the parse throws, the exception is
                // caught and ret stays 0, so the user counts as unverified.
                try {
                    ret = Integer.valueOf(wemediaChannel.getIdentify_status());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The prompt appears only when the app setting is "1" and the status is not 1. For
                // example, with the setting at "1", status "2" shows the dialog; with the setting
                // at "0", any status goes straight to recording.
                if ("1".equals(AppSettings.getNeedAuthenticate()) && 1 != ret) {//未实名认证
                    DialogUtils.showConfirmDialog(MyLiveDeviceFragment.this.getContext(), MyLiveDeviceFragment.this.getResources().getString(R.string.fh), MyLiveDeviceFragment.this.getResources().getString(R.string.cz), (dialogInterface) -> {
                        openAuthPage(dialogInterface);
                    }, MyLiveDeviceFragment.this.getResources().getString(R.string.bx), (dialogInterface) -> {
                        dialogInterface.dismiss();
                    });
                } else {
                    // Recording starts through confirmAndRun, so on a mobile network the user
                    // confirms first.
                    confirmAndRun(MyLiveDeviceFragment.this.getContext(), () -> {
                        startRecord(context1, vo);
                    });
                }
            }
        }

        /**
         * 打开实名认证页面
         */
        private void openAuthPage(DialogInterface dialogInterface) {
            // The dialog is dismissed before the page opens, so it does not stay on top when the
            // user returns.
            dialogInterface.dismiss();
            String URL = "http://user.portal.example/auth?&uid=%s&token=%s";
            ImageUtils.openUrl(MyLiveDeviceFragment.this.getContext(), URL);
        }

        /**
         * 去录制直播
         */
        void startRecord(Context context1, LiveDevice vo) {
            //统计360
            QHStatAgent.onEvent(MyLiveDeviceFragment.this.getContext(), "zb_live_recorder");
            // Both branches send the same mid and sn extras. In the result branch the intent only
            // carries data: it is set with result code 0 and the host activity finishes instead of
            // starting a new screen.
            if (LiveDeviceStore.getInstance().isActive()) { //把设备作为结果返回给调用页面
                Intent intent = new Intent(context1, LiveRecordActivity.class);
                intent.putExtra("mid", vo.getMid());
                intent.putExtra("sn", vo.getSn());
                ImageUtils.toActivity(context1).setResult(0, intent);
                ImageUtils.toActivity(context1).finish();
            } else {
                Intent intent = new Intent(context1, LiveRecordActivity.class);
                intent.putExtra("mid", vo.getMid());
                intent.putExtra("sn", vo.getSn());
                context1.startActivity(intent);
            }
            // Stores the chosen device as "mid/sn"; for example, mid "a1" and sn "s9" give
            // "a1/s9". onUnbindResult splits this on "/" and compares the first part.
            AppSettings.setLiveDeviceMid(vo.getMid() + "/" + vo.getSn());
        }


        /**
         * 记录错误
         */
        void onRecordError(Throwable throwable) {
            throwable.printStackTrace();
            ToastUtil.show(R.string.fi);
        }

        /**
         * 确认解绑
         */
        void confirmUnbind(Context context, int actionId, LiveDevice vo, ViewObject<?> viewObject) {
            // Returns without any dialog when the device has no mid or there is no signed-in user
            // with a session id, since the unbind call needs both. Unlike the stop dialog, the
            // cancel label here comes first and the unbind label second.
            if (TextUtils.isEmpty(vo.getMid())) {
                return;
            }
            User currentUser = UserSession.getCurrentUser();
            if (currentUser == null || TextUtils.isEmpty(currentUser.getSid())) {
                return;
            }
            DialogUtils.showConfirmDialog(context, "是否确认解绑？", context.getString(LiveRes.string.dialog_button_cancel),
                    (dialogInterface) -> {
                        dialogInterface.dismiss();
                    }, "解绑", (dialogInterface) -> {
                        unbindDevice(vo, dialogInterface);
                    });
        }

        /**
         * 解绑设备
         */
        void unbindDevice(LiveDevice vo, DialogInterface dialogInterface) {
            com.bravero.module.live.LiveApi liveApi = ApiClientFactory.getApiByType(11, com.bravero.module.live.LiveApi.class);
            User currentUser = UserSession.getCurrentUser();
            // Unbinding sends the device mid and the current session id, on the io scheduler, with
            // the result handled on the main thread.
            liveApi.unbindCamera(vo.getMid(), currentUser.getSid())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((model1 -> {
                        onUnbindResult(vo, model1);
                    }), (throwable) -> {
                        onUnbindError(throwable);
                    });
            // The dialog is dismissed right after the request is issued, without waiting for its
            // result.
            dialogInterface.dismiss();
        }

        /**
         * 结果
         */
        void onUnbindResult(LiveDevice vo, ModelBase model) {
            // On success, the row is removed locally before any refresh, and the saved device is
            // cleared if it is the unbound one. For example, a saved "a1/s9" splits into
            // ["a1","s9"]: unbinding mid "a1" clears it, while mid "b2" leaves it.
            if (model.getErrno() == 0) {//删除条目
                // Removes every row whose data equals this device.
                MyLiveDeviceFragment.this.mPresenter.removeViewObject((obj) -> {
                    return matchesDevice(vo, obj);
                });
                ToastUtil.show("解绑成功");
                refreshIfExpired(true);
                if (!TextUtils.isEmpty(AppSettings.getLiveDeviceMid())) {
                    String sts[] = AppSettings.getLiveDeviceMid().split("/");
                    if (vo.getMid().equals(sts[0])) {
                        AppSettings.setLiveDeviceMid("");
                    }
                }
            } else {
                // Any nonzero errno shows a fixed network-error toast instead of the server
                // message.
                ToastUtil.show("网络错误");
            }
        }

        private boolean matchesDevice(LiveDevice device, ViewObject viewObject) {
            // Rows with null data never match. Matching uses LiveDevice.equals, not identity.
            return viewObject.getData() != null && viewObject.getData().equals(device);
        }

        /**
         * 解绑错误
         */
        void onUnbindError(Throwable throwable) {
            throwable.printStackTrace();
            ToastUtil.show("解绑失败");
        }
    }


    /**
     * 查询直播状态
     */
    private void loadLiveStatus(LiveDevice vo) {
        com.bravero.module.live.LiveApi liveApi = ApiClientFactory.getApi(com.bravero.module.live.LiveApi.class);
        // The response is held back one second by delay before it reaches onLiveStatus, so
        // successive polls are spaced by about a second plus the request time. map reduces the
        // response to its data payload.
        mStatusSubscriptions.add(liveApi.getLiveInfoNew(vo.getGid())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .map((model) -> {
                    return ((ModelBase) model).getData();
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((liveInfoNew -> {
                    onLiveStatus(vo, (LiveInfoNew) liveInfoNew);
                }), (throwable -> {
                    showNetError(throwable);
                })));
    }

    /**
     * 直播状态
     */
    final void onLiveStatus(LiveDevice vo, LiveInfoNew liveInfoNew) {
        // Each response counts toward the limit. Any is_live value other than 1 means the
        // broadcast has ended, which toasts and reloads the list. With the counter starting at 0,
        // a tenth "still live" response sets it to 10 and polling stops with no toast or reload.
        retryNumbers++;
        if (liveInfoNew.getIs_live() != 1) {
            ToastUtil.show("直播结束");
            //更新状态
            refresh(true);
        } else {
            if (retryNumbers < 10) {
                loadLiveStatus(vo);
            }
        }
    }


    /**
     * 显示网络错误
     */
    static void showNetError(Throwable throwable) {
        // Used for status-poll failures. A failed poll is not retried.
        ToastUtil.show(LiveRes.string.net_error);
        throwable.printStackTrace();
    }

    /**
     * 按网络状态确认后执行
     */
    private static void confirmAndRun(Context context, rx.functions.Action0 action) {
        // On a mobile network the action waits for the user's confirmation and is skipped on
        // cancel. On any other network state it runs at once.
        if (NetworkState.isMobileNetwork()) {
            DialogUtils.showConfirmDialog(context, context.getString(R.string.ca), context.getString(R.string.by),
                    (dialogInterface) -> {
                        runAndDismiss(action, dialogInterface);
                    }, context.getString(R.string.bx),
                    (dialogInterface) -> {
                        dialogInterface.dismiss();
                    });
        } else {
            action.call();
        }
    }

    private static void runAndDismiss(rx.functions.Action0 action, DialogInterface dialogInterface) {
        // The action runs before the dialog is dismissed, so anything the action starts happens
        // while the dialog is still open.
        action.call();
        dialogInterface.dismiss();
    }

}
