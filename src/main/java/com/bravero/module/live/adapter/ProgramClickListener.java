/*
 * Click listener bound to one adapter and the position it was created for. Each click goes to
 * LiveProgramListAdapter.dispatchItemClick with that position and the clicked view.
 */
package com.bravero.module.live.adapter;

import android.view.View;

/**
 * LiveProgramListAdapter节目列表项点击监听器
 */
final class ProgramClickListener implements View.OnClickListener {
  private final LiveProgramListAdapter adapter;
  /**
   * Fixed when the row is bound; each rebind installs a new listener carrying the new position.
   */
  private final int position;

  private ProgramClickListener(LiveProgramListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(LiveProgramListAdapter adapter, int position) {
    return new ProgramClickListener(adapter, position);
  }

  @Override
  public void onClick(View view) {
    LiveProgramListAdapter.dispatchItemClick(adapter, position, view);
  }
}
