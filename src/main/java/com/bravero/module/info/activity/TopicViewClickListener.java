/*
 * Forwards clicks to the topic activity's onSubscribeClick; instances are built only through
 * create.
 */
package com.bravero.module.info.activity;

import android.view.View;

final class TopicViewClickListener implements View.OnClickListener {
  private final TopicActivity activity;
	private final View view;

  private TopicViewClickListener(TopicActivity activity, View view) {
    this.activity = activity;
		this.view = view;
  }

  public static View.OnClickListener create(TopicActivity activity, View view) {
    return new TopicViewClickListener(activity, view);
  }

  @Override
  public void onClick(View v) {
    // Passes both the view captured at creation and the view that was clicked, which need not be
    // the same view.
    activity.onSubscribeClick(view, v);
  }
}
