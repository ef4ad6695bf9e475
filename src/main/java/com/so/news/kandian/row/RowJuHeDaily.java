/*
 * Binds one daily-channel row in a list. createViewHolder inflates the row layout and keeps its
 * child views in Holder. bindViewHolder fills those views from an ExtendInfo and wires two click
 * targets. Tapping the row records an analytics event and calls gotoDtail, which marks the item
 * read, adds one to its view count and opens either a web page or a detail screen. Tapping the
 * topic area opens the topic list for a result and removes the item's id from the application-wide
 * push queue; bindViewHolder also reads that queue to show or hide the update marker.
 */
package com.so.news.kandian.row;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.Application;
import com.so.news.activity.Web_Activity;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.AppUtil;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.ItemExtNews;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.kandian.activity.NewsDetailActivity;
import com.so.news.kandian.activity.TopicNewsListActivity;
import com.so.news.kandian.adapter.BaseViewHolder;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.kandian.model.Info;

import java.util.Queue;

public class RowJuHeDaily {

    /**
     * The holder must come from createViewHolder here, because it is cast to Holder. The listeners
     * capture activity, info, position and requestCode from this bind, so each rebind replaces
     * them with the current item's values.
     */
    public static void bindViewHolder(final Activity activity, BaseViewHolder viewHolder, final int position, final ExtendInfo info, final String from, final int requestCode) {
        final Holder dailyHolder = (Holder) viewHolder;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtil.umengEventAnalytic(activity, "daily_channel_onClick");
                gotoDtail(info, dailyHolder, position, from, -1, requestCode, activity);
            }
        });

        // Empty or null values are written as "" rather than skipped, so a recycled holder never
        // keeps text from the item it showed before.
        String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            dailyHolder.title.setText(title);
        } else {
            dailyHolder.title.setText("");
        }

        String topic = info.getConhotwords();
        if (!TextUtils.isEmpty(topic)) {
            dailyHolder.topic.setText(topic);
        } else {
            dailyHolder.topic.setText("");
        }

        // Only the first |-separated image address is used. For example, "a.jpg|b.jpg" loads a.jpg
        // after it is fitted to the screen width.
        String url = info.getImgurl();
        String imgUrl = null;
        if (!TextUtils.isEmpty(url)) {
            String[] urls = url.split("\\|");
            if (urls != null && urls.length > 0) {
                imgUrl = urls[0];
                imgUrl = NewsUtils.getFitImageUrl(imgUrl, 2.0f, 1, AppUtil.getDisplayWidth(activity));// 按屏幕宽度适配图片地址
                // The placeholder is set before the asynchronous load starts, so the view does not
                // show a recycled row's bitmap while the new one downloads.
                dailyHolder.image.setScaleType(ImageView.ScaleType.CENTER);
                dailyHolder.image.setImageResource(R.drawable.default_img_holder);
                ImageLoad.getInstence().loadBitmap(activity, imgUrl, new ImageCallback(dailyHolder.image), 1, true);
            }

        } else {
            dailyHolder.image.setScaleType(ImageView.ScaleType.CENTER);
            dailyHolder.image.setImageResource(R.drawable.default_img_holder);
        }


        dailyHolder.itemExtNews.bindExtNews(info, activity, requestCode);

        // The image's FrameLayout parent gets an 11 dp bottom margin only when the item has no
        // extension news, and 0 otherwise. The casts require that parent to be a FrameLayout
        // inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((FrameLayout) dailyHolder.image.getParent()).getLayoutParams();
        layoutParams.bottomMargin = info.getExtnews() == null ? (int) AppUtil.dpToPx(activity, 11) : 0;
        ((FrameLayout) dailyHolder.image.getParent()).setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = dailyHolder.divider.getLayoutParams();
        // The top row gets a zero-height divider; every other row gets 11 dp.
        params.height = position == 0 ? (int) AppUtil.dpToPx(activity, 0) : (int) AppUtil.dpToPx(activity, 11);
        dailyHolder.divider.setLayoutParams(params);

        // This queue of item ids is held by the Application and shared by every row. An id present
        // here means the topic has an update to flag.
        final Queue<String> queue = ((Application)activity.getApplicationContext()).getNidPushQueue();

        //圈子
        dailyHolder.layout_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the id before leaving keeps the marker hidden when this row is bound
                // again.
                queue.remove(info.getNid());
                dailyHolder.iv_has_update.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(activity, TopicNewsListActivity.class);
                intent.putExtra("Info", info);
                activity.startActivityForResult(intent, requestCode);

                BaseUtil.umengEventAnalytic(v.getContext(), "Go_detail_topic");
            }
        });

        // This is set on every bind, because a recycled holder may still show the marker for
        // another item.
        dailyHolder.iv_has_update.setVisibility(queue.contains(info.getNid()) ? View.VISIBLE : View.INVISIBLE);
    }

    public static BaseViewHolder createViewHolder(Context context) {
        View view = View.inflate(context, R.layout.row_juhe_daily, null);
        view.setBackgroundResource(R.drawable.item_background);
        Holder holder = new Holder(view);
        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.topic = (TextView) view.findViewById(R.id.tv_topic_title);
        holder.itemExtNews = (ItemExtNews) view.findViewById(R.id.ll_extnews);
        holder.divider = view.findViewById(R.id.divider);
        holder.layout_topic = view.findViewById(R.id.layout_topic);
        holder.iv_has_update = view.findViewById(R.id.iv_has_update);
        return holder;
    }

    static class Holder extends Row.RowHolder {
        ImageView image;
        TextView title;
        TextView topic;
        ItemExtNews itemExtNews;
        View divider;
        View layout_topic;
        View iv_has_update;

        public Holder(View view) {
            super(view);
        }
    }

    /**
     * Both branches mark the item read and add one to its view count before the intent is filled,
     * so the list's Info and the one put in the intent carry the new values. A v_t of 11 opens the
     * item's url in Web_Activity. Any other value opens DailyDetailActivity when isDailyInfo is
     * true and NewsDetailActivity otherwise, with FLAG_ACTIVITY_CLEAR_TOP.
     */
    static void gotoDtail(Info info, Holder holder, int position, String from, int reflashCount, int requestCode, Activity activity) {
        if (11 == info.getV_t()) {// 外链类型
            info.setRead(1);// 标记为已读
            info.setView(info.getView() + 1);// 阅读数自增

            BaseUtil.umengEventAnalytic(activity, "Go_detail_wailian");

            Intent it = new Intent(activity, Web_Activity.class);
            it.putExtra("title", info.getTitle());
            it.putExtra("url", info.getUrl());
            it.putExtra("from", from);
            activity.startActivity(it);

        } else {

            info.setView(info.getView() + 1);// 阅读数自增
            info.setRead(1);// 标记为已读

            Intent intent = null;
            if (info.isDailyInfo()) {
                BaseUtil.umengEventAnalytic(activity, "Go_detail_kandian");
                intent = new Intent(activity, DailyDetailActivity.class);
            } else {
                BaseUtil.umengEventAnalytic(activity, "Go_detail_common");
                intent = new Intent(activity, NewsDetailActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Info", info);
            intent.putExtra("position", position);
            intent.putExtra("from", from);

            activity.startActivity(intent);
        }

    }

}
