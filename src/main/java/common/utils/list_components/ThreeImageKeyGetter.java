/*
 * Returns getModule() of a RefactorNewsItemModel; the registry pairs this key function with key 5
 * and ThreeImageViewCreator.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

final class ThreeImageKeyGetter implements rx.functions.Func1 {
    private static final ThreeImageKeyGetter INSTANCE = new ThreeImageKeyGetter();

    private ThreeImageKeyGetter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((RefactorNewsItemModel) p1).getModule();
    }
}
