package com.bravero.common.videosdk.videoplayer;

/**
 * Passes total and progress to the panel's updateProgress in that order; both must be Integer.
 */
final class ProgressUpdateAction implements e.c.d_2 {
    private final BottomProgressPanel panel;

    private ProgressUpdateAction(BottomProgressPanel panel) {
        this.panel = panel;
    }

    public static e.c.d_2 create(BottomProgressPanel panel) {
        return new ProgressUpdateAction(panel);
    }

    @Override
    public void a(Object total, Object progress) {
        this.panel.updateProgress((Integer) total, (Integer) progress);
    }
}
