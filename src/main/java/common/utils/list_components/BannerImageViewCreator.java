package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.BannerImageView.helper.BannerImageViewFactory;
import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton used by the registry for key 6.
 */
final class BannerImageViewCreator implements e.c.q {
    private static final BannerImageViewCreator INSTANCE = new BannerImageViewCreator();

    private BannerImageViewCreator() {}

    public static e.c.q getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object p1, Object p2, Object p3) {
        return BannerImageViewFactory.createViewObject((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
