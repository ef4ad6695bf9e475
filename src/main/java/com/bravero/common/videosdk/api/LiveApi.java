/*
 * Declares the Retrofit service used for live broadcasting, short video upload, host chat and
 * polls. Each method's annotations give the HTTP verb, the path and how each argument is sent:
 * query string, multipart part or form field. The returned RxJava Observable emits the decoded
 * ModelBase payload. Retrofit builds the request from these annotations, so the annotation value,
 * not the Java parameter name, is the key sent to the server. Paths starting with a slash resolve
 * from the host root of the base URL, while the two poll paths without one resolve relative to the
 * base URL's path.
 */
package com.bravero.common.videosdk.api;

import okhttp3.RequestBody;

import com.bravero.common.videosdk.model.BookNum;
import com.bravero.common.videosdk.model.GiveMeSnResult;
import com.bravero.common.videosdk.model.LiveAlls;
import com.bravero.common.videosdk.model.LiveCreateResult;
import com.bravero.common.videosdk.model.LiveEndResult;
import com.bravero.common.videosdk.model.LiveHostChat;
import com.bravero.common.videosdk.model.LiveHostVote;
import com.bravero.common.videosdk.model.LiveProgram;
import com.bravero.common.videosdk.model.LiveShakeVerify;
import com.bravero.common.videosdk.model.LiveTopicResult;
import com.bravero.common.videosdk.model.ShortVideoPostResult;

import common.utils.model.LiveChannelStreams;
import common.utils.model.ModelBase;
import common.utils.model.NewsItemModel;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

/**
 * Every call returns an Observable wrapping ModelBase, except getColumnList, which wraps ModelBase instead.
 */
public interface LiveApi {

    // POST /livingv2/create
    @Multipart
    @POST(value = "/livingv2/create")
    Observable<ModelBase<LiveCreateResult>> createLive(@Part(value = "title") String title,
                                                @Part(value = "screen") int screen,
                                                @Part(value = "latitude") String latitude,
                                                @Part(value = "longitude") String longitude,
                                                @Part(value = "poi_name") String poiName,
                                                @Part(value = "topic") String topic,
                                                @Part(value = "need_anti_shake") int needAntiShake,
                                                @Part(value = "image") RequestBody image,
                                                @Part(value = "device_id") String deviceId
                                                );

    /**
     * 创建快拍
     * @param title
     * @param videoDesc
     * @param length
     * @param image
     * @param video
     * @param latitude
     * @param longitude
     * @param poiName
     * @return
     */
    @Multipart
    @POST(value = "/video/upreplay?protocol=1")
    Observable<ModelBase<ShortVideoPostResult>> uploadShortVideo(@Part(value = "title") RequestBody title,
                                                          @Part(value = "video_desc") RequestBody videoDesc,
                                                          @Part(value = "video_length") int length,
                                                          @Part(value = "image") RequestBody image,
                                                          @Part(value = "file") RequestBody video,
                                                          @Part(value = "latitude") Float latitude,
                                                          @Part(value = "longitude") Float longitude,
                                                          @Part(value = "poi_name") RequestBody poiName);

    // GET /living/changeTitle
    @GET(value = "/living/changeTitle?protocol=1")
    Observable<ModelBase> changeLiveTitle(@Query(value = "gid") String gid,
                                   @Query(value = "title") String title);

    // GET /living/end
    @GET(value = "/living/end?protocol=1")
    Observable<ModelBase<LiveEndResult>> endLive(@Query(value = "gid") String gid,
                                          @Query(value = "status") int status,
                                          @Query(value = "device_id") String deviceId);

    // GET /livingv2/giveMeSn
    @GET(value = "/livingv2/giveMeSn")
    Observable<ModelBase<GiveMeSnResult>> giveMeSn(@Query(value = "uuid") String uuid,
                                            @Query(value = "sn") String sn,
                                            @Query(value = "push_url") String push_url,
                                            @Query(value = "sid") String sid);

    // GET /living/getBookNum
    @GET(value = "/living/getBookNum")
    Observable<ModelBase<BookNum>> getBookNum();

    // GET /video/play(id, type_id, manuscript)
    @GET(value = "/video/play?protocol=2")
    Observable<ModelBase<LiveChannelStreams>> getPlayStreams(@Query(value = "id") String id,
                                                      @Query(value = "type_id") String type_id,
                                                      @Query(value = "manuscript") String manuscript);

