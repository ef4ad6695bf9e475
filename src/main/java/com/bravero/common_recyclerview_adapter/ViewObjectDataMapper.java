/*
 * One shared, stateless rx map function that turns a ViewObject into the result of its getData.
 * ViewObjectAdapterImpl.getData uses it to build its data list, and non-ViewObject input fails the
 * cast.
 */
package com.bravero.common_recyclerview_adapter;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class ViewObjectDataMapper implements rx.functions.Func1 {

    private static final ViewObjectDataMapper instance = new ViewObjectDataMapper();

    private ViewObjectDataMapper(){}

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object viewObject) {
        return ((ViewObject)viewObject).getData();
    }

}
