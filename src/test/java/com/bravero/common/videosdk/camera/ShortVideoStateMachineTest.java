package com.bravero.common.videosdk.camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The short video recorder's states move only along registered steps, and a refused step goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortVideoStateMachineTest {

    @Test
    public void refusedStepGoesBackAndUnknownStepIsIgnored() {
        ShortVideoStateMachine machine = ShortVideoStateMachine.create();
        int[] seenDuringStep = new int[1];
        machine.registerTransition(1, 2, (from, to) -> true);
        machine.registerTransition(2, 3, (from, to) -> {
            seenDuringStep[0] = machine.getCurrentState();
            return false;
        });

        machine.transitionTo(3);
        assertEquals(1, machine.getCurrentState());

        machine.transitionTo(2);
        machine.transitionTo(3);
        assertEquals(3, seenDuringStep[0]);
        assertEquals(2, machine.getCurrentState());
        assertFalse(machine.registerTransition(1, 2, (from, to) -> false));
    }
}
