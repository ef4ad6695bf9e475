/*
 * Handlers for in-app URIs. Each one reads query values from paramMap, copies them into a Bundle
 * and opens a screen of the live module through Router. Each handleURI starts the activity itself
 * and returns null rather than an Observable result. The nested handlers share no state, and the
 * class is marked for router export.
 */
package com.bravero.module.live.btime_uri_handler;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.annotation.RouterExport;
import com.bravero.router.Router;

import common.utils.uri_handler.result.ResultType;
import common.utils.uri_handler.btime.UriHandler;

import rx.Observable;

import java.util.Map;

@RouterExport
public class GotoURIService {
    public static class GotoLiveTopicEvent implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uriString, Map<String, String> paramMap) {
            // A missing topic_id is passed on as a null string value, and the screen is opened
            // anyway.
            String topicId = paramMap.get("topic_id");
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", topicId);
            Router.startActivity(context, "live","live_topic_event", bundle);
            return null;
        }
    }


    public static class GotoLivingRoom implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uriString, Map<String, String> paramMap) {
            String liveId = paramMap.get("live_id");
            Bundle bundle = new Bundle();
            bundle.putString("live_id", liveId);
            Router.startActivity(context, "live", "live_room", bundle);
            return null;
        }
    }

    public static class GotoSimpleVideoPlay implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uriString, Map<String, String> paramMap) {
            // The type value is stored under the key topicId, and overImageTag only takes part in
            // the check below. The player starts when any one of the three values is non-empty, so
            // a URI with only overImageTag still opens it with null id and topicId.
            String id = paramMap.get("id");
            String topicId = paramMap.get("type");
            String overImageTag = paramMap.get("overImageTag");
            if(!TextUtils.isEmpty(id) || !TextUtils.isEmpty(topicId) || !TextUtils.isEmpty(overImageTag) ) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("topicId", topicId);
                Router.startActivity(context, "live", "live_player", bundle);
            }
            return null;
        }
    }
}
