/*
 * Forwards a click on whichever view it is attached to into LiveTwentyFourFragment.onPlayClick,
 * passing the clicked view along. Instances come only from create() and keep one fixed fragment
 * reference.
 */
package com.bravero.module.live.channel_24_hour;

import android.view.View;

final class FragmentClickDelegate implements View.OnClickListener {
    private final LiveTwentyFourFragment fragment;

    private FragmentClickDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(LiveTwentyFourFragment fragment) {
        return new FragmentClickDelegate(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onPlayClick(v);
    }
}
