/*
 * Loads comments for one url page by page and feeds them, grouped, to an info stream. fetch starts
 * over from the first page, while fetchLatest sends the pdate of the last stored comment as the
 * page cursor. Both build one Rx chain over the Comment* helper classes that unwraps the response,
 * reports the total, appends the list to the comments field, flattens it and passes it through a
 * KeyedGrouper.
 */
package com.bravero.module.info.datasource;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.info.api.NewsApi;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.model.news.Comment;
import common.utils.model.news.CommentData;
import common.utils.net.ApiClientFactory;
import common.utils.net.MemoryCookieJar;
import common.utils.grouping.KeyedGrouper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CommentDataSource implements InfoStreamSource {

    /**
     * Comments received since the last fetch; the pdate of its last entry is the paging cursor.
     */
    private List<Comment> comments = new ArrayList<>();
    private String url = "";
    private int sourceType = 0;
    private String cursor = "";
    private String pageDate = "";

    public CommentDataSource(String url, int type) {
        sourceType = type;
        this.url = url;
    }

    public static CommentDataSource create(String url, int type) {
        CommentDataSource newsSource;

        newsSource = new CommentDataSource(url, type);

        return newsSource;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean refresh) {
        return loadComments(false);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return loadComments(true);
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> loadComments(boolean isCache) {
        // fetch clears the stored list and cursor; fetchLatest keeps them and, if a comment is
        // stored, takes pageDate from the last one, e.g. a last pdate of 1500 gives "1500".
        if (!isCache) {
            comments.clear();
            pageDate = "";
        } else {
            if (comments != null && comments.size() > 0) {
                int lasIndex = comments.size() - 1;
                if (lasIndex >= 0 && comments.get(lasIndex) != null) {
                    pageDate = "" + comments.get(lasIndex).getPdate();
                }
            }
        }
        //cookie
        okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.parse("http://gcs.so.com/comment/post");
        // Cookies are joined as name=value pairs separated by ";" with none trailing: cookies a=1
        // and b=2 give "a=1;b=2"; no cookies give an empty string.
        List<okhttp3.Cookie> cookieList = MemoryCookieJar.getInstance().loadForRequest(httpUrl);
        String cookie = "";
        for (int i = 0; i < cookieList.size(); i++) {
            if (i < cookieList.size() - 1) {
                cookie = cookie + cookieList.get(i).name() + "=" + cookieList.get(i).value() + ";";
            } else {
                cookie = cookie + cookieList.get(i).name() + "=" + cookieList.get(i).value();
            }
        }

        String tmpUrl = url;
        // The url is sent percent-encoded as UTF-8; if encoding throws, the raw url is sent
        // instead.
        if (!TextUtils.isEmpty(tmpUrl)) {
            try {
                tmpUrl = URLEncoder.encode(tmpUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        KeyedGrouper dataGrouper = new KeyedGrouper();
        dataGrouper.setHasDivider(false);
        // The third argument is "1" only when sourceType is 0. Steps after observeOn, namely
        // filtering, appending and grouping, run on the main thread.
        return ApiClientFactory.getApiByType(8, NewsApi.class)
                .getCommentList(tmpUrl + "", pageDate, (sourceType == 0 ? "1" : ""), cookie)
                .map(CommentModelDataMapper.getInstance())//ModelBase<CommentData> -> CommentData
                .doOnNext(CommentPageConsumer.create(this, isCache))//通知评论总数
                .map(CommentsExtractor.getInstance())//获取评论列表
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(CommentListFilter.getInstance())
                .doOnNext(CommentListConsumer.create(this, isCache))
                .flatMap(CommentListToObservable.getInstance())
                .filter(CommentNonNullFilter.getInstance())
                .compose(dataGrouper);
    }

    final void onCommentDataLoaded(boolean isCache, CommentData data) {
        // Only sourceType 1 posts the total, and only on fetch, never on fetchLatest.
        if (sourceType == 1 && !isCache) {
            QEventBus.getEventBus().post(new GeneralEvents.CommentCountEvent(url, data.getTotal()));
        }
    }

    static Boolean isListNotNull(List list){
        return list != null;
    }

    final void appendComments(boolean isCache, List data) {
        // Each received comment gets style 0 and is stored. On fetch with sourceType 0 and at
        // least three items, a style-1 Comment holding the last item's group label is added to the
        // emitted list only: 3 received comments become 4 emitted items, while the field grows by
        // 3.
        for (int i = 0; i < data.size(); i++) {
            ((Comment) data.get(i)).setStyle(0);
            comments.add((Comment) data.get(i));
        }
        if (data.size() >= 3 && sourceType == 0 && !isCache) {
            Comment tmp = new Comment();
            tmp.setGroup_label(((Comment) data.get(data.size() - 1)).getGroup_label());
            tmp.setStyle(1);
            data.add(tmp);
        }
    }

    static Boolean isCommentNotNull(Comment comment){
        return comment != null;
    }

    @Override
    public boolean contains(Object o) {
        return false;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }
}
