package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton.
 */
final class RefactorNewsModuleGetter implements e.c.o {
    private RefactorNewsModuleGetter() {
    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    private static final RefactorNewsModuleGetter INSTANCE = new RefactorNewsModuleGetter();

    @Override
    public Object call(Object arg0) {
        // arg0 must be a RefactorNewsItemModel. Returns whatever getModule gives.
        return ((RefactorNewsItemModel) arg0).getModule();
    }
}
