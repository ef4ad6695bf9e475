/*
 * Completion callback of the loadData chain: calls showEmptyState on the presenter captured at
 * creation, after every completed load, including ones that delivered data.
 */
package com.bravero.info_stream_architecture;

final class EmptyStateAction implements rx.functions.Action0 {
    private final InfoStreamPresenterImpl presenter;

    private EmptyStateAction(InfoStreamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 create(InfoStreamPresenterImpl presenter) {
        return new EmptyStateAction(presenter);
    }

    @Override
    public void call() {
        this.presenter.showEmptyState();
    }
}
