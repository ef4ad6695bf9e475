/*
 * Shows the comment list for a news article and sends taps on it to the detail page's controller.
 * The from and url arguments read in onAttach steer the rest. When from is 0 the list loads as
 * soon as the view is built, with merging and scrolling off. For any other from value a
 * placeholder shows instead, and loading waits for initLoader or setUrl. initLoader builds a
 * stream presenter over a comment data source, registers tap handlers that go to the controller or
 * to likeComment, and starts it. A new comment triggers a reload, while a new reply is inserted
 * into its parent comment in place, with no fetch.
 */
package com.bravero.module.info.newsdetail.comment;

import common.utils.model.ModelBase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.info_stream_architecture.strategy.RefreshStrategy;
import com.bravero.module.info.R;
import com.bravero.module.info.api.NewsApi;
import com.bravero.module.info.datasource.CommentDataSource;
import com.bravero.module.info.newsdetail.BaseNewsDetailPresenter;
import com.bravero.module.info.newsdetail.NewsDetailContract;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.model.news.Comment;
import common.utils.net.ApiClientFactory;
import common.utils.stream.InfoStreamView;
import common.utils.stream.merge.ListMerger;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.BTimeNestedScrollView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Comment list of the news detail page.
 */

 public class CommentFragment extends BaseNewsDetailPresenter implements BTimeNestedScrollView.OnScrollStateListener {
    CommonCollectionView collectionView;
    TextView placeHolder;
    NewsDetailContract.NewsDetailController controller2;
    /**
     * Null until initLoader runs, so every use outside initLoader first checks for null.
     */
    private InfoStreamContract.InfoStreamPresenter loader;
    /**
     * Rebuilt on each initLoader call: a ListMerger when from is 0, else a DefaultRefreshStrategy.
     */
    private RefreshStrategy stateStore;
    @Override
    public void setController(NewsDetailContract.NewsDetailController controller) {
        // Stored for getController, which every tap handler and onFooterClick go through.
        controller2 = controller;
    }

    /**
     * Stays 0 and url stays empty when the fragment has no arguments bundle.
     */
    int from = 0;
    private String url = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if(null != args)  {
            // Bundle.getInt yields 0 for an absent key, so a bundle without "from" also makes the
            // list load at view creation.
            from = args.getInt("from");
            url = args.getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_newscomment, null);
        collectionView = (CommonCollectionView) fragment.findViewById(R.id.collection_view);
        placeHolder = (TextView) fragment.findViewById(R.id.place_holder);
        QEventBus.getEventBus().register(this);

        // With from 0 the loader starts here; otherwise no loader exists until setUrl or an
        // outside initLoader call builds one.
        if (from == 0) {
            placeHolder.setVisibility(View.GONE);
            initLoader();
        } else {
            placeHolder.setVisibility(View.VISIBLE);
        }
        return fragment;
    }

    public void initLoader() {
        if (0 == from) {
            stateStore = new ListMerger();
            collectionView.setScrollEnabled(false);
        } else {
            stateStore = new DefaultRefreshStrategy();
        }

        // The presenter renders into collectionView through InfoStreamView, fetches from a data
        // source built from the current url and from, and applies stateStore.
        loader = new InfoStreamPresenterImpl(new InfoStreamView(collectionView), CommentDataSource.create(url, from), null, stateStore) {
            @Override
            public void start() {
                // All four action ids go to the same dispatchAction, and only for Comment models;
                // these handlers and the empty view are set up before super.start() runs.
                registerAction(R.id.vo_action_id_click, Comment.class, (context, actionId, model, vo) -> dispatchAction(context, (int) actionId, model, (ViewObject) vo)
                );
                registerAction(R.id.comment_plus_num, Comment.class, (context, actionId, model, vo) -> dispatchAction(context, (int) actionId, model, (ViewObject) vo));
                registerAction(R.id.more_comment, Comment.class, (context, actionId, model, vo) -> dispatchAction(context, (int) actionId, model, (ViewObject) vo));
                registerAction(R.id.comment_more_tv, Comment.class, (context, actionId, model, vo) -> dispatchAction(context, (int) actionId, model, (ViewObject) vo));

                // The layout shown for an empty list depends on from.
                if (from == 0) {
                    collectionView.setEmptyView(R.layout.layout_detail_no_cmt2);
                } else {
                    collectionView.setEmptyView(R.layout.layout_detail_no_cmt);
                }

                super.start();
            }

            // A plain tap opens the comment's detail when from is 0, else starts a reply to it.
            // The like button likes it, more_comment opens the full comment page, and
            // comment_more_tv opens the detail whatever from is.
            private void dispatchAction(Context context, int actionId, Comment model, ViewObject vo) {
                if (actionId == R.id.vo_action_id_click) {
                    if (from == 0) {
                        getController().openCommentDetail(model);
                    } else {
                        getController().writeComment(model);
                    }
                } else if (actionId == R.id.comment_plus_num) {
                    likeComment(model);
                } else if (actionId == R.id.more_comment) {
                    getController().showCommentPage();
                } else if (actionId == R.id.comment_more_tv) {
                    getController().openCommentDetail(model);
                }
            }
        };
        loader.start();
        // Tapping the empty view logs an event and opens the comment writer through onFooterClick.
        collectionView.setEmptyViewClickListener((view -> onFooterClick(view)));
    }

    private void onFooterClick(View btn) {
        QHStatAgent.onEvent(getContext(), "detail_comment_foot");
        // Passes null, so the writer gets no comment to answer.
        getController().writeComment(null);
    }

    /**
     * 评论点赞
     */
    final void likeComment(Comment cmt) {
        // Device id with the current time in milliseconds appended; for id "abc" at time 123 the
        // key is "abc123".
        String key = DeviceInfo.getDeviceId() + System.currentTimeMillis();
        // If encoding throws, the raw url is sent instead.
        String oldUrl = url;
        try {
            oldUrl = URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        QHStatAgent.onEvent(ActivityTracker.getContext(), "detail_like_click");
        // Reports the like with the comment's id and uid, the fixed code 2 and the current from
        // value.
        StatReporter.reportComment("", cmt.getId(), cmt.getUid(), 2, from);
        rx.Observable<ModelBase> result = ApiClientFactory.getApiByType(2, NewsApi.class)
                .likeComment(oldUrl, cmt.getId(), key);

        // getContext() must be an instance of com.trello.rxlifecycle.components.support.RxAppCompatActivity, or this cast throws
        // ClassCastException.
        result.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getContext()).bindToLifecycle())
                .subscribe(rs -> {
                    onLikeSuccess(rs);
                }, throwable -> {
                    onLikeError(throwable);
                });
    }

    private static void onLikeSuccess(ModelBase rs) {
    }

    private static void onLikeError(Throwable throwable) {
    }


    @Override
    public void onDestroyView() {
        // The check matters because a fragment with nonzero from may never have built a loader.
        if (null != loader) {
            loader.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onCommentAdded(Comment cmt) {
        // The added comment is not used; the whole list reloads.
        refreshList(cmt);
    }

    @Override
    public void onReplyAdded(Comment cmt) {
        // Each Comment in the adapter whose id equals the reply's pid gets the reply at the front
        // of its sub-comment list, so the newest reply shows first; the list is created when it is
        // null.
        if (null != cmt) {
            // Returns when the view has not been created yet.
            if (null == collectionView) {
                return;
            }
            int position = -1;
            List<Object> list = collectionView.getAdapter().getData();
            for(int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof Comment) {
                    Comment comment = (Comment) list.get(i);
                    // position ends up as the index of the last Comment seen, so the refresh below
                    // runs whenever the list holds any Comment, matched or not.
                    position = i;
                    // Comments with an empty id are skipped, so a reply is never attached to them.
                    if (null != comment && !android.text.TextUtils.isEmpty(comment.getId()) && comment.getId().equals(cmt.getPid())) {
                        if (null == comment.getSub_comment()) {
                            List<Comment> subcmt = new ArrayList<>();
                            subcmt.add(cmt);
                            comment.setSub_comment(subcmt);
                        } else {
                            comment.getSub_comment().add(0, cmt);
                        }
                    }
                }
            }
            if (-1 != position) {
                collectionView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLevelChanged(int level) {

    }

    @Override
    public void onShareTypeChanged(int type) {

    }

    @Override
    public void onScrollStateChanged(NestedScrollView scrollView, int state) {

    }

    public void setUrl(String newUrl) {
        // Stops any running loader and builds a new one for the new url. This is how a fragment
        // with nonzero from gets its first loader, and the view must already exist because
        // initLoader uses collectionView.
        url = newUrl;
        if (null != loader) {
            loader.stop();
        }
        initLoader();
    }

    @Override
    public NewsDetailContract.NewsDetailController getController() {
        return controller2;
    }

    /**
     * The comment argument is ignored. Does nothing until initLoader has built loader.
     */
    public void refreshList(Comment comment) {
        if (null != loader) {
            loader.loadData(true);
        }
    }
}
