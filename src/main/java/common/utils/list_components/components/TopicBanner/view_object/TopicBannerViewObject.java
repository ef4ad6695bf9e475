/*
 * Renders a list row holding an auto-scrolling image carousel of banner items. Each bind builds a
 * new pager adapter from the item list. With two or more items the adapter reports
 * Integer.MAX_VALUE pages and maps each position onto the list by modulo, and the pager starts
 * deep inside that range so the user can swipe either way. The view holder runs a 50 ms
 * main-thread timer that pages forward after 5 s without touch and stops when the view object is
 * recycled or its RecyclerView detaches. Tapping a page routes to its news item and reports two
 * stat events.
 */
package common.utils.list_components.components.TopicBanner.view_object;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.LinkRouter;
import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.NewsItemModel;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.slidingactivity.BaseSlidingActivity;
import common.utils.widget.viewpager.CustomViewPager;
import common.utils.widget.viewpager.PagerDotIndex;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 轮播图
 */
public class TopicBannerViewObject extends ThemedViewObjectBase<TopicBannerViewObject.BannerViewHolder> {

    /**
     * TopicBannerFactory sets this list before binding. It must be non-null at bind, because the
     * adapter constructor copies it.
     */
    private List<BannerItem> bannerItemList;

    public TopicBannerViewObject(Context context, Object extraData, ActionListenerProvider actionHandler) {
        super(context, extraData, actionHandler);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.topic_view_banner;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder) {
        super.onBindViewHolder(holder);
        // Each bind creates a fresh adapter, so the pager re-inflates its pages from the current
        // list.
        final BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getBannerItemList());
        holder.viewPager.setAdapter(pagerAdapter);
        if (pagerAdapter.getCount() > 1) {
            // Starting at size*1000 lands on item 0 while leaving thousands of pages to swipe back
            // through. With 3 items, 3000 % 3 = 0.
            holder.viewPager.setCurrentItem(getBannerItemList().size() * 1000);
            // The dots get the real item count, not the adapter's looped count, and are bound only
            // when there is more than one item.
            holder.pagerDotIndex.bindViewPager(holder.viewPager, getBannerItemList().size());
        }

