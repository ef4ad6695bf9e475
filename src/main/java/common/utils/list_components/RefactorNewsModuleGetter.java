/*
 * Reads getModule from a RefactorNewsItemModel as an rx Func1, and callers get the single shared
 * instance through getInstance.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

final class RefactorNewsModuleGetter implements rx.functions.Func1 {
    private RefactorNewsModuleGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    /**
     * The private constructor makes this the only instance, created when the class initializes.
     */
    private static final RefactorNewsModuleGetter INSTANCE = new RefactorNewsModuleGetter();

    @Override
    public Object call(Object refactorNewsItemModel) {
        // refactorNewsItemModel must be a RefactorNewsItemModel. Returns whatever getModule gives.
        return ((RefactorNewsItemModel) refactorNewsItemModel).getModule();
    }
}
