/*
 * Exposes a share entry point to WebView JavaScript and shows the app's share menu for the given
 * link. The JavaScript call only schedules a ShareTask on the Android main thread; that task later
 * calls share, which builds the ShareInfo and opens the dialog.
 */
package com.bravero.module.info;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bravero.account.user.ShareInfo;

import common.utils.widget.share.ShareMenu;

public class ShareBridge {
    private Activity activity;

    public ShareBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onClickToShare(String shareUrl, String title, String content, String imgUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        // Methods marked @JavascriptInterface are not invoked on the main thread, so the dialog
        // work is posted there instead of run inline.
        rx.android.schedulers.AndroidSchedulers
                .mainThread()
                .createWorker()
                .schedule(ShareTask.create(this, imgUrl, shareUrl, title, content));
    }

    final void share(String imgUrl, String shareUrl, String title, String content) {
        if (TextUtils.isEmpty(imgUrl)) {

        }
        ShareInfo shareInfo = new ShareInfo(shareUrl, "", title, content, imgUrl, null, 0);

        ShareMenu menu = new ShareMenu.Builder(activity, shareInfo).build();

        menu.showDialog();
    }
}
