package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.TopicImage.action.TopicImageViewBinder;
import common.utils.model.news.TopicItemModel;

/**
 * Same shape as TopicImageNewsBinder, but it routes to onTopicAction.
 */
final class TopicImageTopicBinder implements e.c.f {
    private TopicImageTopicBinder() {
    }

    public static e.c.f getInstance() {
        return INSTANCE;
    }

    private static final TopicImageTopicBinder INSTANCE = new TopicImageTopicBinder();

    @Override
    public void a(Object arg0, Object arg1, Object arg2, Object arg3) {
        // arg2 must be a TopicItemModel. The (int) cast unboxes arg1, so a null position throws
        // NullPointerException here.
        TopicImageViewBinder.onTopicAction(
                (Context) arg0,
                (int) arg1,
                (TopicItemModel) arg2,
                (ViewObject) arg3);
    }
}
