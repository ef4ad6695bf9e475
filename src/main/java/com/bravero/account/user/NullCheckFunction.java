package com.bravero.account.user;

final class NullCheckFunction implements rx.functions.Func1<Result, Boolean> {

    private static final NullCheckFunction INSTANCE = new NullCheckFunction();

    public static rx.functions.Func1<Result, Boolean> getInstance() {
        return INSTANCE;
    }

    private NullCheckFunction() {
    }

    @Override
    public Boolean call(Result result) {
        return UserSession.isNullResult(result);
    }
}
