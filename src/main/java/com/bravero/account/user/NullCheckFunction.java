package com.bravero.account.user;

final class NullCheckFunction implements e.c.o<Result, Boolean> {

    private static final NullCheckFunction INSTANCE = new NullCheckFunction();

    public static e.c.o<Result, Boolean> getInstance() {
        return INSTANCE;
    }

    private NullCheckFunction() {
    }

    @Override
    public Boolean call(Result result) {
        return UserSession.isNullResult(result);
    }
}
