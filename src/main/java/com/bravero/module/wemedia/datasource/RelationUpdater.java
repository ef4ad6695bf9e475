/*
 * Action bound to one RelationDataSource that passes each raw page, before null items are filtered
 * out, to updateCursor, which sets the cursor for the next fetchLatest.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class RelationUpdater implements rx.functions.Action1 {
    private final RelationDataSource owner;

    private RelationUpdater(RelationDataSource relationDataSource) {
        this.owner = relationDataSource;
    }

    public static rx.functions.Action1 create(RelationDataSource relationDataSource) {
        return new RelationUpdater(relationDataSource);
    }

    @Override
    public void call(Object object) {
        this.owner.updateCursor((List) object);
    }

}
