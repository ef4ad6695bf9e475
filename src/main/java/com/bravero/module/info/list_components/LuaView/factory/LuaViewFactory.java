/*
 * Builds the list item that renders a Lua template, copying the template's JSON data, script URL
 * and URL signature from the item's data into the new view object.
 */
package com.bravero.module.info.list_components.LuaView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.list_components.LuaView.view_object.LuaViewObject;

import common.utils.model.RefactorNewsItemModel;

/**
 * Lua View Factory
 */

public class LuaViewFactory {
    public static ViewObject create(RefactorNewsItemModel data, Context context, ActionListenerProvider actionDelegateFactory) {
        LuaViewObject viewObject = new LuaViewObject(context, data, actionDelegateFactory);
        // The item's getData() is dereferenced three times with no null check, so callers must
        // pass a model whose data is present.
        viewObject.jsonData = data.getData().getTemplate_data();
        viewObject.luaUrl = data.getData().getTemplate_url();
        viewObject.luaSign = data.getData().getTemplate_url_sign();
        return viewObject;
    }
}
