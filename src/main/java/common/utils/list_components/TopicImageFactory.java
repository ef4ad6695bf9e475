package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.TopicImage.factory.TopicImageViewFactory;
import common.utils.model.news.TopicItemModel;

/**
 * Stateless singleton factory.
 */
final class TopicImageFactory implements rx.functions.Func3 {
    private TopicImageFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    private static final TopicImageFactory INSTANCE = new TopicImageFactory();

    @Override
    public Object call(Object arg0, Object arg1, Object arg2) {
        // Expects TopicItemModel, Context and ActionListenerProvider, in that order. A mismatch
        // throws ClassCastException.
        return TopicImageViewFactory.create(
                (TopicItemModel) arg0,
                (Context) arg1,
                (ActionListenerProvider) arg2);
    }
}
