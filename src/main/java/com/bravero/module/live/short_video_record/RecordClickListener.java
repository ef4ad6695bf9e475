/*
 * Click listener that forwards every click, along with the clicked view, to onRecordClick on the
 * ShortVideoRecordModel given to create.
 */
package com.bravero.module.live.short_video_record;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {
  private final ShortVideoRecordModel target;

  private RecordClickListener(ShortVideoRecordModel target) {
    this.target = target;
  }

  public static View.OnClickListener create(ShortVideoRecordModel target) {
    return new RecordClickListener(target);
  }

  @Override
  public void onClick(View view) {
    target.onRecordClick(view);
  }
}
