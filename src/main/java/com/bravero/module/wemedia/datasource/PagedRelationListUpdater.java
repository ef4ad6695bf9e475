/*
 * Action bound to one RelationPagedDataSource that casts the collected, null-free page to List and
 * stores it through setItems.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class PagedRelationListUpdater implements rx.functions.Action1 {
    private final RelationPagedDataSource owner;

    private PagedRelationListUpdater(RelationPagedDataSource relationPagedDataSource) {
        this.owner = relationPagedDataSource;
    }

    public static rx.functions.Action1 create(RelationPagedDataSource relationPagedDataSource) {
        return new PagedRelationListUpdater(relationPagedDataSource);
    }

    @Override
    public void call(Object object) {
        // Replaces the source's cached items, so a later fetch(false) returns this page.
        this.owner.setItems((List) object);
    }

}
