package com.bravero.module.live.short_video_record;

import android.view.View;

final class ClickActionRelayB implements View.OnClickListener {
    private final ShortVideoRecordController controller;

    private ClickActionRelayB(ShortVideoRecordController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(ShortVideoRecordController controller) {
        return new ClickActionRelayB(controller);
    }

    @Override
    public void onClick(View view) {
        // Differs from ClickActionRelayA only in its target, onUploadClick; the clicked view is
        // forwarded exactly as received.
        controller.onUploadClick(view);
    }
}
