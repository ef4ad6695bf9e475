/*
 * A shared Func1 that returns getModule of a RefactorNewsItemModel, the same value
 * RefactorNewsModuleGetter gives.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

final class RefactorNewsModuleIdGetter implements rx.functions.Func1 {
    private RefactorNewsModuleIdGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private static final RefactorNewsModuleIdGetter INSTANCE = new RefactorNewsModuleIdGetter();

    @Override
    public Object call(Object refactorNewsItemModel) {
        // A wrong type throws ClassCastException, while a null argument passes the cast and throws
        // NullPointerException on getModule.
        return ((RefactorNewsItemModel) refactorNewsItemModel).getModule();
    }
}
