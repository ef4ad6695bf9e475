/*
 * Shows a topic item with one image. onCreateViewHolder inflates the single-image layout into
 * Holder. onBindViewHolder sets the title, source and formatted time, and loads the first address
 * of the item's image field into the image view.
 */
package com.so.news.kandian.row;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.ExtendInfo;

/**
 * 圈子中出现的单图
 */
public class RowTopicOneImg {

    /**
     * Skipped for other holder types or a null item.
     */
    public static void onBindViewHolder(RecyclerView.ViewHolder holder, ExtendInfo extendInfo) {
        if (holder instanceof Holder) {
            if (extendInfo != null) {
                Holder contentHolder = (Holder) holder;
                contentHolder.title.setText(extendInfo.getTitle());
                contentHolder.src.setText(extendInfo.getSrc());
                String timeStr = BaseUtil.formatTime(extendInfo.getPdate());
                contentHolder.time.setText(timeStr);


                // The placeholder is set before the URL is checked, so a recycled row with no
                // image no longer shows the previous bitmap.
                contentHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                contentHolder.imageView.setImageResource(R.drawable.default_img_holder);
                String imgUrl = extendInfo.getImgurl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    String[] urls = {imgUrl};
                    // 多个地址以 | 分隔时只取第一个
                    if (imgUrl.contains("|")) {
                        // For "x.jpg|y.jpg" the index of "|" is 5, so substring(0, 5) gives
                        // "x.jpg". urls holds only the whole string, so urls[0] equals imgUrl
                        // here.
                        imgUrl = urls[0].substring(0, imgUrl.indexOf("|"));
                    }
                    ImageLoad.getInstence().loadBitmapOnContext(contentHolder.imageView.getContext(), imgUrl, new ImageCallback(contentHolder.imageView), 1, true,false);
                }
            }
        }
    }

    public static Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_single_img, null);
        Holder holder = new Holder(view);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.src = (TextView) view.findViewById(R.id.src);
        holder.time = (TextView) view.findViewById(R.id.time);
        holder.imageView = (ImageView) view.findViewById(2131231063);
        return holder;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView src;
        TextView time;
        ImageView imageView;

        public Holder(View view) {
            super(view);
        }
    }
}
