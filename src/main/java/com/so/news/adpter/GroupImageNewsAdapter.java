/*
 * Shows at most ten TopicUnitNews items as tiles with a title and one thumbnail, recycling rows
 * through ImageNewsViewHolder. Each bind resets the image to the default drawable. When images are
 * allowed, it then takes the first '|'-separated image URL, rewrites it through getMatchUrl for a
 * tile a third of the clamped screen width, and hands it to ImageLoad. Each tile's news_item view
 * gets a fresh ImageNewsClickListener, which reads news_list and activity directly, so those
 * fields stay package-visible.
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

public class GroupImageNewsAdapter extends BaseAdapter {
    /**
     * Read by ImageNewsClickListener at click time by position; null after clear().
     */
    List<TopicUnitNews> news_list;
    Activity activity;
    /**
     * 最多显示的条目数量
     */
    private final int MAX_ITEM = 10;
    private ImageLoad imageLoad = ImageLoad.getInstence();

    public GroupImageNewsAdapter(Activity activity, List<TopicUnitNews> news_list) {
        this.activity = activity;
        this.news_list = news_list;
    }

    public void clear() {
        this.news_list = null;
    }

    @Override
    public int getCount() {
        // Caps rows at MAX_ITEM: a list of 25 gives 10 rows, a null list gives 0.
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
        ImageNewsViewHolder holder;
        if (view == null) {
            holder = new ImageNewsViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.group_img_news_item_layout, null);
            holder.news_list_item = view.findViewById(R.id.news_item);
            holder.title = (TextView) view.findViewById(R.id.image_news_title);
            holder.image = (ImageView) view.findViewById(R.id.image_news_image);
            view.setTag(holder);
        } else {
            holder = (ImageNewsViewHolder) view.getTag();
        }

        // Reset before binding so a recycled tile never shows the previous item's picture, and
        // keeps the default when no load starts.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.image.setImageResource(R.drawable.image_default);
        holder.image.setTag(null);

        TopicUnitNews news = news_list.get(i);
        if (news != null) {
            String title = news.getTitle();
            // An empty title is written as blank text, so the row does not keep an earlier title.
            if (!TextUtils.isEmpty(title)) {
                holder.title.setText(title);
            } else {
                holder.title.setText("");
            }

            boolean shouldLoadImg = NewsUtils.isMobileNetwork((Context) activity) && AppPrefs.isNoImageMode(activity) ? false : true;
            String urls = news.getImgurl();
            urls = shouldLoadImg ? urls : null;
            if (!TextUtils.isEmpty(urls)) {
                // Only the first URL is shown; later ones are ignored here.
                String[] urlArry = urls.split("\\|");
                if (urlArry != null && urlArry.length > 0) {
                    urlArry[0] = getMatchUrl(urlArry[0]);
                    String url = urlArry[0];
                    holder.image.setTag(url);
                    imageLoad.loadBitmap(activity, url, new ImageCallback(holder.image), 1 ,shouldLoadImg);
                }
            }
        }

        // A new listener per bind keeps the clicked position in step with the recycled row.
        holder.news_list_item.setOnClickListener(new ImageNewsClickListener(this, i));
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
        // The tile is a third of the clamped width, with height width/1.35 truncated: a 1080
        // screen gives 720/3 = 240 by 177, and a 320 screen gives 480/3 = 160 by 118.
        imgSize = imgSize / 3;

        if (imgSize > 0 && url != null) {

            int height = (int) (imgSize / ratio);
            String replace = ".com/dmfd/" + imgSize + "_" + height + "_70/";
            url = url.replaceFirst(".com/", replace);
        }
        return url;
    }

}
