/*
 * Shared Rx function that wraps a path string in a java.io.File without creating anything on disk.
 */
package com.bravero.host.btime;

import java.io.File;

import rx.functions.Func1;

final class FileCreator implements Func1 {
    private static final FileCreator INSTANCE = new FileCreator();

    private FileCreator() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return new File((String) object);
    }
}
