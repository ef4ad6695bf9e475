/*
 * Adapts NormalRightImageViewFactory.create to an untyped rx Func3: given a RefactorNewsItemModel,
 * a Context and an ActionListenerProvider, it returns the view object the factory builds.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.NormalRightImageView.factory.NormalRightImageViewFactory;
import common.utils.model.RefactorNewsItemModel;

/**
 * Holds no state, so the one INSTANCE can be shared by every caller.
 */
final class NormalRightImageFactory implements rx.functions.Func3 {
    private NormalRightImageFactory() {
    }

    /**
     * Declared here before getInstance, but either order works: the field is set during class
     * initialization, so getInstance never sees null.
     */
    private static final NormalRightImageFactory INSTANCE = new NormalRightImageFactory();

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel, Object context, Object actionListenerProvider) {
        // refactorNewsItemModel must be a RefactorNewsItemModel, followed by Context and ActionListenerProvider.
        return NormalRightImageViewFactory.create(
                (RefactorNewsItemModel) refactorNewsItemModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
