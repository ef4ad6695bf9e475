/*
 * Key function for the key-8 web view entry: it returns getModule() of the RefactorNewsItemModel,
 * and an argument of another type throws ClassCastException.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

final class RecyclableWebViewKeyGetter implements rx.functions.Func1 {
    private static final RecyclableWebViewKeyGetter INSTANCE = new RecyclableWebViewKeyGetter();

    private RecyclableWebViewKeyGetter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((RefactorNewsItemModel) p1).getModule();
    }
}
