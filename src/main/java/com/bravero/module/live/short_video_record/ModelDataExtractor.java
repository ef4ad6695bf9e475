/*
 * Maps a ModelBase to its getData() result as a stateless, shared Rx function.
 */
package com.bravero.module.live.short_video_record;

import common.utils.model.ModelBase;

final class ModelDataExtractor implements rx.functions.Func1 {
    private static final ModelDataExtractor INSTANCE = new ModelDataExtractor();

    private ModelDataExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object model) {
        // An argument that is not a ModelBase throws ClassCastException here.
        return ((ModelBase) model).getData();
    }
}
