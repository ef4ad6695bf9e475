/*
 * Runnable that delays a call to the layout's subscribeContent until it is run. The call uses the
 * Context captured when the runnable was created.
 */
package com.bravero.host.btime.view;

import android.content.Context;

final class LayoutContextRunnable implements Runnable {
  private final BaseLayout layout;
  private final Context context;

  private LayoutContextRunnable(BaseLayout layout, Context context) {
    this.layout = layout;
    this.context = context;
  }

  public static Runnable create(BaseLayout layout, Context context) {
    return new LayoutContextRunnable(layout, context);
  }

  @Override
  public void run() {
    layout.subscribeContent(context);
  }
}
