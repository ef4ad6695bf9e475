package com.bravero.common.videosdk.camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Playback resumes a second before where it stopped; a video watched past 99% starts again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PositionRecorderTest {

    @After
    public void tearDown() {
        PositionRecorder.setEnabled(false);
        PositionRecorder.getInstance().clear();
    }

    @Test
    public void resumesOneSecondEarlierUnlessFinished() {
        PositionRecorder recorder = PositionRecorder.getInstance();
        PositionRecorder.setEnabled(true);
        recorder.put("a", 5000, 100000);
        recorder.put("b", 99500, 100000);
        recorder.put("c", 800, 100000);

        assertEquals(4000, recorder.getPosition("a"));
        assertEquals(-1, recorder.getPosition("b"));
        assertEquals(-1, recorder.getPosition("b"));
        assertEquals(-1, recorder.getPosition("c"));

        PositionRecorder.setEnabled(false);
        assertEquals(-1, recorder.getPosition("a"));
    }
}
