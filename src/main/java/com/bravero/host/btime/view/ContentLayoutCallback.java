package com.bravero.host.btime.view;

import reactive.functions.ActionOne;

/**
 * Shared instance. The emitted value must be an Integer, which is forwarded as the unread count
 * event.
 */
final class ContentLayoutCallback implements ActionOne {
  private static final ContentLayoutCallback instance = new ContentLayoutCallback();

  private ContentLayoutCallback() {
  }

  public static ActionOne getInstance() {
    return instance;
  }

  @Override
  public void call(Object obj) {
    ContentLayout.postUnreadEvent((Integer) obj);
  }
}
