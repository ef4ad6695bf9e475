package com.bravero.common_recyclerview_adapter.action;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

/**
 * 对应View Object行为接口
 *
 */
public interface ActionListener {

    /**
     * 触发对应 ViewObject action.
     *
     * @param ctx       context
     * @param voClass   ViewObject class
     * @param actId     action id
     * @param vm        ViewObject model，可以为null
     * @param source    触发此事件的view object
     */
    void onAction(Context ctx, Class<? extends ViewObject> voClass, int actId, Object vm, ViewObject<?> source);
}
