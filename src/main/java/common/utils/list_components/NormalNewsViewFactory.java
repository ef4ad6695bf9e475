/*
 * Wraps NormalNewsViewObjectFactory.createSingleColumn as an rx Func3 that takes a NewsItemModel,
 * a Context and an ActionListenerProvider, in that order, and returns the created view object.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.NormalNews.factory.NormalNewsViewObjectFactory;
import common.utils.model.NewsItemModel;

final class NormalNewsViewFactory implements rx.functions.Func3 {
    private NormalNewsViewFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }


    private static final NormalNewsViewFactory INSTANCE = new NormalNewsViewFactory();

    @Override
    public Object call(Object newsItemModel, Object context, Object actionListenerProvider) {
        // The argument casts run before the call, so a mismatched type fails with
        // ClassCastException and never reaches the factory.
        return NormalNewsViewObjectFactory.createSingleColumn(
                (NewsItemModel) newsItemModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
