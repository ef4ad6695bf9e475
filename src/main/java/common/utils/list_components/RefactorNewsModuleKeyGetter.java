package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton.
 */
final class RefactorNewsModuleKeyGetter implements e.c.o {
    private RefactorNewsModuleKeyGetter() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    private static final RefactorNewsModuleKeyGetter INSTANCE = new RefactorNewsModuleKeyGetter();

    @Override
    public Object call(Object arg0) {
        // Same result as RefactorNewsModuleGetter. arg0 must be a RefactorNewsItemModel.
        return ((RefactorNewsItemModel) arg0).getModule();
    }
}
