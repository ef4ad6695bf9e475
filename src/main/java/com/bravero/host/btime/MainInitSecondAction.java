package com.bravero.host.btime;

import rx.functions.Action0;

/**
 * Keeps the application so that its second main-process init step runs only when call() is called.
 */
final class MainInitSecondAction implements Action0 {
    private final ContentApplicationLike applicationLike;

    private MainInitSecondAction(ContentApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static Action0 create(ContentApplicationLike applicationLike) {
        return new MainInitSecondAction(applicationLike);
    }

    @Override
    public void call() {
        applicationLike.initStats();
    }
}
