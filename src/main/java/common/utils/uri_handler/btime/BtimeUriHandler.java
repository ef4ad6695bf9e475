/*
 * Handles btime URIs by looking up a per-path handler that init builds from XML files in the app's
 * assets. init scans the asset root for names ending in btime_uri_handler.xml. Each file is parsed
 * with DOM and walked module by module, and each listed class is instantiated by reflection and
 * stored under its lower-cased path. handle lower-cases the request path, merges query parameters
 * with extra data and calls the matching handler's handleURI. A null or failing result becomes an
 * observable of null, while an empty URL or unknown path returns null itself.
 */
package common.utils.uri_handler.btime;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.log2.Logger2;
import common.utils.uri_handler.HandlerUnit;
import common.utils.uri_handler.result.ResultType;

import rx.Observable;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * btime scheme 的 uri 处理，路径与处理类的对应关系来自 assets 中的 xml 配置
 */
public class BtimeUriHandler implements common.utils.uri_handler.UriHandler {
    private static final List<String> SCHEMES = Collections.singletonList("btime");

    /**
     * Path-to-handler map filled by init; before init has run, handle finds nothing.
     */
    private Map<String, UriHandler> handlers = new ConcurrentHashMap<>();

    private BtimeUriHandler() {
    }

    private static class Holder {
        private static BtimeUriHandler instance = new BtimeUriHandler();
    }

    public static BtimeUriHandler getInstance() {
        return Holder.instance;
    }

    @Override
    public List<String> getSchemes() {
        return SCHEMES;
    }

    public boolean isSupported(String url) {
        boolean isSupported = false;
        try {
            Uri requestURI = Uri.parse(url);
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

    @Override
    public Observable<android.support.v4.util.Pair<ResultType, Object>> handle(Context context, String url, Map<String, String> extraData) {
        Observable<android.support.v4.util.Pair<ResultType, Object>> obv = null;
        if (TextUtils.isEmpty(url)) {
            return obv;
        }

        Uri requestURI = Uri.parse(url);
        String path = requestURI.getPath();
        UriHandler handleURI = handlers.get(path.toLowerCase());
        // Returning null rather than an observable lets UriRouter.dispatch substitute its own
        // empty result.
        if (handleURI == null) {
            return obv;
        }

        Map<String, String> params = new HashMap<>();
        for (String temp : requestURI.getQueryParameterNames()) {
            params.put(temp, requestURI.getQueryParameter(temp));
        }

        // Extra entries are written after the query parameters, so on a shared key the extra value
        // wins; for example, ?id=1 with extra id=2 gives id=2.
        if (extraData != null) {
            for (int i = 0; i < extraData.size(); ++i) {
                String key = (String) extraData.keySet().toArray()[i];
                String value = (String) extraData.values().toArray()[i];
                params.put(key, value);
            }
        }

        // Handler exceptions are printed and swallowed, leaving obv null so the caller still gets
        // an observable of null.
        try {
            obv = handleURI.handleURI(context, url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == obv) {
            obv = Observable.just(null);
        }
        return obv;
    }

    @Override
    public void init(Context context) {
        try {
            // Only the asset root is listed, so configuration files in subfolders are not found.
            String[] files = context.getAssets().list("");
            for (String file : files) {
                if (file.endsWith("btime_uri_handler.xml")) {
                    loadConfig(context, file);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    private void loadConfig(Context context, String file) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(file);
            parseStream(inputStream);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void parseStream(InputStream inputStream) {
        try {
            DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbfactory.newDocumentBuilder();
            Document doc = builder.parse(inputStream);
            parseDocument(doc);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void parseDocument(Document doc) {
        // The class to load is the package string joined directly to the class attribute, so one
        // of them must carry the separating dot, e.g. package a.b. with class C gives a.b.C.
        NodeList bundles = doc.getElementsByTagName("module");
        int size = bundles.getLength();
        for (int i = 0; i < size; ++i) {
            Node bundle = bundles.item(i);
            List<HandlerUnit> rets = HandlerUnit.parseBundle(bundle);
            // A module without a package attribute ends the loop, so modules after it in the
            // document are not read.
            if (rets == null) break;
            for (HandlerUnit ret : rets) {
                String className = ret.packageName + ret.className;
                UriHandler handler = handlers.get(className);
                if (handler == null) {
                    Class<?> clazz;
                    try {
                        clazz = Class.forName(className);
                        // newInstance needs a public no-argument constructor; a class that fails
                        // to load or cast is printed and skipped.
                        handler = (UriHandler) clazz.newInstance();
                        handlers.put(ret.path.toLowerCase(), handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public boolean isVideoOrNewsUrl(String openUrl) {
        boolean isVideoOrNewsUrl = false;
        if (!TextUtils.isEmpty(openUrl)) {
            Uri requestURI = Uri.parse(openUrl);
            String path = requestURI.getPath();
            if (path.toLowerCase().contains("/goto/video_news") || path.toLowerCase().contains("/goto/normal_news")) {
                isVideoOrNewsUrl = true;
            }
        }
        return isVideoOrNewsUrl;
    }
}
