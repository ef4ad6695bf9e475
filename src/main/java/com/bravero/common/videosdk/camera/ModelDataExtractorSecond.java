package com.bravero.common.videosdk.camera;

import common.utils.model.ModelBase;

/**
 * Stateless shared function that unwraps a ModelBase into its data. Any other input fails the
 * cast.
 */
final class ModelDataExtractorSecond implements rx.functions.Func1 {
    private ModelDataExtractorSecond() {}
    private static final ModelDataExtractorSecond INSTANCE = new ModelDataExtractorSecond();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object one) {
        return ((ModelBase) one).getData();
    }
}
