package com.bravero.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The module table in assets/bundle.xml, as Router reads it at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private Activity caller;

    @Before
    public void setUp() {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void activityRouteStartsItsClassWithTheArguments() {
        Bundle args = new Bundle();
        args.putString("topic_id", "42");
        Router.startActivity(caller, "live", "live_topic_event", args);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals("com.bravero.module.live.live_topic_list.LiveTopicEventActivity", started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("topic_id"));
    }
}
