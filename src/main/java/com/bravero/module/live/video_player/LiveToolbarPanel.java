/*
 * Player panel that draws a title bar over the live video. It keeps the LiveInfo and back action
 * given at construction. Once the panel view is attached, it fills in the title and wires the back
 * button to run the action. The show, hide and full-screen overrides only defer to the base panel.
 */
package com.bravero.module.live.video_player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common.videosdk.model.LiveInfo;
import com.bravero.common.videosdk.videoplayer.PlayerPanel;
import com.bravero.module.live.LiveRes;

public class LiveToolbarPanel extends PlayerPanel {
    private LiveInfo liveInfo;
    private rx.functions.Action0 backAction;

    public LiveToolbarPanel(LiveInfo liveInfo, rx.functions.Action0 backBtnAction) {
        this.liveInfo = liveInfo;
        this.backAction = backBtnAction;
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public int getLayoutId() {
        return LiveRes.layout.live_toolbar_panel;
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        super.onFullScreenChanged(isFullScreen);
    }

    @Override
    public void onControlPanelChanged(boolean isFullScreen) {
        super.onControlPanelChanged(isFullScreen);
    }

    @Override
    public void setPanelView(ViewGroup panelView) {
        super.setPanelView(panelView);
        TextView video_title = (TextView) panelView.findViewById(LiveRes.id.video_title);
        ImageView backBtn = (ImageView) panelView.findViewById(LiveRes.id.back_btn);
        // With no LiveInfo, the title view keeps whatever text the layout gives it.
        if (liveInfo != null) {
            video_title.setText(liveInfo.getTitle());
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked(view);
            }
        });
    }

    private void onBackClicked(View view) {
       // Hands the back press entirely to the action supplied at construction; the panel does no
       // navigation of its own.
       backAction.call();
    }
}
