/*
 * Shared subscriber action for the session refresh request that hands each non-null result to
 * UserSession.handleRefreshResult.
 */
package com.bravero.account.user;

import common.utils.model.ModelBase;

final class RefreshResultAction implements rx.functions.Action1<ModelBase> {

    private static final RefreshResultAction INSTANCE = new RefreshResultAction();

    public static rx.functions.Action1<ModelBase> getInstance() {
        return INSTANCE;
    }

    private RefreshResultAction() {
    }

    @Override
    public void call(ModelBase result) {
        UserSession.handleRefreshResult(result);
    }
}
