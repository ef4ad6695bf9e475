/*
 * Singleton Func1 that maps a RefactorNewsItemModel to its getModule() value; Initializer passes
 * it as the selector for the registration with key 100.
 */
package com.bravero.module.info;

import common.utils.model.RefactorNewsItemModel;

import rx.functions.Func1;

final class ModuleKeySelector implements Func1 {
    private static final ModuleKeySelector INSTANCE = new ModuleKeySelector();

    private ModuleKeySelector() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object refactorNewsItemModel) {
        return ((RefactorNewsItemModel) refactorNewsItemModel).getModule();
    }
}
