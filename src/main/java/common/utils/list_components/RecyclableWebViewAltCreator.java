/*
 * A Func3 that the registry pairs with module key 9. It builds the web view object through
 * RecyclableWebViewFactory.createCommonViewObject, while key 8 goes through
 * createTemplateViewObject in RecyclableWebViewCreator.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.RecyclableWebView.factory.RecyclableWebViewFactory;
import common.utils.model.RefactorNewsItemModel;

final class RecyclableWebViewAltCreator implements rx.functions.Func3 {
    /**
     * The class has no other fields, so the one eagerly built instance carries no state between
     * calls.
     */
    private static final RecyclableWebViewAltCreator INSTANCE = new RecyclableWebViewAltCreator();

    private RecyclableWebViewAltCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        return RecyclableWebViewFactory.createCommonViewObject((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
