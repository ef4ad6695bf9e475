package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton factory.
 */
final class NormalNewsNoneImageFactory implements rx.functions.Func3 {
    private NormalNewsNoneImageFactory() {
    }

    /**
     * Declaration order does not matter: INSTANCE is set during class initialization, before
     * getInstance can run.
     */
    private static final NormalNewsNoneImageFactory INSTANCE = new NormalNewsNoneImageFactory();

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg0, Object arg1, Object arg2) {
        // arg0 must be a RefactorNewsItemModel, followed by Context and ActionListenerProvider.
        return common.utils.list_components.components_pro.NormalNewsNoneImageView.factory.NormalNewsNoneImageFactory.createView(
                (RefactorNewsItemModel) arg0,
                (Context) arg1,
                (ActionListenerProvider) arg2);
    }
}
