/*
 * A Func3 that the registry pairs with module key 8; it builds the web view object through
 * RecyclableWebViewFactory.createTemplateViewObject.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.RecyclableWebView.factory.RecyclableWebViewFactory;
import common.utils.model.RefactorNewsItemModel;

final class RecyclableWebViewCreator implements rx.functions.Func3 {
    private static final RecyclableWebViewCreator INSTANCE = new RecyclableWebViewCreator();

    private RecyclableWebViewCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        // Arguments are cast as model, Context, listener provider; the key-9 creator uses the same
        // factory's createCommonViewObject instead.
        return RecyclableWebViewFactory.createTemplateViewObject((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
