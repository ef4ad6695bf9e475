/*
 * Routes each ModelBase an Rx stream emits to the static
 * ShortVideoRecordController.checkUploadResult, and since it holds no state, one instance is
 * shared.
 */
package com.bravero.module.live.short_video_record;

import common.utils.model.ModelBase;

final class ModelHandlerAction implements rx.functions.Action1 {
    private static final ModelHandlerAction INSTANCE = new ModelHandlerAction();

    private ModelHandlerAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object model) {
        ShortVideoRecordController.checkUploadResult((ModelBase) model);
    }
}
