package com.bravero.module.info.datasource;

import java.util.List;

final class CapturingListPairFunction implements e.c.o {
    private final SpecialColumnDataSource dataSource;

    private CapturingListPairFunction(SpecialColumnDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static e.c.o create(SpecialColumnDataSource dataSource) {
        return new CapturingListPairFunction(dataSource);
    }

    @Override
    public Object call(Object list) {
        return SpecialColumnDataSource.access$4400(dataSource, (List) list);
    }
}
