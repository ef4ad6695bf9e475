/*
 * Shared success callback for the subscription sync request. It casts the response to ModelBase
 * and passes it to onSaveResult; an item of any other type would raise ClassCastException.
 */
package com.bravero.module.info.subscribed_channels;

import common.utils.model.ModelBase;

final class SaveResultAction implements rx.functions.Action1 {
    private static final SaveResultAction INSTANCE = new SaveResultAction();

    private SaveResultAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object modelBase) {
        SubscribedChannelsActivity.onSaveResult((ModelBase) modelBase);
    }
}
