/*
 * Runs a camera barcode/QR scanning screen that can also decode an image picked from the gallery.
 * initContent binds the views and registers the scan-view listeners. Once the camera is prepared,
 * the collapsible cover is unfolded, and then startScan enables decoding and arms a 60-second
 * timeout. Decoder callbacks are posted to the main-thread Handler, which either resumes decoding,
 * reports a failed file scan, or passes the content to handleResult. handleResult either sends a
 * QR login request for the signed-in user or hands the text to UriRouter, falling back to a
 * plain-text result screen.
 */
package common.utils.activity.barcode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.barcodesdk.BarcodeDecoder;
import com.bravero.barcodesdk.BarcodeScanView;
import com.bravero.barcodesdk.CameraManager;
import com.bravero.barcodesdk.CollapsibleView;
import com.bravero.barcodesdk.DefaultScanCursorView;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.resources.AppResources;
import com.bravero.router.Router;
import com.qihoo360.barcode.libs.BarcodeInfo;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.net.ApiService;
import common.utils.page.ThemedActivity;
import common.utils.uri_handler.UriRouter;
import common.utils.uri_handler.result.ResultType;
import common.utils.utils.dialog.DialogUtils;

import rx.functions.Action0;
import rx.functions.Action1;

public class BarcodeScanActivity extends ThemedActivity {

    private BarcodeScanView scanView;
    private ToggleButton flashlightButton;
    private DefaultScanCursorView cursorView;
    private CollapsibleView unfoldableView;
    private TextView albumButton;

