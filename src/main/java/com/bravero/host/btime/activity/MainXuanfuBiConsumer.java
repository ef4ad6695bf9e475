/*
 * Implements GiftLoader's floating-image callback: it forwards the reported entity and its url,
 * with the activity fixed at creation, to MainActivity.handleFloatImage.
 */
package com.bravero.host.btime.activity;

import common.utils.gift.GiftLoader;

final class MainXuanfuBiConsumer implements GiftLoader.FloatImageCallback {
    private final MainActivity activity;

    private MainXuanfuBiConsumer(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new callback; none is cached.
     */
    public static GiftLoader.FloatImageCallback create(MainActivity activity) {
        return new MainXuanfuBiConsumer(activity);
    }

    @Override
    public void onFloatImage(common.utils.model.news.Config.ActivitiesEntity.XuanfuEntity xuanfuEntity, String url) {
        MainActivity.handleFloatImage(activity, xuanfuEntity, url);
    }
}
