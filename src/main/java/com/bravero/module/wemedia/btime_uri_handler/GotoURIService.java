/*
 * Opens the wemedia channel screen through the router from three URI actions. Each passes a user
 * ID under the bundle key uid, and each returns null. They differ only in which parameter supplies
 * the ID.
 */
package com.bravero.module.wemedia.btime_uri_handler;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.annotation.RouterExport;
import com.bravero.router.Router;

import common.utils.uri_handler.btime.UriHandler;
import common.utils.uri_handler.result.ResultType;

import rx.Observable;

import java.util.Map;

@RouterExport
public class GotoURIService {
    /**
     * Reads user_id and skips navigation when it is missing or empty.
     */
    public static class GotoWeMediaHome implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> extParams) {
            String user_id = extParams.get("user_id");
            if(!TextUtils.isEmpty(user_id)) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", user_id);
                Router.startActivity(context, "wemedia", "channel", bundle);
            }
            return null;
        }
    }

    /**
     * Reads cid with no emptiness check, so a missing value still opens the screen, with a null
     * uid.
     */
    public static class GotoWemediaChannel implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> extParams) {
            String uid = extParams.get("cid");
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            Router.startActivity(context, "wemedia", "channel", bundle);
            return null;
        }
    }

    /**
     * Behaves the same as GotoWemediaChannel but reads the ID from c_id.
     */
    public static class GotoPersonalMedia implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> extParams) {
            String cid = extParams.get("c_id");
            Bundle bundle = new Bundle();
            bundle.putString("uid", cid);
            Router.startActivity(context, "wemedia", "channel", bundle);
            return null;

        }
    }
}
