/*
 * Bridges dispatcher progress events to BottomProgressPanel.updateProgress, with the first
 * argument as the total and the second as the progress, both cast to Integer.
 */
package com.bravero.common.videosdk.videoplayer;

final class ProgressUpdateAction implements rx.functions.Action2 {
    private final BottomProgressPanel panel;

    private ProgressUpdateAction(BottomProgressPanel panel) {
        this.panel = panel;
    }

    public static rx.functions.Action2 create(BottomProgressPanel panel) {
        return new ProgressUpdateAction(panel);
    }

    @Override
    public void call(Object total, Object progress) {
        this.panel.updateProgress((Integer) total, (Integer) progress);
    }
}
