/*
 * Retrofit declaration of this module's HTTP endpoints. Every method returns an RxJava 1
 * rx.Observable, so the Retrofit instance needs an RxJava call adapter, and a request is made for
 * each subscription. Reads and simple commands, such as subscribing, deleting and handling
 * messages, are GETs with @Query parameters; only the two material-file calls are form-encoded
 * POSTs. Most responses are wrapped in ModelBase, while the two POSTs use
 * MaterialUploader.ApiResponse. Every path starts with a slash, so it resolves against the host
 * root of the base URL rather than any path the base URL carries.
 */
package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.LivingRemindResult;
import com.bravero.module.wemedia.model.ManuscriptData;
import com.bravero.module.wemedia.model.UserMessage;
import com.bravero.module.wemedia.model.WemediaMaterial;
import com.bravero.module.wemedia.wemedia_material.MaterialUploader;

import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface WeMediaApi {
    @GET("/media/getpersonalmedia?protocol=2")
    rx.Observable<ModelBase<List<RefactorNewsItemModel>>> getPersonalMedia(
            @Query("uid") String id,
            @Query("newsType") int newsType,
            @Query("limit") int count,
            @Query("lastTime") String lastTime,
            @Query("from") String logKey,
            @Query("subinfo") String subinfo);

    /**
     * Pages by the last seen cid as a long, unlike the String cursors of the following and
     * follower lists below and the page numbers used by the live and material lists.
     */
    @GET("/media/editorChoice?protocol=1")
    rx.Observable<ModelBase<List<RefactorNewsItemModel>>> getEditorChoice(
            @Query("limit") int limit,
            @Query("lastCid") long lastCid
    );

    //获取关注列表
    @GET("/user/getFollowing")
    rx.Observable<ModelBase<List<RefactorNewsItemModel>>> getFollowing(
            @Query("user_id") String userId,
            @Query("last_relation_id") String lastCid,
            @Query("limit") int limit
    );

    //获取粉丝列表
    @GET("/user/getFollowers")
    rx.Observable<ModelBase<List<RefactorNewsItemModel>>> getFollowers(
            @Query("user_id") String userId,
            @Query("last_relation_id") String lastCid,
            @Query("limit") int limit
    );

    //消息列表
    @GET("/message/getList")
    rx.Observable<ModelBase<List<UserMessage>>> getMessageList(
            @Query("last_id") String last_id,
            @Query("per_page") String per_page
    );

    /**
     * 获取预告列表
     */
    @GET("/live/currentLiveItem?protocol=1")
    rx.Observable<ModelBase<List<LivingRemindResult>>> getLivingRemind(
            @Query("uid") String userId,
            @Query("page") String page,
            @Query("limit") String limit
    );

    /**
     * 获取历史直播
     */
    @GET("/Live/getLiveHistory?protocol=1")
    rx.Observable<ModelBase<List<RefactorNewsItemModel>>> getLiveHistory(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("uid") String uid,
            @Query("lpdate") String lpdate
    );

    //获取投稿列表
    @GET("/media/manuscript?protocol=1")
    rx.Observable<ModelBase<List<ManuscriptData>>> getManuscripts(
            @Query("page") String page,
            @Query("tabType") String tabType,
            @Query("updateTime") String updateTime
    );

    //删除投稿
    @GET("/media/delManuscript")
    rx.Observable<ModelBase> deleteManuscript(
            @Query("gid") String gid
    );

    //撤销投稿
    @GET("/media/revokeManuscript")
    rx.Observable<ModelBase> revokeManuscript(
            @Query("gid") String gid
    );

    //直播历史删除
    @GET("/Live/delHistory?protocol=1")
    rx.Observable<ModelBase> deleteLiveHistory(
            @Query("id") String id
    );

    //关注、订阅媒体
    @GET("/media/sub?protocol=1")
    rx.Observable<ModelBase> subscribe(
            @Query("c_id") String id,
            @Query("type") int type
    );

    //取消关注、订阅
    @GET("/media/unsub?protocol=1")
    rx.Observable<ModelBase> unsubscribe(
            @Query("c_id") String id,
            @Query("type") int type
    );

    /**
     * Deletes by id through the Material path; like the other command calls, the reply is an
     * untyped ModelBase.
     */
    @GET("/Material/delMaterialById")
    rx.Observable<ModelBase> deleteMaterial(@Query("id") String id);

    @FormUrlEncoded
    @POST("/index.php?ro=materialapp&ra=savefile")
    rx.Observable<MaterialUploader.ApiResponse<MaterialUploader.UploadResult>> saveMaterialFile(
            @Field("image_url") String imageUrl,
            @Field("size") long size,
            @Field("uid") String uid,
            @Field("format") String mediaType,
            @Field("title") String title,
            @Field("share") int share,
            @Field("video_name") String videoName
    );

    /**
     * Same form-encoded POST style as saveMaterialFile, carrying only id and uid. The result
     * payload is typed as Object, so callers can rely on the ApiResponse wrapper but not on any
     * payload shape.
     */
    @FormUrlEncoded
    @POST("/index.php?ro=materialapp&ra=retrytansform")
    rx.Observable<MaterialUploader.ApiResponse<Object>> retryTransform(
            @Field("id") String id,
            @Field("uid") String uid
    );


    //获取用户的消息统计
    @GET("/message/statistics")
    rx.Observable<ModelBase<UserMessage.UnReadMessage>> getUnreadMessageCount();

    //清除
    @GET("/message/flush")
    rx.Observable<ModelBase> flushMessages();

    // 处理邀请
    @GET("/message/handleInvitation")
    rx.Observable<ModelBase> handleInvitation(@Query("media_id") String cid, @Query("status") String status, @Query("message_id") String mid);

    //获取我的图片列表
    @GET("/Material/fetchMaterialByType?classify=image")
    rx.Observable<ModelBase<List<WemediaMaterial>>> getImageMaterials(
            @Query("page") int page,
            @Query("limit") int limit
    );

    //获取我的视频列表
    @GET("/Material/fetchMaterialByType?classify=video")
    rx.Observable<ModelBase<List<WemediaMaterial>>> getVideoMaterials(
            @Query("page") int page,
            @Query("limit") int limit
    );
}
