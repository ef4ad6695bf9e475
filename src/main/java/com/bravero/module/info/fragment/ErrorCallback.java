/*
 * RxJava error callback that NewsDetailFragment.loadNews subscribes with; it casts the error to
 * Throwable and passes it to handleError.
 */
package com.bravero.module.info.fragment;

final class ErrorCallback implements rx.functions.Action1 {

    private final NewsDetailFragment fragment;

    private ErrorCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(NewsDetailFragment fragment) {
        return new ErrorCallback(fragment);
    }

    @Override
    public void call(Object throwable) {
        fragment.handleError((Throwable) throwable);
    }
}
