/*
 * Shows two tabs of manuscripts in a swipeable pager with a styled tab strip above it. initViews
 * looks up the views, styles the strip, builds the pager and wires the back button. The strip is
 * bound to the pager only after the adapter is set, since the strip reads pages and titles from
 * it. Both tabs use the same fragment class and differ only in the tabType argument the adapter
 * passes in. Each tab selection sends a stat event naming that tab.
 */
package com.bravero.module.wemedia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.fragment.ManuscriptsFragment;

import common.utils.utils.stat.StatReporter;
import common.utils.widget.PagerSlidingTabStrip;
import common.utils.widget.slidingactivity.BaseSlidingActivity;
import common.utils.widget.viewpager.CustomViewPager;

public class MyManuscriptsActivity extends BaseSlidingActivity {

    private PagerSlidingTabStrip tabStrip;
    private CustomViewPager viewPager;
    private Toolbar toolbar;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_mymanuscripts);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        initTabStrip();
        initViewPager();
        initToolbar();
    }

    private void initTabStrip() {
        // The indicator is 2 dp converted to pixels for the screen density. Underline height 0 and
        // a transparent divider leave only the indicator under the selected tab, drawn in color1
        // like the selected text.
        tabStrip.setIndicatorHeight(ScreenUtils.dpToPx(2.0F));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.color1));
        tabStrip.setTabPaddingLeftRight(10);
        tabStrip.setTextSize(17);
        tabStrip.setTextColor(getResources().getColor(R.color.color4));
        tabStrip.setSelectedTabTextColor(getResources().getColor(R.color.color1));
        tabStrip.setSelectedTabTextSize(17);
        tabStrip.setUnderlineColor(getResources().getColor(R.color.color1));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setFullIndicatorWidth(false);
    }

    void onBackClicked(View view) {
        this.finish();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void initViewPager() {
        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit equal to the tab count (2 here) keeps both pages alive while the other is shown,
        // so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(mAdapter.tabs.length);
        viewPager.addOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float percent, int extra) {
                // empty impl
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the published tab and 1 the draft tab, following the order of
                // TabPagerAdapter.tabs; any other position reports nothing.
                switch (position) {
                    case 0:
                        StatReporter.reportActionWithField("me_script_page", "published", "1");
                        break;
                    case 1:
                        StatReporter.reportActionWithField("me_script_page", "draft", "1");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // empty impl
            }
        });
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Entry order sets both page position and title. getItem maps position 0 to tabType "6"
         * and every other position to "1", so reordering these entries means changing that mapping
         * too.
         */
        private final TabInfo[] tabs = {
                new TabInfo("已发布", ManuscriptsFragment.class),
                new TabInfo("草稿", ManuscriptsFragment.class)
        };

        private Fragment[] fragments = new Fragment[tabs.length];

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment is created reflectively through its no-argument constructor only the
            // first time a position is asked for; later calls reuse the cached instance.
            if (fragments[position] == null) {
                try {
                    fragments[position] = (Fragment) tabs[position].fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A fresh Bundle is set on every call, so tabType is reapplied each time the pager
            // requests the page.
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putString("tabType", "6"); // 已发布
            } else {
                bundle.putString("tabType", "1"); // 草稿
            }
            fragments[position].setArguments(bundle);
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on a data-set
            // notification, so it drops and re-requests pages instead of keeping them in place.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].title;
        }

        private class TabInfo {
            CharSequence title;
            Class fragmentClass;

            TabInfo(CharSequence _title, Class _class) {
                title = _title;
                fragmentClass = _class;
            }
        }
    }
}