        // Auto scroll restarts on every bind and is tied to this object's lifecycle events.
        holder.setAutoScroll(lifeCycleObservable());
    }

    public List<BannerItem> getBannerItemList() {
        return bannerItemList;
    }

    public void setBannerItemList(List<BannerItem> bannerItemList) {
        this.bannerItemList = bannerItemList;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final CustomViewPager viewPager;
        private final PagerDotIndex pagerDotIndex;
        private Subscription autoScrollSubscription;
        /**
         * Counts 50 ms ticks since the last advance or touch. The touch listener and the timer
         * both update it on the main thread.
         */
        private int delayCounter = 0;

        public BannerViewHolder(View view) {
            super(view);
            viewPager = (CustomViewPager) view.findViewById(AppResources.Id.vp_banner);
            pagerDotIndex = (PagerDotIndex) view.findViewById(AppResources.Id.custom_pager_dot_index);

            // Any touch restarts the countdown. Returning false leaves the event to the pager, so
            // swiping still works.
            viewPager.setOnTouchListener((v, event) -> {
                delayCounter = 0;
                return false;
            });
        }

        public void setAutoScroll(Observable<ViewObject.LifecycleEvent> lifeCycle) {
            // The previous subscription is cancelled first, so a holder that is bound again never
            // runs two timers.
            if (autoScrollSubscription != null) {
                if (!autoScrollSubscription.isUnsubscribed())
                    autoScrollSubscription.unsubscribe();
                autoScrollSubscription = null;
            }

            // ticks every 50 ms; pages forward after 100 ticks without touch, until the view object is recycled or detached
            autoScrollSubscription = Observable.interval(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .takeUntil(lifeCycle.filter(event -> event == ViewObject.LifecycleEvent.onViewObjectRecycled
                            || event == ViewObject.LifecycleEvent.onRecyclerViewDetached))
                    .doOnNext(tick -> delayCounter++)
                    .filter(tick -> delayCounter == 100)
                    .subscribe(tick -> {
                        // The counter resets before paging, so the next advance comes another 100
                        // × 50 ms = 5000 ms later.
                        delayCounter = 0;
                        // Moves one page forward with animation; instantiateItem's modulo turns
                        // the growing position back into a list index.
                        viewPager.scrollToItem(viewPager.getCurrentItem() + 1, true);
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Pages the banner items as an endless loop and creates each page view on demand.
     */
    static class BannerPagerAdapter extends PagerAdapter {
        private List<BannerItem> items;
        /**
         * Nothing here assigns these three fields, so by default the module id built in
         * onItemClick is "__".
         */
        public String statPrefix = "";
        public String statSource = "";
        public String statSection = "";

        public BannerPagerAdapter(List<BannerItem> items) {
            // The copy keeps the adapter's positions stable if the view object's list changes
            // later. A null list throws here.
            this.items = new ArrayList<BannerItem>(items);
        }

        @Override
        public int getCount() {
            // Returns 0 for no items and 1 for a single item so that it does not loop. Otherwise
            // it returns Integer.MAX_VALUE, which gives an effectively endless pager.
            if (items == null || items.size() == 0)
                return 0;
            if (items.size() == 1)
                return 1;
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = LayoutInflater.from(container.getContext()).inflate(AppResources.Layout.ex_focus_news, container, false);
            // The position folds back into the list: with 3 items, position 3001 shows item 3001 %
            // 3 = 2.
            final BannerItem newsItem = items.get(position % items.size());
            TextView title_txt = (TextView) item.findViewById(AppResources.Id.title_txt);
            GlideImageView news_img = (GlideImageView) item.findViewById(AppResources.Id.focus_news_img);
            TextView news_type_txt = (TextView) item.findViewById(AppResources.Id.news_type_txt);
            TextView tvVideoTime = (TextView) item.findViewById(AppResources.Id.tv_video_time);

            title_txt.setText(newsItem.getTitle());
            news_type_txt.setVisibility(View.VISIBLE);
            news_img.loadImage(newsItem.getImgUrl());
            // The badges are exclusive in this order: a video duration wins, then live, then
            // topic, and otherwise neither label shows.
            if (!TextUtils.isEmpty(newsItem.getVideoDuration())) {
                tvVideoTime.setVisibility(View.VISIBLE);
                tvVideoTime.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable.ic_video_tpye_small, 0, 0, 0);
                tvVideoTime.setBackgroundResource(AppResources.Drawable.news_type_bg);
                tvVideoTime.setTextColor(0xffd8d8d8);
                tvVideoTime.setText(newsItem.getVideoDuration());
                news_type_txt.setVisibility(View.GONE);
            } else if (newsItem.isLive()) {
                tvVideoTime.setVisibility(View.GONE);
                news_type_txt.setVisibility(View.VISIBLE);
                news_type_txt.setText("直播中");
                news_type_txt.setBackgroundResource(AppResources.Drawable.news_type_yellow_bg);
            } else if (newsItem.isTopic()) {
                tvVideoTime.setVisibility(View.GONE);
                news_type_txt.setVisibility(View.VISIBLE);
                news_type_txt.setText("专题");
                news_type_txt.setBackgroundResource(AppResources.Drawable.tag_bg_red);
            } else {
                tvVideoTime.setVisibility(View.GONE);
                news_type_txt.setVisibility(View.GONE);
            }

            // The captured newsItem is this page's banner item, not whichever page is current when
            // the tap happens.
            item.setOnClickListener(v -> onItemClick(newsItem, container, v));

            container.addView(item);

            return item;
        }

        /**
         * Expects the item's extra data to be a NewsItemModel, as TopicBannerFactory supplies, and
         * the container's context to be a BaseSlidingActivity; either cast throws otherwise.
         */
        final void onItemClick(BannerItem item, ViewGroup container, View v) {
            NewsItemModel newsItemModel = (NewsItemModel) item.getExtraData();
            LinkRouter.open(((BaseSlidingActivity) container.getContext()), newsItemModel, "");

            // The stat id is prefix_source_section, and the item click event appends "_nid" and
            // the news id. With empty stat fields and nid 42 the two ids are "__" and "___nid42".
            String id = statPrefix + "_" + statSource + "_" + statSection;
            QHStatAgent.onEvent(v.getContext(), "module", id, 1);

            id += ("_nid" + newsItemModel.getNid());
            QHStatAgent.onEvent(v.getContext(), "module_item_click", id, 1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }
    }

    /**
     * Holds the data for one banner page. extraData keeps the source news item that the click
     * handler casts and routes to.
     */
    public static class BannerItem {
        private String title;
        /**
         * A null or empty duration means the page shows no video badge.
         */
        private String videoDuration;
        private String imgUrl;
        private Object extraData;
        private boolean live;
        private boolean topic;

        public BannerItem(Object extraData) {
            this.extraData = extraData;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isLive() {
            return live;
        }

        public void setLive(boolean live) {
            this.live = live;
        }

        public boolean isTopic() {
            return topic;
        }

        public void setTopic(boolean topic) {
            this.topic = topic;
        }

        public Object getExtraData() {
            return extraData;
        }
    }
}
