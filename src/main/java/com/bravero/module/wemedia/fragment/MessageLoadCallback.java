/*
 * Handles the result of MessageFragment.loadMessages: when errno is 0 it clears every row from the
 * fragment's presenter and sets loading state 3 once the adapter is empty; errors are only
 * printed.
 */
package com.bravero.module.wemedia.fragment;

import common.utils.model.ModelBase;

import rx.Observer;

class MessageLoadCallback implements Observer<ModelBase> {
    final MessageFragment fragment;

    MessageLoadCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onNext(ModelBase modelBase) {
        if (modelBase.getErrno() == 0) {
            // The predicate accepts every view object, so each row is removed.
            fragment.presenter.removeViewObjects((viewObject) -> true);
            if (fragment.collectionView != null && fragment.collectionView.getAdapter() != null && fragment.collectionView.getAdapter().getItems() != null && fragment.collectionView.getAdapter().getItems().size() == 0) {
                fragment.collectionView.setLoadingState(3);
            }
        }
    }
}
