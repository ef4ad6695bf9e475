/*
 * Click listener set on the whole intro guide overlay by showIntroGuide, so a tap anywhere on it
 * calls the owner's dismissIntroView, which sets the overlay GONE.
 */
package com.bravero.module.live.video_player;

import android.view.View;

final class IntroClickListener implements View.OnClickListener {
    private final LiveBottomToolsView owner;

    private IntroClickListener(LiveBottomToolsView liveBottomToolsView) {
        this.owner = liveBottomToolsView;
    }

    public static View.OnClickListener create(LiveBottomToolsView liveBottomToolsView) {
        return new IntroClickListener(liveBottomToolsView);
    }

    @Override
    public void onClick(View view) {
        this.owner.dismissIntroView(view);
    }
}
