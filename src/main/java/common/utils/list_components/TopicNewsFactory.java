/*
 * Adapts TopicNewsViewFactory.create to an untyped rx Func3: the first argument is a
 * TopicItemModel, followed by a Context and an ActionListenerProvider, and the created view object
 * is returned.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.TopicNews.factory.TopicNewsViewFactory;
import common.utils.model.news.TopicItemModel;

final class TopicNewsFactory implements rx.functions.Func3 {
    private TopicNewsFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }


    /**
     * The only instance, created at class initialization, since the constructor is private.
     */
    private static final TopicNewsFactory INSTANCE = new TopicNewsFactory();

    @Override
    public Object call(Object topicItemModel, Object context, Object actionListenerProvider) {
        return TopicNewsViewFactory.create(
                (TopicItemModel) topicItemModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
