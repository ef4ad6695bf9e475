/*
 * Builds the mini player overlay as a FrameLayout stacking a background image, a VideoPlayerView
 * and a close button, all tied to the shared LiveVideoPlayer. Completion and error actions are
 * registered on that player in the constructor and removed in onDetachedFromWindow, which also
 * stops the view. Touches on the video pass through a GestureDetector: a single tap calls the
 * stored click listener, while a rightward fling or the close button pauses shared playback and
 * hides the overlay with an animation. resume binds the view to the player and stop stops it; show
 * and hide only change visibility and animate.
 */
package com.bravero.module.info.miniplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.videoplayer.BottomProgressPanel;
import com.bravero.common.videosdk.videoplayer.ControlPanel;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.info.ModuleResources;

import common.utils.widget.GlideControl.GlideImageView;

import rx.functions.Action0;
import rx.functions.Action1;

public class MiniPlayerLayout extends FrameLayout {

    private VideoPlayerView videoPlayer;
    private OnClickListener clickListener;

    /**
     * On playback completion this leaves full screen if needed, stops the view and hides the
     * overlay at once, without the out animation.
     */
    private Action0 playbackListener = new Action0() {
        @Override
        public void call() {
            if(VideoPlayerView.isFullScreen()) {
                VideoPlayerView.exitFullScreen();
            }
            if(videoPlayer != null) {
                videoPlayer.stop();
            }
            MiniPlayerLayout.this.setVisibility(GONE);
        }
    };
    /**
     * On a player error the full-screen exit and stop match the completion path, but the overlay
     * stays visible and a toast shows the message for the error code.
     */
    private Action1<Integer> errorListener = new Action1<Integer>() {
        @Override
        public void call(Integer code) {
            if(VideoPlayerView.isFullScreen()) {
                VideoPlayerView.exitFullScreen();
            }
            if(videoPlayer != null) {
                videoPlayer.stop();
            }
            ToastUtil.show(LiveVideoPlayer.getErrorMessage(code));
        }
    };

    public MiniPlayerLayout(Context context) {
        this(context, null);
    }

    public MiniPlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MiniPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Added first, so it lies beneath the video and fills the box with a colour resource.
     */
    private GlideImageView bgImage;

    private void initViews() {

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        bgImage = new GlideImageView(getContext());
        bgImage.setImageResource(ModuleResources.color.btime_black);
        addView(bgImage, lp);

        videoPlayer = new VideoPlayerView(getContext());
        videoPlayer.setOnTouchListener(new View.OnTouchListener() {
            // Each touch listener owns one detector, fed every event from onTouch below.
            private GestureDetector gestureDetector = new GestureDetector(getContext(),
                    new GestureDetector.OnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public void onShowPress(MotionEvent e) {

                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            // Single taps reach the listener given to setOnClickListener, with
                            // this layout as the clicked view.
                            if(clickListener != null) {
                                clickListener.onClick(MiniPlayerLayout.this);
                            }
                            return false;
                        }

                        @Override
                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                            return false;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {

                        }

                        // A swipe to the right pauses playback and dismisses the mini player
                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                            // The finger must end more than 20 px right of where it started, and
                            // any non-zero horizontal speed passes; for example, x 100 to 130
                            // dismisses, while 100 to 110 or any leftward swipe does not.
                            if (e2.getX() - e1.getX() > 20 && Math.abs(velocityX) > 0) {
                                LiveVideoPlayer.getInstance().pausePlayback();
                                hide();
                            }
                            return false;
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // While the finger moves, the parent is asked not to intercept, so an
                        // enclosing scroll container cannot steal the fling; the request is lifted
                        // on UP or CANCEL.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch, so the player view's own touch handling
                // never runs and taps act only through the detector.
                return true;
            }
        });
        addView(videoPlayer, lp);

        ImageView closeBtn = new ImageView(getContext());
        closeBtn.setOnClickListener(MiniPlayerLayout.this::onCloseClick);
        closeBtn.setImageResource(ModuleResources.drawable.live_mini_player_close_btn);
        // Wrap-content params with no gravity put the close button in the frame's top-start
        // corner, above the video.
        addView(closeBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Listeners are registered once per instance, in the constructor, and removed when the
        // view leaves the window.
        registerListeners();
    }

    /**
     * Closing pauses the shared LiveVideoPlayer instead of stopping only this view, then hides
     * with the out animation.
     */
    void onCloseClick(View closeBtn) {
        LiveVideoPlayer.getInstance().pausePlayback();
        hide();
    }

    public void hide() {
        // Visibility changes at once; the animation is then started on the view.
        setVisibility(GONE);

        Animation anim = AnimationUtils.loadAnimation(getContext(), ModuleResources.anim.anim_miniplayer_out);
        startAnimation(anim);
    }

    public void show() {
        setVisibility(VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(getContext(), ModuleResources.anim.anim_miniplayer_in);
        startAnimation(anim);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterListeners();
        stop();
    }

    private void registerListeners() {
        videoPlayer.addPanel(new ControlPanel(true));
        videoPlayer.addPanel(new BottomProgressPanel());
        // Completion actions run on the main thread because the handler changes views; the error
        // action is added without a scheduler.
        LiveVideoPlayer.getInstance().getStatsReporter().addCompletionAction(playbackListener, rx.android.schedulers.AndroidSchedulers.mainThread());
        LiveVideoPlayer.getInstance().addErrorAction(errorListener);
    }

    private void unregisterListeners() {
        LiveVideoPlayer.getInstance().getStatsReporter().removeCompletionAction(playbackListener);
        LiveVideoPlayer.getInstance().removeErrorAction(errorListener);
    }

    public void stop() {
        if(videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    public void resume() {
        if(videoPlayer != null) {
            videoPlayer.bind();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }
}
