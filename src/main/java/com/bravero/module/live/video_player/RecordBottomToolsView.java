/*
 * Controls the bottom toolbar of a live recording: lock, share, comment, more tools and a meiyan
 * switch with a slider. setPanelView binds the views, wires click handlers, hides the meiyan
 * controls when the renderer reports no support, sets the lock icon from the room's state and
 * registers for room notifications until onHidden. The slider's 0 to 100 progress is written to
 * the recorder as a 0.0 to 1.0 beauty index while a label follows the thumb. The lock button flips
 * the room's lock in the registry and broadcasts it, and onLockChanged hides or restores the other
 * controls to match.
 */
package com.bravero.module.live.video_player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravero.common.videosdk.camera.LiveRecordManager;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.videoplayer.BasePanel;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.widget.ShareDialogHelper;
import com.qihoo.livecloud.hc.HCCameraSurfaceRenderer;
import common.utils.utils.ImageUtils;
import common.utils.utils.report.EventReporter;

public class RecordBottomToolsView extends BasePanel implements View.OnClickListener, LiveRoomNotify {

    /**
     * 底部按钮
     */
    ImageButton lockButton;
    CheckBox meiyanSwitch;
    View meiyanSeekBarBg;// 美颜滑动条背景
    SeekBar meiyanSeekBar;
    View meiyanIcon;
    TextView seekBarProgressText;// 显示美颜滑动条位置的百分比
    View commentButton;
    View shareButton;
    View moreToolsButton;

    private String roomId;
    private LiveRecordManager liveRecordManager;

    /**
     * The recorder is used without null checks by the slider listener and by onMeiyanToggled, so
     * it must be non-null.
     */
    public RecordBottomToolsView(String roomId, LiveRecordManager liveRecordManager) {
        this.roomId = roomId;
        this.liveRecordManager = liveRecordManager;
    }

