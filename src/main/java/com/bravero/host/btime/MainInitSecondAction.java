package com.bravero.host.btime;

import e.c.b_2;

/**
 * Keeps the application so that its second main-process init step runs only when a() is called.
 */
final class MainInitSecondAction implements b_2 {
    private final ContentApplicationLike applicationLike;

    private MainInitSecondAction(ContentApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static b_2 create(ContentApplicationLike applicationLike) {
        return new MainInitSecondAction(applicationLike);
    }

    @Override
    public void a() {
        applicationLike._lambda$mainProcessInit$2();
    }
}
