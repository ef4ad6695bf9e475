/*
 * Lists up to ten TopicUnitNews items as rows with a title, source, formatted time and either a
 * summary or one thumbnail, recycling views through NewsListViewHolder. Each bind first resets the
 * thumbnail and the divider, then fills the text fields, clearing empty ones so old text does not
 * linger. A thumbnail appears only for items without a summary, and only when images are allowed;
 * its first '|'-separated URL is resized through getMatchUrl and loaded by the shared ImageLoad.
 * Taps on the news_item view go to NewsListClickListener, which reads news_list and activity from
 * this adapter.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.model.TopicUnitNews;

import java.util.List;

public class GroupNewsListAdapter extends BaseAdapter {
    /**
     * Read by NewsListClickListener at click time; null after clear(), when getCount reports zero.
     */
    List<TopicUnitNews> news_list;
    /**
     * 最多显示的条目数量
     */
    private final int MAX_ITEM = 10;
    Activity activity;
    private ImageLoad imageLoad = ImageLoad.getInstence();

    public GroupNewsListAdapter(Activity activity, List<TopicUnitNews> news_list) {
        this.activity = activity;
        this.news_list = news_list;
    }

    public void clear() {
        this.news_list = null;
    }

    @Override
    public int getCount() {
        // Rows are capped at MAX_ITEM, so 25 items give 10 rows.
        return news_list != null ? (news_list.size() > MAX_ITEM ? MAX_ITEM : news_list.size()) : 0;
    }

    @Override
    public Object getItem(int i) {
        return news_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewsListViewHolder holder;
        if (view == null) {
            holder = new NewsListViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.group_news_item_layout, null);
            holder.news_list_item = view.findViewById(R.id.news_item);
            holder.title = (TextView) view.findViewById(R.id.news_list_item_title);
            holder.news_source = (TextView) view.findViewById(R.id.news_list_item_source);
            holder.time = (TextView) view.findViewById(R.id.news_list_item_time);
            holder.image0 = (ImageView) view.findViewById(R.id.news_list_item_image1);
            holder.summary = (TextView) view.findViewById(R.id.news_list_item_summary);
            holder.divider = view.findViewById(R.id.news_item_divider);
            view.setTag(holder);
        } else {
            holder = (NewsListViewHolder) view.getTag();
        }

        // The divider is hidden on the last visible row, which is index 9 when the list is capped,
        // and shown on the others because rows are recycled.
        if (i == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The thumbnail starts hidden, with the default drawable and no tag, so a recycled row
        // never keeps the previous item's picture.
        holder.image0.setVisibility(View.GONE);
        holder.image0.setTag(null);
        holder.image0.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.image0.setImageResource(R.drawable.image_default);

        TopicUnitNews news = news_list.get(i);
        if (news != null) {
            String title = news.getTitle();
            // Empty title, source or time are cleared, so a recycled row does not keep its old
            // text for them.
            if (!TextUtils.isEmpty(title)) {
                holder.title.setText(title);
            } else {
                holder.title.setText("");
            }

            String src = news.getSrc();
            if (!TextUtils.isEmpty(src)) {
                holder.news_source.setText(src);
            } else {
                holder.news_source.setText("");
            }

            String pdate = news.getPdate();
            if (!TextUtils.isEmpty(pdate)) {
                holder.time.setText(NewsUtils.formatTime(pdate));
            } else {
                holder.time.setText("");
            }

            String summary = news.getSummary();
            if (!TextUtils.isEmpty(summary)) {
                holder.summary.setVisibility(View.VISIBLE);
                holder.summary.setText(summary);
            } else {
                // An empty summary hides its view; only then may a thumbnail be shown.
                holder.summary.setVisibility(View.GONE);
            }

            // False only on mobile data with no-image mode on; the URL is then nulled and the
            // thumbnail stays hidden.
            boolean shouldLoadImg = NewsUtils.isMobileNetwork((Context) activity) && AppPrefs.isNoImageMode(activity) ? false : true;
            String urls = news.getImgurl();
            urls = shouldLoadImg ? urls : null;
            if (TextUtils.isEmpty(summary) && !TextUtils.isEmpty(urls)) {
                String[] urlArry = urls.split("\\|");
                if (urlArry != null && urlArry.length > 0) {
                    urlArry[0] = getMatchUrl(urlArry[0]);
                    String url = urlArry[0];
                    holder.image0.setTag(url);
                    holder.image0.setVisibility(View.VISIBLE);
                    imageLoad.loadBitmap(activity, url, new ImageCallback(holder.image0), 1, shouldLoadImg);
                }
            }
        }
        // A fresh listener on each bind ties the click to this row's current position.
        holder.news_list_item.setOnClickListener(new NewsListClickListener(this, i));
        return view;
    }

    /**
     * 匹配合适的图片大小
     */
    private String getMatchUrl(String url) {

        double ratio = 1.35;

        int window = AppPrefs.getScreenWidth(activity);
        int imgSize = window > 720 ? 720 : window;
        imgSize = imgSize < 480 ? 480 : imgSize;

        // The thumbnail is a quarter of the clamped width, with height width/1.35 truncated: a
        // 1080 screen gives 720/4 = 180 by 133, and a 320 screen gives 480/4 = 120 by 88.
        imgSize = imgSize / 4;

        if (imgSize > 0 && url != null) {

            int height = (int) (imgSize / ratio);
            String replace = ".com/dmfd/" + imgSize + "_" + height + "_70/";
            url = url.replaceFirst(".com/", replace);
        }
        return url;
    }
}
