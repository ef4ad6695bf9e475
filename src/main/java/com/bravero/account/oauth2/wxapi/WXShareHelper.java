package com.bravero.account.oauth2.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.resources.AppResources;
import com.bravero.account.user.ApiClientFactory;
import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.ToastUtil;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to a WeChat chat or to the moments timeline. WeChat answers through
 * WXEntryActivity, which reports the result to AccountManager's listeners (from 1).
 */
public class WXShareHelper {

    /**
     * timeline picks the moments timeline (scene 1) over a chat (scene 0). The source is appended
     * to the title; the thumbnail is the picture at the share's local path, else the app logo.
     * Without WeChat a toast is shown and notifyPhoneChange(1) is sent instead.
     */
    public static void share(Context context, ShareInfo shareInfo, boolean timeline, String source) {
        if (shareInfo == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXConfig.APP_ID, true);
        api.registerApp(WXConfig.APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(AppResources.Strings.login_weixin_uninstalled);
            AccountManager.notifyPhoneChange(1);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareInfo.getTitle() + (source == null ? "" : source);
        message.description = shareInfo.getContent();
        Bitmap bitmap = TextUtils.isEmpty(shareInfo.getImgPath()) ? null : BitmapFactory.decodeFile(shareInfo.getImgPath());
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    ApiClientFactory.isQh360() ? AppResources.Drawable.ic_app_360 : AppResources.Drawable.logo_share);
        }
        message.thumbData = toThumbnail(bitmap);
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = "webpage" + System.currentTimeMillis();
        request.message = message;
        request.scene = timeline ? 1 : 0;
        api.sendReq(request);
    }

    /** WeChat takes a small thumbnail: the picture at 100 by 100, as JPEG. */
    private static byte[] toThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
