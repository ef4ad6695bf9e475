package com.bravero.module.wemedia;

import common.utils.model.RefactorNewsItemModel;

/**
 * Maps a RefactorNewsItemModel to its module value. Input of any other type throws
 * ClassCastException.
 */
final class RefactorNewsModuleMapper implements e.c.o {
    private RefactorNewsModuleMapper() {}

    private static final RefactorNewsModuleMapper INSTANCE = new RefactorNewsModuleMapper();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return ((RefactorNewsItemModel) item).getModule();
    }
}
