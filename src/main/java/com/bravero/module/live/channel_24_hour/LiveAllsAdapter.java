/*
 * Binds a mixed list of section titles (view type 10) and content cards (view type 1) on top of
 * BaseRVAdapter, which tells header, normal and footer rows apart. Data enters through setData or
 * appendData. Each bind reads the item's news model and live extra to pick texts, label colours
 * and a click action. Clicks open news, subject, topic or live room screens through Router, or
 * send a booking request; on success that request runs a refresh action and shows a toast. When
 * the list uses a GridLayoutManager, the constructor makes title rows span a whole grid row.
 */
package com.bravero.module.live.channel_24_hour;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.model.LiveAllsConvert;
import com.bravero.module.live.LiveApi;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.live_list.LiveListActivity;
import com.bravero.module.live.live_room.LiveRoomActivity;
import com.bravero.router.Router;
import com.google.gson.JsonSyntaxException;

import common.utils.eventbus.QEventBus;
import common.utils.model.LiveExtra;
import common.utils.model.ModelBase;
import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicNewsDataModel;
import common.utils.net.ApiClientFactory;
import common.utils.widget.BaseRVAdapter;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.RecyclerViewWrapper;
import common.utils.widget.image.AvatarTransform;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LiveAllsAdapter extends BaseRVAdapter {

    private final Context context;
    /**
     * Null until setData or appendData runs. getNormalItemCount treats null as empty, while the
     * other accessors assume the list is set.
     */
    private List<LiveAllsConvert> items;
    /**
     * Formats publish times that bindNewsItem has converted from seconds to milliseconds.
     */
    private SimpleDateFormat dateFormat;
    /**
     * When this equals "all", onBookResult skips posting the booking-change event. It is also
     * forwarded to the column list screen.
     */
    private String channelCid;

    public LiveAllsAdapter(Context context, RecyclerViewWrapper recyclerViewWrapper, String channelCid) {
        super();
        this.context = context;
        this.channelCid  = channelCid;
        dateFormat = new SimpleDateFormat("MM-dd  HH:mm", Locale.getDefault());

        // The span lookup is installed only for grid layouts; other layout managers are left
        // unchanged.
        if(recyclerViewWrapper.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager)recyclerViewWrapper.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    int spanSize;
                    // header占满一排
                    if (isHeaderType(itemViewType)) {
                        spanSize = layoutManager.getSpanCount();
                    }else if (isNormalType(itemViewType)) { //内容项
                        // Section titles (type 10) fill the row while other content takes one
                        // span, so with a span count of 2 two cards sit side by side under each
                        // title.
                        int normalItemViewType = getNormalItemViewType(position);
                        if(normalItemViewType == 10){
                            spanSize = layoutManager.getSpanCount();
                        }else{
                            spanSize = 1;
                        }
                    } else { // footer占一格
                        spanSize = 1;
                    }
                    return spanSize;
                }
            };
            layoutManager.setSpanSizeLookup(spanSizeLookup);
        }
    }

    @Override
    protected int getNormalItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected int getNormalItemViewType(int position) {
        return items.get(position).getItemViewType();
    }

    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) { //标题
            return new SectionTitleViewHolder(LayoutInflater.from(context).inflate(LiveRes.layout.live_section_title_item,
                    parent, false));
        } else if (viewType == 1) { //内容
            return new SectionContentViewHolder((LayoutInflater.from(context)).inflate(LiveRes.layout.live_section_content_single_item,
                    parent, false));
        }
        // Unknown view types yield a null holder.
        return null;
    }

    @Override
    protected void bindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getNormalItemViewType(position);
        if (viewType == 10) { //标题
            SectionTitleViewHolder titleViewHolder = (SectionTitleViewHolder)holder;
            titleViewHolder.sectionTitle.setText(items.get(position).getColumn());
            // Both branches set visibility, clickability and the listener, because holders are
            // recycled and would otherwise keep the previous row's state. INVISIBLE hides the
            // label and arrow but keeps their layout space.
            if (items.get(position).ismore()){
                titleViewHolder.sectionMore.setVisibility(View.VISIBLE);
                titleViewHolder.ivArrow.setVisibility(View.VISIBLE);
                titleViewHolder.itemView.setClickable(true);
                // The listener captures this adapter and the bound position.
                titleViewHolder.itemView.setOnClickListener(ItemClickListener.create(this, position));
            }else{
                titleViewHolder.itemView.setClickable(false);
                titleViewHolder.itemView.setOnClickListener(null);
                titleViewHolder.sectionMore.setVisibility(View.INVISIBLE);
                titleViewHolder.ivArrow.setVisibility(View.INVISIBLE);
            }
        } else if (viewType == 1) { //内容
            bindNewsItem(holder, position);
        }
    }

    /**
     * Opens the column list for the title at position, passing its column name, its id and this
     * adapter's channel cid. Nothing happens unless the context is a BaseSlidingActivity.
     */
    void openColumnList(int position, View v){
        if (context instanceof BaseSlidingActivity) {
            Bundle bundle = new Bundle();
            bundle.putString("title", items.get(position).getColumn());
            bundle.putString("columnId", items.get(position).getId());
            bundle.putString("channel_cid", channelCid);
            ((BaseSlidingActivity)context).openActivity(LiveListActivity.class, bundle, 0);
        }
    }

    private void bindNewsItem(RecyclerView.ViewHolder holder, int position)
    {
        SectionContentViewHolder itemHolder = (SectionContentViewHolder)holder;
        NewsItemModel model = items.get(position).getNews();
        final String newsType = model.getNews_type();
        itemHolder.tvTitle.setText(model.getTitle());
        itemHolder.tvAuthor.setText(model.getSource());
        String count_str = model.getWatches_str();
        // With no usable watch count (empty, the text "null" or "0"), the publish date is shown
        // instead. pdate is in seconds, so "1500" becomes 1500000 ms before formatting. An empty
        // or unparsable value stays 0 and formats the epoch start.
        if (TextUtils.isEmpty(count_str) || "null".equals(count_str) || "0".equals(count_str)) {
            itemHolder.tvCount.setVisibility(View.VISIBLE);
            Long pdate = 0L;
            try {
                if (!TextUtils.isEmpty(model.getPdate())) {
                    pdate = Long.parseLong(model.getPdate());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            itemHolder.tvCount.setText(dateFormat.format(pdate * 1000));
        } else {
            itemHolder.tvCount.setVisibility(View.VISIBLE);
            itemHolder.tvCount.setText(count_str);
        }

        itemHolder.ivPhoto.loadImage(model.getAlbum_pic());
        itemHolder.ivAuthor.loadImage(model.getAuthor_img());
        // The avatar is requested a second time, this time with a listener created from this
        // adapter.
        itemHolder.ivAuthor.loadImageWith(model.getAuthor_img(), ImageLoadListener.create(this));

        // News types 5 and 7 get a red label; every other type is treated as a live entry whose
        // label comes from its extra.
        if ("5".equals(newsType)) { //专辑
            itemHolder.tvStatus.setText(LiveRes.string.subject);
            itemHolder.tvStatus.setBackgroundResource(LiveRes.drawable.btn_red_bg);
        } else if ("7".equals(newsType)) { //话题
            TopicNewsDataModel dataModel = null;
            // Topic metadata is a JSON string inside news_data. If parsing fails, the label text
            // stays as a previous bind left it and only the background changes.
            try {
                dataModel = common.utils.utils.JsonUtils.fromJson(model.getNews_data(), TopicNewsDataModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (dataModel != null) {
                if (getNormalItemViewType(position) == 1) {
                    itemHolder.tvStatus.setText(LiveRes.string.subject);
                } else {
                    String name = dataModel.getName();
                    itemHolder.tvStatus.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
                    itemHolder.tvStatus.setText(dataModel.getName());
                }
            }
            itemHolder.tvStatus.setBackgroundResource(LiveRes.drawable.btn_red_bg);
        } else { //直播或直播预约
            LiveExtra extra = items.get(position).getExtra();
            if (extra != null) {
                // is_live 0 is a reservation whose label depends on is_book, 1 is live now and 2
                // is playback. Any other value, or a null extra, leaves the label untouched.
                if (String.valueOf(0).equals(extra.getIs_live())) { //预约直播
                    if ("0".equals(extra.getIs_book())) {
                        itemHolder.tvStatus.setText(context.getString(LiveRes.string.book));
                        itemHolder.tvStatus.setBackgroundResource(LiveRes.drawable.btn_gray_bg);
                    } else if ("1".equals(extra.getIs_book())) {
                        itemHolder.tvStatus.setText(context.getString(LiveRes.string.booked));
                        itemHolder.tvStatus.setBackgroundResource(LiveRes.drawable.btn_blue_bg);
                    }
                } else if (String.valueOf(1).equals(extra.getIs_live())) { //直播中
                    itemHolder.tvStatus.setText(LiveRes.string.living);
                    itemHolder.tvStatus.setBackgroundResource(LiveRes.drawable.btn_yellow_bg);
                } else if (String.valueOf(2).equals(extra.getIs_live())) { //回放
                    itemHolder.tvStatus.setText(LiveRes.string.playback);
                    itemHolder.tvStatus.setBackgroundResource(LiveRes.drawable.btn_gray_bg);
                }
            }
        }
        // The listener keeps the news type, model and position, so onItemClick can act without
        // reading the holder again.
        itemHolder.itemView.setOnClickListener(NewsClickListener.create(this, newsType, model, position));
        // This runs after the count branch above, which always makes tvCount visible, so topic
        // cards end up without a count.
        if("7".equals(newsType)){
            itemHolder.tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes an avatar image request: it cross-fades in, applies AvatarTransform and shows the
     * default live avatar until loading completes.
     */
    void loadAvatar(com.bumptech.glide.DrawableRequestBuilder req,ImageView imageView){
        req.crossFade()
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new AvatarTransform(context)})
                .placeholder(LiveRes.drawable.ic_live_avater)
                .into(imageView);
    }

    /**
     * Dispatches a card click by news type, only when the context is a BaseSlidingActivity. Types
     * other than 3, 5, 6 and 7 do nothing.
     */
    final void onItemClick(String newsType, NewsItemModel model, int position, View view){
        if (context instanceof BaseSlidingActivity) {
            if ("3".equals(newsType)) { //图文/视频
                String videoId = null;
                String sourceType = null;
                // Any failure, including a null or malformed news_data, is caught and leaves
                // videoId and sourceType null. optString gives an empty string for a missing key.
                try {
                    final String news_data = model.getNews_data();
                    JSONObject jsonObject = new JSONObject(news_data);
                    videoId = jsonObject.optString("video_id");
                    sourceType = jsonObject.optString("source_type");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                Bundle bundle = new Bundle();
                bundle.putString("GID", model.getNid());
                bundle.putString("ZM", model.getZm());
                bundle.putInt("TYPE", JsonUtils.toInt(model.getNews_type()));
                bundle.putString("VIDEOID", videoId);
                bundle.putString("TYPEID", sourceType);
                bundle.putString("pic", model.getAlbum_pic());
                bundle.putString("title", model.getTitle());
                bundle.putString("open_url", "");
                bundle.putBoolean("is_preView", false);
                Router.startActivity(context, "info", "news_detail", bundle);
            } else if ("5".equals(newsType)) { //专辑
                Bundle bundle = new Bundle();
                bundle.putString("nid", model.getNid());
                Router.startActivity(context, "info", "subject_list", bundle);
            } else if ("7".equals(newsType)) { //话题
                TopicNewsDataModel dataModel = null;
                try {
                    // A topic whose data fails to parse opens nothing.
                    dataModel = common.utils.utils.JsonUtils.fromJson(model.getNews_data(), TopicNewsDataModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (dataModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", dataModel.getUri());
                    bundle.putString("cname", dataModel.getName());
                    bundle.putBoolean("auto_subscribe", false);
                    Router.startActivity(context, "info", "topic_activity", bundle);
                }
            } else if ("6".equals(newsType)) { //直播或直播预约
                // A reservation asks a logged-out user to log in first; otherwise it sends a
                // booking request. Live and playback both open the live room by live id.
                LiveExtra extra = items.get(position).getExtra();
                if (extra != null) {
                    if (String.valueOf(0).equals(extra.getIs_live())) {
                        if(UserSession.isLoggedOut()){
                            Router.startActivity(context, "settings", "login", null);
                        }else{
                            requestBook(extra, RefreshAction.create(this, position));
                        }
                    } else if (String.valueOf(1).equals(extra.getIs_live())) {
                        LiveRoomActivity.start(context, extra.getLive_id());
                    } else if (String.valueOf(2).equals(extra.getIs_live())) {
                        LiveRoomActivity.start(context, extra.getLive_id());
                    }
                }
            }
        }
    }

    /**
     * Flips the item's is_book between "0" and "1"; any other value is replaced by an empty
     * string. The full data-set refresh rebinds every row, so the status label follows.
     */
    void toggleBook(int position){
        String bookValue = "";
        if ("0".equals(items.get(position).getExtra().getIs_book())) {
            bookValue = "1";
        } else if ("1".equals(items.get(position).getExtra().getIs_book())) {
            bookValue = "0";
        }
        items.get(position).getExtra().setIs_book(bookValue);
        notifyDataSetChanged();
    }

    private void requestBook(final LiveExtra extra, final rx.functions.Action0 refreshAction) {
        // The requested value is the opposite of the current state: "0" sends "1" to book, "1"
        // sends "0" to cancel, and anything else sends an empty string.
        String bookValue = "";
        if ("0".equals(extra.getIs_book())) {
            bookValue = "1";
        } else if ("1".equals(extra.getIs_book())) {
            bookValue = "0";
        }
        ApiClientFactory.getApi(LiveApi.class).reserveLive(extra.getLive_id(), "", bookValue)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ModelResultAction.create(this, refreshAction, extra), ErrorAction.getInstance());
    }

    /**
     * Handles the server reply to a booking request; errno 0 means success and anything else shows
     * the failure toast.
     */
    final void onBookResult(rx.functions.Action0 refreshAction, final LiveExtra extra, ModelBase result){
        if (result.getErrno() == 0) {
            // The refresh action runs before is_book is read, so the toast reflects the value
            // after it: "0" shows the cancel message and "1" the success message.
            refreshAction.call();
            if ("0".equals(extra.getIs_book())) {
                ToastUtil.show(LiveRes.string.book_cancel);
            } else if ("1".equals(extra.getIs_book())) {
                ToastUtil.show(LiveRes.string.book_success);
            }
        } else {
            ToastUtil.show(LiveRes.string.book_failed);
        }
        // The change event is posted whether or not the request succeeded, except on the "all"
        // channel.
        if (!"all".equals(channelCid)) {
            QEventBus.getEventBus().post(new common.utils.eventbus.events.live.BookStateChangedEvent());
        }
    }

    /**
     * Shared error path: logs the throwable and shows a generic network error toast.
     */
    static void onNetError(Throwable e) {
        e.printStackTrace();
        ToastUtil.show(LiveRes.string.net_error);
    }

    /**
     * Appends to the current list, creating it if needed, and notifies only the new range. With 4
     * items held and 3 appended, it reports 3 insertions starting at 4. After setData, this adds
     * into the list the caller passed, because setData keeps that reference.
     */
    public void appendData(List<LiveAllsConvert> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        int start = this.items.size();
        this.items.addAll(items);
        notifyNormalItemsInserted(start, items.size());
    }

    /**
     * Returns the held list itself, possibly null, so changes made through it bypass adapter
     * notifications.
     */
    public List<LiveAllsConvert> getData(){
        return this.items;
    }

    /**
     * Stores the given list by reference; null is allowed and shows no normal items.
     */
    public void setData(List<LiveAllsConvert> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Holds the card's views, looked up once per inflated layout and reused on each bind.
     */
    public static class SectionContentViewHolder extends RecyclerView.ViewHolder {
        GlideImageView ivPhoto;
        GlideImageView ivAuthor;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvCount;
        TextView tvStatus;

        SectionContentViewHolder(final View itemView) {
            super(itemView);
            ivPhoto = (GlideImageView)itemView.findViewById(LiveRes.id.iv_photo);
            ivAuthor = (GlideImageView)itemView.findViewById(LiveRes.id.iv_author);
            tvTitle = (TextView) itemView.findViewById(LiveRes.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(LiveRes.id.tv_author);
            tvCount = (TextView) itemView.findViewById(LiveRes.id.tv_count);
            tvStatus = (TextView) itemView.findViewById(LiveRes.id.tv_status);
        }
    }

    /**
     * Holds the section title, the more label and its arrow, which bindNormalViewHolder shows or
     * hides together.
     */
    public static class SectionTitleViewHolder extends RecyclerView.ViewHolder {
        TextView sectionTitle;
        TextView sectionMore;
        ImageView ivArrow;

        public SectionTitleViewHolder(View itemView) {
            super(itemView);
            sectionTitle = (TextView) itemView.findViewById(LiveRes.id.section_title);
            sectionMore = (TextView) itemView.findViewById(LiveRes.id.section_more);
            ivArrow = (ImageView) itemView.findViewById(LiveRes.id.iv_arrow);
        }
    }
}
