package com.bravero.module.wemedia.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Bound to one SubscribeChannelRecommendActivity at creation. Each click hands that activity and
 * the clicked view to access$4400.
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
    @LambdaForm$Hidden
    public void onClick(View view) {
        SubscribeChannelRecommendActivity.access$4400(activity, view);
    }
}
