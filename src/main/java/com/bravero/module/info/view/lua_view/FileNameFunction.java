/*
 * Shared single-instance Func1 that turns a File into its path string through File.toString, which
 * gives the path as stored rather than an absolute one.
 */
package com.bravero.module.info.view.lua_view;

import java.io.File;

final class FileNameFunction implements rx.functions.Func1 {

    private static final FileNameFunction INSTANCE = new FileNameFunction();

    private FileNameFunction() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        return ((File) p1).toString();
    }

}