    @Override
    protected void initContent() {
        setContentView(AppResources.Layout.activity_barcode_scan);
        setupToolbar();
        // flushUsage must run before the listener setup below, because it assigns the view fields
        // that those calls use.
        flushUsage();

        // startScan and checkedListener use this manager to check for and switch the flashlight.
        decoder = CameraManager.getInstance();
        cursorView.setScacnHintText("将二维码放置框内,即可自动扫描");

        scanView.setScanCursorView(cursorView);
        scanView.setOnErrorListener(errorListener);
        scanView.setOnPreparedListener(preparedListener);
        scanView.setDecodeResultListener(decodeResultListener);

        // The toggle stays hidden unless startScan finds flashlight support.
        flashlightButton.setVisibility(View.GONE);

        unfoldableView.setAboveImages(AppResources.Drawable.barcode_staring_above, AppResources.Drawable.barcode_closeinging_above);
        unfoldableView.setBelowImages(AppResources.Drawable.barcode_staring_below, AppResources.Drawable.barcode_closeing_below);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(v);
            }
        });
    }

    /**
     * The picker opens only while the cover is fully unfolded. Request code 0 routes the chosen
     * image to the decode branch of onActivityResult, and an exception from starting the picker is
     * printed and ignored.
     */
    final void openGallery(View SrcView) {
        try {
            if (unfoldableView.getState() == CollapsibleView.State.UNFOLDED) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the five widgets from the layout set in initContent; each cast assumes the id
     * refers to that widget type.
     */
    private void flushUsage() {
        cursorView = (DefaultScanCursorView) findViewById(AppResources.Id.barcode_scan_cursorview);
        scanView = (BarcodeScanView) findViewById(AppResources.Id.barcode_scan_scanview);
        flashlightButton = (ToggleButton) findViewById(AppResources.Id.barcode_scan_flashlight_btn);
        unfoldableView = (CollapsibleView) findViewById(AppResources.Id.barcode_scan_unfoldableview);
        albumButton = (TextView) findViewById(AppResources.Id.tv_album);

    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(AppResources.Id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen(v);
            }
        });
        toolbar.setTitle("扫码");
    }

    private void closeScreen(View backButton) {
        finish();
    }



    @Override
    public View initPage() {
        return findViewById(AppResources.Id.root);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the gallery pick. Auto-prepare is turned off so the camera does not
        // restart while the file is decoded; the handler's type-2 branch later turns it back on
        // and restarts the preview.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                scanView.setAutoPrepareMode(false);
                Uri selectedImage = data.getData();
                scanView.decodeImage(selectedImage);
                // The dialog is created once and reused for later picks, and it cannot be
                // cancelled, so the user waits for the decode callback.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("扫描中...");
                    progressDialog.setCancelable(false);
                }
                progressDialog.show();
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    private CameraManager decoder;
    /**
     * Created lazily in onActivityResult; the handler's type-2 branch dismisses it, so that branch
     * expects a gallery pick to have created it first.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The preview restarts only when the scan view reports that it needs to, for example after
        // onStop has stopped it.
        if (scanView.needsRestart()) {
            scanView.startPreview();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the preview and removing the pending timeout keeps the 60-second timer from
        // closing the screen while it is in the background. Clearing the unfold listener stops
        // startScan from running while the screen is stopped.
        scanView.stopPreview();
        unfoldableView.setOnUnfoldProgressListener(null);
        handler.removeMessages(SCAN_TIMEOUT_MSG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(SCAN_TIMEOUT_MSG);
        scanView.release();
        unfoldableView.release();
        cursorView.release();
    }

    private BarcodeScanView.OnErrorListener errorListener = new BarcodeScanView.OnErrorListener() {
        @Override
        public void onError(BarcodeScanView view, int error) {
            showCameraError(view, error);
        }
    };

    private void showCameraError(BarcodeScanView view, int error) {
        // Error codes 1 and 2 show a dialog whose action finishes the screen; any other code is
        // ignored.
        if (error == 1 || error == 2) {
            // 摄像头不可用
            DialogUtils.showAlertDialog(this, "抱歉，相机启动出现问题", new Action0() {
                @Override
                public void call() {
                    finish();
                }
            });
        }
    }

    private BarcodeScanView.OnPreparedListener preparedListener = new BarcodeScanView.OnPreparedListener() {
        @Override
        public void onPrepared(BarcodeScanView scanView) {
            // If the cover is already open, scanning starts at once; otherwise
            // unfoldProgressListener starts it when the unfold completes.
            if (unfoldableView.getState() == CollapsibleView.State.UNFOLDED) {
                startScan();
            } else {
                unfoldableView.setOnUnfoldProgressListener(unfoldProgressListener);
                unfoldableView.unfold();
            }
        }
    };

    private CollapsibleView.OnUnfoldProgressListener unfoldProgressListener = new CollapsibleView.OnUnfoldProgressListener() {
        @Override
        public void onUnfolded() {
            startScan();
        }
    };

    final void startScan() {
        if (decoder.isFlashlightSupported()) {
            flashlightButton.setVisibility(View.VISIBLE);
            flashlightButton.setOnCheckedChangeListener(checkedListener);
            // Applies the toggle's current checked state, so the light matches the button when
            // scanning restarts.
            decoder.setFlashlightEnabled(flashlightButton.isChecked());
        }

        scanView.setDecoderType(2);
        scanView.startDecode();

        // Removing the message before sending it keeps only one timeout pending, so each new scan
        // restarts the full window rather than adding a second timer.
        handler.removeMessages(SCAN_TIMEOUT_MSG);
        handler.sendEmptyMessageDelayed(SCAN_TIMEOUT_MSG, SCAN_TIMEOUT_DURATION);
    }

    private static final int FILE_SCAN_DECODE_MSG = 3;
    private static final int SCAN_TIMEOUT_MSG = 4;
    /**
     * 60 * 1000 = 60000 ms, used as the delay for the timeout message.
     */
    private static final int SCAN_TIMEOUT_DURATION = 60 * 1000;

    /**
     * Created during construction on the main thread, so decode results posted from
     * decodeResultListener are handled on the UI thread, where views and dialogs can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FILE_SCAN_DECODE_MSG: {
                    BarcodeInfo result = (BarcodeInfo)msg.obj;
                    // arg1 holds the type passed to onDecodeResult. Type 2 is handled as a
                    // finished file decode: it dismisses the dialog and restores auto-prepare and
                    // the preview, then shows a failure toast or handles the content.
                    if (msg.arg1 == 2) {
                        progressDialog.dismiss();
                        scanView.setAutoPrepareMode(true);
                        scanView.startPreview();
                        if (result == null) {
                            Toast.makeText(BarcodeScanActivity.this, AppResources.Strings.barcode_file_scan_failed_hint, Toast.LENGTH_LONG).show();
                        } else {
                            handleResult(result);
                        }
                    } else if (msg.arg1 == 4) {
                        if (result == null) {
                            scanView.continueDecode();
                        } else {
                            handleResult(result);
                        }
                    }
                    break;
                }
                case SCAN_TIMEOUT_MSG: {
                    Toast.makeText(BarcodeScanActivity.this, AppResources.Strings.scan_time_too_long, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private BarcodeDecoder.DecodeResultListener decodeResultListener = new BarcodeDecoder.DecodeResultListener() {

        @Override
        public void onDecodeResult(int type, BarcodeInfo result) {
            // The type goes into arg1 and the result into obj, and sendToTarget queues the message
            // on handler.
            Message.obtain(handler, FILE_SCAN_DECODE_MSG, type, 0, result).sendToTarget();
        }
    };

    private void handleResult(BarcodeInfo result) {
        final String content = result.getContent();
        // Null or empty content returns without finishing, so the scanner stays open.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Login codes are recognised by this fixed prefix. With no signed-in user, the login
        // screen opens and the scanner stays open.
        if (content.startsWith("btime://v1/login/qrcode_login?encryption=")) {
            final User user = UserSession.getCurrentUser();
            if (user == null) {
                Router.startActivity(this, "settings", "login", null);
            } else {
                Uri uri = Uri.parse(content);
                String encryption = uri.getQueryParameter("encryption");
                // The timeout is cancelled so the screen is not closed while the login request is
                // in flight.
                handler.removeMessages(SCAN_TIMEOUT_MSG);
                loginWithQrcode(encryption, user.getSid());
            }
            return;
        }
        // Any other content goes to UriRouter. The success callback shows the text screen only for
        // an unsupported scheme, and the error callback always shows it.
        UriRouter.getInstance().handleUri(this, content)
                .subscribe(new Action1() {//检查是否能打开uri页面

                    @Override
                    public void call(Object o) {
                        Pair pair = (Pair) o;
                        openTextResult(content, pair);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        showTextResultError(content, (Throwable) o);
                    }
                });
        // The scanner finishes right after subscribing, without waiting for the router's result;
        // the callbacks still use this activity as the context to start the text screen.
        finish();

    }

    private void openTextResult(final String content, Pair pair) {
        // pair.first is compared by reference with ResultType.unSupportSchemes; for a null pair or
        // any other first value, nothing opens here.
        if (pair != null && ResultType.unSupportSchemes == pair.first) {
            TextScanResultActivity.start(BarcodeScanActivity.this, content);
        }
    }

    private void showTextResultError(final String content, Throwable throwable) {
        TextScanResultActivity.start(BarcodeScanActivity.this, content);
        throwable.printStackTrace();
    }

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            decoder.setFlashlightEnabled(isChecked);
        }
    };

    @Override
    public void finish() {
        // Every call to finish() empties the shared registry, whether it comes from the timeout, a
        // camera error, the back arrow or a handled result.
        ScanResultRegistry.getInstance().clearResults();
        super.finish();
    }

    private void loginWithQrcode(final String encryption, final String sid) {
        // No request is sent if the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        // Uses its own local dialog rather than the progressDialog field, so the file-scan dialog
        // is left alone.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("正在登录...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The request runs on the io scheduler and delivers results on the main thread.
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, and doOnUnsubscribe
        // then dismisses the dialog so it does not outlive the screen.
        ApiClientFactory.getApiByType(11, ApiService.class)
                .loginByQrcode(encryption, sid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog.dismiss();
                    }
                })
                .subscribe(new Action1<ModelBase>() {

                    @Override
                    public void call(ModelBase ModelBase) {
                        handleLoginResponse(progressDialog, ModelBase);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        handleLoginError(progressDialog, throwable);
                    }
                });
    }

    private void handleLoginResponse(ProgressDialog progressDialog, ModelBase ModelBase) {
        progressDialog.dismiss();
        // An errno of 0 counts as success: a toast is shown, the live-device screen opens and the
        // scanner closes. Any other errno shows the server's message and keeps the scanner open.
        if (ModelBase.getErrno() == 0) {
            ToastUtil.show("绑定成功");
            Router.startActivity(this, "live", "my_live_device", null);
            finish();
        } else {
            ToastUtil.show(ModelBase.getErrmsg());
        }
    }

    /**
     * Static because it uses only its arguments; it shows the network-error toast, prints the
     * stack trace and dismisses the dialog.
     */
    private static void handleLoginError(ProgressDialog progressDialog, Throwable throwable) {
        ToastUtil.show(AppResources.Strings.net_error);
        throwable.printStackTrace();
        progressDialog.dismiss();
    }

}
