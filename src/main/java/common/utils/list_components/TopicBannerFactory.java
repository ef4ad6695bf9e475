/*
 * Adapts the components-level TopicBannerFactory.createTopicBanner to an rx Func3 over a
 * TopicItemModel, a Context and an ActionListenerProvider, and returns the built banner view
 * object.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.model.news.TopicItemModel;

/**
 * Because this class has the same simple name as the target class, call must use the target's
 * fully qualified name.
 */
final class TopicBannerFactory implements rx.functions.Func3 {
    private TopicBannerFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    private static final TopicBannerFactory INSTANCE = new TopicBannerFactory();

    @Override
    public Object call(Object topicItemModel, Object context, Object actionListenerProvider) {
        return common.utils.list_components.components.TopicBanner.factory.TopicBannerFactory.createTopicBanner(
                (TopicItemModel) topicItemModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
