/*
 * Shared stateless Func1 that maps a File to Boolean.valueOf(file.exists()); a non-File argument
 * throws ClassCastException and null throws NullPointerException.
 */
package com.bravero.module.info.view.lua_view;

import java.io.File;

final class FileExistsFunction implements rx.functions.Func1 {

    private static final FileExistsFunction INSTANCE = new FileExistsFunction();

    private FileExistsFunction() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return Boolean.valueOf(((File) p1).exists());
    }

}
