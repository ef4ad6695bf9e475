package com.bravero.module.info.fragment;

import common.utils.model.news.Result;

/**
 * Passes a successful response to handleResult. The value must be a Result.
 */
final class ResultCallback implements e.c.c_2 {

    private final NewsDetailFragment fragment;

    private ResultCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.c_2 create(NewsDetailFragment fragment) {
        return new ResultCallback(fragment);
    }

    @Override
    public void call(Object result) {
        fragment.handleResult((Result) result);
    }
}
