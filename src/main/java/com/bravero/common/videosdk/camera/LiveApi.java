/*
 * Builds the RxJava requests that create a live broadcast, make the giveMeSn call and end a
 * broadcast, all through the LiveApi interface obtained from ApiClientFactory. Each request
 * subscribes on the io scheduler, passes its response through the transformer returned by
 * liveResultTransformer, and then maps it with a data-extractor singleton to the result model.
 * checkErrno turns a nonzero errno on a ModelBase response into a LiveCreateException carrying a
 * category code. attachResultFilter hooks a per-element action onto any observable.
 */
package com.bravero.common.videosdk.camera;

import android.graphics.Bitmap;

import com.amap.api.location.AMapLocation;
import com.bravero.common.videosdk.model.GiveMeSnResult;
import com.bravero.common.videosdk.model.LiveCreateResult;
import com.bravero.common.videosdk.model.LiveEndResult;
import com.bravero.common.videosdk.model.LiveTopic;
import com.google.gson.Gson;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveApi {

    public static rx.Observable<LiveCreateResult> createLive(String aName, List<LiveTopic> aTopicList, Bitmap aImg, boolean aTogeocode, boolean horizontal, boolean anti_shake, String device_id, AMapLocation aLocation) {
        // Location fields default to empty strings and are filled only when geocoding is requested
        // and a location is present.
        String lat = "", lng = "", city = "";
        if (aTogeocode && aLocation != null) {
            lat = String.valueOf(aLocation.getLatitude());
        }
        if (aTogeocode && aLocation != null) {
            lng = String.valueOf(aLocation.getLongitude());
        }
        if (aTogeocode && aLocation != null) {
            city = String.valueOf(aLocation.getCity().trim());
        }
        // Stays empty when the topic list is null or empty; otherwise the whole list is sent as
        // one JSON string.
        String topicListJson = "";
        if (aTopicList != null && aTopicList.size() > 0) {
            Gson gson = new Gson();
            topicListJson = gson.toJson(aTopicList);
        }
        // Stays null when there is no cover image or compressing it throws, so the request is
        // still sent without an image body.
        RequestBody requestBody = null;
        try {
            if (aImg != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The bitmap is encoded as JPEG at quality 90 before being wrapped as an image
                // part.
                aImg.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                byte[] byteArray = stream.toByteArray();
                requestBody = RequestBody.create(MediaType.parse("image/*"), byteArray);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Orientation is sent inverted: horizontal becomes 0 and portrait 1. anti_shake becomes 1
        // or 0. No LiveCreateResult exists yet, so the transformer gets null.
        return ApiClientFactory.getApi(com.bravero.common.videosdk.api.LiveApi.class)
                .createLive(aName, horizontal ? 0 : 1, lat, lng, city, topicListJson, anti_shake ? 1 : 0, requestBody, device_id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(LiveApi.liveResultTransformer(null))
                .map(CreateLiveDataExtractor.getInstance());
    }

    public static rx.Observable<GiveMeSnResult> giveMeSn(String uuid, String sn, String push_url, String sid, String appkey) {
        return ApiClientFactory.getApi(com.bravero.common.videosdk.api.LiveApi.class)
                .giveMeSn(uuid, sn, push_url, sid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(LiveApi.liveResultTransformer(null))
                .map(GiveMeSnDataExtractor.getInstance());
    }

    /**
     * Delegates to LiveCreateResultMapper, passing along the result that was already created, or
     * null before creation.
     */
    private static <T> rx.Observable.Transformer<T, T> liveResultTransformer(final LiveCreateResult liveCreateResult) {
        return LiveCreateResultMapper.of(liveCreateResult);
    }

    /**
     * Attaches a side-effect action built from the result; elements pass through unchanged.
     */
    static rx.Observable attachResultFilter(final LiveCreateResult liveCreateResult, rx.Observable observable) {
        return observable.doOnNext(LiveCreateResultAction.of(liveCreateResult));
    }

    /**
     * Null and non-ModelBase values, and errno 0, return silently. Errno 50010 throws category 16
     * with the errno; 1000 and 60005 through 60008 throw category 17 with the server's errmsg; any
     * other nonzero errno throws category 1 with the errno. For example, errno 60006 yields a
     * category-17 exception carrying the message text.
     */
    static void checkErrno(LiveCreateResult liveCreateResult, Object t) {
        if (t == null || !(t instanceof ModelBase)) {
            return;
        }
        ModelBase base = (ModelBase) t;
        if (base.getErrno() != 0) {
            if (base.getErrno() == 50010) {
                throw new LiveCreateException(liveCreateResult, 16, base.getErrno());
            } else if (base.getErrno() == 1000
                    ||  base.getErrno() == 60008
                    ||  base.getErrno() == 60006
                    ||  base.getErrno() == 60005
                    ||  base.getErrno() == 60007
                    ) {
                throw new LiveCreateException(liveCreateResult, 17, base.getErrmsg());
            } else {
                throw new LiveCreateException(liveCreateResult, 1, base.getErrno());
            }
        }
    }

    /**
     * Ends the broadcast identified by the result's gid, sending cancel as 1 or 0. Unlike
     * createLive, the existing result is passed to the transformer.
     */
    public static rx.Observable<LiveEndResult> endLive(LiveCreateResult aLiveCreateResult, boolean cancel, String device_id) {
        return ApiClientFactory.getApi(com.bravero.common.videosdk.api.LiveApi.class)
                .endLive(aLiveCreateResult.getGid(), cancel ? 1 : 0, device_id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(LiveApi.liveResultTransformer(aLiveCreateResult))
                .map(EndLiveDataExtractor.getInstance());
    }

}
