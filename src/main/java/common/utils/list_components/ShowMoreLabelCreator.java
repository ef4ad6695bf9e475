/*
 * A Func3 registered for ShowMoreLabel with no key function, so it is the only creator registered
 * for that model class; it forwards to ShowMoreLabelFactory.createViewObject.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.ShowMoreLabel.factory.ShowMoreLabelFactory;
import common.utils.model.news.ShowMoreLabel;

final class ShowMoreLabelCreator implements rx.functions.Func3 {
    private static final ShowMoreLabelCreator INSTANCE = new ShowMoreLabelCreator();

    private ShowMoreLabelCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        // The casts assume the order model, Context, listener provider.
        return ShowMoreLabelFactory.createViewObject((ShowMoreLabel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
