/*
 * Serves as the object a WebView exposes to page JavaScript. Each @JavascriptInterface method
 * receives a click or font event from the page script. It then schedules a small Action0 on the
 * Android main-thread worker, because WebView calls these methods on a background thread. Each
 * action calls back into a package-private method here, which opens a web page, routes to another
 * screen, or forwards to the NewsDetailController. The controller, wapUrl and extraInfo are
 * supplied through setters after construction. showComments and loadComments skip when no
 * controller is set, but showImageJson needs one.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bravero.module.info.model.RelatedMedia;
import com.bravero.module.info.newsdetail.NewsDetailActivity;
import com.bravero.module.info.newsdetail.NewsDetailContract;
import com.bravero.router.Router;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.CommonWebViewActivity;
import common.utils.model.NewsItemModel;
import common.utils.model.news.NewsVideoBody;
import common.utils.utils.JsonUtils;
import common.utils.utils.report.EventReporter;

import rx.android.schedulers.AndroidSchedulers;

public class NewsWebJsInterface {
    private Activity activity;
    private WebView webView;
    /**
     * Fallback page that openWeMedia opens when the media JSON is empty. It is set through
     * setWapUrl.
     */
    private String wapUrl;
    private String extraInfo;
    private boolean resize;
    /**
     * Null until setController is called. showComments and loadComments check for null;
     * showImageJson does not.
     */
    private NewsDetailContract.NewsDetailController controller;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public NewsWebJsInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Package-private so OpenUrlAction can reach it, as openNewsItem and openRelatedVideo are for
     * their actions.
     */
    final void openUrl(String url) {
        CommonWebViewActivity.start(this.activity, url);
    }

    @JavascriptInterface
    public void OnClickText(String url) {
        // The url is handed to openUrl as given, and the activity is started on the main thread.
        AndroidSchedulers.mainThread().createWorker().schedule(OpenUrlAction.create(this, url));
    }

    @JavascriptInterface
    public void OnClickImg(String imgUrl, String arg1, String arg2, String arg3, String arg4, String imgJson) {
        // Only imgJson is used; the image url and the four other string arguments are ignored.
        AndroidSchedulers.mainThread().createWorker().schedule(ImageJsonAction.create(this, imgJson));
    }

    final void showImageJson(String imgJson) {
        // Requires setController to have been called before any image click arrives.
        this.controller.showPhotos(imgJson);
    }

    @JavascriptInterface
    public void OnClickPhoto(String imgUrl, int left, int top, int right, int bottom, String data) {
        // An empty url or empty data ends the call with nothing opened. The four position values
        // are never read.
        if (TextUtils.isEmpty(imgUrl)) return;
        if (TextUtils.isEmpty(data)) return;
        // Only a JSON object is parsed
        if (!data.startsWith("{")) return;
        if (!data.endsWith("}")) return;
        try {
            // Parses the data with a Gson TypeToken into a NewsItemModel and marks it type 2
            // before opening it. Any failure, such as malformed JSON between the braces, reaches
            // the catch, which only prints the trace.
            NewsItemModel newsItemModel = (NewsItemModel)JsonUtils.fromJsonType(data, new com.google.gson.reflect.TypeToken<NewsItemModel>() {}.getType());
            newsItemModel.setType(2);
            AndroidSchedulers.mainThread().createWorker().schedule(OpenNewsItemAction.create(this, newsItemModel));
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final void openNewsItem(NewsItemModel newsItemModel) {
        NewsDetailActivity.launchFromItem(this.activity, newsItemModel);
    }

    @JavascriptInterface
    public void OnClickVideo(String videoJson) {
        try {
            // Parse errors are caught and printed, so a malformed videoJson opens nothing.
            NewsVideoBody videoBody = JsonUtils.fromJson(videoJson, NewsVideoBody.class);
            AndroidSchedulers.mainThread().createWorker().schedule(OpenVideoAction.create(this, videoBody));
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final void openRelatedVideo(NewsVideoBody newsVideoBody) {
        // Records the click event, then opens the live player route, passing the body's type as
        // topicId and its id as id.
        QHStatAgent.onEvent(this.activity, "newsdetail_related_click");
        Bundle bundle = new Bundle();
        bundle.putString("topicId", newsVideoBody.getType());
        bundle.putString("id", newsVideoBody.getId());
        Router.startActivity(this.activity, "live", "live_player", bundle);
    }

    @JavascriptInterface
    public void OnClickTopic(String json) {
        // The json argument is ignored. The scheduled action ends in onTopicClick, whose body is
        // empty.
        AndroidSchedulers.mainThread().createWorker().schedule(TopicClickAction.getInstance());
    }

    static void onTopicClick() {
    }

    @JavascriptInterface
    public void OnFontSizeChange(int height) {
        // The reported height is ignored. On the main thread the WebView is only set back to
        // wrap-content height.
        AndroidSchedulers.mainThread().createWorker().schedule(ResetHeightAction.create(this));
    }

    final void resetWebViewHeight() {
        // Without a WebView there is nothing to resize, so the call returns before touching
        // resize.
        if (this.webView == null) return;
        this.resize = false;
        ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
        // The WebView remeasures to fit its content
        // after a font size change.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.webView.setLayoutParams(layoutParams);
    }

    @JavascriptInterface
    public void OnClickMedia(String json) {
        // Scheduled on the main thread because openWeMedia may start an activity.
        AndroidSchedulers.mainThread().createWorker().schedule(OpenMediaAction.create(this, json));
    }

    final void openWeMedia(String json) {
        // With empty json, the stored wapUrl opens in CommonWebViewActivity if one is set;
        // otherwise nothing opens.
        if (TextUtils.isEmpty(json)) {
            if (TextUtils.isEmpty(this.wapUrl)) return;
            CommonWebViewActivity.start(this.activity, this.wapUrl);
            return;
        }
        try {
            // A parse failure or a null media stops without routing. Otherwise the subtitle event
            // is recorded and the wemedia channel route opens, keyed by the media id as uid.
            RelatedMedia media = JsonUtils.fromJson(json, RelatedMedia.class);
            if (media == null) return;
            QHStatAgent.onEvent(this.activity, "detail_wm_subtitle");
            Bundle bundle = new Bundle();
            bundle.putString("uid", media.getId());
            Router.startActivity(this.activity, "wemedia", "channel", bundle);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    @JavascriptInterface
    public void OnClickOpenComments(String arg) {
        // The argument is ignored; the click only schedules showComments.
        AndroidSchedulers.mainThread().createWorker().schedule(ShowCommentsAction.create(this));
    }

    final void showComments() {
        // With no controller set, the call returns before reporting the event, so neither the
        // report nor the page opening happens.
        if (this.controller == null) return;
        EventReporter.reportEvent(this.activity, "newsdetail_click_showcomment_2");
        this.controller.showCommentPage();
    }

    @JavascriptInterface
    public void OnClickLike(String num) {
        // The num argument is ignored. The scheduled LoadCommentsAction leads to the controller's
        // likeNewsInPage.
        AndroidSchedulers.mainThread().createWorker().schedule(LoadCommentsAction.create(this));
    }

    final void loadComments() {
        if (this.controller == null) return;
        this.controller.likeNewsInPage();
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public void setResize(boolean resize) {
        this.resize = resize;
    }

    public void setController(NewsDetailContract.NewsDetailController newsDetailController) {
        this.controller = newsDetailController;
    }
}
