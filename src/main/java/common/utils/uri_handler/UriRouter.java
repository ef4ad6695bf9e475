/*
 * Routes a URI to the handler registered for its scheme; the web and btime handlers are registered
 * at construction. register fills a scheme-to-handler map and rebuilds the scheme list that handle
 * and isSupported check against, and init forwards the application context to each handler. handle
 * lowercases the scheme and answers unknown or unparsable URIs with an unSupportSchemes pair.
 * Otherwise it defers the real dispatch until subscription and turns any error raised there into
 * an unSupportSchemes pair that carries the throwable.
 */
package common.utils.uri_handler;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;

import common.utils.uri_handler.web.WebUriHandler;
import common.utils.uri_handler.result.ResultType;
import common.utils.uri_handler.btime.BtimeUriHandler;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description: scheme 分发
 * theme: page router
 */
public class UriRouter implements common.utils.uri_handler.UriHandler {
    /**
     * Keyed by scheme; a later handler claiming the same scheme replaces the earlier one.
     */
    private Map<String, common.utils.uri_handler.UriHandler> handlers = new ConcurrentHashMap<>();

    private List<String> schemes = new ArrayList<>();

    private UriRouter() {
        register(WebUriHandler.getInstance());
        register(BtimeUriHandler.getInstance());
    }

    private static class Holder {
        private static UriRouter instance = new UriRouter();
    }

    public static UriRouter getInstance() {
        return Holder.instance;
    }

    public void register(common.utils.uri_handler.UriHandler handler) {
        for (String scheme : handler.getSchemes()) {
            handlers.put(scheme, handler);
        }

        // Rebuilt after every registration so the scheme list matches the map's keys.
        schemes = new ArrayList<>(handlers.keySet());
    }

    @Override
    public void init(Context context) {
        for (Map.Entry<String, common.utils.uri_handler.UriHandler> entry : handlers.entrySet()) {
            // Handlers receive the application context, so an activity passed in here is not
            // handed on.
            entry.getValue().init(context.getApplicationContext());
        }
    }

    @Override
    public List<String> getSchemes() {
        return schemes;
    }

    @SuppressWarnings("rawtypes")
    final Observable dispatch(String scheme, final Context context, String uri, Map<String, String> extraData) {
        common.utils.uri_handler.UriHandler handler = handlers.get(scheme);
        // A handler that returns no observable (an unknown path, or a web link it opened itself)
        // gives no result, not an error.
        Observable result = handler.handle(context, uri, extraData);
        return result != null ? result : Observable.just(null);
    }

    @SuppressWarnings("rawtypes")
    static Observable emptyResult(Throwable throwable) {
        return Observable.just(new Pair<ResultType, Object>(ResultType.unSupportSchemes, throwable));
    }

    public boolean isSupported(String url) {
        boolean isSupported = false;
        try {
            Uri requestURI = Uri.parse(url);
            // A URI without a scheme makes getScheme return null and toLowerCase throw; the catch
            // turns that into false.
            String scheme = requestURI.getScheme().toLowerCase();
            isSupported = getSchemes().contains(scheme);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return isSupported;
    }

    public Observable<android.support.v4.util.Pair<ResultType, Object>> handleUri(Context context, String uri) {
        return handle(context, uri, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<android.support.v4.util.Pair<ResultType, Object>> handle(Context context, String uri, Map<String, String> extraData) {

        Observable<android.support.v4.util.Pair<ResultType, Object>> data;

        try {
            Uri requestURI = Uri.parse(uri);
            String scheme = requestURI.getScheme().toLowerCase();
            if (!getSchemes().contains(scheme)) {
                //not supported scheme
                data = Observable.just(new Pair<>(ResultType.unSupportSchemes, null));
            } else {
                // defer postpones the handler call until subscription, so exceptions thrown while
                // handling reach onErrorResumeNext instead of the caller.
                data = Observable.defer(() -> dispatch(scheme, context, uri, extraData))
                        .onErrorResumeNext(throwable -> emptyResult((Throwable) throwable));
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            data = Observable.just(new Pair<>(ResultType.unSupportSchemes, null));
        }
        return data;
    }
}
