/*
 * Returns getModule() of a RefactorNewsItemModel; the registry pairs this key function with key 4
 * and TextBelowImageViewCreator.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

final class TextBelowImageKeyGetter implements rx.functions.Func1 {
    private static final TextBelowImageKeyGetter INSTANCE = new TextBelowImageKeyGetter();

    private TextBelowImageKeyGetter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((RefactorNewsItemModel) p1).getModule();
    }
}
