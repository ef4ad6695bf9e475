package com.bravero.host.btime.view;

import android.app.Activity;

import reactive.functions.ActionOne;

/**
 * Forwards a reactive emission to onActivityReady. Any value that is not an Activity throws
 * ClassCastException.
 */
final class BaseLayoutActivityAction implements ActionOne {
  private final BaseLayout layout;

  private BaseLayoutActivityAction(BaseLayout layout) {
    this.layout = layout;
  }

  public static ActionOne create(BaseLayout layout) {
    return new BaseLayoutActivityAction(layout);
  }

  @Override
  public void call(Object obj) {
    layout.onActivityReady((Activity) obj);
  }
}
