package com.bravero.module.wemedia.datasource;

import java.util.List;

/**
 * Stores each List it receives as the owner's cache through setItems, replacing whatever list was
 * stored before.
 */
final class PagedRelationListUpdater implements e.c.c_2 {
    private final RelationPagedDataSource owner;

    private PagedRelationListUpdater(RelationPagedDataSource relationPagedDataSource) {
        this.owner = relationPagedDataSource;
    }

    public static e.c.c_2 create(RelationPagedDataSource relationPagedDataSource) {
        return new PagedRelationListUpdater(relationPagedDataSource);
    }

    @Override
    public void call(Object object) {
        this.owner.setItems((List) object);
    }

}
