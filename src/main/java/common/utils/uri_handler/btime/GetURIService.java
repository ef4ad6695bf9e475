/*
 * Answers btime requests from a page with data passed back through a JavaScript function named by
 * the callback parameter. Each getter builds a javascript: URL with JsCallback and emits it as a
 * callback result, which CallbackHandler loads into the web view when dispatched. GotoShare
 * instead opens a share menu and returns null.
 */
package common.utils.uri_handler.btime;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.bravero.account.user.ShareInfo;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.NetworkState;
import com.google.gson.Gson;

import common.utils.rx.AccountManager;
import common.utils.uri_handler.JsCallback;
import common.utils.uri_handler.result.ResultType;
import common.utils.utils.ImageUtils;
import common.utils.widget.share.ShareMenu;

import rx.Observable;

import java.util.Map;

/**
 * description: 1. GetLocation: 获取地理位置信息
 * 备注：返回值通过js进行
 */
@RouterExport
public class GetURIService {

    public static class GetLocation implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            AMapLocation aMapLocation = AccountManager.getInstance().getLastLocation();

            String location;

            // Without a last known location the page receives 0_0 instead of an error.
            if (aMapLocation == null) {
                location = "0_0";
            } else {
                // Latitude and longitude joined by an underscore; e.g. 39.9 and 116.4 give
                // 39.9_116.4, which Gson encodes as a quoted JSON string.
                location = aMapLocation.getLatitude() + "_" + aMapLocation.getLongitude();
            }

            // A missing or invalid callback name makes toJavaScript throw
            // IllegalArgumentException, which BtimeUriHandler catches and turns into an observable
            // of null.
            return Observable.just(new android.support.v4.util.Pair<>(ResultType.callback,
                    JsCallback.create(params.get("callback"), new Gson().toJson(location)).toJavaScript()));
        }
    }

    public static class GetNetworkStatus implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {

            return Observable.just(new android.support.v4.util.Pair<>(ResultType.callback,
                    JsCallback.create(params.get("callback"), new Gson().toJson(NetworkState.getNetworkStatus())).toJavaScript()));
        }
    }

    public static class GotoShare implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            String imageurl = params.get("imageurl");
            String title = params.get("title");
            String content = params.get("content");
            String link = params.get("link");
            // Both link and title must be non-empty; otherwise no menu appears.
            if (TextUtils.isEmpty(link) || TextUtils.isEmpty(title)) {
                return null;
            }
            ShareInfo shareInfo = new ShareInfo(link, "", title, content, imageurl, null, 0);
            ShareMenu.Builder builder = new ShareMenu.Builder(ImageUtils.getActivity(context), shareInfo);
            builder.build().showDialog();

            return null;
        }
    }
}