    /**
     * Takes no arguments; the payload separates topics into a top list and an other list, both
     * held by LiveTopicResult.
     */
    @GET(value = "/living/hotTopic?protocol=1")
    Observable<ModelBase<LiveTopicResult>> getHotTopics();

    /**
     * Sends the live id under the key live_id and expects a JSON array that decodes into a list of
     * LiveProgram.
     */
    @GET(value = "/live/getmenu?protocol=1")
    Observable<ModelBase<List<LiveProgram>>> getLiveMenu(@Query(value = "live_id") String liveId);

    /**
     * Paged by the int page argument, which is appended after the fixed protocol=1 already in the
     * path; the channel is chosen by channel_cid.
     */
    @GET(value = "/livechannel/getChannelItems?protocol=1")
    Observable<ModelBase<List<LiveAlls>>> getChannelItems(@Query(value = "channel_cid") String channel_cid, @Query(value = "page") int page);

    /**
     * Unlike getColumnList, which shares the same channel_cid key, this decodes into a single
     * NewsItemModel rather than a list.
     */
    @GET(value = "/live/getfocus?protocol=1")
    Observable<ModelBase<NewsItemModel>> getFocusNews(@Query(value = "channel_cid") String channelCid);

    /**
     * Returns the same LiveHostChat element type as getHostChatList, so both results can be
     * handled by the same code.
     */
    @GET(value = "/live/getHostStick?protocol=1")
    Observable<ModelBase<List<LiveHostChat>>> getHostStickChats(@Query(value = "live_id") String liveId);

    /**
     * The Java parameter is named gid but is sent as live_id. The lastid, refresh_type and limit
     * query values travel with every call, so a caller must always supply all three ints.
     */
    @GET(value = "/live/getHostChatList?protocol=1")
    Observable<ModelBase<List<LiveHostChat>>> getHostChatList(@Query(value = "live_id") String gid,
                                                       @Query(value = "lastid") int lastId,
                                                       @Query(value = "refresh_type") int refreshType,
                                                       @Query(value = "limit") int limit);

    /**
     * With no leading slash, this path is appended to the base URL's own path rather than
     * replacing it. The payload is a LiveHostVote that carries the poll subject and its list of
     * items.
     */
    @GET(value = "v1/poll/results?protocol=1")
    Observable<ModelBase<LiveHostVote>> getPollResults(@Query(value = "subjId") int subjId,
                                                @Query(value = "depMd5") String depMd5);

    /**
     * Only call whose body is wrapped in ModelBase rather than ModelBase, so it is read through a
     * different type.
     */
    @GET(value = "/live/getColumnList?protocol=1")
    Observable<ModelBase<List<NewsItemModel>>> getColumnList(@Query(value = "column_id") String column_id, @Query(value = "page") int page,
                                                   @Query(value = "channel_cid") String channelCid);

    /**
     * The path segment must match the server's spelling exactly. The result reuses
     * LiveCreateResult, the same payload type that createLive returns.
     */
    @GET(value = "/living/getLastestYuYue")
    Observable<ModelBase<LiveCreateResult>> getLatestAppointment(@Query(value = "uid") String uid);

    /**
     * Parameters use retrofit2.http.Field rather than q or t. All selected ids travel together in the single
     * ids string.
     */
    @FormUrlEncoded
    @POST(value = "v1/poll/votings?protocol=1")
    Observable<ModelBase<Object>> submitPollVotes(@retrofit2.http.Field(value = "subjId") int subjId,
                                           @retrofit2.http.Field(value = "ids") String voteIdString,
                                           @retrofit2.http.Field(value = "userId") String uid);

    /**
     * 主播更新当前直播简介
     *
     * @param liveId
     * @param desc
     * @return
     */
    @GET(value = "/living/desc?protocol=1")
    Observable<ModelBase> updateLiveDesc(@Query(value = "gid") String liveId, @Query(value = "desc") String desc);

    // 防抖校验
    @GET(value = "/living/getAntiShakeVerify?protocol=2")
    Observable<ModelBase<LiveShakeVerify>> getAntiShakeVerify(@Query(value = "uid") String uid);
}
