package com.bravero.module.info.fragment;

/**
 * Passes a failure to handleError. The value must be a Throwable.
 */
final class ErrorCallback implements e.c.c_2 {

    private final NewsDetailFragment fragment;

    private ErrorCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.c_2 create(NewsDetailFragment fragment) {
        return new ErrorCallback(fragment);
    }

    @Override
    public void call(Object throwable) {
        fragment.handleError((Throwable) throwable);
    }
}
