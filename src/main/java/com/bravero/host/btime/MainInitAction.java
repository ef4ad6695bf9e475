package com.bravero.host.btime;

import rx.functions.Action0;

/**
 * Keeps the application so that its first main-process init step runs only when call() is called.
 */
final class MainInitAction implements Action0 {
    private final ContentApplicationLike applicationLike;

    private MainInitAction(ContentApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static Action0 create(ContentApplicationLike applicationLike) {
        return new MainInitAction(applicationLike);
    }

    @Override
    public void call() {
        applicationLike.initAsync();
    }
}
