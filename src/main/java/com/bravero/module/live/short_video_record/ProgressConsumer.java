/*
 * RxJava callback bound to one ProgressBar that sets the bar's progress from each emitted value,
 * so every value must be a non-null Integer.
 */
package com.bravero.module.live.short_video_record;

import android.widget.ProgressBar;

final class ProgressConsumer implements rx.functions.Action1 { 
  private final ProgressBar progressBar;

  private ProgressConsumer(ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  public static rx.functions.Action1 create(ProgressBar progressBar) {
    return new ProgressConsumer(progressBar);
  }

  @Override
  public void call(Object progress) {
    progressBar.setProgress((Integer) progress);
  }
}
