/*
 * Adapts a SpecialColumnDataSource into an Rx Func1 by casting its argument to a List and
 * returning what that data source's wrapPage builds from it.
 */
package com.bravero.module.info.datasource;

import java.util.List;

final class CapturingListPairFunction implements rx.functions.Func1 {
    private final SpecialColumnDataSource dataSource;

    private CapturingListPairFunction(SpecialColumnDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Each call makes a new function tied to the given data source.
     */
    public static rx.functions.Func1 create(SpecialColumnDataSource dataSource) {
        return new CapturingListPairFunction(dataSource);
    }

    @Override
    public Object call(Object list) {
        return dataSource.wrapPage((List) list);
    }
}
