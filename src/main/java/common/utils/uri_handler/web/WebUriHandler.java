/*
 * Handles http and https URIs by opening them in CommonWebViewActivity; it needs no setup and
 * ignores extra data.
 */
package common.utils.uri_handler.web;

import android.content.Context;
import android.support.v4.util.Pair;

import common.utils.CommonWebViewActivity;
import common.utils.uri_handler.UriHandler;
import common.utils.uri_handler.result.ResultType;

import rx.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * description: commonWebViewActivity
 *
 */
public class WebUriHandler implements UriHandler {
    private static final List<String> SCHEMES = Arrays.asList("http", "https");

    private WebUriHandler() {

    }

    /**
     * The holder class gives lazy, thread-safe creation of the single instance on the first
     * getInstance call.
     */
    private static class Holder {
        private static WebUriHandler instance = new WebUriHandler();
    }

    public static WebUriHandler getInstance() {
        return Holder.instance;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public List<String> getSchemes() {
        return SCHEMES;
    }

    /**
     * Returns null after starting the activity; UriRouter.dispatch turns that into an observable
     * of null, so subscribers see no result rather than an error.
     */
    public Observable<android.support.v4.util.Pair<ResultType, Object>> handleUri(Context context, String uri) {
        CommonWebViewActivity.start(context, uri);
        return null;
    }

    @Override
    public Observable<android.support.v4.util.Pair<ResultType, Object>> handle(Context context, String url, Map<String, String> extraData) {
        return handleUri(context, url);
    }

}
