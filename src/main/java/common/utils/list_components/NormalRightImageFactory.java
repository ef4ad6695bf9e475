package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.NormalRightImageView.factory.NormalRightImageViewFactory;
import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton factory.
 */
final class NormalRightImageFactory implements e.c.q {
    private NormalRightImageFactory() {
    }

    /**
     * Set during class initialization, so getInstance never returns null.
     */
    private static final NormalRightImageFactory INSTANCE = new NormalRightImageFactory();

    public static e.c.q getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg0, Object arg1, Object arg2) {
        // arg0 must be a RefactorNewsItemModel, followed by Context and ActionListenerProvider.
        return NormalRightImageViewFactory.create(
                (RefactorNewsItemModel) arg0,
                (Context) arg1,
                (ActionListenerProvider) arg2);
    }
}
