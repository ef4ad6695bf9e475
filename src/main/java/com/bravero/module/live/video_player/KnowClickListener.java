/*
 * Click listener for the intro guide's clean_know_btn, attached by showIntroGuide. A click calls
 * the owner's hideIntroView, which sets the overlay GONE so it can be shown again.
 */
package com.bravero.module.live.video_player;

import android.view.View;

final class KnowClickListener implements View.OnClickListener {
    private final LiveBottomToolsView owner;

    private KnowClickListener(LiveBottomToolsView liveBottomToolsView) {
        this.owner = liveBottomToolsView;
    }

    public static View.OnClickListener create(LiveBottomToolsView liveBottomToolsView) {
        return new KnowClickListener(liveBottomToolsView);
    }

    @Override
    public void onClick(View view) {
        this.owner.hideIntroView(view);
    }
}
