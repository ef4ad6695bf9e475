/*
 * Returns getModule() of a RefactorNewsItemModel; the registry pairs this key function with key 11
 * and SpecialSubjectViewCreator.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

final class SpecialSubjectKeyGetter implements rx.functions.Func1 {
    private static final SpecialSubjectKeyGetter INSTANCE = new SpecialSubjectKeyGetter();

    private SpecialSubjectKeyGetter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((RefactorNewsItemModel) p1).getModule();
    }
}
