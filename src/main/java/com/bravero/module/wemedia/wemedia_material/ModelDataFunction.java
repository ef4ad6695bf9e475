/*
 * Stateless RxJava mapping step, reused through one shared instance, that casts each emitted value
 * to ModelBase and emits its getData() payload.
 */
package com.bravero.module.wemedia.wemedia_material;

import common.utils.model.ModelBase;

final class ModelDataFunction implements rx.functions.Func1 {

    private static final ModelDataFunction INSTANCE = new ModelDataFunction();

    private ModelDataFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelBase) {
        return ((ModelBase) modelBase).getData();
    }

}
