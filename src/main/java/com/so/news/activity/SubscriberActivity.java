/*
 * Hosts a two-page subscription screen: a ViewPager whose adapter builds a MySubsFragment for page
 * 0 and a SubCenterFragment for page 1, kept in step with a custom ActionBar. The action bar's
 * selection callback moves the pager, and each page change moves the action bar highlight and
 * notifies fragments registered through setPagerCheckedListener. The header buttons open search or
 * close the screen, onResume shows or hides a night overlay from a stored preference, and a static
 * helper turns a Subscribe into a Subscribed holding one News item.
 */
package com.so.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.so.news.adpter.ActionBarAdapter;
import com.so.news.fragment.MySubsFragment;
import com.so.news.fragment.SubCenterFragment;
import com.so.news.model.Channel;
import com.so.news.model.News;
import com.so.news.model.Subscribe;
import com.so.news.model.Subscribed;
import com.so.news.kandian.SharePreferenceUtil;
import com.so.news.kandian.BaseUtil;
import com.so.news.widget.ActionBar;
import com.so.news.widget.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;

public class SubscriberActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, ActionBar.OnItemSelectedListener {
	public static final int TAB_MYSUBS = 0;
	public static final int TAB_SUBCENTER = 1;
	/**
	 * Page count returned by getCount; getItem only builds fragments for positions 0 and 1, so
	 * raising this without adding cases yields null fragments.
	 */
	private static final int TAB_NUM = 2;

	private ActionBar actionBar;
	private LinearLayoutForListView actionBarList;
	private ViewPager tabViewPager;
	private TabPagerAdapter tabPagerAdapter;
	private Activity activity;
	private View mengceng;

	/**
	 * Created on the first registration and null until then, which onPageSelected checks before
	 * iterating.
	 */
	private List<FragmentPagerCheckedListener> pagerCheckedListeners;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_subscribe);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.right_btn).setOnClickListener(this);
		findViewById(R.id.left_btn).setOnClickListener(this);
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBarList = (LinearLayoutForListView) findViewById(R.id.action_bar_list);
		actionBar.setOnItemSelectedListener(this);
		tabViewPager = (ViewPager) findViewById(R.id.tab_viewpager);
		tabViewPager.setOnPageChangeListener(this);
		// These channels only feed the action bar's list; the number of pager pages comes from
		// TAB_NUM, not from this list's size.
		ArrayList<Channel> subChannels = BaseUtil.getSubTabChannels();
		ActionBarAdapter adpater = new ActionBarAdapter(activity, subChannels);
		actionBarList.setAdapter(adpater);
		tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		tabViewPager.setAdapter(tabPagerAdapter);
		// Highlights the first tab to match the pager, which starts on page 0.
		actionBar.setCurrentPosition(0);
		actionBar.setActionBarItemResource(
				R.drawable.selector_web_tab_bg, R.drawable.selector_tab_text_color);
		// Must be looked up here, because switchNightMode dereferences it from onResume, which
		// runs after onCreate.
		mengceng = findViewById(R.id.mengceng_night);
	}

	class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Stays null for any position other than the two tab constants; getCount keeps the
			// pager from asking for others.
			Fragment fragment = null;
			switch (position) {
			case TAB_MYSUBS:
				fragment = new MySubsFragment();
				break;
			case TAB_SUBCENTER:
				fragment = new SubCenterFragment();
				break;
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return TAB_NUM;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Listeners hear about the new page before the action bar highlight is updated.
		if (pagerCheckedListeners != null) {
			for (FragmentPagerCheckedListener pagerCheckedListener : pagerCheckedListeners) {
				pagerCheckedListener.onChecked(position);
			}
		}
		actionBar.setCurrentPosition(position);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.right_btn:
			activity.startActivity(new Intent(activity,
					SearchSubsActivity.class));
			break;
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onSelected(int position) {
		// When the item actually changes, the pager calls onPageSelected, which then updates the
		// highlight and notifies listeners.
		tabViewPager.setCurrentItem(position);
	}

	public void setCurrentPage(int pos) {
		tabViewPager.setCurrentItem(pos);
	}

	public int getCurrentPage() {
		return tabViewPager.getCurrentItem();
	}

	public interface FragmentPagerCheckedListener {
		public void onChecked(int position);
	}

	/**
	 * Null listeners are ignored and duplicates are not checked, so registering the same listener
	 * twice makes it fire twice per page change.
	 */
	public void setPagerCheckedListener(FragmentPagerCheckedListener listener) {
		if (listener != null) {
			if (pagerCheckedListeners == null) {
				pagerCheckedListeners = new ArrayList<SubscriberActivity.FragmentPagerCheckedListener>();
			}
			pagerCheckedListeners.add(listener);
		}
	}

	/**
	 * Returns null for a null sub; otherwise copies the display fields and wraps one News whose T
	 * is title and whose P is time, or the formatted current time when time is null or empty.
	 */
	public static Subscribed subscribeToSubscribed(Subscribe sub,
			String title, String time) {
		Subscribed subed = null;
		if (sub == null) {
			return subed;
		}
		subed = new Subscribed();
		ArrayList<News> list = new ArrayList<News>();
		News news = new News();
		news.setT(title);
		if (!TextUtils.isEmpty(time)) {
			news.setP(time);
		} else {
			news.setP(BaseUtil.formatToFormatTime(System.currentTimeMillis()));
		}
		list.add(news);
		subed.setNews(list);
		subed.setDomain(sub.getDomain());
		subed.setImg(sub.getImg());
		subed.setIsSub(sub.getIsSub());
		subed.setLogo(sub.getLogo());
		subed.setName(sub.getName());
		subed.setSubnum(sub.getSubnum());
		subed.setSummary(sub.getSummary());
		// Ctime is always stamped with the current time, whatever time was passed.
		subed.setCtime(BaseUtil.formatToFormatTime(System.currentTimeMillis()));
		return subed;

	}

	@Override
	public void onReClick(int position) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		this.switchNightMode();
	}

	/**
	 * Runs on every resume, so a night mode setting changed on another screen applies on return;
	 * GONE hides the overlay without keeping its layout space.
	 */
	private void switchNightMode() {
		boolean isNight = SharePreferenceUtil.isNightMode(this);
		if (isNight) {
			mengceng.setVisibility(View.VISIBLE);
		} else {
			mengceng.setVisibility(View.GONE);
		}
	}
}
