/*
 * A shared, stateless Func1 that maps each RefactorNewsItemModel to the value of its getModule();
 * a value of any other type fails the cast.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import common.utils.model.RefactorNewsItemModel;

final class ModuleFunction implements rx.functions.Func1 {

    private static final ModuleFunction INSTANCE = new ModuleFunction();

    private ModuleFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel) {
        return ((RefactorNewsItemModel) refactorNewsItemModel).getModule();
    }
}
