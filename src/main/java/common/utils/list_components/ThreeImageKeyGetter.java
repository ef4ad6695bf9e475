package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton; returns the item's getModule() value.
 */
final class ThreeImageKeyGetter implements e.c.o {
    private static final ThreeImageKeyGetter INSTANCE = new ThreeImageKeyGetter();

    private ThreeImageKeyGetter() {}

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((RefactorNewsItemModel) p1).getModule();
    }
}
