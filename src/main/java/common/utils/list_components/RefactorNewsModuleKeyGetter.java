/*
 * A stateless rx Func1 that extracts getModule from a RefactorNewsItemModel, exposed through the
 * single INSTANCE.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

final class RefactorNewsModuleKeyGetter implements rx.functions.Func1 {
    private RefactorNewsModuleKeyGetter() {
    }

    /**
     * Returns the instance set during class initialization, so repeated calls give the same
     * object.
     */
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private static final RefactorNewsModuleKeyGetter INSTANCE = new RefactorNewsModuleKeyGetter();

    @Override
    public Object call(Object refactorNewsItemModel) {
        // Same result as RefactorNewsModuleGetter. refactorNewsItemModel must be a RefactorNewsItemModel.
        return ((RefactorNewsItemModel) refactorNewsItemModel).getModule();
    }
}
