/*
 * Fragment that fetches the contents of one article, given by its "url" argument, and renders them
 * in a NewsWebView, with loading and error views inflated only when first needed. onViewCreated
 * shows the loading view and calls loadNews. loadNews runs the NewsApi request on the io scheduler
 * and delivers the outcome to ResultCallback or ErrorCallback on the main thread. handleResult and
 * handleError hide the loading view and then render the content or show the error view, and a tap
 * on the error view retries the same url. onDestroyView cancels a pending request.
 */
package com.bravero.module.info.fragment;

import common.utils.model.ModelBase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bravero.account.user.ShareInfo;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.info.R;
import com.bravero.module.info.api.NewsApi;
import com.bravero.module.info.model.NewsDetail;
import com.bravero.module.info.model.RelatedMedia;
import com.bravero.module.info.newsdetail.BaseNewsDetailFragment;
import com.bravero.module.info.newsdetail.NewsDetailContract;
import com.bravero.module.info.newsdetail.normalnews.NewsWebView;

import common.utils.activity.PhotoActivity;
import common.utils.model.news.Comment;
import common.utils.net.ApiClientFactory;
import common.utils.utils.JsonUtils;

import java.util.ArrayList;

@RouterExport
public class NewsDetailFragment extends BaseNewsDetailFragment implements NewsDetailContract.NewsDetailController {

    private ViewStub errorLayout;
    private ViewStub loadingLayout;
    private View errorView;
    private View loadingView;

    private NewsWebView newsWebView;
    /**
     * Never assigned in this class, so showPhotos passes null as the share info.
     */
    private ShareInfo shareInfo = null;

    private String url;

    /**
     * Holds the latest request so that onDestroyView can unsubscribe from it; each loadNews call
     * overwrites it.
     */
    private rx.Subscription newsSubscription;

    public NewsDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_news_detail, container, false);
        errorLayout = (ViewStub) rootView.findViewById(R.id.error_layout);
        loadingLayout = (ViewStub) rootView.findViewById(R.id.loading_layout);

        // Set here so that onViewCreated can hand getController() to the web view.
        setController(this);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing key both give an empty url.
        url = getArguments() == null ? "" : getArguments().getString("url", "");
        newsWebView = (NewsWebView) view.findViewById(R.id.newsWebView);
        newsWebView.setController(getController());
        // These two calls inflate both stubs at once; the error view starts out hidden.
        setLoadingVisible(View.VISIBLE);
        setErrorVisible(View.GONE);
        loadNews(url);
    }

    @Override public void onDestroyView() {
        if (newsSubscription != null) {
            newsSubscription.unsubscribe();
            newsSubscription = null;
        }
        super.onDestroyView();
    }

    @Override public void setZanStatus(boolean autoAdd) {

    }

    @Override public void downloadImages() {

    }

    @Override public void onLevelChanged(int lev) {

    }

    @Override public void onShareTypeChanged(int shareType) {

    }

    @Override public void onCommentAdded(Comment cmt) {

    }

    @Override public void onReplyAdded(Comment cmt) {

    }

    @Override
    public void showContentPage() {

    }

    @Override public void showCommentPage() {

    }

    @Override public void showShareMenu(int type) {

    }

    @Override public void shareTo(int shareType) {

    }

    @Override public void showPhotos(String imgJson) {
        PhotoActivity.launchFromJson(getContext(), imgJson, shareInfo);
    }

    @Override public void writeComment(Comment target) {

    }

    @Override public void openCommentDetail(Comment comment) {

    }

    @Override public void showNewsRemoved() {

    }

    @Override public void setRelatedMedia(RelatedMedia media) {

    }

    @Override
    public void likeNews() {

    }

    @Override
    public void setCommentEnabled(boolean canScrollViewPager) {

    }

    @Override
    public void likeNewsInPage() {

    }

    /**
     * A ViewStub can be inflated only once, so the result is cached and later calls only change
     * its visibility. The retry listener is attached at that first inflation.
     */
    private void setErrorVisible(int visibility) {
        if (errorView == null) {
            errorView = errorLayout.inflate();
            errorView.setOnClickListener(RetryClickListener.create(this));
        }
        errorView.setVisibility(visibility);
    }

    void onRetryClick(View v) {
        // Retries with the url saved in onViewCreated.
        loadNews(url);
    }

    private void setLoadingVisible(int visibility) {
        if (loadingView == null) {
            loadingView = loadingLayout.inflate();
        }
        loadingView.setVisibility(visibility);
    }

    private void loadNews(String url) {
        // The request runs on Schedulers.io(), and its callbacks run on the main thread, so
        // handleResult and handleError can change views directly.
        newsSubscription = ApiClientFactory.getApi(NewsApi.class)
                .getNewsContents(url)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ResultCallback.create(this), ErrorCallback.create(this));
    }

    void handleResult(ModelBase result) {
        // errno 0 hides both views and renders only when data is present. The data is cast to
        // ArrayList, wrapped in a NewsDetail, serialized to JSON and passed to initRender. Any
        // other errno shows the server's errmsg as a toast and shows the error view.
        if (result.errno == 0) {
            setLoadingVisible(View.GONE);
            setErrorVisible(View.GONE);

            if (result.getData() != null) {
                NewsDetail newsDetail = new NewsDetail();
                newsDetail.setContent((ArrayList) result.getData());
                newsWebView.initRender(JsonUtils.toJson(newsDetail));
            }
        } else {
            ToastUtil.show(result.getErrmsg());
            setLoadingVisible(View.GONE);
            setErrorVisible(View.VISIBLE);
        }
    }

    void handleError(Throwable throwable) {
        // Every request error prints its stack trace and ends on the error view, from which a tap
        // retries the request.
        throwable.printStackTrace();
        setLoadingVisible(View.GONE);
        setErrorVisible(View.VISIBLE);
    }


}
