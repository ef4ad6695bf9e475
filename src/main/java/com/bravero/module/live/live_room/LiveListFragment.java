/*
 * Shows a paged list of live items, fetched from LiveApi.getModuleData using the live type and
 * live id taken from the fragment arguments. loadData requests the current page. handleListResult
 * puts page 1 at index 0 and appends later pages, then advances the page counter. A page with
 * fewer than 10 items marks the list as full. A tap routes by news type and, for live items, by
 * the is_live flag, to a subject list, a news detail, the live room, or a booking request. A
 * successful booking resets the counter, clears the items and reloads.
 */
package com.bravero.module.live.live_room;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.live.LiveApi;
import com.bravero.module.live.LiveRes;
import com.bravero.router.Router;
import common.utils.LayoutManager.ContentRVLayoutManager;
import common.utils.adapter.news.NewsAdapter;
import common.utils.common_collection_view.LoadMoreFooterView;
import common.utils.eventbus.QEventBus;
import common.utils.model.LiveExtra;
import common.utils.model.ModelBase;
import common.utils.model.NewsItemModel;
import common.utils.net.ApiClientFactory;
import common.utils.page.BaseFragment;
import common.utils.utils.JsonUtils;
import common.utils.widget.RecyclerViewWrapper;

import rx.functions.Action1;

import java.util.List;

import org.json.JSONObject;

public class LiveListFragment extends BaseFragment {
    /**
     * Built in initRecyclerView around newsAdapter; also used to scroll back to the top from the
     * footer callbacks.
     */
    ContentRVLayoutManager layoutManager;
    RecyclerViewWrapper recyclerView;
    NewsAdapter newsAdapter;
    /**
     * Page number sent to getModuleData next. It starts at 1, advances only after a non-empty page
     * arrives, and a successful booking sets it back to 1.
     */
    int page = 1;

