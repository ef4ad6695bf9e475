package com.bravero.module.info.view.lua_view;

final class BooleanFunction implements rx.functions.Func1 {

    private static final BooleanFunction INSTANCE = new BooleanFunction();

    private BooleanFunction() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        // The verify result is returned as it is, as the filter in LuaZipDownloader.downloadAndVerify
        // keeps a verified download; any input other than a Boolean throws ClassCastException.
        return (Boolean) p1;
    }

}
