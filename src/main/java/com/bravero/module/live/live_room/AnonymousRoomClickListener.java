/*
 * Adapts a View click to a ClickHandler: each click hands the clicked view to the owner's
 * onViewClick, with no filtering or state of its own.
 */
package com.bravero.module.live.live_room;

import android.view.View;

final class AnonymousRoomClickListener implements View.OnClickListener {
    private final ClickHandler owner;

    private AnonymousRoomClickListener(ClickHandler clickHandler) {
        owner = clickHandler;
    }

    public static View.OnClickListener create(ClickHandler clickHandler) {
        return new AnonymousRoomClickListener(clickHandler);
    }

    @Override
    public void onClick(View view) {
        owner.onViewClick(view);
    }
}
