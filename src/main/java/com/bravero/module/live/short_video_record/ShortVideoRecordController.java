package com.bravero.module.live.short_video_record;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.camera.ShortVideoStateMachine;
import com.bravero.common.videosdk.model.ShortVideoPostResult;
import com.bravero.module.live.R;
import com.bravero.router.Router;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import common.utils.model.ModelBase;
import common.utils.utils.dialog.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The short video screen (route live/short_video_recording): record with {@link ShortVideoRecordModel}, then give the
 * recording a title and a description and send it (POST /video/upreplay) with its cover, length and place.
 */
@RouterExport
public class ShortVideoRecordController extends RxAppCompatActivity implements ShortVideoRecordModelCallback {
    private ShortVideoRecordModel model;
    private View recordArea;
    private View postArea;
    private EditText titleEdit;
    private EditText descEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserSession.isLoggedOut()) {
            Router.startActivity(this, "settings", "login", null);
            finish();
            return;
        }
        setContentView(R.layout.activity_short_video_record);
        recordArea = findViewById(R.id.record_area);
        postArea = findViewById(R.id.post_area);
        titleEdit = (EditText) findViewById(R.id.video_title_edit);
        descEdit = (EditText) findViewById(R.id.video_desc_edit);
        model = new ShortVideoRecordModel(this, findViewById(R.id.record_area), this);
        findViewById(R.id.close_btn).setOnClickListener(CloseClickActionRelay.create(this));
        findViewById(R.id.upload_btn).setOnClickListener(UploadClickActionRelay.create(this));
        findViewById(R.id.retake_btn).setOnClickListener(view -> onRetakeClick());
    }

    /**
     * The recording has ended: its form comes up.
     */
    @Override
    public void runAction() {
        postArea.setVisibility(View.VISIBLE);
    }

    private void onRetakeClick() {
        postArea.setVisibility(View.GONE);
        model.reset();
    }

    void onCloseClick(View view) {
        if (model.hasRecording()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.short_video_discard), getString(R.string.dialog_button_confirm),
                    DialogActionRelay.create(this), getString(R.string.dialog_button_cancel), DialogDismissAction.getInstance());
        } else {
            finish();
        }
    }

    void onDiscardConfirmed(DialogInterface dialog) {
        dialog.dismiss();
        model.reset();
        finish();
    }

    @Override
    public void onBackPressed() {
        onCloseClick(null);
    }

    void onUploadClick(View view) {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(getString(R.string.short_video_title_empty));
            return;
        }
        File cover = writeCover();
        if (cover == null || !model.getVideoFile().exists()) {
            ToastUtil.show(getString(R.string.short_video_upload_failed));
            return;
        }
        AMapLocation location = common.utils.rx.AccountManager.getInstance().getLastLocation();
        Float latitude = location == null ? null : (float) location.getLatitude();
        Float longitude = location == null ? null : (float) location.getLongitude();
        String poiName = location == null || location.getCity() == null ? "" : location.getCity();
        ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.short_video_uploading));
        WeakReference<Dialog> progressRef = new WeakReference<Dialog>(progress);
        ShortVideoStateMachine.uploadShortVideo(title, descEdit.getText().toString().trim(), model.getDuration(),
                cover.getPath(), model.getVideoFile().getPath(), latitude, longitude, poiName)
                .doOnNext(ModelHandlerAction.getInstance())
                .map(ModelDataExtractor.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(WeakPostResultCallback.create(this, progressRef), WeakThrowableCallback.create(progressRef));
    }

    /**
     * The cover: the recording's first frame, or a black frame of its size where no frame can be read.
     */
    private File writeCover() {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(model.getVideoFile().getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            frame = Bitmap.createBitmap(360, 640, Bitmap.Config.RGB_565);
        }
        File cover = new File(getCacheDir(), "short_video_cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return cover;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A refused upload (errno not 0) fails with the server's message.
     */
    static void checkUploadResult(ModelBase result) {
        if (result == null || result.getErrno() != 0) {
            throw new IllegalStateException(result == null ? "" : result.getErrmsg());
        }
    }

    void onPostResult(WeakReference reference, ShortVideoPostResult result) {
        dismiss(reference);
        ToastUtil.show(getString(R.string.short_video_uploaded));
        model.getVideoFile().delete();
        finish();
    }

    static void onPostError(WeakReference reference, Throwable error) {
        error.printStackTrace();
        dismiss(reference);
        ToastUtil.show(TextUtils.isEmpty(error.getMessage()) || !(error instanceof IllegalStateException)
                ? "上传失败，请稍后重试" : error.getMessage());
    }

    private static void dismiss(WeakReference reference) {
        Object dialog = reference.get();
        if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) {
            ((Dialog) dialog).dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (model != null) {
            model.release();
        }
        super.onDestroy();
    }
}
