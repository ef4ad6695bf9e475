/*
 * Stateless RxJava Action1 kept as one shared instance. It casts each emitted value to Integer and
 * forwards it to the static ContentLayout.postUnreadEvent.
 */
package com.bravero.host.btime.view;

import rx.functions.Action1;

final class ContentLayoutCallback implements Action1 {
  private static final ContentLayoutCallback instance = new ContentLayoutCallback();

  private ContentLayoutCallback() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object obj) {
    ContentLayout.postUnreadEvent((Integer) obj);
  }
}
