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
import common.utils.model.news.Result;

import d.c.f;
import d.c.o;
import d.c.t;

import java.util.List;

/**
 * Server endpoints for the live module. Each path carries its own protocol value, 1 or 2, so
 * similar calls such as getLiveInfo and getLiveInfoNew go to different paths. Page is an int in
 * getTopicItems but a String in getModuleData, and getModuleData returns Result rather than
 * ModelBase.
 */
public interface LiveApi {
    /**
     * 获取所有设备列表
     */
    @f(a = "/living/getLiveDevice?protocol=1")
    e.c_2<ModelBase<List<LiveDevice>>> getLiveDevices();

    /**
     * 根据频道id获取顶部 banner 信息
     */
    @f(a = "/livechannel/getbannerinfo?protocol=1")
    e.c_2<ModelBase<List<LiveBanner>>> getBannerInfo(@t(a = "channel_id")String channelId);

    /**
     * 解除摄像头绑定
     * @param mid 设备ID
     */
    @f(a = "/camera/unbind?protocol=1")
    e.c_2<ModelBase> unbindCamera(@t(a = "mid")String mid, @t(a = "sid")String sid);

    /**
     * 获取专题下直播数据
     */
    @f(a = "/livechannel/getTopicItems?protocol=2")
    e.c_2<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> getTopicItems(
        @t(a = "tid")String tid,
        @t(a = "type")String type,
        @t(a = "page") int page,
        @t(a = "limit")int limit
    );

    /**
     * 预约直播接口
     */
    @o(a = "/live/liveReserve?protocol=1")
    e.c_2<ModelBase> reserveLive(@t(a = "roomId")String roomId, @t(a = "menuId")String menuId, @t(a = "status")String status);

    /*获取专题信息*/
    @f(a = "/livechannel/gettopicinfo?protocol=1")
    e.c_2<ModelBase<TopicInfo>> getTopicInfo(@t(a = "tid")String tid);
    /*获取直播间模块数据*/
    @f(a = "/live/getModuleData?protocol=1")
    e.c_2<Result<List<NewsItemModel>>> getModuleData(@t(a = "type")String type, @t(a = "live_id")String live_id, @t(a = "page")String page);

    /**
     * 获取直播信息
     */
    @f(a = "/livingv2/getinfo?protocol=2")
    e.c_2<ModelBase<LiveInfo>> getLiveInfo(@t(a = "gid")String insertCode);

    /**
     * 获取直播信息
     */
    @f(a = "/living/getinfonew?protocol=1")
    e.c_2<ModelBase<LiveInfoNew>> getLiveInfoNew(@t(a = "gid") String insertCode);

}
