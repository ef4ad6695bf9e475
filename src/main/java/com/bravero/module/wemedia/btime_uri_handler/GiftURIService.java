/*
 * Provides two URI actions. Sign joins device, package and version data with a caller-supplied
 * salt and hashes the result a version-dependent number of times. It returns the signature as a
 * JavaScript callback invocation. Deposit opens the router's gift service on the main thread,
 * passing the ID, timestamp and key taken from the parameters.
 */
package com.bravero.module.wemedia.btime_uri_handler;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.BTimeUtils;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.router.Router;
import com.bravero.service_interface.RouteOpener;

import common.utils.uri_handler.JsCallback;
import common.utils.uri_handler.btime.UriHandler;
import common.utils.uri_handler.result.ResultType;

import rx.Observable;

import java.util.Map;

@RouterExport
public class GiftURIService {
    /**
     * Requires non-empty qid, q, t and salt. If any of them is missing, the callback is still
     * produced, with an empty argument. Of these, only salt goes into the hashed string; the other
     * three just gate the branch.
     */
    public static class Sign implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String,String> extParams){
            String deviceId = extParams.get("qid");
            String timestamp = extParams.get("q");
            String signKey = extParams.get("t");
            String salt = extParams.get("salt");
            String ret = "";
            if(!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(timestamp)
                    && !TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(salt)
            ) {
                int code = BTimeUtils.AppInfo.getVersionCode();
                String m2 = DeviceInfo.getM2();
                String packageName = context.getPackageName();
                String versionCode = Integer.toString(code);
                String pf = "1";
                String key = "YOUR_SIGN_KEY".toLowerCase();
                // The order of concatenation is part of the signature: the same inputs in another
                // order hash differently.
                String originKey = m2 + packageName + versionCode + key + salt + pf;

                // hash repeatedly, each round feeding in the first half of the previous result
                int count = code % 8;
                // The loop runs count + 1 times, from 1 to 8 rounds. For example, version code 13
                // gives 13 % 8 = 5, which means six rounds. ret keeps the full digest of the last
                // round; only its first half feeds the next round.
                for (int i = 0; i <= count; i++) {
                    ret = BTimeUtils.Digest.digest(originKey);
                    originKey = ret.substring(0, ret.length() / 2);
                }
                // The quotes make the callback receive the signature as a JavaScript string
                // literal.
                return Observable.just(new Pair<ResultType, Object>(ResultType.callback,
                        JsCallback.create(extParams.get("callback"), "\"" + ret + "\"").toJavaScript()));
            }
            return Observable.just(new Pair<ResultType, Object>(ResultType.callback,
                    JsCallback.create(extParams.get("callback"), "").toJavaScript()));
        }
    }

    /**
     * Returns null at once. The routing runs later as a task on the main-thread scheduler, so no
     * result reaches the caller.
     */
    public static class Deposit implements UriHandler{
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> extParams) {
            rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                String giftId = extParams.get("qid");
                String timestamp = extParams.get("q");
                String signKey = extParams.get("t");
                RouteOpener giftService = Router.getService("wemedia", "gift", RouteOpener.class);
                // Nothing is opened when the gift service isn't registered or any of the three
                // parameters is empty.
                if (giftService != null
                        && !TextUtils.isEmpty(giftId)
                        && !TextUtils.isEmpty(timestamp)
                        && !TextUtils.isEmpty(signKey) ){
                        giftService.open(context, giftId, timestamp, signKey);
                }
            });
            return null;
        }
    }
}
