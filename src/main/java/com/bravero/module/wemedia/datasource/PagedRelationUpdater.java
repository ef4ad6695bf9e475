/*
 * Action bound to one RelationPagedDataSource that passes each raw page list, before null items
 * are filtered out, to updateCursor, which moves the paging cursor to the last item's relation id.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class PagedRelationUpdater implements rx.functions.Action1 {
    private final RelationPagedDataSource owner;

    private PagedRelationUpdater(RelationPagedDataSource relationPagedDataSource) {
        this.owner = relationPagedDataSource;
    }

    public static rx.functions.Action1 create(RelationPagedDataSource relationPagedDataSource) {
        return new PagedRelationUpdater(relationPagedDataSource);
    }

    @Override
    public void call(Object object) {
        this.owner.updateCursor((List) object);
    }

}
