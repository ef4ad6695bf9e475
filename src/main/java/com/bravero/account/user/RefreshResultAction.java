package com.bravero.account.user;

final class RefreshResultAction implements rx.functions.Action1<Result> {

    private static final RefreshResultAction INSTANCE = new RefreshResultAction();

    public static rx.functions.Action1<Result> getInstance() {
        return INSTANCE;
    }

    private RefreshResultAction() {
    }

    @Override
    public void call(Result result) {
        UserSession.handleRefreshResult(result);
    }
}
