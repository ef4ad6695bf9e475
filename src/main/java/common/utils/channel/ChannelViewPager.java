/*
 * ViewPager that takes only a ChannelPagerAdapter. Installing one attaches it, refreshes it, moves
 * to page 0 and calls onSelected(false) on that page's fragment. getCurrentFragment asks the
 * attached adapter for the fragment at the current item.
 */
package common.utils.channel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import common.utils.page.BaseFragment;
import common.utils.widget.viewpager.CustomViewPager;

public class ChannelViewPager extends CustomViewPager {

    private ChannelPagerAdapter channelAdapter;

    public ChannelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelViewPager(Context context) {
        super(context);
    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Null or any other adapter type is ignored without effect, so the adapter already
        // attached stays in place.
        if (adapter != null && adapter instanceof ChannelPagerAdapter) {
            setChannelAdapter((ChannelPagerAdapter) adapter);
        }
    }

    public void setChannelAdapter(ChannelPagerAdapter adapter) {
        if (adapter != null) {
            this.channelAdapter = adapter;
            super.setAdapter(channelAdapter);
            channelAdapter.notifyDataSetChanged();
            selectFirstPage();
        }
    }

    private void selectFirstPage() {
        setCurrentItem(0);
        if (getCurrentFragment() != null) {
            getCurrentFragment().onSelected(false);
        }
    }

    /**
     * get current visible fragment
     */
    public BaseFragment getCurrentFragment() {
        if (channelAdapter != null && channelAdapter.getCount() > 0) {
            // instantiateItem returns the fragment already held for this position, and only builds
            // one through getItem if this position has none yet.
            return (BaseFragment) channelAdapter.instantiateItem(this, getCurrentItem());
        }
        return null;
    }
}
