package common.utils.uri_handler.btime;

import android.content.Context;
import android.support.v4.util.Pair;

import common.utils.uri_handler.result.ResultType;

import rx.Observable;

import java.util.Map;

/**
 * Handles one btime:// path listed in a *btime_uri_handler.xml asset. params holds the link's
 * query parameters and the extra data; a null result means nothing is handed back to the caller.
 */
public interface UriHandler {
    Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params);
}
