/*
 * Forwards a click on the view it is attached to into LiveTwentyFourFragment.onHeaderClick,
 * passing the clicked view. It is built only through create() and keeps one fixed fragment
 * reference.
 */
package com.bravero.module.live.channel_24_hour;

import android.view.View;

final class FragmentSecondClickDelegate implements View.OnClickListener {
    private final LiveTwentyFourFragment fragment;

    private FragmentSecondClickDelegate(LiveTwentyFourFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(LiveTwentyFourFragment fragment) {
        return new FragmentSecondClickDelegate(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onHeaderClick(v);
    }
}
