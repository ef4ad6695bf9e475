package com.bravero.host.btime;

import e.c.b_2;

/**
 * Keeps the application so that its first main-process init step runs only when a() is called.
 */
final class MainInitAction implements b_2 {
    private final ContentApplicationLike applicationLike;

    private MainInitAction(ContentApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static b_2 create(ContentApplicationLike applicationLike) {
        return new MainInitAction(applicationLike);
    }

    @Override
    public void a() {
        applicationLike._lambda$mainProcessInit$1();
    }
}
