package com.bravero.module.info;

import common.utils.model.RefactorNewsItemModel;

import e.c.o;

final class ModuleSelector implements o {
    private static final ModuleSelector INSTANCE = new ModuleSelector();

    private ModuleSelector() {

    }

    public static o getInstance() {
        return INSTANCE;
    }

    /**
     * The cast is unchecked, so only RefactorNewsItemModel instances may be passed.
     */
    @Override
    public Object call(Object o) {
        return ((RefactorNewsItemModel) o).getModule();
    }
}
