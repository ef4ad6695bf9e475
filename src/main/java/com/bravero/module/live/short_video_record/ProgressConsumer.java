package com.bravero.module.live.short_video_record;

import android.widget.ProgressBar;

final class ProgressConsumer implements e.c.c_2 { 
  private final ProgressBar progressBar;

  private ProgressConsumer(ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  public static e.c.c_2 create(ProgressBar progressBar) {
    return new ProgressConsumer(progressBar);
  }

  @Override
  public void call(Object progress) {
    progressBar.setProgress((Integer) progress);
  }
}
