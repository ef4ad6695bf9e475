/*
 * Singleton map step of the progress stream that turns each interval tick into a (duration,
 * position) Pair through LiveBottomToolsView.toProgressPair.
 */
package com.bravero.module.live.video_player;

final class PositionPairMapper implements rx.functions.Func1 {
    private static final PositionPairMapper INSTANCE = new PositionPairMapper();

    private PositionPairMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return LiveBottomToolsView.toProgressPair((Long) value);
    }
}
