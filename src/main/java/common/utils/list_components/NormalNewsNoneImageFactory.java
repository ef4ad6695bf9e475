/*
 * Adapts the components_pro NormalNewsNoneImageFactory.createView to an untyped rx Func3: the
 * first argument is a RefactorNewsItemModel, followed by a Context and an ActionListenerProvider,
 * and the built view object is returned.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.model.RefactorNewsItemModel;

/**
 * This class has the same simple name as the factory it calls, so the call site must use the fully
 * qualified name, since the simple name resolves to this class.
 */
final class NormalNewsNoneImageFactory implements rx.functions.Func3 {
    private NormalNewsNoneImageFactory() {
    }

    private static final NormalNewsNoneImageFactory INSTANCE = new NormalNewsNoneImageFactory();

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel, Object context, Object actionListenerProvider) {
        // refactorNewsItemModel must be a RefactorNewsItemModel, followed by Context and ActionListenerProvider.
        return common.utils.list_components.components_pro.NormalNewsNoneImageView.factory.NormalNewsNoneImageFactory.createView(
                (RefactorNewsItemModel) refactorNewsItemModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
