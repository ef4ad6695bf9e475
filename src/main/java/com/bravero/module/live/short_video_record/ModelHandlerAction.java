package com.bravero.module.live.short_video_record;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

final class ModelHandlerAction implements e.c.c_2 {
    private static final ModelHandlerAction INSTANCE = new ModelHandlerAction();

    private ModelHandlerAction() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object model) {
        // Nothing is captured and the call is static, so one shared INSTANCE serves every caller.
        ShortVideoRecordController.access$6600((ModelBase) model);
    }
}
