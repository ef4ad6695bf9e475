package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.NormalNews.factory.NormalNewsViewObjectFactory;
import common.utils.model.NewsItemModel;

/**
 * The dual-column counterpart of NormalNewsViewFactory. It uses the same argument order but a
 * different factory method.
 */
final class NormalNewsAltFactory implements rx.functions.Func3 {
    private NormalNewsAltFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }


    private static final NormalNewsAltFactory INSTANCE = new NormalNewsAltFactory();

    @Override
    public Object call(Object arg0, Object arg1, Object arg2) {
        // arg0 must be a NewsItemModel, arg1 a Context and arg2 an ActionListenerProvider.
        return NormalNewsViewObjectFactory.createDualColumn(
                (NewsItemModel) arg0,
                (Context) arg1,
                (ActionListenerProvider) arg2);
    }
}
