package com.bravero.common.videosdk.videoplayer;

import android.view.View;

/**
 * Forwards every click on the view it is attached to to the panel's onPopupClick, passing the
 * clicked view.
 */
final class ControlClickListener implements View.OnClickListener {
    private final ControlPanel presenter;

    private ControlClickListener(ControlPanel presenter){
        this.presenter = presenter;
    }

    public static View.OnClickListener of(ControlPanel presenter){
        return new ControlClickListener(presenter);
    }


    @Override
    public void onClick(View view) {
        presenter.onPopupClick(view);
    }
}
