/*
 * Forwards each click on the view it is attached to to the activity's onCloseClick, passing the
 * clicked view along; instances are built only through create.
 */
package com.bravero.module.info.activity;

import android.view.View;

final class TopicClickListener implements View.OnClickListener {
  private final TopicActivity activity;

  private TopicClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TopicActivity activity) {
    return new TopicClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onCloseClick(v);
  }
}
