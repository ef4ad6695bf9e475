package com.bravero.module.live.short_video_record;

import android.view.View;

final class UploadClickActionRelay implements View.OnClickListener {
    private final ShortVideoRecordController controller;

    private UploadClickActionRelay(ShortVideoRecordController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(ShortVideoRecordController controller) {
        return new UploadClickActionRelay(controller);
    }

    @Override
    public void onClick(View view) {
        // Differs from CloseClickActionRelay only in its target, onUploadClick; the clicked view is
        // forwarded exactly as received.
        controller.onUploadClick(view);
    }
}
