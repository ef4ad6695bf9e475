package com.bravero.module.live;

import com.bravero.common.videosdk.model.LiveInfo;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.module.live.model.LiveBanner;
import com.bravero.module.live.model.LiveDevice;
import com.bravero.module.live.model.LiveInfoNew;
import com.bravero.module.live.model.TopicInfo;

import common.utils.model.ModelBase;
import common.utils.model.NewsItemModel;
import common.utils.model.RefactorNewsItemModel;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * Server endpoints for the live module. Each path carries its own protocol value, 1 or 2, so
 * similar calls such as getLiveInfo and getLiveInfoNew go to different paths. Page is an int in
 * getTopicItems but a String in getModuleData, and getModuleData returns ModelBase rather than
 * ModelBase.
 */
public interface LiveApi {
    /**
     * 获取所有设备列表
     */
    @GET(value = "/living/getLiveDevice?protocol=1")
    rx.Observable<ModelBase<List<LiveDevice>>> getLiveDevices();

    /**
     * 根据频道id获取顶部 banner 信息
     */
    @GET(value = "/livechannel/getbannerinfo?protocol=1")
    rx.Observable<ModelBase<List<LiveBanner>>> getBannerInfo(@Query(value = "channel_id")String channelId);

    /**
     * 解除摄像头绑定
     * @param mid 设备ID
     */
    @GET(value = "/camera/unbind?protocol=1")
    rx.Observable<ModelBase> unbindCamera(@Query(value = "mid")String mid, @Query(value = "sid")String sid);

    /**
     * 获取专题下直播数据
     */
    @GET(value = "/livechannel/getTopicItems?protocol=2")
    rx.Observable<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> getTopicItems(
        @Query(value = "tid")String tid,
        @Query(value = "type")String type,
        @Query(value = "page") int page,
        @Query(value = "limit")int limit
    );

    /**
     * 预约直播接口
     */
    @POST(value = "/live/liveReserve?protocol=1")
    rx.Observable<ModelBase> reserveLive(@Query(value = "roomId")String roomId, @Query(value = "menuId")String menuId, @Query(value = "status")String status);

    /*获取专题信息*/
    @GET(value = "/livechannel/gettopicinfo?protocol=1")
    rx.Observable<ModelBase<TopicInfo>> getTopicInfo(@Query(value = "tid")String tid);
    /*获取直播间模块数据*/
    @GET(value = "/live/getModuleData?protocol=1")
    rx.Observable<ModelBase<List<NewsItemModel>>> getModuleData(@Query(value = "type")String type, @Query(value = "live_id")String live_id, @Query(value = "page")String page);

    /**
     * 获取直播信息
     */
    @GET(value = "/livingv2/getinfo?protocol=2")
    rx.Observable<ModelBase<LiveInfo>> getLiveInfo(@Query(value = "gid")String insertCode);

    /**
     * 获取直播信息
     */
    @GET(value = "/living/getinfonew?protocol=1")
    rx.Observable<ModelBase<LiveInfoNew>> getLiveInfoNew(@Query(value = "gid") String insertCode);

}
