/*
 * Action bound to one RelationDataSource that casts the collected, null-free page to List and
 * stores it through setItems.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class RelationListUpdater implements rx.functions.Action1 {
    private final RelationDataSource owner;

    private RelationListUpdater(RelationDataSource relationDataSource) {
        this.owner = relationDataSource;
    }

    public static rx.functions.Action1 create(RelationDataSource relationDataSource) {
        return new RelationListUpdater(relationDataSource);
    }

    @Override
    public void call(Object object) {
        // This replaces the cached items, so only the latest page is kept.
        this.owner.setItems((List) object);
    }

}
