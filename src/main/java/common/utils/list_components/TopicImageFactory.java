/*
 * Wraps TopicImageViewFactory.create as an rx Func3, so untyped arguments (TopicItemModel,
 * Context, ActionListenerProvider) produce a topic image view object.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.TopicImage.factory.TopicImageViewFactory;
import common.utils.model.news.TopicItemModel;

final class TopicImageFactory implements rx.functions.Func3 {
    private TopicImageFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    private static final TopicImageFactory INSTANCE = new TopicImageFactory();

    @Override
    public Object call(Object topicItemModel, Object context, Object actionListenerProvider) {
        // The casts happen before the call: a mismatched argument throws ClassCastException here,
        // while nulls pass through to the factory.
        return TopicImageViewFactory.create(
                (TopicItemModel) topicItemModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
