/*
 * One shared, stateless rx map function that unwraps a ModelBase into the result of its getData.
 * Input that is not a ModelBase fails the cast.
 */
package com.bravero.common.videosdk.videoplayer;

import common.utils.model.ModelBase;

final class ModelDataFunction implements rx.functions.Func1 {

    private static final ModelDataFunction instance = new ModelDataFunction();

    private ModelDataFunction(){}

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object modelBase) {
        return ((ModelBase)modelBase).getData();
    }
}
