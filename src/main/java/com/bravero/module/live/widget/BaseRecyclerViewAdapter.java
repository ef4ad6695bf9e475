package com.bravero.module.live.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravero.module.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list page's adapter: its items, then one footer row telling the state (loading more, failed, empty, all shown).
 * Attached to a RecyclerView and its SwipeRefreshLayout, it loads the first page, the next page when the footer comes
 * into view, and the newest items on a pull.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    private static final int TYPE_FOOTER = -100;

    protected final Context context;
    private final List<Object> dataList = new ArrayList<>();
    private int state = STATE_NORMAL;
    private SwipeRefreshLayout refreshLayout;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract boolean hasMoreItems();

    /**
     * Loads the newest items (false) or the page after the last one (true).
     */
    public abstract void loadChats(boolean isLoadMore);

    public void attach(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (dy > 0 && state == STATE_NORMAL && hasMoreItems() && !dataList.isEmpty()
                        && manager.findLastVisibleItemPosition() >= getItemCount() - 1) {
                    loadChats(true);
                }
            }
        });
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(AdapterRefreshListener.create(this));
        }
        loadChats(false);
    }

    public Activity getActivity() {
        return (Activity) context;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public void insertChats(int index, List<?> items) {
        dataList.addAll(Math.min(index, dataList.size()), items);
        setState(STATE_NORMAL);
    }

    public void appendChats(List<?> items) {
        dataList.addAll(items);
        setState(STATE_NORMAL);
    }

    /**
     * {@link #STATE_NORMAL}, {@link #STATE_ERROR} or {@link #STATE_EMPTY}; ends a pull's spinner.
     */
    public void setState(int state) {
        this.state = state;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= dataList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(context);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindItemViewHolder(holder, position);
            return;
        }
        FrameLayout footer = (FrameLayout) holder.itemView;
        footer.removeAllViews();
        View view = getStateView(footer, null, state);
        if (view != null && view != footer && view.getParent() == null) {
            footer.addView(view);
        }
    }

    /**
     * The footer for a state: loading more, failed (tap to retry), empty (tap to look again) or all shown. A
     * subclass may give a state its own view; one inflated into {@code parent} is used as it is.
     */
    public View getStateView(ViewGroup parent, View convertView, int state) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.live_list_footer, parent, false);
        TextView text = (TextView) view.findViewById(R.id.footer_text);
        if (state == STATE_ERROR) {
            text.setText(R.string.live_list_failed);
            view.setOnClickListener(AdapterTapListener.create(this));
        } else if (state == STATE_EMPTY) {
            text.setText(R.string.common_no_data);
            view.setOnClickListener(AdapterViewClickListener.create(this));
        } else if (hasMoreItems()) {
            text.setText(R.string.live_list_more);
            view.setOnClickListener(AdapterClickListener.create(this));
        } else {
            text.setText(R.string.live_list_all_shown);
            view.setOnClickListener(null);
        }
        return view;
    }

    /** The footer, while more can be loaded: the next page. */
    void onItemClick(View view) {
        loadChats(true);
    }

    /** The footer after a failure: try again. */
    void onErrorTap(View view) {
        setState(STATE_NORMAL);
        loadChats(!dataList.isEmpty());
    }

    /** The footer of an empty list: look again. */
    void onItemViewClick(View view) {
        setState(STATE_NORMAL);
        loadChats(false);
    }

    void onRefreshStart() {
        loadChats(false);
    }
}
