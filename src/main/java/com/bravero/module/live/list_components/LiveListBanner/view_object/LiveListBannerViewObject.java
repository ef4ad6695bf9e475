/*
 * Shows live banners as a swipeable, self-advancing pager inside a RecyclerView row. On each bind,
 * the view object builds a fresh BannerPagerAdapter over its list. With two or more banners, it
 * opens the pager at a far-off virtual page and links the dot indicator to the real count. The
 * holder then runs a main-thread timer that moves one page forward after a quiet spell, restarts
 * the wait on each touch, and stops when the row is recycled or the RecyclerView detaches. Tapping
 * a page sends that banner's open URL to UriRouter.
 */
package com.bravero.module.live.list_components.LiveListBanner.view_object;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.model.LiveBanner;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.uri_handler.UriRouter;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.viewpager.CustomViewPager;
import common.utils.widget.viewpager.PagerDotIndex;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveListBannerViewObject extends ThemedViewObjectBase<LiveListBannerViewObject.BannerViewHolder> {

	private List<LiveBanner> list;
	public LiveListBannerViewObject(Context context, Object extraData, ActionListenerProvider actionListener) {
		super(context, extraData, actionListener);
	}

	@Override
    public int getLayoutId() {
		return LiveRes.layout.live_list_banner;
	}

	@Override
    public void onBindViewHolder(BannerViewHolder _holder) {
		super.onBindViewHolder(_holder);
		BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getList());
		_holder.viewPager.setAdapter(pagerAdapter);
		// This is skipped for zero or one banner, where the adapter count is 0 or 1. With 3
		// banners the start page is 3000, and 3000 % 3 = 0 shows the first banner.
		if(pagerAdapter.getCount() > 1){
			// start far from zero so the banner can be swiped in both directions
			_holder.viewPager.setCurrentItem(getList().size() * 1000);
			_holder.pagerDotIndex.setViewPager(_holder.viewPager, getList().size());
		}
		// Passing the lifecycle stream lets the timer end on recycle or detach; each bind replaces
		// any earlier timer on this holder.
		_holder.setAutoScroll(lifeCycleObservable());
	}

	public List<LiveBanner> getList() {
		return list;
	}

	public void setList(List<LiveBanner> list) {
		this.list = list;
	}

	public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private final CustomViewPager viewPager;
		private final PagerDotIndex   pagerDotIndex;
		private Subscription            autoScrollSubscription;
		/**
		 * Counts 50 ms ticks since the last page move or touch, and is shared by the touch
		 * listener and the timer callback, both running on the main thread.
		 */
		private int delayCounter = 0;

        public BannerViewHolder(View itemView) {
			super(itemView);
			viewPager = (CustomViewPager) itemView.findViewById(LiveRes.id.viewPager);
			viewPager.setDuration(1800);//设置页面切换的时间间距
			pagerDotIndex = (PagerDotIndex) itemView.findViewById(LiveRes.id.dot_index);
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the event to the pager, so swiping still works while
					// the countdown restarts.
					delayCounter = 0;
					return false;
				}
			});
		}

		public void setAutoScroll(Observable<ViewObject.LifecycleEvent> lifeCycle) {
			// Dropping the old subscription first keeps a rebound holder from running two timers
			// that both bump the same counter.
			if (autoScrollSubscription != null) {
				if(!autoScrollSubscription.isUnsubscribed()){
					autoScrollSubscription.unsubscribe();
				}
				autoScrollSubscription = null;
			}
			// ticks every 50 ms; the page advances after 100 ticks without a touch
			autoScrollSubscription = Observable.interval(50L,TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
					.takeUntil(lifeCycle.filter(e->e==ViewObject.LifecycleEvent.onViewObjectRecycled||e==ViewObject.LifecycleEvent.onRecyclerViewDetached))
					.doOnNext(l -> { delayCounter++; })
					.filter(l -> delayCounter == 100)
					.subscribe(p -> {
						// The filter tests for equality, so the counter must return to 0 here for
						// the next move to fire, about five seconds later.
						delayCounter = 0;
						viewPager.moveToItem(viewPager.getCurrentItem() + 1, true);//切换到下一页面
					}, f -> f.printStackTrace());
		}
	}

	class BannerPagerAdapter extends PagerAdapter {

		private List<LiveBanner> items;

		public BannerPagerAdapter(List<LiveBanner> items){
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 pages, one banner gives 1 page so nothing scrolls, and
			// more banners give Integer.MAX_VALUE virtual pages.
			if(items != null && items.size() != 0)
				return items.size()!=1 ? Integer.MAX_VALUE : 1;
			return 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View v = LayoutInflater.from(container.getContext()).inflate(LiveRes.layout.live_list_banner_item, container, false);
			GlideImageView itemImage = (GlideImageView) v.findViewById(LiveRes.id.iv_photo);
			// Position 3001 with 3 banners loads banner 3001 % 3 = 1, the second one.
			itemImage.loadImage(items.get(position % items.size()).getImage());
			v.setOnClickListener(view -> openBanner(itemImage, position, view));
			container.addView(v);
			return v;
		}

		final void openBanner(GlideImageView itemImage, int position, View view) {
			// This uses the same modulo mapping as instantiateItem; routing errors are only
			// printed.
			UriRouter.getInstance().handleUri(itemImage.getContext(), items.get(position % items.size()).getOpen_url())
					.subscribe(pair -> handlePair(pair), throwable -> throwable.printStackTrace());
		}

		void handlePair(Pair pair) {
			// the routing result needs no further handling here
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			// instantiateItem returns the inflated view itself as the page key, so identity
			// comparison is enough.
			return v == o;
		}
	}
}
