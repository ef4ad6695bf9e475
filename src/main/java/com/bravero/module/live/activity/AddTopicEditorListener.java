/*
 * Forwards each editor action on a TextView to the wrapped AddTopicActivity's onEditorAction.
 */
package com.bravero.module.live.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * AddTopicActivity编辑器监听器
 */
final class AddTopicEditorListener implements TextView.OnEditorActionListener {
  private final AddTopicActivity activity;

  private AddTopicEditorListener(AddTopicActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(AddTopicActivity activity) {
    return new AddTopicEditorListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // The activity's boolean is returned unchanged, so it tells the TextView whether the action
    // was consumed.
    return activity.onEditorAction(view, actionId, event);
  }
}
