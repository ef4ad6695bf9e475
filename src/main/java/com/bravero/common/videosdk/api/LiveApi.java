package com.bravero.common.videosdk.api;

import b.aa;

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
import common.utils.model.news.Result;

import d.c.e_2;
import d.c.f;
import d.c.l;
import d.c.o;
import d.c.q;
import d.c.t;

import e.c_2;

import java.util.List;

/**
 * Every call returns a c_2 wrapping ModelBase, except getColumnList, which wraps Result instead.
 */
public interface LiveApi {

    // POST /livingv2/create
    @l
    @o(a = "/livingv2/create")
    c_2<ModelBase<LiveCreateResult>> createLive(@q(a = "title") String title,
                                                @q(a = "screen") int screen,
                                                @q(a = "latitude") String latitude,
                                                @q(a = "longitude") String longitude,
                                                @q(a = "poi_name") String poiName,
                                                @q(a = "topic") String topic,
                                                @q(a = "need_anti_shake") int needAntiShake,
                                                @q(a = "image") aa image,
                                                @q(a = "device_id") String deviceId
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
    @l
    @o(a = "/video/upreplay?protocol=1")
    c_2<ModelBase<ShortVideoPostResult>> uploadShortVideo(@q(a = "title") aa title,
                                                          @q(a = "video_desc") aa videoDesc,
                                                          @q(a = "video_length") int length,
                                                          @q(a = "image") aa image,
                                                          @q(a = "file") aa video,
                                                          @q(a = "latitude") Float latitude,
                                                          @q(a = "longitude") Float longitude,
                                                          @q(a = "poi_name") aa poiName);

    // GET /living/changeTitle
    @f(a = "/living/changeTitle?protocol=1")
    c_2<ModelBase> changeLiveTitle(@t(a = "gid") String gid,
                                   @t(a = "title") String title);

    // GET /living/end
    @f(a = "/living/end?protocol=1")
    c_2<ModelBase<LiveEndResult>> endLive(@t(a = "gid") String gid,
                                          @t(a = "status") int status,
                                          @t(a = "device_id") String deviceId);

    // GET /livingv2/giveMeSn
    @f(a = "/livingv2/giveMeSn")
    c_2<ModelBase<GiveMeSnResult>> giveMeSn(@t(a = "uuid") String uuid,
                                            @t(a = "sn") String sn,
                                            @t(a = "push_url") String push_url,
                                            @t(a = "sid") String sid);

    // GET /living/getBookNum
    @f(a = "/living/getBookNum")
    c_2<ModelBase<BookNum>> getBookNum();

    // GET /video/play(id, type_id, manuscript)
    @f(a = "/video/play?protocol=2")
    c_2<ModelBase<LiveChannelStreams>> getPlayStreams(@t(a = "id") String id,
                                                      @t(a = "type_id") String type_id,
                                                      @t(a = "manuscript") String manuscript);

    /**
     * Takes no arguments; the body splits topics into the top and other lists of LiveTopicResult.
     */
    @f(a = "/living/hotTopic?protocol=1")
    c_2<ModelBase<LiveTopicResult>> getHotTopics();

    /**
     * Returns a list of LiveProgram for one live_id, not a single program.
     */
    @f(a = "/live/getmenu?protocol=1")
    c_2<ModelBase<List<LiveProgram>>> getLiveMenu(@t(a = "live_id") String liveId);

    /**
     * page is an int, so a page number is always sent and can never be left out.
     */
    @f(a = "/livechannel/getChannelItems?protocol=1")
    c_2<ModelBase<List<LiveAlls>>> getChannelItems(@t(a = "channel_cid") String channel_cid, @t(a = "page") int page);

    /**
     * Keyed by channel_cid like getChannelItems, but the body is a single NewsItemModel rather
     * than a list.
     */
    @f(a = "/live/getfocus?protocol=1")
    c_2<ModelBase<NewsItemModel>> getFocusNews(@t(a = "channel_cid") String channelCid);

    /**
     * Same item type as getHostChatList, but takes no paging values; the whole list comes in one
     * call.
     */
    @f(a = "/live/getHostStick?protocol=1")
    c_2<ModelBase<List<LiveHostChat>>> getHostStickChats(@t(a = "live_id") String liveId);

    /**
     * The Java parameter is named gid but is sent under the key live_id. lastId, refreshType and
     * limit are ints, so every call must pass all three.
     */
    @f(a = "/live/getHostChatList?protocol=1")
    c_2<ModelBase<List<LiveHostChat>>> getHostChatList(@t(a = "live_id") String gid,
                                                       @t(a = "lastid") int lastId,
                                                       @t(a = "refresh_type") int refreshType,
                                                       @t(a = "limit") int limit);

    /**
     * This path and the one for submitPollVotes have no leading slash, unlike every other path
     * here; keep them as written.
     */
    @f(a = "v1/poll/results?protocol=1")
    c_2<ModelBase<LiveHostVote>> getPollResults(@t(a = "subjId") int subjId,
                                                @t(a = "depMd5") String depMd5);

    /**
     * Only call whose body is wrapped in Result rather than ModelBase, so it is read through a
     * different type.
     */
    @f(a = "/live/getColumnList?protocol=1")
    c_2<Result<List<NewsItemModel>>> getColumnList(@t(a = "column_id") String column_id, @t(a = "page") int page,
                                                   @t(a = "channel_cid") String channelCid);

    /**
     * The method name and the path spell the action differently; the path string is what gets
     * sent.
     */
    @f(a = "/living/getLastestYuYue")
    c_2<ModelBase<LiveCreateResult>> getLatestAppointment(@t(a = "uid") String uid);

    /**
     * Parameters use d.c.c_2 rather than q or t. All selected ids travel together in the single
     * ids string.
     */
    @e_2
    @o(a = "v1/poll/votings?protocol=1")
    c_2<ModelBase<Object>> submitPollVotes(@d.c.c_2(a = "subjId") int subjId,
                                           @d.c.c_2(a = "ids") String voteIdString,
                                           @d.c.c_2(a = "userId") String uid);

    /**
     * 主播更新当前直播简介
     *
     * @param liveId
     * @param desc
     * @return
     */
    @f(a = "/living/desc?protocol=1")
    c_2<ModelBase> updateLiveDesc(@t(a = "gid") String liveId, @t(a = "desc") String desc);

    // 防抖校验
    @f(a = "/living/getAntiShakeVerify?protocol=2")
    c_2<ModelBase<LiveShakeVerify>> getAntiShakeVerify(@t(a = "uid") String uid);
}