    private View rootView;
    /**
     * The "onlive" default is replaced in onCreateView by the "live_type" argument, which is null
     * if that key is absent.
     */
    private String liveType = "onlive";
    private String liveId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LiveRes.layout.layout_live_show_video, container, false);
        recyclerView = rootView.findViewById(LiveRes.id.recyclerView);
        // Balanced by the unregister in onDestroyView.
        QEventBus.getEventBus().register(this);
        // getArguments() must be non-null here. A missing key gives null, and a value that is not
        // a String throws ClassCastException.
        liveId = (String) getArguments().get("live_id");
        liveType = (String) getArguments().get("live_type");
        // The adapter and wrapper must exist before loadData, because handleListResult drops any
        // result while either is null.
        initRecyclerView();
        recyclerView.showLoading();
        loadData();
        return rootView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initRecyclerView() {
        newsAdapter = new NewsAdapter(getContext(), 0, new NewsAdapter.OnNewsClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LiveListFragment.this.onItemClick(v, position);
            }
        });
        newsAdapter.setShowSearchView(false);
        newsAdapter.setLiveView(true);
        layoutManager = new ContentRVLayoutManager(getContext(), 1, newsAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, so new requests come only from load-more, the error view and a
        // booking reload.
        recyclerView.swipeRefresh.setEnabled(false);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.addScrollListener();
        recyclerView.setOnLoadMoreListener(new RecyclerViewWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int totalItemsCount, int maxLastVisiblePosition) {
                LiveListFragment.this.loadMore(totalItemsCount, maxLastVisiblePosition);
            }
        });

        // Retry and reload do not call loadData. Both scroll to the top, show the no-data text in
        // the footer and mark the list as full. A load-more click only switches the footer to
        // loading.
        newsAdapter.setFooterListener(new LoadMoreFooterView.FooterListener() {
            @Override
            public boolean onRetryClick() {
                layoutManager.smoothScrollToPosition(recyclerView.recyclerView, null, 0);
                newsAdapter.getFooterView().setFullText(getString(LiveRes.string.common_no_data));
                recyclerView.setIsFullData(true);
                return true;
            }

            @Override
            public boolean onReloadClick() {
                layoutManager.smoothScrollToPosition(recyclerView.recyclerView, null, 0);
                newsAdapter.getFooterView().setFullText(getString(LiveRes.string.common_no_data));
                recyclerView.setIsFullData(true);
                return true;
            }

            @Override
            public boolean onLoadMoreClick() {
                newsAdapter.setFooterStatus(LoadMoreFooterView.FooterStatus.loading);
                return true;
            }
        });

        // The full-screen error view, shown when a load fails with no items, retries through
        // onRetry.
        recyclerView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveListFragment.this.onRetry(v);
            }
        });
    }

    private void onItemClick(View v, int position) {
        // Converts the adapter position to an index into getItems(). An index outside the list
        // leaves itemModel null, and the tap is ignored.
        position = newsAdapter.toListPosition(position);
        NewsItemModel itemModel = null;
        if (position >= 0 && position < newsAdapter.getItems().size()) {
            itemModel = newsAdapter.getItems().get(position);
        }
        if (itemModel != null) {
            String type1 = itemModel.getNews_type();
            // A news type of "5" opens the subject list by nid. "3" opens the news detail. Any
            // other type is read as a live item.
            if ("5".equals(type1)) {
                Bundle bundle = new Bundle();
                bundle.putString("nid", itemModel.getNid());
                Router.startActivity(getContext(), "info", "subject_list", bundle);
            } else if ("3".equals(type1)) {
                String videoId = null;
                String mgtvPlatformId = null;
                // A missing or unparsable news_data leaves videoId and mgtvPlatformId null, and
                // the detail page still opens.
                try {
                    String mNews_data = itemModel.getNews_data();
                    JSONObject jObject = new JSONObject(mNews_data);
                    videoId = jObject.optString("video_id");
                    mgtvPlatformId = jObject.optString("source_type");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("GID", itemModel.getNid());
                bundle.putString("ZM", itemModel.getZm());
                bundle.putInt("TYPE", com.bravero.base_utilities.JsonUtils.toInt(itemModel.getNews_type()));
                bundle.putString("VIDEOID", videoId);
                bundle.putString("TYPEID", mgtvPlatformId);
                bundle.putString("pic", itemModel.getAlbum_pic());
                bundle.putString("title", itemModel.getTitle());
                bundle.putString("open_url", "");
                bundle.putBoolean("is_preView", false);
                Router.startActivity(getContext(), "info", "news_detail", bundle);
            } else {
                // These stay "" when news_data is empty or does not parse. An empty isLive falls
                // through to the final else, which opens the news detail.
                String isLive = "";
                String isBook = "";
                String liveId = "";

                if (!TextUtils.isEmpty(itemModel.getNews_data())) {
                    try {
                        LiveExtra liveExtra = JsonUtils.fromJson(itemModel.getNews_data(), LiveExtra.class);
                        if (liveExtra != null) {
                            isLive = liveExtra.getIs_live();
                            isBook = liveExtra.getIs_book();
                            liveId = liveExtra.getLive_id();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // An is_live of "2" or "1" opens the live room by live_id. "0" is the booking
                // case, and any other value opens the news detail.
                if (isLive != null && "2".equals(isLive)) {
                    LiveRoomActivity.start(getContext(), liveId);
                } else if (isLive != null && "0".equals(isLive)) {
                    //跳转至预订
                    if (UserSession.isLoggedOut()) {
                        Router.startActivity(getContext(), "settings", "login", null);
                    } else {
                        // The status sent is the opposite of the current flag: is_book "0" sends
                        // "1" (book) and "1" sends "0" (cancel). Any other is_book value does
                        // nothing.
                        if ("0".equals(isBook)) {
                            bookLive(liveId, "", "1", itemModel);
                        } else if ("1".equals(isBook)) {
                            bookLive(liveId, "", "0", itemModel);
                        }
                    }
                } else if (isLive != null && "1".equals(isLive)) {
                    LiveRoomActivity.start(getContext(), liveId);
                } else {
                    String videoId = null;
                    String mgtvPlatformId = null;
                    try {
                        String mNews_data = itemModel.getNews_data();
                        JSONObject jObject = new JSONObject(mNews_data);
                        videoId = jObject.optString("video_id");
                        mgtvPlatformId = jObject.optString("source_type");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("GID", itemModel.getNid());
                    bundle.putString("ZM", itemModel.getZm());
                    bundle.putInt("TYPE", com.bravero.base_utilities.JsonUtils.toInt(itemModel.getNews_type()));
                    bundle.putString("VIDEOID", videoId);
                    bundle.putString("TYPEID", mgtvPlatformId);
                    bundle.putString("pic", itemModel.getAlbum_pic());
                    bundle.putString("title", itemModel.getTitle());
                    bundle.putString("open_url", "");
                    bundle.putBoolean("is_preView", false);
                    Router.startActivity(getContext(), "info", "news_detail", bundle);
                }
            }
        }
    }

    /**
     * Both arguments are ignored; the page counter alone decides which page is fetched.
     */
    private void loadMore(int totalItemsCount, int maxLastVisiblePosition) {
        loadData();
    }

    /**
     * Guards against a click arriving before the wrapper exists.
     */
    private void onRetry(View v) {
        if (recyclerView != null) {
            recyclerView.showLoading();
            loadData();
        }
    }

    private void loadData() {
        // The page goes out as a string, e.g. page 2 becomes "2". bindUntilEvent(DETACH) stops
        // delivery once the fragment detaches, and both callbacks run on the main thread.
        ApiClientFactory.getApi(LiveApi.class).getModuleData(liveType, liveId, "" + page)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DETACH))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ModelBase>() {
            @Override
            public void call(final ModelBase result) {
                handleListResult(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                handleLoadError(throwable);
            }
        });
    }

    /**
     * page is left unchanged, so a retry asks for the same page again. With no items the whole
     * error view is shown; otherwise only the footer shows the error and the loaded items stay
     * visible.
     */
    void handleLoadError(final Throwable throwable) {
        throwable.printStackTrace();
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            recyclerView.hideLoading();
            if (newsAdapter != null) {
                if (newsAdapter.getItems() != null && newsAdapter.getItems().size() == 0) {
                    recyclerView.showError();
                } else {
                    newsAdapter.setFooterStatus(LoadMoreFooterView.FooterStatus.error);
                }
            }
        }
    }

    /**
     * Example: a page 1 reply with 10 items is inserted at 0 and page becomes 2, with more
     * allowed. A later reply with 7 items is appended, page becomes 3, and the list is marked
     * full.
     */
    private void handleListResult(final ModelBase<List<NewsItemModel>> result) {
        if (recyclerView != null && newsAdapter != null) {
            recyclerView.setRefreshing(false);
            recyclerView.hideLoading();

            if (result != null) {
                List<NewsItemModel> items = result.getData();
                if (items != null && items.size() > 0) {
                    recyclerView.hideLoading();
                    if (page == 1) {
                        newsAdapter.addItems(0, items);
                    } else {
                        newsAdapter.addItems(newsAdapter.getItems().size(), items);
                    }

                    ++page;

                    if (items.size() < 10) {
                        newsAdapter.getFooterView().setFullText(getString(LiveRes.string.common_no_data));
                        recyclerView.setIsFullData(true);
                    }
                } else {
                    // An empty page after items already exist only ends paging with the no-data
                    // footer. When nothing has loaded at all, the empty view is shown instead.
                    if (newsAdapter.getItems() == null || newsAdapter.getItems().size() != 0) {
                        newsAdapter.getFooterView().setFullText(getString(LiveRes.string.common_no_data));
                        recyclerView.setIsFullData(true);
                    } else {
                        recyclerView.showEmpty();
                    }
                }
            } else {
                // A null result is handled exactly like an empty page.
                if (newsAdapter.getItems() == null || newsAdapter.getItems().size() != 0) {
                    newsAdapter.getFooterView().setFullText(getString(LiveRes.string.common_no_data));
                    recyclerView.setIsFullData(true);
                } else {
                    recyclerView.showEmpty();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        QEventBus.getEventBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * onItemClick always passes "" as menuId. status is "1" to book or "0" to cancel. A failed
     * request only shows the network-error toast.
     */
    private void bookLive(String liveId, String menuId, final String status, final NewsItemModel itemModel) {
        ApiClientFactory.getApi(LiveApi.class).reserveLive(liveId, menuId, status)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<ModelBase>() {
                            @Override
                            public void call(ModelBase modelBase) {
                                onBookResult(status, itemModel, modelBase);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showNetError(throwable);
                            }
                        }
                );
    }

    private void onBookResult(String status, NewsItemModel itemModel, ModelBase modelBase) {
        applyBookResult(modelBase, status, itemModel);
    }

    /**
     * Static and free of fragment state; it shows a toast and prints the stack trace.
     */
    static void showNetError(Throwable throwable) {
        ToastUtil.show(LiveRes.string.net_error);
        throwable.printStackTrace();
    }

    private void applyBookResult(ModelBase modelBase, final String status, NewsItemModel itemModel) {
        // An errno of 0 counts as success. Any other value only shows book_failed and leaves the
        // list and page unchanged.
        if (modelBase.getErrno() == 0) {

            LiveExtra liveExtra = JsonUtils.fromJson(itemModel.getNews_data(), LiveExtra.class);
            if (liveExtra != null) {
                // Writes the new status onto the LiveExtra parsed here from the item's news_data,
                // then redraws the adapter.
                liveExtra.setIs_book("" + status);
                newsAdapter.notifyDataSetChanged();
            }

            if ("0".equals(status)) {
                ToastUtil.show(LiveRes.string.book_cancel);
            } else if ("1".equals(status)) {
                ToastUtil.show(LiveRes.string.book_success);
            }

            // The reload requests page "1" again. Its items go in at index 0 of the cleared list, and
            // page becomes 2 afterwards.
            page = 1;
            // The list is cleared before the request. If the reload then fails, handleLoadError
            // sees an empty list and shows the full error view.
            newsAdapter.getItems().clear();
            loadData();
        } else {
            ToastUtil.show(LiveRes.string.book_failed);
        }
    }

}
