/*
 * Declares the news module's HTTP endpoints for Retrofit, which builds each request from a
 * method's annotations and parameters. Every call returns an RxJava Observable of the parsed
 * response, wrapped in ModelBase except for comment posting, which uses ResultCmt. Fixed query
 * values such as protocol sit in each path, and the @Query values are appended after them.
 */
package com.bravero.module.info.api;

import com.bravero.module.info.model.NewsDetail;
import com.bravero.module.info.model.NewsRelated;

import common.utils.model.ModelBase;
import common.utils.model.NewsItemModel;
import common.utils.model.SpecialNewsItemModel;
import common.utils.model.news.Comment;
import common.utils.model.news.CommentData;
import common.utils.model.news.NewsContent;
import common.utils.model.news.NewsSubjectObject;
import common.utils.model.news.RecommendPhotosResult;
import common.utils.model.news.ResultCmt;
import common.utils.model.news.TopicModel;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public interface NewsApi {

  @POST
  Observable<ModelBase<NewsDetail>> getNewsDetail(@Url String url);

  @POST
  Observable<ModelBase<ArrayList<NewsContent>>> getNewsContents(@Url String url);

  /**
   * url and nid are appended after the fixed protocol=3, giving for example
   * /news/detail?protocol=3&url=...&nid=....
   */
  @GET("/news/detail?protocol=3")
  Observable<ModelBase<NewsRelated>> getRelatedNews(@Query("url") String url, @Query("nid") String nid);

  /**
   * The whole subscription set travels as one JSON string in the sub query parameter.
   */
  @GET("/api/syncsub?protocol=1")
  Observable<ModelBase<Object>> syncSubscription(@Query("sub") String json);

  /**
   * Page and page size are sent as strings, and the size comes from the Java parameter named
   * pager.
   */
  @GET("/special/columnNews?protocol=1")
  Observable<ModelBase<SpecialNewsItemModel>> getSpecialColumnNews(@Query("column_id") String columnId, @Query("page") String page,
                                                                  @Query("count") String pager);

  @GET("/special/detail?protocol=4")
  Observable<ModelBase<SpecialNewsItemModel>> getSpecialDetail(@Query("gid") String gid);

  /**
   * Pages by a last_weight cursor and an int limit rather than by page number.
   */
  @GET("/event/getNews?protocol=1")
  Observable<ModelBase<List<NewsItemModel>>> getNewsList(@Query("module_id") String moduleId, @Query("limit") int limit,
                                                        @Query("last_weight") String lastWeight);

  @GET("/event/getInfo?protocol=2")
  Observable<ModelBase<TopicModel>> getTopicInfo(@Query("id") String id);

  @GET("/news/special?protocol=2")
  Observable<ModelBase<NewsSubjectObject>> getSpecialNews(@Query("nid") String nid, @Query("url") String url);

  @GET("/api/commentList?protocol=1")
  Observable<ModelBase<CommentData>> getCommentList(@Query("url") String url, @Query("start_date") String startDate,
                                                   @Query("intercept")String intercept,@Query("cookie")String cookie);

  /**
   * postComment and postCommentReply use the same endpoint; a reply adds pid and ext. Both send
   * the message and token as query values of a GET.
   */
  @GET("/comment/post?protocol=1")
  Observable<ResultCmt<Comment>> postComment(@Query("url")String url, @Query("title")String title, @Query("message")String message, @Query("token")String token, @Query("uid")String uid);

  @GET("/comment/post?protocol=1")
  Observable<ResultCmt<Comment>> postCommentReply(@Query("url")String url,@Query("title")String title,@Query("message")String message,@Query("token")String token,
  @Query("uid")String uid, @Query("pid")String pid, @Query("ext")String ext);

  @GET("/comment/like?protocol=1")
  Observable<ModelBase> likeComment(@Query("url")String url,@Query("comment_id")String comment_id,@Query("uid")String uid);

  @GET("/photo/recommend?protocol=1")
  Observable<ModelBase<RecommendPhotosResult>> getRecommendPhotos(@Query("news_id") String news_id, @Query("channel_parents") String channel_parents, @Query("count") String count);

  /**
   * Form-encoded, so these five values go in the POST body as fields instead of in the query
   * string.
   */
  @FormUrlEncoded
  @POST("/news/feedback")
  Observable<ModelBase> submitNewsFeedback(@retrofit2.http.Field("ac") String ac,@retrofit2.http.Field("url") String url,@retrofit2.http.Field("gid") String gid,
                                       @retrofit2.http.Field("reason") String reason,@retrofit2.http.Field("rec_info") String rec_info);

}
