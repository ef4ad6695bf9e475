/*
 * Player panel that shows a toolbar with the video title. A title given before setPanelView is
 * kept and applied once the toolbar is found; later setTitle calls update the toolbar at once.
 */
package com.bravero.common.videosdk.videoplayer;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bravero.common.videosdk.R;

public class ToolbarPanel extends PlayerPanel {
    private String title;

    public Toolbar toolbar;


    @Override
    public void onShown() {
        super.onShown();
        setPanelType(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_ctrl_panel_title;
    }

    @Override
    public void setPanelView(ViewGroup panelView) {
        super.setPanelView(panelView);
        toolbar = (Toolbar) panelView.findViewById(R.id.toolbar_black);
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);//设置标题
        }

        // A fully transparent ColorDrawable fills the navigation icon slot with nothing visible.
        toolbar.setNavigationIcon(new ColorDrawable(0));
    }

    public void setTitle(String title) {
        this.title = title;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
