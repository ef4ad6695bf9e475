package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton returning the item's getModule() value.
 */
final class SpecialSubjectKeyGetter implements e.c.o {
    private static final SpecialSubjectKeyGetter INSTANCE = new SpecialSubjectKeyGetter();

    private SpecialSubjectKeyGetter() {}

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((RefactorNewsItemModel) p1).getModule();
    }
}
