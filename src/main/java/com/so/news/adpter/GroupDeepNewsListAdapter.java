/*
 * Turns one content string, split on '|', into list rows, each segment shown as a plain paragraph,
 * a bold heading or an image according to its first character. getView recycles rows through
 * DeepNewsViewHolder, hides both views, then reveals only the one the segment needs. For an image
 * segment, getRatio reads the aspect ratio from a "?size=WxH" part of the URL, getMatchUrl
 * rewrites the URL to ask for a width-clamped copy of that shape, and the shared ImageLoad
 * instance loads it into the view. clear() drops the segments so getCount reports no rows.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.so.news.widget.SquareImageView;

public class GroupDeepNewsListAdapter extends BaseAdapter {
    /**
     * Segments of contents; left null for null or empty contents, which getCount turns into zero
     * rows.
     */
    private String[] content_list;
    private String contents;
    private Activity activity;
    private ImageLoad imageLoad = ImageLoad.getInstence();

    public GroupDeepNewsListAdapter(Activity activity, String contents) {
        this.activity = activity;
        this.contents = contents;
        if (!TextUtils.isEmpty(this.contents)) {
            // The pipe is escaped because split takes a regex; an empty segment, as in "a||b",
            // becomes a row that shows nothing.
            content_list = this.contents.split("\\|");
        }
    }

    public void clear() {
        content_list = null;
    }

    @Override
    public int getCount() {
        return content_list != null ? content_list.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return content_list[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        DeepNewsViewHolder holder;
        if (view == null) {
            holder = new DeepNewsViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.deep_news_item_layout, null);
            holder.text = (TextView) view.findViewById(R.id.deep_news_text);
            holder.image = (SquareImageView) view.findViewById(R.id.image_news_image);
            view.setTag(holder);
        } else {
            holder = (DeepNewsViewHolder) view.getTag();
        }

        String item = content_list[i];
        // Both views start hidden because a recycled row may still show the previous segment's
        // text or image.
        holder.text.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item)) {
            TextPaint tp = holder.text.getPaint();
            // Drops the one-character type marker. A segment starting with any other character
            // shows nothing, as both views stay hidden.
            String contetxt = item.substring(1);
            if (item.startsWith("t")) {
                holder.text.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.text.setText(space + contetxt);
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tp.setFakeBoldText(false);
            } else if (item.startsWith("b")) {
                holder.text.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.text.setText(space + contetxt);
                // Bold is set on the TextView's own paint, so the plain branches reset it;
                // otherwise a recycled heading row would stay bold.
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                tp.setFakeBoldText(true);
            } else if (item.startsWith("i")) {
                String url = contetxt.replaceAll(" ", "");
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.image.setImageResource(R.drawable.image_default);
                float ratio = getRatio(url);
                holder.image.setRatio(ratio);
                holder.text.setVisibility(View.GONE);
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tp.setFakeBoldText(false);
                // Images are skipped only when the device is on mobile data and no-image mode is
                // on; the null URL then passes through getMatchUrl unchanged.
                boolean shouldLoadImg = NewsUtils.isMobileNetwork((Context) activity) && AppPrefs.isNoImageMode(activity) ? false : true;
                url = shouldLoadImg ? url : null;
                url=getMatchUrl(url, ratio);
                // The view is tagged with the URL it now expects, replacing whatever a recycled
                // row held.
                holder.image.setTag(url);
                imageLoad.loadBitmap(activity, url, new ImageCallback(holder.image), 0 ,shouldLoadImg);
            }
        }

        return view;
    }

    /**
     * Two ideographic spaces (U+3000) that indent every text and heading paragraph.
     */
    private final static String space = "\u3000\u3000";

    /**
     * 匹配合适的图片大小
     */
    private String getMatchUrl(String url, float ratio) {

        int window = AppPrefs.getScreenWidth(activity);
        int imgSize = window > 720 ? 720 : window;
        imgSize = imgSize < 480 ? 480 : imgSize;
        int height = (int) (imgSize / ratio);
        if (imgSize > 0 && url != null) {
            String replace = ".com/dmfd/" + imgSize + "_" + height + "_70/";
            url = url.replaceFirst(".com/", replace);
        }
        return url;
    }

    private float getRatio(String src) {
        // Ratio stays 1.0 when src is empty, its size part is missing or unparsable, or height is
        // zero; a failed parse is caught and only printed.
        float ratio = 1.0f;
        if (!TextUtils.isEmpty(src)) {
            //解析尺寸
            try {
                int posSize = src.indexOf("?size=");
                // Example: "...jpg?size=640x480" gives "640x480", split into 640 and 480, so ratio
                // 1.333. Without "?size=", indexOf is -1 and parsing starts at index 5 of the URL.
                String sizeStr = src.substring(posSize + 6);
                String[] widthAndHeight = sizeStr.split("x");
                int width = Integer.valueOf(widthAndHeight[0].trim());
                int height = Integer.valueOf(widthAndHeight[1].trim().trim());
                if (height != 0) {
                    ratio = (float) width / height;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ratio;
    }
}
