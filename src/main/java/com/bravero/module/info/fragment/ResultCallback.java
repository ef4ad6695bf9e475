package com.bravero.module.info.fragment;

import common.utils.model.ModelBase;


/**
 * Passes a successful response to handleResult. The value must be a ModelBase.
 */
final class ResultCallback implements rx.functions.Action1 {

    private final NewsDetailFragment fragment;

    private ResultCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(NewsDetailFragment fragment) {
        return new ResultCallback(fragment);
    }

    @Override
    public void call(Object result) {
        fragment.handleResult((ModelBase) result);
    }
}