    @Override
    public int getLayoutId() {
        return LiveRes.layout.recorder_bottom_tools;
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void setPanelView(final ViewGroup decoratorView) {
        super.setPanelView(decoratorView);

        lockButton = (ImageButton) decoratorView.findViewById(LiveRes.id.lock_area);
        shareButton = decoratorView.findViewById(LiveRes.id.share_area);
        moreToolsButton = decoratorView.findViewById(LiveRes.id.moretools_area);
        commentButton = decoratorView.findViewById(LiveRes.id.comment_area);
        meiyanIcon = decoratorView.findViewById(LiveRes.id.meiyan_icon);
        meiyanSwitch = (CheckBox) decoratorView.findViewById(LiveRes.id.meiyan_area);
        meiyanSeekBar = (SeekBar) decoratorView.findViewById(LiveRes.id.meiyan_seekbar);
        seekBarProgressText = (TextView) decoratorView.findViewById(LiveRes.id.seekbar_progress_tv);
        meiyanSeekBarBg = decoratorView.findViewById(LiveRes.id.meiyan_seekbar_bg_v);

        moreToolsButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);

        // Meiyan controls are hidden when the renderer does not support it; onLockChanged repeats
        // this check when unlocking.
        if (!HCCameraSurfaceRenderer.isMeiyanSupported()) {
            meiyanSwitch.setVisibility(View.GONE);
            meiyanIcon.setVisibility(View.GONE);
        } else {
            meiyanSwitch.setVisibility(View.VISIBLE);
            meiyanIcon.setVisibility(View.VISIBLE);
        }
        meiyanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onMeiyanToggled(decoratorView, buttonView, isChecked);
            }
        });
        meiyanSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 35 becomes index 0.35; the label shows the raw progress and is moved to
                // sit over the thumb.
                float percent = (float) progress / 100;
                liveRecordManager.setBeautyIndex(percent);
                seekBarProgressText.setText(String.valueOf(progress));
                updateSeekBarPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Without a registered room the lock is treated as off.
        boolean isLock = false;
        if (LiveRoomRegistry.getLiveRoom(roomId) != null) {
            isLock = LiveRoomRegistry.getLiveRoom(roomId).isLock();
        }
        // Icon mapping: a locked room shows live_lock_off and an unlocked one live_lock_on;
        // onClick keeps the same mapping.
        lockButton.setImageDrawable(getContext().getResources().getDrawable(isLock? LiveRes.drawable.live_lock_off : LiveRes.drawable.live_lock_on));
        // Registered last, once every view touched by onLockChanged is bound; removed again in
        // onHidden.
        LiveRoomRegistry.addNotify(roomId, this);

    }

    final void onMeiyanToggled(final ViewGroup decoratorView, final CompoundButton buttonView, final boolean isChecked) {
        // The slider, its background and its label appear only while the switch is checked.
        seekBarProgressText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        meiyanSeekBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        meiyanSeekBarBg.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            // While the slider is open, a tap anywhere on the panel root unchecks the switch,
            // which re-enters this method and hides the slider.
            decoratorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetMeiyanSwitch(v);
                }
            });
            // The slider starts at the recorder's current index, truncated to an int, e.g. 0.6
            // gives 60; if that changes the progress, setProgress also fires onProgressChanged,
            // which writes 0.6 back.
            float beatifyValue = liveRecordManager.getBeautyIndex();
            int progress = (int) (beatifyValue * 100);
            updateSeekBarPosition(progress);
            meiyanSeekBar.setProgress(progress);
            seekBarProgressText.setText(String.valueOf(progress));
        } else {
            // Setting a click listener made the root clickable, so clickability is reset to let
            // taps through again.
            decoratorView.setOnClickListener(null);
            decoratorView.setClickable(false);
        }
    }

    private void resetMeiyanSwitch(View buttonView) {
        meiyanSwitch.setChecked(false);
    }


    /**
     * 根据seekbar的进度来设置此进度所对应的textview的位置
     */
    private void updateSeekBarPosition(int progress) {
        float percent = (float) progress / 100;
        //获得progress文字layoutparams,设置它距左边的距离
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekBarProgressText.getLayoutParams();
        int leftMagin = getContext().getResources().getDimensionPixelSize(LiveRes.dimen.meiyan_seekbar_margin);
        int thumbMagin = getContext().getResources().getDimensionPixelSize(LiveRes.dimen.meiyan_seekbar_thumb_w);
        int seekwidth = meiyanSeekBar.getWidth();
        // Label offset is the left margin plus the progress share of the track width minus one
        // thumb width, e.g. margin 20, width 300, thumb 40 and progress 50 give 20 + 0.5 × 260 =
        // 150 px.
        params.leftMargin = (int) (leftMagin + percent * (seekwidth - thumbMagin));
        seekBarProgressText.setLayoutParams(params);
    }

    @Override
    public void onHidden() {
        LiveRoomRegistry.removeNotify(roomId, this);
        super.onHidden();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == LiveRes.id.moretools_area) {//更多按钮
            new MoreToolsDialogController(getContext(), roomId, liveRecordManager, v).getDialog();
        } else if (viewId == LiveRes.id.comment_area) {
            new CommentInputDialog(getContext(), roomId, null).showDialog();
        } else if (viewId == LiveRes.id.share_area) {
            // Share is offered only when the registry holds the room, using that room's share
            // info.
            if (LiveRoomRegistry.getLiveRoom(roomId) != null) {
                new ShareDialogHelper(ImageUtils.getActivity(getContext()), LiveRoomRegistry.getLiveRoom(roomId).getShareInfo(),true, null).getDialog();
            }
        } else if (viewId == LiveRes.id.lock_area) {
            //点击Lock
            EventReporter.reportEvent(getContext(), "Click_LiveRecord_Lock");
            // The icon is set from the old state with the same mapping as setPanelView, then the
            // room's lock is flipped and the new value broadcast; with no room registered the tap
            // only reports the event.
            if (LiveRoomRegistry.getLiveRoom(roomId) != null) {
                boolean isLock = LiveRoomRegistry.getLiveRoom(roomId).isLock();
                lockButton.setImageDrawable(getContext().getResources().getDrawable(isLock? LiveRes.drawable.live_lock_on : LiveRes.drawable.live_lock_off));
                LiveRoomRegistry.getLiveRoom(roomId).setLock(!isLock);
                LiveRoomRegistry.notifyLockChanged(roomId, !isLock);
            }
        }
    }


    @Override
    public void onLockChanged(boolean isLock) {
        // Locking hides every control except the lock button, so the user can still unlock.
        if (isLock) {
            shareButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            moreToolsButton.setVisibility(View.GONE);
            meiyanSwitch.setVisibility(View.GONE);
            meiyanIcon.setVisibility(View.GONE);
            meiyanSeekBar.setVisibility(View.GONE);
            meiyanSeekBarBg.setVisibility(View.GONE);
            seekBarProgressText.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.VISIBLE);
            moreToolsButton.setVisibility(View.VISIBLE);
            if (!HCCameraSurfaceRenderer.isMeiyanSupported()) {
                meiyanSwitch.setVisibility(View.GONE);
                meiyanIcon.setVisibility(View.GONE);
            } else {
                meiyanSwitch.setVisibility(View.VISIBLE);
                meiyanIcon.setVisibility(View.VISIBLE);
            }
            // On unlock the slider group returns only if the switch is still checked, matching
            // onMeiyanToggled.
            boolean checked = meiyanSwitch.isChecked();
            meiyanSeekBar.setVisibility(checked ? View.VISIBLE : View.GONE);
            meiyanSeekBarBg.setVisibility(checked ? View.VISIBLE : View.GONE);
            seekBarProgressText.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onShowChanged(boolean isShow) {
    }

    @Override
    public void onExitFullScreen(boolean isExitFullScreen) {
    }

    @Override
    public void onUserExitFullScreen(String uid, boolean isFollow) {
    }
}
