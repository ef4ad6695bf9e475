/*
 * Header-chain success callback in loadData: passes each non-null header list to the captured
 * presenter's setHeaderList, which stores it and may rebuild the list.
 */
package com.bravero.info_stream_architecture;

import java.util.List;

final class HeaderListConsumer implements rx.functions.Action1 {
    private final InfoStreamPresenterImpl presenter;

    private HeaderListConsumer(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(InfoStreamPresenterImpl presenter) {
        return new HeaderListConsumer(presenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.setHeaderList((List) obj);
    }
}
