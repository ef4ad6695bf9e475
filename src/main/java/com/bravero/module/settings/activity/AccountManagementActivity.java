/*
 * Shows the signed-in user's channel profile and lets them edit the avatar, nickname and
 * signature, and also open verification, change the password or log out. initViews registers on
 * the event bus, binds the views and loads the channel info. fillChannelInfo fills the screen and
 * calls applyAuthStatus, which in every branch fetches the per-field checking status that decides
 * whether each edit is allowed. An avatar edit passes through three activity results: a gallery
 * pick or camera shot, then a square crop into a fixed temp file, then the decoded bitmap goes to
 * updateProfile. Nickname and signature changes arrive as a ProfileEvent and use the same
 * updateProfile, which reloads the channel info when it succeeds.
 */
package com.bravero.module.settings.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.settings.R;
import com.bravero.module.settings.SettingsApi;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaAuthorityService;
import com.bravero.service_interface.IWemediaChannelService;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.model.ModelBase;
import common.utils.model.user.CheckingStatusResult;
import common.utils.model.user.WeMediaChannel;
import common.utils.net.ApiClientFactory;
import common.utils.page.AppConfig;
import common.utils.utils.ImageUtils;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen class exported to the router; it is both the click listener for every row and the
 * subscriber for ProfileEvent on QEventBus.
 */
@RouterExport
public class AccountManagementActivity extends BaseSlidingActivity implements View.OnClickListener {

    // Request Code
    private static final int REQUEST_CHANGE_PASSWORD_RESULT = 0x111;

    /**
     * Scratch folder under AppConfig.rootDir that holds camera photos and the crop output;
     * onPickerItemSelected creates it on demand.
     */
    private static final String tmpDir = AppConfig.rootDir + "tmp/";

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_FILE = 2;
    private static final int REQUEST_CROP = 3;
    /**
     * The crop path is fixed, so each crop overwrites the previous output until deleteTempFiles
     * removes it.
     */
    private static final String cropFilePath = tmpDir + "crop.jpg";
    /**
     * Set only when the camera option is chosen. onActivityResult reads it to build the camera Uri
     * and to scan a leftover photo, and deleteTempFiles removes that file.
     */
    private String tempImagePath;
    /**
     * Assigned in cropImage and read back in onActivityResult to decode the cropped image from the
     * file the crop activity wrote.
     */
    private Uri cropOutputUri;

    private Toolbar toolbar;
    private GlideImageView avatarView;
    private TextView nicknameView;
    private TextView signatureView;
    private TextView channelIdView;
    private TextView avatarStatusView;
    private TextView nicknameStatusView;
    private TextView signatureStatusView;
    private TextView authStatusView;
    private View nicknameLayout;
    /**
     * Hidden when the verified auth type is 6 or 7, which marks the nickname as fixed.
     */
    private View nicknameArrow;           // 箭头
    private View authStatusLayout;
    private View authStatusArrow;

    private View changePasswordArea;
    private TextView mobilePhoneView;

    /**
     * Phone number from the last channel load; it is passed to the change-password screen, and
     * when it is empty that row is hidden.
     */
    private String mobile;

    private TextView nicknameMarkView;
    private TextView channelIdMarkView;
    private TextView signatureMarkView;

    /**
     * Last successfully decoded crop result, kept after it is handed to updateProfile.
     */
    private Bitmap pendingBitmap;
    /**
     * Stays null until the first successful checking-status response arrives, and while it is null
     * the avatar, nickname and signature rows ignore taps.
     */
    private CheckingStatusResult checkingStatus;
    /**
     * Set to true only by the verified branch of applyAuthStatus. It picks the verified or
     * unverified wording of the edit prompts and of the update toasts.
     */
    private boolean authorized;           // 是否认证

