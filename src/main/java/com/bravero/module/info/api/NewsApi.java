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
import common.utils.model.news.Result;
import common.utils.model.news.ResultCmt;
import common.utils.model.news.TopicModel;

import d.c.e_2;
import d.c.f;
import d.c.o;
import d.c.t;
import d.c.w;

import e.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each protocol value is fixed inside its path string, so it differs per endpoint and changing it
 * changes every request to that path.
 */
public interface NewsApi {

  /**
   * These two take the whole address as their only argument instead of a fixed path.
   */
  @o
  c_2<Result<NewsDetail>> getNewsDetail(@w String url);

  @o
  c_2<Result<ArrayList<NewsContent>>> getNewsContents(@w String url);

  @f(a = "/news/detail?protocol=3")
  c_2<Result<NewsRelated>> getRelatedNews(@t(a = "url") String url, @t(a = "nid") String nid);

  @f(a = "/api/syncsub?protocol=1")
  c_2<ModelBase<Object>> syncSubscription(@t(a = "sub") String json);

  /**
   * The annotation string "count" is not the same as the parameter name pager; keep the annotation
   * string when renaming.
   */
  @f(a = "/special/columnNews?protocol=1")
  c_2<ModelBase<SpecialNewsItemModel>> getSpecialColumnNews(@t(a = "column_id") String columnId, @t(a = "page") String page,
                                                                  @t(a = "count") String pager);

  @f(a = "/special/detail?protocol=4")
  c_2<ModelBase<SpecialNewsItemModel>> getSpecialDetail(@t(a = "gid") String gid);

  /**
   * limit is the only int argument here; the others are passed as strings.
   */
  @f(a = "/event/getNews?protocol=1")
  c_2<ModelBase<List<NewsItemModel>>> getNewsList(@t(a = "module_id") String moduleId, @t(a = "limit") int limit,
                                                        @t(a = "last_weight") String lastWeight);

  @f(a = "/event/getInfo?protocol=2")
  c_2<ModelBase<TopicModel>> getTopicInfo(@t(a = "id") String id);

  @f(a = "/news/special?protocol=2")
  c_2<ModelBase<NewsSubjectObject>> getSpecialNews(@t(a = "nid") String nid, @t(a = "url") String url);

  @f(a = "/api/commentList?protocol=1")
  c_2<ModelBase<CommentData>> getCommentList(@t(a = "url") String url, @t(a = "start_date") String startDate,
                                                   @t(a = "intercept")String intercept,@t(a = "cookie")String cookie);

  /**
   * Replies use this same path and differ only by the added pid and ext values.
   */
  @f(a = "/comment/post?protocol=1")
  c_2<ResultCmt<Comment>> postComment(@t(a = "url")String url, @t(a = "title")String title, @t(a = "message")String message, @t(a = "token")String token, @t(a = "uid")String uid);

  @f(a = "/comment/post?protocol=1")
  c_2<ResultCmt<Comment>> postCommentReply(@t(a = "url")String url,@t(a = "title")String title,@t(a = "message")String message,@t(a = "token")String token,
  @t(a = "uid")String uid, @t(a = "pid")String pid, @t(a = "ext")String ext);

  @f(a = "/comment/like?protocol=1")
  c_2<Result> likeComment(@t(a = "url")String url,@t(a = "comment_id")String comment_id,@t(a = "uid")String uid);

  @f(a = "/photo/recommend?protocol=1")
  c_2<ModelBase<RecommendPhotosResult>> getRecommendPhotos(@t(a = "news_id") String news_id, @t(a = "channel_parents") String channel_parents, @t(a = "count") String count);

  /**
   * Uses different annotations from the other methods, so it cannot be copied as a template for
   * the rest.
   */
  @e_2
  @o(a = "/news/feedback")
  c_2<Result> submitNewsFeedback(@d.c.c_2(a = "ac") String ac,@d.c.c_2(a = "url") String url,@d.c.c_2(a = "gid") String gid,
                                       @d.c.c_2(a = "reason") String reason,@d.c.c_2(a = "rec_info") String rec_info);

}
