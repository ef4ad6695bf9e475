package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.LivingRemindResult;
import com.bravero.module.wemedia.model.ManuscriptData;
import com.bravero.module.wemedia.model.UserMessage;
import com.bravero.module.wemedia.model.WemediaMaterial;
import com.bravero.module.wemedia.wemedia_material.MaterialUploader;

import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.news.Result;

import d.c.c_2;
import d.c.e_2;
import d.c.f;
import d.c.o;
import d.c.t;

import java.util.List;

public interface WeMediaApi {
    @f(a = "/media/getpersonalmedia?protocol=2")
    e.c_2<ModelBase<List<RefactorNewsItemModel>>> getPersonalMedia(
            @t(a = "uid") String id,
            @t(a = "newsType") int newsType,
            @t(a = "limit") int count,
            @t(a = "lastTime") String lastTime,
            @t(a = "from") String logKey,
            @t(a = "subinfo") String subinfo);

    @f(a = "/media/editorChoice?protocol=1")
    e.c_2<ModelBase<List<RefactorNewsItemModel>>> getEditorChoice(
            @t(a = "limit") int limit,
            @t(a = "lastCid") long lastCid
    );

    //获取关注列表
    @f(a = "/user/getFollowing")
    e.c_2<ModelBase<List<RefactorNewsItemModel>>> getFollowing(
            @t(a = "user_id") String userId,
            @t(a = "last_relation_id") String lastCid,
            @t(a = "limit") int limit
    );

    //获取粉丝列表
    @f(a = "/user/getFollowers")
    e.c_2<ModelBase<List<RefactorNewsItemModel>>> getFollowers(
            @t(a = "user_id") String userId,
            @t(a = "last_relation_id") String lastCid,
            @t(a = "limit") int limit
    );

    //消息列表
    @f(a = "/message/getList")
    e.c_2<ModelBase<List<UserMessage>>> getMessageList(
            @t(a = "last_id") String last_id,
            @t(a = "per_page") String per_page
    );

    /**
     * 获取预告列表
     */
    @f(a = "/live/currentLiveItem?protocol=1")
    e.c_2<ModelBase<List<LivingRemindResult>>> getLivingRemind(
            @t(a = "uid") String userId,
            @t(a = "page") String page,
            @t(a = "limit") String limit
    );

    /**
     * 获取历史直播
     */
    @f(a = "/Live/getLiveHistory?protocol=1")
    e.c_2<ModelBase<List<RefactorNewsItemModel>>> getLiveHistory(
            @t(a = "page") int page,
            @t(a = "limit") int limit,
            @t(a = "uid") String uid,
            @t(a = "lpdate") String lpdate
    );

    //获取投稿列表
    @f(a = "/media/manuscript?protocol=1")
    e.c_2<ModelBase<List<ManuscriptData>>> getManuscripts(
            @t(a = "page") String page,
            @t(a = "tabType") String tabType,
            @t(a = "updateTime") String updateTime
    );

    //删除投稿
    @f(a = "/media/delManuscript")
    e.c_2<ModelBase> deleteManuscript(
            @t(a = "gid") String gid
    );

    //撤销投稿
    @f(a = "/media/revokeManuscript")
    e.c_2<ModelBase> revokeManuscript(
            @t(a = "gid") String gid
    );

    //直播历史删除
    @f(a = "/Live/delHistory?protocol=1")
    e.c_2<Result> deleteLiveHistory(
            @t(a = "id") String id
    );

    //关注、订阅媒体
    @f(a = "/media/sub?protocol=1")
    e.c_2<ModelBase> subscribe(
            @t(a = "c_id") String id,
            @t(a = "type") int type
    );

    //取消关注、订阅
    @f(a = "/media/unsub?protocol=1")
    e.c_2<ModelBase> unsubscribe(
            @t(a = "c_id") String id,
            @t(a = "type") int type
    );

    @f(a = "/Material/delMaterialById")
    e.c_2<ModelBase> deleteMaterial(@t(a = "id") String id);

    @e_2
    @o(a = "/index.php?ro=materialapp&ra=savefile")
    e.c_2<MaterialUploader.ApiResponse<MaterialUploader.UploadResult>> saveMaterialFile(
            @c_2(a = "image_url") String imageUrl,
            @c_2(a = "size") long size,
            @c_2(a = "uid") String uid,
            @c_2(a = "format") String mediaType,
            @c_2(a = "title") String title,
            @c_2(a = "share") int share,
            @c_2(a = "video_name") String videoName
    );

    @e_2
    @o(a = "/index.php?ro=materialapp&ra=retrytansform")
    e.c_2<MaterialUploader.ApiResponse<Object>> retryTransform(
            @c_2(a = "id") String id,
            @c_2(a = "uid") String uid
    );


    //获取用户的消息统计
    @f(a = "/message/statistics")
    e.c_2<ModelBase<UserMessage.UnReadMessage>> getUnreadMessageCount();

    //清除
    @f(a = "/message/flush")
    e.c_2<ModelBase> flushMessages();

    // 处理邀请
    @f(a = "/message/handleInvitation")
    e.c_2<ModelBase> handleInvitation(@t(a = "media_id") String cid, @t(a = "status") String status, @t(a = "message_id") String mid);

    //获取我的图片列表
    @f(a = "/Material/fetchMaterialByType?classify=image")
    e.c_2<ModelBase<List<WemediaMaterial>>> getImageMaterials(
            @t(a = "page") int page,
            @t(a = "limit") int limit
    );

    //获取我的视频列表
    @f(a = "/Material/fetchMaterialByType?classify=video")
    e.c_2<ModelBase<List<WemediaMaterial>>> getVideoMaterials(
            @t(a = "page") int page,
            @t(a = "limit") int limit
    );
}