    public static void start(Context context) {
        Intent i = new Intent(context, AccountManagementActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_account_management);
        // Registration here is paired with unregister in onDestroy so that ProfileEvent reaches
        // this screen only while it is alive.
        QEventBus.getEventBus().register(this);
        bindViews();
        setupToolbar();

        // Must run after bindViews, because fillChannelInfo writes straight into the bound fields.
        loadChannelInfo();
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        avatarView = (GlideImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        signatureView = (TextView) findViewById(R.id.tv_signature);
        channelIdView = (TextView) findViewById(R.id.tv_channel_id);
        avatarStatusView = (TextView) findViewById(R.id.tv_avatar_status);
        nicknameStatusView = (TextView) findViewById(R.id.tv_nickname_status);
        signatureStatusView = (TextView) findViewById(R.id.tv_signature_status);
        authStatusView = (TextView) findViewById(R.id.tv_auth_status);
        nicknameLayout = findViewById(R.id.layout_nickname);
        nicknameArrow = findViewById(R.id.iv_nickname_arrow);
        authStatusLayout = findViewById(R.id.layout_auth_status);
        authStatusArrow = findViewById(R.id.iv_auth_status_arrow);
        changePasswordArea = findViewById(R.id.layout_change_password_area);

        mobilePhoneView = (TextView) findViewById(R.id.tv_mobile_phone_num);
        nicknameMarkView = (TextView) findViewById(R.id.tv_nickname_mark);
        channelIdMarkView = (TextView) findViewById(R.id.tv_channel_id_mark);
        signatureMarkView = (TextView) findViewById(R.id.tv_signature_mark);

        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.layout_nickname).setOnClickListener(this);
        findViewById(R.id.layout_signature).setOnClickListener(this);
        findViewById(R.id.layout_auth_status).setOnClickListener(this);
        findViewById(R.id.layout_change_password).setOnClickListener(this);
        findViewById(R.id.layout_exit).setOnClickListener(this);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.settings_item_account_management);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    void onBackClicked(View v) {
        onBackPressed();
    }

