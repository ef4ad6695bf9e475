/*
 * Function bound to one TabDataSource that casts each argument to List and returns whatever that
 * source's onPageLoaded produces for it, always using the source it was created with.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class HelperPairMapper implements rx.functions.Func1 {
    private final TabDataSource helper;

    private HelperPairMapper(TabDataSource tabDataSource) {
        this.helper = tabDataSource;
    }

    public static rx.functions.Func1 create(TabDataSource tabDataSource) {
        return new HelperPairMapper(tabDataSource);
    }

    @Override
    public Object call(Object object) {
        return this.helper.onPageLoaded((List) object);
    }

}
