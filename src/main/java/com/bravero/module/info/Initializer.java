/*
 * Registers two view renderers for RefactorNewsItemModel items with the shared ViewObjectBuilder
 * when the router initializes this module. Each registration pairs a selector that reads the
 * item's module value, an integer key (12 or 100), and a renderer that builds the item view.
 */
package com.bravero.module.info;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.router.Router;

import common.utils.model.RefactorNewsItemModel;

public class Initializer implements Router.Initializer {
    @Override
    public void onInit(Context applicationContext) {
        ViewObjectBuilder
                .getInstance()
                .register(RefactorNewsItemModel.class,
                         ModuleSelector.getInstance(), Integer.valueOf(12),
                         VideoPlayRenderer.getInstance());


        ViewObjectBuilder
                .getInstance()
                .register(RefactorNewsItemModel.class,
                        ModuleKeySelector.getInstance(), Integer.valueOf(100),
                        LuaViewRenderer.getInstance());
    }
}