    private void loadChannelInfo() {
        // Without a current user or a real uid there is nothing to load, and the screen keeps its
        // layout defaults.
        if (UserSession.getCurrentUser() == null || TextUtils.isEmpty(
                UserSession.getCurrentUser().getReal_uid())) {
            return;
        }
        IWemediaChannelService channelService = Router.getService("wemedia", "channel",
                IWemediaChannelService.class);
        if (channelService != null) {
            // The emitted object is handed to fillChannelInfo, which casts it to WeMediaChannel.
            // Failures print the stack trace and show the network error toast.
            channelService.setSubscribed(UserSession.getCurrentUser().getReal_uid(), true)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::fillChannelInfo, AccountManagementActivity::showNetError);
        }
    }

    void fillChannelInfo(Object result) {
        // A null result leaves the views untouched. A non-null result that is not a WeMediaChannel
        // would fail at the cast.
        if (result != null) {
            WeMediaChannel user = (WeMediaChannel) result;
            // loadAvatar receives the prepared Glide request, so the transform and placeholder are
            // applied to the icon URL for this view only.
            avatarView.loadImage(user.getIcon(), this::loadAvatar);
            nicknameView.setText(user.getNickname());
            signatureView.setText(user.getSummary());
            channelIdView.setText(user.getUid());

            mobile = user.getMobile();
            mobilePhoneView.setText(mobile);    // 获取手机号码
            // An empty or null mobile hides the whole change-password area, because that flow
            // needs the number.
            changePasswordArea.setVisibility(TextUtils.isEmpty(mobile) ? View.GONE : View.VISIBLE);
            // Run last, since it may switch the mark labels and lock the nickname row after the
            // plain fields are filled.
            applyAuthStatus(user);
        }
    }

    void loadAvatar(DrawableRequestBuilder request, ImageView view) {
        // Cross-fades in the icon shaped by AvatarTransform and shows default_avatar until the
        // image is loaded.
        request.crossFade()
                .transform(new com.bumptech.glide.load.Transformation[]{new AvatarTransform(this)})
                .placeholder(R.drawable.default_avatar)
                .into(view);
    }

    static void showNetError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show(R.string.net_error);
    }

    private void applyAuthStatus(WeMediaChannel user) {
        // Both parsed values default to 0. A missing or non-numeric identify_status therefore
        // falls into the unverified branch, and a bad auth_type never matches 6 or 7.
        int auth = 0;
        try {
            auth = Integer.valueOf(user.getIdentify_status());     // 认证状态
        } catch (Exception e) {
            e.printStackTrace();
        }

        int authType = 0;
        try {
            authType = Integer.valueOf(user.getAuth_type());        // 认证类型
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cases 0, 3 and any unknown value render the same tappable unverified row. Case 1 locks
        // the row and shows the verified labels, and case 2 shows the pending text with no arrow.
        // Every branch then loads the checking status.
        switch (auth) {
            case 0: // 未认证
            case 3:
                authStatusArrow.setVisibility(View.VISIBLE);
                authStatusView.setVisibility(View.VISIBLE);
                authStatusView.setText(R.string.unauthorized);
                authStatusView.setTextColor(ContextCompat.getColor(this, R.color.color4));
                authStatusLayout.setClickable(true);
                loadCheckingStatus();
                break;
            case 1: // 认证通过
                authorized = true;
                nicknameMarkView.setText(R.string.settings_item_auth_nickname);
                channelIdMarkView.setText(R.string.settings_item_auth_channel_id);
                signatureMarkView.setText(R.string.settings_item_auth_signature);
                authStatusArrow.setVisibility(View.GONE);
                authStatusLayout.setClickable(false);
                // The text and style for the verified row come from the wemedia auth service
                // according to authType, for example a different label for type 6 than for type 1.
                Router.getService("wemedia", "auth", IWemediaAuthorityService.class)
                        .setAuthorityText(authStatusView, authType);
                // 认证类型为 6 或 7 时昵称不可修改
                if (authType == 6 || authType == 7) {
                    nicknameArrow.setVisibility(View.GONE);
                    nicknameLayout.setClickable(false);
                } else {
                    nicknameArrow.setVisibility(View.VISIBLE);
                }
                loadCheckingStatus();
                break;
            case 2: // 认证中
                authStatusArrow.setVisibility(View.GONE);
                authStatusView.setVisibility(View.VISIBLE);
                authStatusView.setText(R.string.verifying);
                authStatusView.setTextColor(ContextCompat.getColor(this, R.color.color11));
                authStatusLayout.setClickable(false);
                loadCheckingStatus();
                break;
            default:
                authStatusArrow.setVisibility(View.VISIBLE);
                authStatusView.setVisibility(View.VISIBLE);
                authStatusView.setText(R.string.unauthorized);
                authStatusView.setTextColor(ContextCompat.getColor(this, R.color.color4));
                authStatusLayout.setClickable(true);
                loadCheckingStatus();
                break;
        }
    }

    private void loadCheckingStatus() {
        // Requests the checking status from the type-3 API client on the io scheduler and delivers
        // it on the main thread, tied to this activity's lifecycle through bindToLifecycle.
        // Responses with a non-zero errno are filtered out, so checkingStatus keeps its previous
        // value, and errors are only printed.
        ApiClientFactory.getApiByType(3, SettingsApi.class)
                .getCheckingStatus()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .filter(AccountManagementActivity::isSuccess)
                .map(model -> model.getData())
                .subscribe(this::showCheckingStatus, Throwable::printStackTrace);
    }

    private static Boolean isSuccess(ModelBase model) {
        return model.getErrno() == 0;
    }

    // 显示正在审核的状态
    void showCheckingStatus(CheckingStatusResult result) {
        // Each of the three status labels depends only on its own field's status string.
        setVisibleIfApproved(avatarStatusView, result.getHead_img().status);
        setVisibleIfApproved(nicknameStatusView, result.getNick_name().status);
        setVisibleIfApproved(signatureStatusView, result.getDescription().status);
        // Stored so onClick can later read can_update and notice for each field.
        checkingStatus = result;
    }

    private void setVisibleIfApproved(View view, String status) {
        // The label is shown only for the exact string "2". Any other value, including null, hides
        // it.
        view.setVisibility(TextUtils.equals("2", status) ? View.VISIBLE : View.GONE);
    }

    // 提示修改消息
    private void showNotice(String notice) {
        DialogUtils.showAlertDialog(this, notice, null);
    }

    // 设置头像对话框
    private void showAvatarPicker() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("设置头像");
        dialog.setItems(R.array.pick_picture, this::onPickerItemSelected);
        dialog.create().show();
    }

    void onPickerItemSelected(DialogInterface dialog, int which) {
        // The folder is created before either choice because the camera option writes its photo
        // into it.
        File root = new File(tmpDir);
        if (!root.exists()) {
            root.mkdirs();
        }

        // Item 0 opens the image gallery and item 1 the camera. Other indexes do nothing.
        switch (which) {
            case 0:
                Intent fileIntent = new Intent(Intent.ACTION_PICK, null);
                fileIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    startActivityForResult(fileIntent, REQUEST_FILE);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("没有可以使用的相册");
                }
                break;
            case 1:
                // The new path is remembered so that onActivityResult can find the full-size photo
                // the camera writes there.
                tempImagePath = createImageFile(root);
                File dir = new File(tempImagePath);

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //指定存储路径，这样就可以保存原图了
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dir));
                try {
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("没有可以使用的照相机");
                }
                break;
        }
    }

    private String createImageFile(File root) {
        Date date = new Date(System.currentTimeMillis());
        // Builds a name such as IMG_ followed by the date and time to the second, in the device's
        // default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filePath = root + "/" + dateFormat.format(date);

        File dir = new File(filePath + ".jpg");
        // When the base name is taken, suffixes -1 to -99 are tried in order. For example, if
        // IMG_x.jpg and IMG_x-1.jpg exist, the result is IMG_x-2.jpg. If all 99 are taken, the
        // loop ends without a change and the existing base name is returned.
        if (dir.exists()) {
            for (int i = 1; i < 100; i++) {
                File file = new File(filePath + "-" + i + ".jpg");
                if (!file.exists()) {
                    filePath += "-" + i;
                    break;
                }
            }
        }
        return filePath + ".jpg";
    }

    private void confirmExit() {
        // Only the confirm button starts logout. Cancel just closes the dialog.
        DialogUtils.showConfirmDialog(this, getString(R.string.dialog_exit_alert),
                getString(R.string.dialog_button_confirm), this::logout,
                getString(R.string.dialog_button_cancel), DialogInterface::dismiss);
    }

    void logout(DialogInterface dialog) {
        // Calls AccountManager.getUserInfo() on the main thread, bound to the lifecycle. The
        // dialog stays open unless onLogoutResult sees success.
        AccountManager.getUserInfo()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> onLogoutResult(dialog, result));
    }

    void onLogoutResult(DialogInterface dialog, ModelBase result) {
        // Only a non-null result with errno 0 closes the dialog and leaves the screen. Any other
        // result leaves both as they are.
        if (result != null && result.errno == 0) {
            dialog.dismiss();
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in initViews. Skipping it would keep this destroyed activity
        // on the event bus.
        QEventBus.getEventBus().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel at any step still leaves the camera photo on disk if one was taken, so it is
        // passed to the media scanner instead of being lost.
        if (resultCode == RESULT_CANCELED) {
            if (tempImagePath != null) {
                File dir = new File(tempImagePath);
                if (dir.exists()) {
                    scanImageFile();
                }
            }
        } else {
            Uri uri = null;
            // The first switch only picks the source Uri. For the camera it is the file at
            // tempImagePath, and for the gallery it is the Uri returned in data.
            switch (requestCode) {
                case REQUEST_CAMERA:
                    if (!TextUtils.isEmpty(tempImagePath)) {
                        uri = Uri.fromFile(new File(tempImagePath));
                    }
                    break;
                case REQUEST_FILE:
                    if (data != null) {
                        uri = data.getData();
                    }
                default:
                    break;
            }
            switch (requestCode) {
                case REQUEST_CAMERA:
                case REQUEST_FILE:
                    // Both sources go on to cropping. A null Uri makes cropImage do nothing, so
                    // the flow stops quietly.
                    cropImage(uri);
                    break;
                default:
                    // Crop results come back through the file at cropOutputUri, not the intent
                    // extras. The bitmap is decoded from there and is uploaded only when the
                    // request code is REQUEST_CROP.
                    if (data != null) {
                        Bitmap cropBitmap = null;
                        try (InputStream in = getContentResolver().openInputStream(cropOutputUri)) {
                            cropBitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (cropBitmap != null && requestCode == REQUEST_CROP) {
                            pendingBitmap = cropBitmap;
                            // Only the avatar is sent. The empty nickname and signature pass
                            // updateProfile's guard because the bitmap is non-null.
                            updateProfile(pendingBitmap, "", "");
                            // Temp files are removed as soon as the bitmap is in memory, so the
                            // next camera or crop starts from a clean folder.
                            deleteTempFiles();
                        }
                    }
                    // Results this screen does not handle, including the change-password request,
                    // are passed on to the base implementation.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    private void deleteTempFiles() {
        File cropFile = new File(cropFilePath);
        if (cropFile.exists()) {
            cropFile.delete();
        }
        if (tempImagePath != null) {
            File tmpFile = new File(tempImagePath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        }
    }

    private void cropImage(Uri uri) {
        if (uri != null) {
            // Asks the system crop activity for a square cut scaled to 500 by 500 pixels, saved as
            // JPEG to the fixed crop file, with return-data false so the result comes back as a
            // file.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", false);
            cropOutputUri = Uri.parse("file:///" + cropFilePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            startActivityForResult(intent, REQUEST_CROP);
        }
    }

    private void scanImageFile() {
        // Only the camera photo is scanned, as image/jpeg, so that it appears in the gallery after
        // a cancelled edit.
        String[] filePaths = new String[]{tempImagePath};
        String[] mimeTypes = new String[]{"image/jpeg"};
        MediaScannerConnection.scanFile(this, filePaths, mimeTypes, null);
    }

    private void updateProfile(Bitmap bitmap, String nickname, String signature) {
        // A call with no bitmap and an empty nickname and signature has nothing to send and
        // returns before any dialog appears.
        if (bitmap == null && TextUtils.isEmpty(nickname) && TextUtils.isEmpty(signature)) {
            return;
        }
        if (UserSession.getCurrentUser() == null
                || TextUtils.isEmpty(UserSession.getCurrentUser().getReal_uid())) {
            return;
        }
        // The dialog cannot be cancelled, so the screen stays blocked until the success, error or
        // completion callback dismisses it.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage("正在更新...");
        dialog.setCancelable(false);
        dialog.show();
        ApiClientFactory.getApi(SettingsApi.class)
                .editUserChannel(UserSession.getCurrentUser().getReal_uid(), nickname, signature,
                        bitmap == null ? "" : ImageUtils.encodeBitmap(bitmap))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .flatMap(AccountManagementActivity::toApiResult)
                .subscribe(result -> onUpdateResult(dialog, result),
                        throwable -> onUpdateError(dialog, throwable),
                        () -> dismissProgress(dialog));
    }

    /**
     * Turns both outcomes into one emitted value: errmsg when errno is non-zero, otherwise the
     * data. For example, an errno of 1 with errmsg "x" emits the String "x".
     */
    static rx.Observable<Object> toApiResult(ModelBase model) {
        if (model.getErrno() != 0) {
            return rx.Observable.<Object>just(model.getErrmsg());
        } else {
            return rx.Observable.<Object>just(model.getData());
        }
    }

    void onUpdateResult(ProgressDialog dialog, Object result) {
        // A String here is taken as the server's error message from toApiResult and shown as is,
        // without refreshing anything.
        if (result instanceof String) {
            ToastUtil.show((String) result);
        } else {
            ToastUtil.show(authorized ? "提交成功" : "更新成功");
            // After a successful edit, subscription and user-refresh events are posted for other
            // listeners, and the channel info is reloaded so this screen shows the new values.
            QEventBus.getEventBus().post(new SubscriptionEvents.SubscriptionChangedEvent());
            QEventBus.getEventBus().post(new SubscriptionEvents.RefreshUserEvent());
            loadChannelInfo();
        }
        dialog.dismiss();
    }

    void onUpdateError(ProgressDialog dialog, Throwable throwable) {
        // Network or stream errors get the failure toast, worded by verification state like the
        // success toast.
        ToastUtil.show(authorized ? "提交失败" : "更新失败");
        dialog.dismiss();
    }

    static void dismissProgress(ProgressDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Receives nickname or signature changes on the main thread and submits them without an
     * avatar.
     */
    public final void onEventMainThread(SubscriptionEvents.ProfileEvent event) {
        updateProfile(null, event.nickname, event.signature);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar, nickname and signature rows share one pattern. The prompt wording depends on
        // authorized, nothing happens before checkingStatus loads, and the edit flow opens only
        // when that field's can_update is "1", otherwise its notice is shown.
        if (id == R.id.layout_avatar) {
            // 弹出对话框
            String content;
            if (authorized) {
                content = getString(R.string.dialog_update_avatar_alert);
            } else {
                content = getString(R.string.dialog_update_noauth_avatar_alert);
            }
            if (checkingStatus != null) {
                if (TextUtils.equals("1", checkingStatus.getHead_img().can_update)) {
                    DialogUtils.showConfirmDialog(this, content,
                            getString(R.string.dialog_button_continue),
                            this::onAvatarDialogConfirmed,
                            getString(R.string.dialog_button_cancel),
                            DialogInterface::dismiss);
                } else {
                    showNotice(checkingStatus.getHead_img().notice);
                }
            }
        } else if (id == R.id.layout_nickname) {
            // 弹出对话框
            String content;
            if (authorized) {
                content = getString(R.string.dialog_update_auth_nickname_alert);
            } else {
                content = getString(R.string.dialog_update_noauth_nickname_alert);
            }
            if (checkingStatus != null) {
                if (TextUtils.equals("1", checkingStatus.getNick_name().can_update)) {
                    DialogUtils.showConfirmDialog(this, content,
                            getString(R.string.dialog_button_continue),
                            this::onNicknameDialogConfirmed,
                            getString(R.string.dialog_button_cancel),
                            DialogInterface::dismiss);
                } else {
                    showNotice(checkingStatus.getNick_name().notice);
                }
            }
        } else if (id == R.id.layout_signature) {
            // 弹出对话框
            String content;
            if (authorized) {
                content = getString(R.string.dialog_update_auth_signature_alert);
            } else {
                content = getString(R.string.dialog_update_noauth_signature_alert);
            }
            if (checkingStatus != null) {
                if (TextUtils.equals("1", checkingStatus.getDescription().can_update)) {
                    DialogUtils.showConfirmDialog(this, content,
                            getString(R.string.dialog_button_continue),
                            this::onSignatureDialogConfirmed,
                            getString(R.string.dialog_button_cancel),
                            DialogInterface::dismiss);
                } else {
                    showNotice(checkingStatus.getDescription().notice);
                }
            }
        } else if (id == R.id.layout_auth_status) {
            // Opens the verification page through ImageUtils.openUrl. This row is made unclickable
            // while verification is pending or done.
            ImageUtils.openUrl(this, "http://user.portal.example/auth?&uid=%s&token=%s");
        } else if (id == R.id.layout_change_password) {
            // Passes the stored mobile along with a request code whose result lands in the default
            // branch of onActivityResult.
            PhoneRegisterActivity.startWithMobile(this, REQUEST_CHANGE_PASSWORD_RESULT, mobile);
        } else if (id == R.id.layout_exit) {
            confirmExit();
        }
    }

    void onAvatarDialogConfirmed(DialogInterface dialog) {
        dialog.dismiss();
        // The picker runs only after the user confirms the prompt, so the gallery or camera choice
        // always follows a passed can_update check.
        showAvatarPicker();
    }

    void onNicknameDialogConfirmed(DialogInterface dialog) {
        dialog.dismiss();
        // The editor starts with the nickname currently shown. The change comes back later as a
        // ProfileEvent.
        NicknameEditActivity.start(this, nicknameView.getText().toString());
    }

    void onSignatureDialogConfirmed(DialogInterface dialog) {
        dialog.dismiss();
        // Same flow as the nickname editor, seeded with the signature text shown on screen.
        SignatureEditActivity.start(this, signatureView.getText().toString());
    }
}
