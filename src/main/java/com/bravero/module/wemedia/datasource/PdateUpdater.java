/*
 * Action bound to one UpdateDataSource that passes each raw page list to updatePdate, so the next
 * page request carries the pdate of that page's last item.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class PdateUpdater implements rx.functions.Action1 {
    private final UpdateDataSource owner;

    private PdateUpdater(UpdateDataSource pdateDataSource) {
        this.owner = pdateDataSource;
    }

    public static rx.functions.Action1 create(UpdateDataSource pdateDataSource) {
        return new PdateUpdater(pdateDataSource);
    }

    @Override
    public void call(Object object) {
        this.owner.updatePdate((List) object);
    }

}
