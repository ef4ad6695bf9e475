package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton.
 */
final class RefactorNewsModuleKeyGetter implements rx.functions.Func1 {
    private RefactorNewsModuleKeyGetter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    private static final RefactorNewsModuleKeyGetter INSTANCE = new RefactorNewsModuleKeyGetter();

    @Override
    public Object call(Object arg0) {
        // Same result as RefactorNewsModuleGetter. arg0 must be a RefactorNewsItemModel.
        return ((RefactorNewsItemModel) arg0).getModule();
    }
}
