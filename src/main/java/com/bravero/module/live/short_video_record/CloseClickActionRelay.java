/*
 * Turns a view click into onCloseClick on the held controller, passing the clicked view unchanged.
 */
package com.bravero.module.live.short_video_record;

import android.view.View;

final class CloseClickActionRelay implements View.OnClickListener {
    private final ShortVideoRecordController controller;

    private CloseClickActionRelay(ShortVideoRecordController controller) {
        this.controller = controller;
    }

    /**
     * Returns a new listener per call, each bound to its own controller.
     */
    public static View.OnClickListener create(ShortVideoRecordController controller) {
        return new CloseClickActionRelay(controller);
    }

    @Override
    public void onClick(View view) {
        controller.onCloseClick(view);
    }
}
