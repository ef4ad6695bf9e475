/*
 * Key function paired with key 9: it returns getModule() of the RefactorNewsItemModel, the same
 * value the key-8 getter reads.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

final class RecyclableWebViewAltKeyGetter implements rx.functions.Func1 {
    private static final RecyclableWebViewAltKeyGetter INSTANCE = new RecyclableWebViewAltKeyGetter();

    private RecyclableWebViewAltKeyGetter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((RefactorNewsItemModel) p1).getModule();
    }
}
