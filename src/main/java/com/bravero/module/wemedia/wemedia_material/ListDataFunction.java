/*
 * RxJava mapping step that casts each emitted value to a raw List and returns whatever the
 * captured MaterialDataSource's toPageData builds from it.
 */
package com.bravero.module.wemedia.wemedia_material;

import java.util.List;

final class ListDataFunction implements rx.functions.Func1 {

    private final MaterialDataSource source;

    private ListDataFunction(MaterialDataSource source) {
        this.source = source;
    }

    public static rx.functions.Func1 create(MaterialDataSource source) {
        return new ListDataFunction(source);
    }

    @Override
    public Object call(Object o) {
        return source.toPageData((List) o);
    }
}
