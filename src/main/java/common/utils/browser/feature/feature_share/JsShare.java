/*
 * Lets page scripts open the share dialog. OnOpenShareBtn parses a JSON vote item, then
 * getShareInfo downloads and saves a thumbnail off the main thread, and the menu is shown on the
 * main thread. onClickToShare builds the share data straight from its arguments. Both calls cast
 * the stored context to Activity to build the menu.
 */
package common.utils.browser.feature.feature_share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.ExtensionBase;
import com.bravero.base_utilities.FileUtils;
import com.bumptech.glide.Glide;

import common.utils.model.vote.VoteItem;
import common.utils.utils.ImageSizeUtils;
import common.utils.utils.JsonUtils;
import common.utils.widget.share.ShareMenu;

import java.io.File;

public class JsShare extends ExtensionBase {

    private Context context;

    public JsShare(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void OnOpenShareBtn(String shareString) { // share
        VoteItem shareInfo = null;
        try {
            // A parse failure leaves shareInfo null, and the filter below drops it, so no dialog
            // appears.
            shareInfo = JsonUtils.fromJson(shareString, VoteItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rx.Observable.just(shareInfo)
                .filter(voteItem -> voteItem != null)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
                .map(voteItem -> getShareInfo(voteItem))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(shareInfo1 -> new ShareMenu.Builder((Activity) context, shareInfo1).build().showDialog(), throwable -> throwable.printStackTrace());
    }

    @JavascriptInterface
    public void onClickToShare(final String url, final String desc, final String nickName, final String thumb) {
        // An empty url shows nothing; the other arguments are passed on as given.
        if (!TextUtils.isEmpty(url)) {
            rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                if (TextUtils.isEmpty(thumb)) {

                }
                // Here desc fills the third slot and nickName the fourth, and no local image path
                // is set.
                ShareInfo mShareInfo = new ShareInfo(url, "", desc, nickName, thumb, null, 0);
                new ShareMenu.Builder((Activity) context, mShareInfo).build().showDialog();
            });
        }
    }

    final ShareInfo getShareInfo(VoteItem svoteItem) {
        String shareLink = svoteItem.getUrl();
        String shareThumbUrl = svoteItem.getImg();
        String shareContent = svoteItem.getDes();
        String shareTitle = svoteItem.getTitle();
        String localPath = null;
        int state = 1;
        try {
            // get() blocks until Glide has loaded the 200×200 resized image or throws; any failure
            // skips the save and leaves state at 1 and localPath null.
            Bitmap bitmap = Glide.with(context)
                    .load(ImageSizeUtils.getResizedUrl(shareThumbUrl, 200, 200))
                    .asBitmap()
                    .into(200, 200).get();
            FileUtils.saveBitmap(context, null, "discovery_share_image.jpg", bitmap);
            // Resolves the same file name in the app's private files directory to get the path
            // that is shared.
            File destFile = context.getFileStreamPath("discovery_share_image" + ".jpg");
            localPath = destFile.getAbsolutePath();
            state = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareInfo mShareInfo = new ShareInfo(shareLink, null, shareTitle, shareContent, shareThumbUrl, localPath, 0);
        mShareInfo.setType(state);
        return mShareInfo;
    }
}
