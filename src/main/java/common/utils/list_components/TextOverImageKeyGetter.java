/*
 * Returns getModule() of a RefactorNewsItemModel; the registry pairs this key function with key 3
 * and TextOverImageViewCreator.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;

final class TextOverImageKeyGetter implements rx.functions.Func1 {
    private static final TextOverImageKeyGetter INSTANCE = new TextOverImageKeyGetter();

    private TextOverImageKeyGetter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((RefactorNewsItemModel) p1).getModule();
    }
}
