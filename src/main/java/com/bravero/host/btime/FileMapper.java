/*
 * Rx function bound at creation to one Map; it maps each File to SplashAdManager.isUnused called
 * with that map and the file.
 */
package com.bravero.host.btime;

import java.io.File;
import java.util.Map;

import rx.functions.Func1;

final class FileMapper implements Func1
{
    private final Map map;

    private FileMapper(Map map1)
    {
        map = map1;
    }

    public static Func1 create(Map map1)
    {
        return new FileMapper( map1 );
    }

    @Override
    public Object call(Object file)
    {
        return SplashAdManager.isUnused( map, ( File ) file );
    }
}
