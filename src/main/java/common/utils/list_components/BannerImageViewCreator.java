/*
 * Adapts BannerImageViewFactory.createViewObject to an RxJava Func3, so ListComponentRegistry can
 * give it to ViewObjectBuilder as the creator paired with key 6 for RefactorNewsItemModel rows.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.BannerImageView.factory.BannerImageViewFactory;
import common.utils.model.RefactorNewsItemModel;

final class BannerImageViewCreator implements rx.functions.Func3 {
    private static final BannerImageViewCreator INSTANCE = new BannerImageViewCreator();

    private BannerImageViewCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        // The untyped arguments are cast in the order model, Context, listener provider; any other
        // order throws ClassCastException.
        return BannerImageViewFactory.createViewObject((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
