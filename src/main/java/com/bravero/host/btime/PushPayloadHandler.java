/*
 * Turns a raw push payload into navigation. The payload JSON supplies a pushUrl, which is fetched
 * asynchronously with OkHttp. A response with status 0 has its data object parsed into PushInfo.
 * The push event is then reported to QHStatAgent, and PushInfoAction is scheduled on the main
 * thread to start DummyActivity in a new task with the open_url extra. Failures at each step are
 * printed or logged and then dropped.
 */
package com.bravero.host.btime;

import android.content.Intent;
import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.common.push.BTimePayloadParserV1.model.PushInfo;
import com.bravero.common.push.BTimePayloadParserV1.model.PushMeta;
import com.bravero.common.push.PushHelper;
import com.bravero.log2.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.qihoo.sdk.report.QHStatAgent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.StringReader;

public class PushPayloadHandler implements PushHelper.PayloadParser {
    @Override
    public void parse(byte[] bytes) {
        if (bytes != null) {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String payload = new String(bytes);
            String url = parsePushUrl(payload);
            // A parse failure in parsePushUrl gives null, which takes this branch just like an
            // empty url.
            if (TextUtils.isEmpty(url)) {
                Logger2.log("BTimePayloadParserV1: RetrievePushService handleIntent url is empty!");
            } else {
                Request request = new Request.Builder().url(url).build();
                // A new client is built for each payload; nothing is shared between pushes.
                OkHttpClient client = new OkHttpClient.Builder().build();
                // OkHttp runs these callbacks on its own background thread, so work that touches
                // the UI is moved to the main thread in handlePushInfo.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The whole body is read as one string. A missing status or data
                            // field, or JSON that is not an object, throws and is caught below.
                            String jsonStr = response.body().string();
                            JsonObject jsonObject = new JsonParser().parse(new JsonReader(new StringReader(jsonStr))).getAsJsonObject();
                            int status = jsonObject.get("status").getAsInt();
                            // Any status other than 0 is ignored. For {"status":0,"data":{...}},
                            // the data object is serialised back to a string and parsed by Gson
                            // into PushInfo.
                            if (status == 0) {
                                String dataString = jsonObject.get("data").toString();
                                PushInfo pushInfo = new Gson().fromJson(dataString, PushInfo.class);
                                handlePushInfo(pushInfo);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads only pushUrl from the payload and returns null if Gson throws or produces no object.
     */
    private String parsePushUrl(String jsonStr) {
        try {
            PushMeta pushMetaInfo = new Gson().fromJson(jsonStr, PushMeta.class);
            return pushMetaInfo.pushUrl;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    private void handlePushInfo(PushInfo pushInfo) {
        // The event is reported with the push id and a count of 1 before opening is scheduled.
        QHStatAgent.onPushEvent(ActivityTracker.getContext(), pushInfo.id, 1L);

        // run on android main thread
        AndroidSchedulers.mainThread().createWorker().schedule(PushInfoAction.create(pushInfo));
    }

    static void openDummyActivity(PushInfo pushInfo) {
        // A push without an open_url is reported but opens nothing.
        if (!TextUtils.isEmpty(pushInfo.open_url)) {
            Intent intent = new Intent(ActivityTracker.getContext(), DummyActivity.class);
            intent.putExtra("open_url", pushInfo.open_url);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityTracker.getContext().startActivity(intent);
        }
    }
}
