/*
 * Singleton Func1 returning a RefactorNewsItemModel's getModule() value; Initializer uses it as
 * the selector for the registration with key 12.
 */
package com.bravero.module.info;

import common.utils.model.RefactorNewsItemModel;

import rx.functions.Func1;

final class ModuleSelector implements Func1 {
    private static final ModuleSelector INSTANCE = new ModuleSelector();

    private ModuleSelector() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel) {
        return ((RefactorNewsItemModel) refactorNewsItemModel).getModule();
    }
}
