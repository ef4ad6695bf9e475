package com.bravero.module.wemedia.datasource;

import java.util.List;

final class ChannelListFilter implements e.c.o {
    private ChannelListFilter() {}

    private static final ChannelListFilter INSTANCE = new ChannelListFilter();
    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object item) {
        return WeMediaChannelDataSource.isNotEmpty((List) item);
    }
}
