/*
 * RxJava Action1 that casts each emitted object to an Activity and passes it to the layout's
 * onActivityReady; emitting anything else fails at the cast.
 */
package com.bravero.host.btime.view;

import android.app.Activity;

import rx.functions.Action1;

final class BaseLayoutActivityAction implements Action1 {
  private final BaseLayout layout;

  private BaseLayoutActivityAction(BaseLayout layout) {
    this.layout = layout;
  }

  public static Action1 create(BaseLayout layout) {
    return new BaseLayoutActivityAction(layout);
  }

  @Override
  public void call(Object activity) {
    layout.onActivityReady((Activity) activity);
  }
}
