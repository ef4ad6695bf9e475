package com.bravero.module.wemedia.activity;

import android.view.View;

/**
 * Bound to one SubscribeChannelRecommendActivity at creation. Each click hands that activity and
 * the clicked view to onBackClicked.
 */
final class SubscribeChannelRecommendClickListener implements View.OnClickListener {

    private final SubscribeChannelRecommendActivity activity;

    private SubscribeChannelRecommendClickListener(SubscribeChannelRecommendActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeChannelRecommendActivity activity) {
        return new SubscribeChannelRecommendClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
