/*
 * Binds a topic's news items to rows that show the title and a divider; tapping a row reports the
 * click and opens that item's detail page. The tag decides whether the last row shows its divider.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.module.info.R;
import com.bravero.module.info.newsdetail.NewsDetailActivity;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.model.NewsItemModel;
import common.utils.utils.stat.StatReporter;

import java.util.List;

public class RelatedNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NewsItemModel> newsList;
    private String tag;
    private String title;

    public RelatedNewsAdapter(Context mContext, List<NewsItemModel> hotNewsList, String title, String tag) {
        this.context = mContext;
        this.newsList = hotNewsList;
        this.title = title;
        this.tag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder relatedViewHolder = (ViewHolder) holder;
        // Position indexes newsList directly; getItemCount returns 0 for a null list, so no row is
        // bound in that case.
        final NewsItemModel newsListData = newsList.get(position);
        // The listener captures the item for this position, so a recycled holder opens the item it
        // was last bound to.
        relatedViewHolder.itemView.setOnClickListener(v -> openNewsDetail(newsListData, v));
        relatedViewHolder.related_news_title.setText(newsListData.getTitle());
        if (newsList != null && newsList.size() > 0) {
            // The last row's divider is hidden when the tag is empty, shown otherwise.
            // Other rows always show their divider.
            if (position == newsList.size() - 1) {
                if (TextUtils.isEmpty(tag)) {
                    relatedViewHolder.line.setVisibility(View.GONE);
                } else {
                    relatedViewHolder.line.setVisibility(View.VISIBLE);
                }
            } else {
                relatedViewHolder.line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reports the item's s_log as a news view and records a click event before launching the
     * detail page.
     */
    static void openNewsDetail(NewsItemModel newsListData, View v) {
        StatReporter.reportNewsView(newsListData.getS_log());
        QHStatAgent.onEvent(v.getContext(), "newsdetail_related_click");
        NewsDetailActivity.launchFromItem(v.getContext(), newsListData);
    }

    @Override
    public int getItemCount() {
        return newsList != null ? newsList.size() : 0;
    }

    /**
     * Holds the title and divider views; the divider is looked up as a TextView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView related_news_title;
        TextView line;

        public ViewHolder(View itemView) {
            super(itemView);
            related_news_title = (TextView) itemView.findViewById(R.id.related_news_title);
            line = (TextView) itemView.findViewById(R.id.line);
        }
    }
}
