package com.bravero.common.videosdk.videoplayer;

import android.view.View;

/**
 * The resolution label's click: forwards to the panel's onResolutionClick, which opens (or closes) the resolution
 * menu.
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
        presenter.onResolutionClick(view);
    }
}
