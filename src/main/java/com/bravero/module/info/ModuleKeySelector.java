package com.bravero.module.info;

import common.utils.model.RefactorNewsItemModel;

import e.c.o;

final class ModuleKeySelector implements o {
    private static final ModuleKeySelector INSTANCE = new ModuleKeySelector();

    private ModuleKeySelector() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * This returns the same key as ModuleSelector, the item's module; the input must be a
     * RefactorNewsItemModel.
     */
    @Override
    public Object call(Object o) {
        return ((RefactorNewsItemModel) o).getModule();
    }
}
