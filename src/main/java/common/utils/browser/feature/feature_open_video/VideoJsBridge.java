/*
 * Lets page JavaScript open the live player for a tapped video. OnClickVideo parses the JSON on an
 * IO thread, then calls openLivePlayer on the main thread. openLivePlayer routes to the live
 * player with the video's id and type.
 */
package common.utils.browser.feature.feature_open_video;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.bravero.router.Router;
import com.google.gson.Gson;

import common.utils.model.news.NewsVideoBody;

public class VideoJsBridge {

    private Context context;

    public VideoJsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void OnClickVideo(String json) {
        // Parse failures reach the error handler and are only printed, so a bad payload opens
        // nothing.
        rx.Observable.just(json)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(VideoJsBridge::parseVideoBody)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::openLivePlayer,
                        Throwable::printStackTrace
                )
        ;
    }

    static NewsVideoBody parseVideoBody(String json) {
        return new Gson().fromJson(json, NewsVideoBody.class);
    }

    final void openLivePlayer(NewsVideoBody body) {
        Bundle bundle = new Bundle();
        bundle.putString("id", body.getId());
        bundle.putString("topicId", body.getType());
        Router.startActivity(context, "live", "live_player", bundle);
    }
}
