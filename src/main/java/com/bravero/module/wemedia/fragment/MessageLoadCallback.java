package com.bravero.module.wemedia.fragment;

import common.utils.model.ModelBase;

import e.d_2;

/**
 * Result handler for MessageFragment.loadMessages; it keeps a reference to the fragment until the
 * request finishes.
 */
class MessageLoadCallback implements d_2<ModelBase> {
    final MessageFragment fragment;

    MessageLoadCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void x_() {
    }

    @Override
    public void a(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void a(ModelBase modelBase) {
        if (modelBase.getErrno() == 0) {
            // A successful flush removes every row locally without reloading, then shows loading
            // state 3 if nothing is left.
            fragment.presenter.removeViewObjects((viewObject) -> true);
            if (fragment.collectionView != null && fragment.collectionView.getAdapter() != null && fragment.collectionView.getAdapter().getItems() != null && fragment.collectionView.getAdapter().getItems().size() == 0) {
                fragment.collectionView.setLoadingState(3);
            }
        }
    }
}
