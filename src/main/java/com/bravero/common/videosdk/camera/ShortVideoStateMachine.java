/*
 * A small state machine whose transitions are registered per (from, to) pair, each with a callback
 * that can veto the move. It also has a helper that uploads a short video as multipart parts. The
 * state starts at 1, and transitionTo does nothing when no callback is registered for the current
 * state and the target.
 */
package com.bravero.common.videosdk.camera;

import android.support.v4.util.Pair;

import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.common.videosdk.model.ShortVideoPostResult;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShortVideoStateMachine {
    private int currentState;

    private Map<Pair<Integer, Integer>, rx.functions.Func2<Integer, Integer, Boolean>> transitions;

    public static ShortVideoStateMachine create() {
        return new ShortVideoStateMachine();
    }

    private ShortVideoStateMachine() {
        currentState = 1;
        transitions = new HashMap<>(10);
    }

    /**
     * Pair compares both values, so a freshly built Pair finds an existing key. A second
     * registration for the same pair is refused and the first callback is kept.
     */
    public boolean registerTransition(int fromState, int toState, rx.functions.Func2<Integer, Integer, Boolean> callback) {
        Pair<Integer, Integer> key = new Pair<Integer, Integer>(fromState, toState);

        if (transitions.containsKey(key)) {
            return false;
        } else {
            transitions.put(key, callback);

            return true;
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void transitionTo(int state) {
        int fromState = getCurrentState();
        Pair<Integer, Integer> key = new Pair<Integer, Integer>(fromState, state);

        if (transitions.containsKey(key)) {
            // The state changes before the callback runs, so getCurrentState() inside it already
            // returns the target. A false result reverts the change. Example: at state 1 with
            // (1,2) registered, transitionTo(2) shows 2 during the call and returns to 1 if the
            // callback answers false.
            currentState = state;

            boolean ret = transitions.get(key).call(fromState, state);

            if (!ret) {
                // restore state
                currentState = fromState;
            }
        }
    }

    /**
     * The files are wrapped, not read, here. The request runs on the io scheduler once subscribed,
     * and the caller chooses the observing thread.
     */
    public static rx.Observable<ModelBase<ShortVideoPostResult>> uploadShortVideo(String title, String description, int duration, String thumbnailPath,
                                                                              String videoPath, Float latitude, Float longitude, String poiName) {
        return ApiClientFactory.getApi(LiveApi.class).uploadShortVideo(okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), title),
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), description),
                duration,
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), new File(thumbnailPath)),
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("video/mp4"), new File(videoPath)),
                latitude,
                longitude,
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), poiName)).subscribeOn(rx.schedulers.Schedulers.io());
    }
}
