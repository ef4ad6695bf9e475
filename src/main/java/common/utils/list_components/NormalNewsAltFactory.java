/*
 * Wraps NormalNewsViewObjectFactory.createDualColumn as an rx Func3, so the untyped arguments
 * (NewsItemModel, Context, ActionListenerProvider) become one view object. Its single shared
 * instance comes from getInstance.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.NormalNews.factory.NormalNewsViewObjectFactory;
import common.utils.model.NewsItemModel;

/**
 * Differs from NormalNewsViewFactory only in calling createDualColumn instead of
 * createSingleColumn.
 */
final class NormalNewsAltFactory implements rx.functions.Func3 {
    private NormalNewsAltFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }


    /**
     * Created once at class initialization, and the private constructor blocks any other instance.
     */
    private static final NormalNewsAltFactory INSTANCE = new NormalNewsAltFactory();

    @Override
    public Object call(Object newsItemModel, Object context, Object actionListenerProvider) {
        // newsItemModel must be a NewsItemModel, context a Context and actionListenerProvider an ActionListenerProvider.
        return NormalNewsViewObjectFactory.createDualColumn(
                (NewsItemModel) newsItemModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
