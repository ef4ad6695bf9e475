/*
 * One shared, stateless Runnable that triggers the player's static network retry. Every caller
 * gets the same single instance.
 */
package com.bravero.common.videosdk.videoplayer;

final class EventRunnable implements Runnable {

    private static final EventRunnable instance = new EventRunnable();

    private EventRunnable(){}

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        LiveVideoPlayer.onNetworkRetry();
    }
}
