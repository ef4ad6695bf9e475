package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.model.news.TopicItemModel;

/**
 * Stateless singleton factory.
 */
final class TopicBannerFactory implements rx.functions.Func3 {
    private TopicBannerFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    private static final TopicBannerFactory INSTANCE = new TopicBannerFactory();

    @Override
    public Object call(Object arg0, Object arg1, Object arg2) {
        // Expects TopicItemModel, Context and ActionListenerProvider. Any other type in those
        // positions throws ClassCastException here.
        return common.utils.list_components.components.TopicBanner.factory.TopicBannerFactory.createTopicBanner(
                (TopicItemModel) arg0,
                (Context) arg1,
                (ActionListenerProvider) arg2);
    }
}
