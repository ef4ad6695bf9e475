package com.bravero.account.user;

final class RefreshResultAction implements e.c.c_2<Result> {

    private static final RefreshResultAction INSTANCE = new RefreshResultAction();

    public static e.c.c_2<Result> getInstance() {
        return INSTANCE;
    }

    private RefreshResultAction() {
    }

    @Override
    public void call(Result result) {
        UserSession.handleRefreshResult(result);
    }
}
