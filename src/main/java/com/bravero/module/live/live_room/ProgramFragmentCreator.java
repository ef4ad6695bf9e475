package com.bravero.module.live.live_room;

/**
 * Builds the room's "program" tab: the schedule, with booking.
 */
final class ProgramFragmentCreator implements rx.functions.Func0 {
    private static final ProgramFragmentCreator INSTANCE = new ProgramFragmentCreator();

    private ProgramFragmentCreator() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new LiveProgramFragment();
    }
}
