/*
 * Click listener that setErrorVisible attaches to the error view; each click calls onRetryClick,
 * which loads the same url again.
 */
package com.bravero.module.info.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    private final NewsDetailFragment fragment;

    private RetryClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NewsDetailFragment fragment) {
        return new RetryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRetryClick(view);
    }
}
