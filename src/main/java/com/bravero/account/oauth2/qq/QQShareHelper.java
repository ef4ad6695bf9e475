/*
 * Shares a ShareInfo to QQ, either by opening QQProxyActivity with type 0 or directly through the
 * Tencent SDK. shareDirect builds the SDK's parameter Bundle, caching a fallback logo when there
 * is no image URL. It then posts doShare to the main thread, which takes the shared client from
 * QQSdkManager and calls shareToQQ with its shared listener.
 */
package com.bravero.account.oauth2.qq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.resources.AppResources;
import com.bravero.account.storage.ImageFileCache;
import com.bravero.account.user.ApiClientFactory;
import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.ToastUtil;
import com.tencent.open.utils.ThreadManager;
import com.tencent.open.d.j;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

public class QQShareHelper {
    public static Tencent tencent;
    /**
     * Fixed values sent as req_type and cflag; nothing in this class changes them.
     */
    private static int reqType = 1;
    private static int shareFlag = 0;

    /**
     * Runs inside a Runnable posted through ThreadManager.getMainHandler(); the j.a check happens there,
     * not at the call site.
     */
    public static void shareViaProxy(final Activity activity, final ShareInfo shareInfo, final String contentPrefix) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(j.a(activity.getApplicationContext())) {
                    Intent intent = new Intent(activity, QQProxyActivity.class);
                    intent.putExtra("shareInfo", shareInfo);
                    intent.putExtra("contentPrefix", contentPrefix);
                    intent.putExtra("type", 0);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.show(AppResources.Strings.share_qq_uninstalled);
                    AccountManager.notifyPhoneChange(3);
                }
            }
        });
    }

    public static void shareDirect(Activity activity, ShareInfo shareInfo, Bitmap bitmap, String contentPrefix) {
        // A null ShareInfo makes the call a no-op: nothing is posted and no listener fires.
        if(shareInfo!=null) {
            Bundle params = new Bundle();
            // The prefix is appended as is: "News" and " - App" give "News - App", and a null
            // prefix adds the text "null".
            params.putString("title", shareInfo.getTitle()+contentPrefix);
            params.putString("targetUrl", shareInfo.getUrl());
            params.putString("summary", shareInfo.getContent());
            // A non-empty remote image URL wins. Otherwise the given bitmap, or a drawable chosen
            // by ApiClientFactory.isQh360, is saved as PNG and its path is sent as imageLocalUrl.
            if (!TextUtils.isEmpty(shareInfo.getImgUrl()))
                params.putString("imageUrl", shareInfo.getImgUrl());
            else {
                try {
                    if (bitmap == null)
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), ApiClientFactory.isQh360() ? AppResources.Drawable.ic_app_360 : AppResources.Drawable.logo_share);
                    // The key "sharelogo" holds none of the .gif, .webp or .png markers, so it
                    // maps to a .jpg name, and every share overwrites that one file.
                    ImageFileCache.saveImage("sharelogo", bitmapToPngBytes(bitmap));
                    String path = ImageFileCache.getImagePath("sharelogo");
                    if (path != null) {
                        params.putString("imageLocalUrl", path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            params.putString("appName", "示例资讯");

            params.putInt("cflag", shareFlag);
            params.putInt("req_type", reqType);
            sendShare(activity, params);
        }
    }


    /**
     * Null gives null, which saveImage treats as nothing to write; quality 100 has no effect on
     * lossless PNG.
     */
    private static byte[] bitmapToPngBytes(Bitmap bmp) {
        if (bmp == null) return null;
        boolean needRecycle = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private static void sendShare(Activity activity, Bundle params) {
        // The SDK call is posted through ThreadManager.getMainHandler() in a QQShareRunnable instead of
        // running inline.
        ThreadManager.getMainHandler().post(QQShareRunnable.create(activity, params));
    }
    /**
     * Package-private so QQShareRunnable can call it. When j.a is false at run time, a toast and
     * notifyPhoneChange(3) replace the share.
     */
    static void doShare(Activity activity, Bundle params) {
        tencent = QQSdkManager.getTencent(activity.getApplicationContext());
        if (tencent!=null) {
            if(j.a(activity.getApplicationContext()))
                tencent.shareToQQ(activity, params, QQSdkManager.getListener());
            else {
                ToastUtil.show(AppResources.Strings.share_qq_uninstalled);
                AccountManager.notifyPhoneChange(3);
            }
        }
    }
}
