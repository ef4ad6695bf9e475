/*
 * Receives the bottom activity entry that GiftLoader reports and passes it, together with the
 * activity captured at creation, to MainActivity's static handleBottomEntity.
 */
package com.bravero.host.btime.activity;

import common.utils.gift.GiftLoader;

final class MainBottomEntityConsumer implements GiftLoader.ButtomCallback {
    private final MainActivity activity;

    private MainBottomEntityConsumer(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a fresh callback on each call, each one tied to its own activity.
     */
    public static GiftLoader.ButtomCallback create(MainActivity activity) {
        return new MainBottomEntityConsumer(activity);
    }

    @Override
    public void onButtom(common.utils.model.news.Config.ActivitiesEntity.ButtomEntity buttomEntity) {
        // Routes to the static handleBottomEntity with the activity passed explicitly.
        MainActivity.handleBottomEntity(activity, buttomEntity);
    }
}
