/*
 * Places a mini video player overlay in the bottom-right corner of a caller's RelativeLayout and
 * relays taps on it to a caller-supplied listener. attach must run first; until then layout is
 * null, show and hide do nothing, and isShowing returns false. Each attach builds a fresh
 * MiniPlayerLayout and removes the previous one from its parent.
 */
package com.bravero.module.info.miniplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.module.info.ModuleResources;

public class MiniPlayerController implements View.OnClickListener {

    private MiniPlayerLayout layout;
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    // Creates a new controller on every call
    public static synchronized MiniPlayerController getInstance() {
        return new MiniPlayerController();
    }

    public void attach(RelativeLayout root, View.OnClickListener listener) {

        // Detaching the old overlay first keeps the root from holding two mini players after a
        // repeated attach.
        if(layout != null && layout.getParent() != null) {
            ((ViewGroup)layout.getParent()).removeView(layout);
        }
        layout = new MiniPlayerLayout(root.getContext());
        setupLayout(root);
        setClickListener(listener);
    }

    private void setupLayout(RelativeLayout root) {
        // The root's params are copied only as a starting point; size, alignment and margins are
        // all overridden, giving a 171 by 98 dp box with a 4 dp gap from the right and bottom
        // edges.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(root.getLayoutParams());
        lp.height = ScreenUtils.dpToPx(98.0F);
        lp.width = ScreenUtils.dpToPx(171.0F);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int margin = ScreenUtils.dpToPx(4.0F);
        lp.setMargins(margin, margin, margin, margin);
        layout.setLayoutParams(lp);
        int padding = ScreenUtils.dpToPx(1.0F);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(ModuleResources.drawable.mini_player_mask);
        // MiniPlayerLayout overrides setOnClickListener to store this controller and calls it on a
        // single tap over the video.
        layout.setOnClickListener(this);
        // The overlay starts hidden, so adding it to the root shows nothing until show() is
        // called.
        layout.setVisibility(View.GONE);

        root.addView(layout);
    }

    public void show() {
        if(layout != null) {
            // The view is bound to the player before the slide-in animation starts, and hide()
            // stops it before sliding out.
            layout.resume();
            layout.show();
        }
    }

    public void hide() {
        if(layout != null) {
            layout.stop();
            layout.hide();
        }
    }

    public boolean isShowing() {
        boolean isShow = false;
        if(layout != null && layout.getVisibility() == View.VISIBLE) {
            isShow = true;
        }
        return isShow;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set, or after it is set to null, are dropped.
        if(clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
