/*
 * Opens the page named by the url query parameter of a btime request in CommonWebViewActivity.
 */
package common.utils.uri_handler.btime;

import android.content.Context;
import android.support.v4.util.Pair;

import com.bravero.annotation.RouterExport;

import common.utils.CommonWebViewActivity;
import common.utils.uri_handler.result.ResultType;

import rx.Observable;

import java.util.Map;

/**
 * description: Goto some layout
 *
 */
@RouterExport
public class GotoURIService {

    public static class GotoWebView implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            // The value is passed on as read, so a missing parameter gives null; the handler
            // returns null, so the caller receives an observable of null.
            String redirectUrl = params.get("url");
            CommonWebViewActivity.start(context, redirectUrl, true);
            return null;
        }
    }
}
