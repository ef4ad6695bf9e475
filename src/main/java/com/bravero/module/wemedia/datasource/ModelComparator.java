package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

import java.util.Comparator;

/**
 * Orders two RefactorNewsItemModel values through ReadHistoryTransformer.compareByReadTime; elements
 * of any other type fail the cast with ClassCastException.
 */
final class ModelComparator implements Comparator {
    private static final ModelComparator INSTANCE;

    private ModelComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object object, Object object2) {
        return ReadHistoryTransformer.compareByReadTime((RefactorNewsItemModel) object, (RefactorNewsItemModel) object2);
    }

    static {
        INSTANCE = new ModelComparator();
    }
}
