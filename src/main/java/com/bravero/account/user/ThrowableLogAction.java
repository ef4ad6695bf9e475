package com.bravero.account.user;

final class ThrowableLogAction implements e.c.c_2<Throwable> {

    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    public static e.c.c_2<Throwable> getInstance() {
        return INSTANCE;
    }

    private ThrowableLogAction() {
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
