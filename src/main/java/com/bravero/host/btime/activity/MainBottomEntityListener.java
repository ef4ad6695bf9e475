/*
 * Implements GiftLoader's bottom-entry callback by handing each reported entry and the stored
 * activity to MainActivity.handleBottomEntity; the activity is fixed by create and never
 * reassigned.
 */
package com.bravero.host.btime.activity;

import common.utils.gift.GiftLoader;

final class MainBottomEntityListener implements GiftLoader.ButtomCallback {
    private final MainActivity activity;

    private MainBottomEntityListener(MainActivity activity) {
        this.activity = activity;
    }

    public static GiftLoader.ButtomCallback create(MainActivity activity) {
        return new MainBottomEntityListener(activity);
    }

    @Override
    public void onButtom(common.utils.model.news.Config.ActivitiesEntity.ButtomEntity buttomEntity) {
        // Same callback type and target as MainBottomEntityConsumer.
        MainActivity.handleBottomEntity(activity, buttomEntity);
    }
}
