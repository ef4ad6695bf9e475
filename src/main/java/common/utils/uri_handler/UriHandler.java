/*
 * Contract for a handler that claims a set of URI schemes, is set up once with a context, and
 * turns a URL plus extra data into an observable result.
 */
package common.utils.uri_handler;

import android.content.Context;
import android.support.v4.util.Pair;

import java.util.List;
import java.util.Map;

import common.utils.uri_handler.result.ResultType;
import rx.Observable;

/**
 * 按 scheme 分发的 uri 处理接口
 * */
public interface UriHandler {

    List<String> getSchemes();

    Observable<Pair<ResultType, Object>> handle(Context context, String url, Map<String, String> extraData);

    void init(Context context);
}
