/*
 * Supplies one fragment per channel to a ViewPager. Each fragment is chosen from the channel's
 * style and cid and built through Router. Fragments are kept by position in a SparseArray, so
 * getItem reuses one until destroyItem drops it. getItemPosition always reports POSITION_NONE, so
 * every notifyDataSetChanged rebuilds the pages. Titles and location icons come from the channel
 * at the same position, and the channel list is held by reference.
 */
package common.utils.channel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bravero.resources.AppResources;
import com.bravero.router.Router;

import common.utils.page.BaseFragment;
import common.utils.model.Channel;
import common.utils.web.WebFragment;

import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<Channel> channels;
    private Context context;
    /**
     * Position-to-fragment map filled by getItem and emptied by destroyItem, so it tracks only the
     * pages the pager still keeps.
     */
    private SparseArray<BaseFragment> fragments = new SparseArray<>();

    public ChannelPagerAdapter(FragmentManager fm, Context context, List<Channel> channels) {
        super(fm);
        this.channels = channels;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = fragments.get(position);
        if (null == fragment) {
            // Branch order sets precedence: style "h5" first, then the two fixed cids, then style
            // "event", then any other cid ending in "_zb", and the common list for everything
            // else. For example cid "BTV_zb" with style "event" takes the second branch.
            if ("h5".equals(channels.get(position).getStyle())) {
                fragment = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", channels.get(position).getUrl());
                fragment.setArguments(bundle);
            } else if (channels.get(position).getCid().equals("24hour_zb") || channels.get(position).getCid().equals("BTV_zb")) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_cid", channels.get(position).getCid());
                fragment = (BaseFragment) Router.getFragment(context, "live", "24hour", bundle);
            } else if ("event".equals(channels.get(position).getStyle())) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", channels.get(position).getCid());
                fragment = (BaseFragment) Router.getFragment(context, "info", "event_info_list", bundle);
            } else if (channels.get(position).getCid().endsWith("_zb")) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", channels.get(position).getCid());
                bundle.putString("pid", channels.get(position).getPid());
                fragment = (BaseFragment) Router.getFragment(context, "live", "live_channel_list", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("cid", channels.get(position).getCid());
                bundle.putString("pid", channels.get(position).getPid());
                fragment = (BaseFragment) Router.getFragment(context, "info", "common_info_list", bundle);
            }
            // The Router result is cast and used directly, so each route used here must yield a
            // BaseFragment.
            fragment.setChannel(channels.get(position));
            fragments.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // and destroyItem clears the matching entries from fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getCname();
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public int getIconResId(int position) {
        int resId = -1;
        // Returns -1 for any style other than "local"; getStyle must be non-null because equals is
        // called on it.
        if (channels.get(position).getStyle().equals("local")) {
            resId = AppResources.Drawable.icon_zb_location;
        }
        return resId;
    }

    public int getPressedIconResId(int position) {
        int resId = -1;
        if (channels.get(position).getStyle().equals("local")) {
            resId = AppResources.Drawable.icon_zb_location_pressed;
        }
        return resId;
    }

}
