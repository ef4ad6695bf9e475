/*
 * Builds the QZone share request. shareViaProxy defers to QQProxyActivity after a j.a check on the
 * main thread. shareDirect fills a Bundle from the ShareInfo, caches a fallback logo when there is
 * no image URL, and posts the SDK call. The Tencent client and share listener come from
 * QQSdkManager, so QQ and QZone shares use one client and one callback.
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
import java.util.ArrayList;

/**
 * Same flow as QQShareHelper for QZone: proxy type 1, images as a list, and the SDK call
 * shareToQzone instead of shareToQQ.
 */
public class QZoneShareHelper {
    /**
     * Overwritten with the shared client each time a share runs.
     */
    public static Tencent tencent;
    /**
     * Sent unchanged as req_type and cflag; nothing here reassigns them.
     */
    private static int reqType = 1;
    private static int shareFlag = 0;

    public static void shareViaProxy(final Activity activity, final ShareInfo shareInfo, final String contentPrefix) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(j.a(activity.getApplicationContext())) {
                    Intent intent = new Intent(activity, QQProxyActivity.class);
                    intent.putExtra("shareInfo", shareInfo);
                    intent.putExtra("contentPrefix", contentPrefix);
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.show(AppResources.Strings.share_qq_uninstalled);
                    AccountManager.notifyPhoneChange(3);
                }
            }
        });
    }
    public static void shareDirect(Activity activity, ShareInfo shareInfo, Bitmap bitmap, String contentPrefix) {
        // With a null ShareInfo, nothing is posted and no callback runs.
        if(shareInfo!=null) {
            Bundle params = new Bundle();
            // Title plus prefix: "News" and " - App" give "News - App", and a null prefix adds
            // "null".
            params.putString("title", shareInfo.getTitle()+contentPrefix);
            params.putString("targetUrl", shareInfo.getUrl());
            params.putString("summary", shareInfo.getContent());
            // imageUrl is an ArrayList holding one entry: the remote URL when present, otherwise
            // the local cached path.
            if(!TextUtils.isEmpty(shareInfo.getImgUrl())) {
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(shareInfo.getImgUrl());
                params.putStringArrayList("imageUrl", imageUrls);
            } else {
                try {
                    if(bitmap == null)
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), ApiClientFactory.isQh360()?AppResources.Drawable.ic_app_360:AppResources.Drawable.logo_share);
                    // Uses the same key, and so the same cached .jpg-named file, as QQShareHelper;
                    // each share overwrites it.
                    ImageFileCache.saveImage("sharelogo", bitmapToPngBytes(bitmap));
                    String path = ImageFileCache.getImagePath("sharelogo");
                    if (path != null) {
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.add(path);
                        params.putStringArrayList("imageUrl", imageUrls);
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
     * Null input returns null, and saveImage then writes nothing; quality 100 is ignored for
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

    private static void sendShare(final Activity activity, final Bundle params) {
        // The SDK call runs in a Runnable posted to the main handler, and j.a is checked there at
        // run time.
        ThreadManager.getMainHandler().post(new Runnable(){

            @Override
            public void run() {
                QZoneShareHelper.tencent = QQSdkManager.getTencent(activity.getApplicationContext());
                if (tencent!=null) {
                    if(j.a(activity.getApplicationContext()))
                        tencent.shareToQzone(activity, params, QQSdkManager.getListener());
                    else {
                        // This path uses a literal toast text rather than the share_qq_uninstalled
                        // resource the proxy path shows.
                        ToastUtil.show("抱歉,您没有安装QQ客户端,无法进行QQ分享");
                        AccountManager.notifyPhoneChange(3);
                    }
                }
            }
        });
    }
}
