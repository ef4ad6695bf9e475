/*
 * Builds and shows a share dialog for a ShareInfo and sends the chosen target to the Weibo,
 * WeChat, WeChat Moments, QQ or QZone share helpers. The constructor changes null title and
 * content to empty strings and prepares the share image. That image is either a bitmap downloaded
 * on a background thread and saved to a private file, or a resolved local path. saveShareImage
 * writes the file path into the ShareInfo, or sets its type to 1 when there is no bitmap. Each
 * share click reports to the statistics SDK, the server and the event reporter, passes a code
 * string to the optional callback and then closes the dialog.
 */
package com.bravero.module.live.widget;

import common.utils.model.ModelBase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.bravero.account.oauth2.qq.QQShareHelper;
import com.bravero.account.oauth2.qq.QZoneShareHelper;
import com.bravero.account.oauth2.weibo.WeiboAuthHelper;
import com.bravero.account.oauth2.wxapi.WXShareHelper;
import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.FileUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.module.live.R;
import com.bumptech.glide.Glide;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.ChannelUtils;
import common.utils.net.ApiClientFactory;
import common.utils.net.ApiService;
import common.utils.utils.ImagePathUtils;
import common.utils.utils.ImageSizeUtils;
import common.utils.utils.report.EventReporter;
import common.utils.widget.share.BaseDialog;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ShareDialogHelper implements View.OnClickListener {

    private Activity activity;
    private BaseDialog dialog;
    private ShareInfo shareInfo;
    /**
     * Filled by the background thread when isFromNet is true. It stays null if no URL is given or
     * the download fails.
     */
    private Bitmap shareBitmap;
    /**
     * Optional. After each share click it receives a code string identifying the target.
     */
    private rx.functions.Action1 callback = null;

    /**
     * Modifies the given ShareInfo in place. With isFromNet, image preparation runs on a new
     * thread, so the image path or type may still change after construction returns.
     */
    public ShareDialogHelper(final Activity activity, ShareInfo share, boolean isFromNet, rx.functions.Action1 cb) {
        this.activity = activity;
        shareInfo = share;
        if (shareInfo.getTitle() == null) {
            shareInfo.setTitle("");
        }

        if (shareInfo.getContent() == null) {
            shareInfo.setContent("");
        }
        callback = cb;

        if(isFromNet) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // A non-empty URL is downloaded. Otherwise the local path is resolved and
                        // type 1 is set, and saveShareImage below sets type 1 again because
                        // shareBitmap stays null.
                        String imgUrl = shareInfo.getImgUrl();
                        if(!TextUtils.isEmpty(imgUrl)) {
                            shareBitmap = loadBitmap(activity, shareInfo.getImgUrl());
                        } else {
                            shareInfo.setImgPath(ImagePathUtils.resolve(shareInfo.getImgPath()));
                            shareInfo.setType(1);
                        }
                    } catch (Exception e) {
                        // Any failure leaves shareBitmap null, so the save that follows falls back
                        // to type 1.
                        e.printStackTrace();
                    }

                    saveShareImage(activity, shareInfo, shareBitmap);
                }
            }.start();
        } else {
            // No bitmap is passed on this path, so the share always ends with the resolved local
            // path and type 1.
            shareInfo.setImgPath(ImagePathUtils.resolve(shareInfo.getImgPath()));
            saveShareImage(activity, shareInfo, null);
        }
    }

    /**
     * Blocks the calling thread until the Glide load finishes. Width is 79dp in pixels and height
     * is 1.33 times that, so 237px wide gives 315px high. Both getSizedUrl and into receive height
     * before width. Returns null if the thread is interrupted or the load fails with
     * ExecutionException.
     */
    public static Bitmap loadBitmap(Context context, String imgurl) {
        int width = ScreenUtils.dpToPx(79.0f);
        int height = (int) (width * 1.33);
        Bitmap resource = null;
        try {
            resource = Glide.with(context.getApplicationContext())
                    .load(ImageSizeUtils.getSizedUrl(imgurl, height, width)).asBitmap().into(height, width).get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return resource;

    }

    /**
     * getFileStreamPath resolves this name under the app's private files directory.
     */
    private static final String SHARE_IMAGE_FILENAME = "discovery_share_image.jpg";

    /**
     * With a bitmap, saves it under SHARE_IMAGE_FILENAME and points the ShareInfo's image path at
     * that file. Without one, it only sets type 1.
     */
    private void saveShareImage(Activity activity, ShareInfo shareInfo, Bitmap bmp) {
        File file = activity.getApplicationContext().getFileStreamPath(SHARE_IMAGE_FILENAME);
        if (bmp != null) {
            FileUtils.saveBitmap(activity.getApplicationContext(), null, SHARE_IMAGE_FILENAME, bmp);
            if (file != null) {
                shareInfo.setImgPath(file.getAbsolutePath());
            }
        } else {
            //无缓存图片
            shareInfo.setType(1);
        }
    }

    /**
     * Inflates the content and wires every button to this helper only on the first call. Every
     * call, including later ones, re-applies gravity and wrap height, shows the dialog and sets
     * the shared dismiss listener again.
     */
    public BaseDialog getDialog() {
        if (dialog == null) {
            View mContentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_live_share_box, null);
            View mShareWeibo = mContentView.findViewById(R.id.tv_share_weibo);
            mShareWeibo.setOnClickListener(this);

            View mShareWeixin = mContentView.findViewById(R.id.tv_share_weixin);
            mShareWeixin.setOnClickListener(this);

            View mShareCircle = mContentView.findViewById(R.id.tv_share_circle);
            mShareCircle.setOnClickListener(this);

            View mainview = mContentView.findViewById(R.id.mainview);
            mainview.setOnClickListener(this);

            View qqview = mContentView.findViewById(R.id.tv_share_qq);
            qqview.setOnClickListener(this);

            View qzoneview = mContentView.findViewById(R.id.tv_share_qzone);
            qzoneview.setOnClickListener(this);


            dialog = new BaseDialog(activity, mContentView);
        }
        dialog.setGravity(Gravity.CENTER);
        dialog.setWrapHeight(true);
        dialog.show();

        dialog.setOnDismissListener(ShareDismissListener.getInstance());
        return dialog;
    }

    /**
     * Called for each dismissal through ShareDismissListener, and it takes no action.
     */
    static void onDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Requires getDialog to have run first, because dialog is null until then.
     */
    private void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Each share branch sends its own code to the callback: 0 for Weibo, 6 for WeChat, 5 for
     * Moments, 7 for QQ and 2 for QZone. Every click then reaches the dismissDialog at the end.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mainview) {
            dismissDialog();

        } else if (id == R.id.tv_share_weibo) {
            WeiboAuthHelper.share(activity, shareInfo, ChannelUtils.getChannel(), ChannelUtils.getSubChannel());
            this.reportShare("weibo");
            EventReporter.reportEventWithLabel(activity, "Click_LiveFull_Share", "weibo");
            if (callback != null) {
                callback.call("0");
            }
        } else if (id == R.id.tv_share_weixin) {
            // The boolean is the only difference from the circle branch below, which passes true.
            WXShareHelper.share(activity.getApplicationContext(), shareInfo, false, ChannelUtils.getChannel());
            this.reportShare("weixin");
            EventReporter.reportEventWithLabel(activity, "Click_LiveFull_Share", "weixin");
            if (callback != null) {
                callback.call("6");
            }
        } else if (id == R.id.tv_share_circle) {
            WXShareHelper.share(activity.getApplicationContext(), shareInfo, true, ChannelUtils.getChannel());
            this.reportShare("circle");
            EventReporter.reportEventWithLabel(activity, "Click_LiveFull_Share", "circle");
            if (callback != null) {
                callback.call("5");
            }
        } else if (id == R.id.tv_share_qq) {
            QQShareHelper.shareViaProxy(activity, shareInfo, ChannelUtils.getChannel());

            this.reportShare("qq");
            EventReporter.reportEventWithLabel(activity, "Click_LiveFull_Share", "qq");
            if (callback != null) {
                callback.call("7");
            }
        } else if (id == R.id.tv_share_qzone) {
            QZoneShareHelper.shareViaProxy(activity, shareInfo, ChannelUtils.getChannel());
            this.reportShare("qzone");
            EventReporter.reportEventWithLabel(activity, "Click_LiveFull_Share", "qzone");
            if (callback != null) {
                callback.call("2");
            }
        }

        // Runs for every clicked id, so the dialog closes after each share.
        dismissDialog();
    }

    /**
     * Reports a share to the statistics SDK and to the server.
     */
    private void reportShare(String shareChannel) {
        QHStatAgent.onEvent(activity, "share", shareChannel + "", 1);
        ApiService mRetroApiService = ApiClientFactory.getApiService();

        // Content type 0 is reported as news, and any other value is reported as video.
        int shareType = shareInfo.getShareContentType();
        String s = (shareType == 0) ? "news" : "video";

        // The request runs on the io scheduler, and results arrive on the main thread. Success
        // goes to ShareResultCallback, and failures are printed by ShareErrorCallback.
        rx.Observable<ModelBase> mObservable = mRetroApiService.shareNews(shareInfo.getUrl(), shareInfo.getNid(), s);
        mObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(ShareResultCallback.getInstance(),
                        ShareErrorCallback.getInstance());

    }

    /**
     * Receives each successful server response from reportShare and takes no action.
     */
    static void onShareResult(ModelBase it) {
    }
}
