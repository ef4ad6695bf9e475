/*
 * Shows a news list backed by DailyAdapter. It first fills the list from JSON cached in shared
 * preferences; if that gives nothing, it starts the pull view's refresh. A full refresh sends
 * GetDailyNewsTask with REQUEST_CODE_GET_LIST and replaces the list. Scrolling to the bottom or
 * tapping the footer sends one with REQUEST_CODE_PULL_UP, keyed by the last item's c_pos, and
 * appends the page. Both answers arrive in onNetRequest, which switches the footer, reload and
 * loading views and fades in a short pop text. A receiver registered in onAttach and removed in
 * onDetach redraws the list on ACTION_REFRESH_LIST broadcasts.
 */
package com.so.news.kandian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.Application;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.fragment.BaseFragment;
import com.so.news.fragment.MainFrgment;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.adapter.DailyAdapter;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.kandian.task.GetDailyNewsTask;
import com.so.news.model.Result;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.Pull_Refresh_ListView;

import java.util.List;

public class DailyFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, OnNetRequestListener<Result<List<ExtendInfo>>>,
        PullRefreshView.OnRefreshListener {

    /**
     * Request codes passed to exeOnCode and handed back to onNetRequest, so one callback can tell
     * a full refresh from a load-more page.
     */
    public static final int REQUEST_CODE_PULL_UP = 1;
    public static final int REQUEST_CODE_GET_LIST = 0;
    public static final int REQUEST_CODE_GET_NUM = -1;

    /**
     * Broadcast action the refresh receiver is registered for; on receipt the adapter is asked to
     * redraw.
     */
    public static final String ACTION_REFRESH_LIST = "action_refresh_list";

    private View mMain;

    private Pull_Refresh_ListView news_list;

    private View footer;

    TextView pop_text;


    PullRefreshView pull_refresh_view;

    private View loading_view;

    private View reload;

    private TextView loading_text;

    private View bar;
    /**
     * Gates the scroll-triggered load-more. It is cleared just before a scroll starts one, cleared
     * after an empty page, and set again when a page or a non-empty refresh succeeds.
     */
    private boolean isMoreAble = true;
    DailyAdapter adapter;
    /**
     * Created along with the fragment. It is registered in onAttach and unregistered in onDetach,
     * so the two calls must stay paired.
     */
    private BroadcastReceiver mRefreshReceiver = new RefreshReceiver(this);
    private MainFrgment.OnRefreshCompleteListener onRefreshCompleteListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and kept in mMain. On later calls it is removed from its old
        // parent first, because a view can have only one parent and the framework adds it to the
        // new container.
        if (mMain!=null){
            ViewParent vp = mMain.getParent();
            if (vp != null && vp instanceof ViewGroup){
                ((ViewGroup) vp).removeView(mMain);
            }
            return mMain;
        }
        mMain = inflater.inflate(R.layout.news_list_fragment, container, false);

        pop_text = (TextView) mMain.findViewById(R.id.pop_text);
        loading_view = mMain.findViewById(R.id.loading_view);

        reload = mMain.findViewById(R.id.reload);
        reload.setOnClickListener(this);

        pull_refresh_view = (PullRefreshView) mMain
                .findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setRefreshListener(this);

        String channelId = getChannelId();


        news_list = (Pull_Refresh_ListView) mMain
                .findViewById(R.id.news_list);
        news_list.setOnScrollListener(this);

        // The footer starts hidden and is shown once a refresh answers, so no load-more line
        // appears before any data does.
        footer = View.inflate(container.getContext(), R.layout.footer, null);
        footer.setOnClickListener(this);
        loading_text = (TextView) footer.findViewById(R.id.loading_text);
        bar = footer.findViewById(R.id.bar);

        footer.setVisibility(View.GONE);
        news_list.addFooterView(footer);

        adapter = new DailyAdapter(getActivity());
        news_list.setAdapter(adapter);

        // JSON saved by onNetRequest after the last non-empty refresh. If it parses to a non-empty
        // list, the items show at once with the spinner hidden; otherwise the pull view's refresh
        // is started.
        String json = SharePreferenceUtil.getStringValue(getActivity().getApplicationContext(), "dailyinfolist", "DAILY_NEWS");
        Result<List<ExtendInfo>> result = GetDailyNewsTask.parseResult(json);
        if(result != null && result.getData()!= null && result.getData() != null
                && !result.getData().isEmpty()){
            loading_view.setVisibility(View.GONE);
            adapter.setList(result.getData());
            adapter.notifyDataSetChanged();
        } else {
           pull_refresh_view.refresh();
        }

        pull_refresh_view.setChannelId(channelId);

        return mMain;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.registerReceiver(mRefreshReceiver, new IntentFilter(
                ACTION_REFRESH_LIST));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps the reload button for the spinner before requesting; onNetRequest later hides
            // the spinner on success or shows the reload button again on failure with an empty
            // list.
            case R.id.reload:// 全屏重载的按钮
                reload.setVisibility(View.GONE);
                loading_view.setVisibility(View.VISIBLE);
                onRefresh();
                break;

            case R.id.footer:// 底部加载更多按钮
                // A tap only requests when isMoreAble is false and the bar is hidden. That is the
                // state after a failed or empty page, while a running load-more shows the bar.
                if (!isMoreAble && bar.getVisibility() == View.GONE) {
                    getMoreNews();
                    loading_text.setText(R.string.loading);
                    bar.setVisibility(View.VISIBLE);
                }
                break;

        }

    }


    @Override
    public void onRefresh() {
        // Both ways to a full reload, the pull gesture and the reload button, go through here.
        refresh(adapter!=null? adapter.getList() : null);
    }


    private void getMoreNews() {
        loading_text.setText(getResources().getString(R.string.loading));
        bar.setVisibility(View.VISIBLE);
        // Uses the c_pos of the last loaded item as the paging cursor. The list must be non-empty
        // or get(size - 1) throws; the scroll path checks this before calling.
        String pos = adapter.getList().get(adapter.getList().size() - 1).getC_pos();
        new GetDailyNewsTask(Application.getInstance(), pos).exeOnCode(this, REQUEST_CODE_PULL_UP);
    }

    @Override
    public void onOffLineComplete() {

    }

    @Override
    public void onNetRequest(int requestCode, Result<List<ExtendInfo>> result) {
        // Runs for both request codes, so the pull header is reset whatever the answer.
        pull_refresh_view.completeRefresh();
        switch (requestCode){
            case REQUEST_CODE_GET_LIST:
                if (result != null && result.getStatus() == 0) {
                    if (onRefreshCompleteListener != null){
                        onRefreshCompleteListener.onRefreshComplete(getChannelId());
                    }
                    footer.setVisibility(View.VISIBLE);
                    pull_refresh_view.completeRefresh();
                    reload.setVisibility(View.GONE);
                    loading_view.setVisibility(View.GONE);
                    // Only a non-empty answer replaces the list and the cache, so an empty success
                    // keeps the items already shown.
                    if (result.getData() != null && result.getData().size() > 0) {
                        String json = Application.toJson(result);
                        if (getActivity() != null && !TextUtils.isEmpty(json)) {
                            SharePreferenceUtil.saveStringValue(
                                    getActivity().getApplicationContext(),
                                    "dailyinfolist", json,
                                    "DAILY_NEWS");
                        }

                        List<ExtendInfo> newList = result.getData();

                        // Counted against the old adapter list before setList replaces it. For
                        // example, 10 new items of which 7 share a nid with old ones give 3, shown
                        // with the new-data message; a count of 0 shows the no-update message
                        // instead.
                        int newNum = 0;
                        if (newList != null) {
                            if (newList.size() > 0) {
                                newNum = getUpdateCount(newList, adapter.getList());
                            }
                            if (isAdded() && requestCode == REQUEST_CODE_GET_LIST) {
                                if (newNum == 0) {
                                    startPopText("暂无更新，休息一会儿吧", 2000);
                                } else if (newNum > 0) {
                                    startPopText(getString(R.string.new_data, newNum), 2000);
                                }
                            }

                        }

                        adapter.setList(result.getData());
                        adapter.notifyDataSetChanged();
                        isMoreAble = true;
                        loading_text.setText(R.string.loading);
                        bar.setVisibility(View.VISIBLE);
                    }

                } else {
                    // On failure, an empty list gets the full-screen reload button. A list with
                    // items keeps them and turns the footer into a tap-to-retry line with the bar
                    // hidden, which is the state the footer click checks for.
                    if (adapter.getList() == null || adapter.getList().size() == 0) {
                        reload.setVisibility(View.VISIBLE);
                    } else {
                        footer.setVisibility(View.VISIBLE);
                        loading_text.setText("加载失败，点击重试");
                        bar.setVisibility(View.GONE);
                    }
                    startPopText(getResources().getString(R.string.net_error), 2000);
                }
                break;
            case REQUEST_CODE_PULL_UP:
                if (result != null && result.getStatus() == 0) {
                    List<ExtendInfo> src = result.getData();
                    if (src != null && src.size() > 0) {
                        // Appends to the list returned by getList; the notifyDataSetChanged call
                        // below redraws it.
                        adapter.getList().addAll(src);
                        isMoreAble = true;
                    } else {
                        loading_text.setText(getResources().getString(R.string.last));
                        bar.setVisibility(View.GONE);
                        isMoreAble = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    loading_text.setText("加载失败，点击重试");
                    bar.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                if (null == adapter.getList() || adapter.getList().size() == 0) {
                    reload.setVisibility(View.VISIBLE);
                }
                ImageLoad.getInstence().setScrolling(false);
                break;
        }
    }

    /**
     * Returns true when the wrapped adapter is empty; the HeaderViewListAdapter is unwrapped so
     * the footer is not counted. Returns false with no list view or channel id. Otherwise the
     * answer comes from NewsUtils.isExpired on the channel's stored refresh time with a window of
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    private boolean isAutoRefreshNeeded() {
        if (news_list == null) {
            return false;
        }

        ListAdapter la = news_list.getAdapter();
        if (la instanceof HeaderViewListAdapter) {
            la = ((HeaderViewListAdapter) la).getWrappedAdapter();
        }
        if (la == null || la.getCount() == 0) {
            return true;
        }

        final String channelId = getChannelId();
        if (channelId == null) {
            return false;
        }

        long lastTimeMill = AppPrefs.getLastRefreshTime((Context) this.getActivity(), channelId);

        int minute = 30;
        boolean isAutoRefreshNeeded = NewsUtils.isExpired(lastTimeMill, minute * 60 * 1000);

        return isAutoRefreshNeeded;
    }


    private void refresh(List<ExtendInfo> src) {
        BaseUtil.umengEventAnalytic(this.getActivity(), "daily_refresh");
        // Hands the current adapter list to the task, then jumps to the top so the refreshed items
        // are seen from their start.
        new GetDailyNewsTask(Application.getInstance(), "", adapter.getList(), getChannelId()).exeOnCode(this, REQUEST_CODE_GET_LIST);
        news_list.setSelection(0);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Fixed channel id, used as the key for the stored refresh time and passed to the pull view,
     * the refresh task and the refresh-complete listener.
     */
    @Override
    public String getChannelId() {
        return "kandian";
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer view, so totalCount is the footer's position and the check
        // below passes when the footer is the last visible row.
        int lastVisibleIndex = view.getLastVisiblePosition();
        int totalCount = view.getCount() - 1;
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滚动停止
                // isMoreAble is cleared before the request, so further idle events at the bottom
                // do nothing until onNetRequest sets it back.
                if (lastVisibleIndex == totalCount && isMoreAble
                        && adapter.getList() != null && !adapter.getList().isEmpty()) {
                    isMoreAble = false;
                    getMoreNews();
                }
                ImageLoad.getInstence().setScrolling(false);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滚动中

                ImageLoad.getInstence().setScrolling(true);
                break;
        }
    }

    /**
     * When the text is already visible, only its words change. The fade-in and the delayed hide
     * run only when it was hidden, so overlapping calls share the first call's timer. time is the
     * delay in ms before hiding, for example 2000.
     */
    private void startPopText(String flagName, final long time) {
        pop_text.setText(flagName);
        if (pop_text.getVisibility() != View.VISIBLE) {
            pop_text.setVisibility(View.VISIBLE);
            AlphaAnimation aa = new AlphaAnimation(0, 1f);
            aa.setDuration(300);
            pop_text.startAnimation(aa);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pop_text.setVisibility(View.GONE);
                    AlphaAnimation aa = new AlphaAnimation(1f, 0);
                    aa.setDuration(300);
                    pop_text.startAnimation(aa);
                    pop_text.setClickable(false);
                }
            }, time);
        }
    }


    @Override
    public void autoRefreshIfNeeded() {
        if (isAutoRefreshNeeded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pull_refresh_view != null) {
                        pull_refresh_view.refresh();

                    }
                }
            }, 300);
        }
    }

    @Override
    public void forceRefresh() {
        if (pull_refresh_view != null) {
            pull_refresh_view.refresh();
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mRefreshReceiver);
        }
    }

    @Override
    public void setOnRefreshCompleteListener(MainFrgment.OnRefreshCompleteListener l) {
        this.onRefreshCompleteListener = l;
    }

    /**
     * Counts the src items not matched in dest. The count starts at src.size() and drops by one
     * for each src item whose nid is empty or equals a dest item's nid. A matched item takes that
     * dest item's read state and is flagged not new. With a null or empty dest the full size is
     * returned unchanged, for example 20 for 20 items.
     */
    private int getUpdateCount(List<ExtendInfo> src, List<ExtendInfo> dest) {
        int destCount = src != null ? src.size() : 0;
        int result = destCount;

        if (dest == null || dest.size() <= 0) {
            return result;
        }
        final int destSize = dest.size();

        for (ExtendInfo hotInfo : src) {
            String url = hotInfo.getNid();
            for (int j = 0; j < destSize; j++) {
                ExtendInfo localInfo = dest.get(j);
                if (TextUtilExt.isEmptyOrNull(url) || url.equals(localInfo.getNid())) {
                    --result;
                    hotInfo.setRead(localInfo.getRead());
                    hotInfo.setFlagNewUpdate(false);
                    break;
                } else {
                    hotInfo.setFlagNewUpdate(true);
                }
            }

        }

        return result;
    }



    /**
     * Static nested receiver holding an explicit fragment reference. It redraws only while the
     * fragment is added and has an adapter.
     */
    static class RefreshReceiver extends BroadcastReceiver {

        final DailyFragment fragment;

        RefreshReceiver(DailyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragment.isAdded()
                    && fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
