/*
 * Turns drags on the player into brightness, volume and lock changes. A vertical drag whose points
 * stay in the left half changes this window's brightness, and one in the right half changes
 * music-stream volume; both show their level in a VolumeDialogHelper dialog. When slideEnabled is
 * set, a long horizontal swipe locks (rightward) or unlocks (leftward) the live room named by
 * currentVideoId. onInterceptTouch and onTouchEvent both pass points to updateSlide, which
 * classifies each move and keeps the counters in the one shared INSTANCE. ACTION_DOWN resets the
 * start point; ACTION_UP or ACTION_CANCEL dismisses the dialog and applies any lock change.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.videosdk.R;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.log2.Logger2;

public class GestureController {

    /**
     * All gesture state below lives in this single instance, so every view that routes touches
     * here shares one set of counters.
     */
    public static final GestureController INSTANCE = new GestureController();
    /**
     * Counts consecutive mostly-vertical moves; the third one turns on the adjustment dialog.
     */
    public int moveCount = 0;
    /**
     * Reference point for deltas. It is set on ACTION_DOWN and moved to each event's position at
     * the end of every onTouchEvent move, so deltas there are per event.
     */
    public float startX, startY;
    public static boolean slideEnabled = false;
    public int pendingIndex = -1;
    /**
     * Signed sum of consecutive same-direction horizontal deltas; a positive sum locks on release.
     */
    public float slideDistance = 0;
    public int slideSteps = 0;
    /**
     * Volume on a scale of 50 units per stream step, so one pixel of vertical drag moves it by one
     * unit.
     */
    private float currentVolume = 0;
    private VolumeDialogHelper dialogHelper;
    private int maxVolume = -1; // 最大音量

    private int currentBrightness = -1; // 当前亮度      -1表示尚未读取
    /**
     * Sub-unit remainder of the last brightness target, carried into the next move so that slow
     * drags still add up.
     */
    private float brightnessFraction = 0;
    /**
     * Once set, later moves stay in the dialog branch of updateSlide even when they are no longer
     * vertical, until setStartPoint clears it.
     */
    private boolean dialogShown = false;
    /**
     * Set when a horizontal swipe covers at least 80 dp; while it is set, onTouchEvent skips
     * brightness and volume changes, and ACTION_UP applies the lock change.
     */
    public boolean isSliding = false;
    private float lastDeltaX = 0;

    /**
     * Live room whose lock state a swipe changes and whose lock blocks adjustments; a null or
     * empty id disables both.
     */
    public static String currentVideoId;

    private GestureController() {
    }

    public static GestureController getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the helper lazily from the given context, which must be an Activity or the cast
     * throws; it is reused until ACTION_UP or ACTION_CANCEL drops it.
     */
    private VolumeDialogHelper getDialogHelper(Context context) {
        if (dialogHelper == null) {
            dialogHelper = new VolumeDialogHelper((Activity) context);
        }
        return dialogHelper;
    }

    private void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
        dialogShown = false;
    }

    /**
     * Classifies one move and reports whether the touch should be taken over. Example: dx 10, dy
     * 40 is vertical (30 < 40) and bumps moveCount; dx 40, dy 10 is horizontal (40 > 17.2) and
     * adds 40 to slideDistance; dx 10, dy 20 is neither, so both counters reset.
     */
    private boolean updateSlide(float x, float y) {
        //1.1 Y轴的滑动距离大于X轴滑动距离的3倍时，视为上下滑动
        if (Math.abs(x - startX) * 3 < Math.abs(y - startY)) { //上下滑动
            moveCount++;
            slideDistance = 0;
            slideSteps = 0;
        } else { //横向滑动
            moveCount = 0;
            //            2.1 X轴的滑动距离大于Y轴滑动距离的1.72倍时，才累计横向滑动距离
            if (Math.abs(x - startX) > Math.abs(y - startY) * 1.72) {
                lastDeltaX = x - startX;
                // A product of zero or more means the same sign, or nothing accumulated yet; a
                // reversal restarts the count instead of subtracting.
                if (slideDistance * lastDeltaX >= 0) { // 同向
                    slideDistance = slideDistance + lastDeltaX;
                    slideSteps++;
                } else { //逆向重新滑动
                    slideDistance = 0;
                    slideSteps = 0;
                }

            } else {
                slideDistance = 0;
                slideSteps = 0;
            }
        }
        // Returns true from the third same-direction step on, even before the 80 dp threshold
        // makes the move a lock swipe.
        if (slideEnabled && (slideSteps > 2)) {
            if (Math.abs(slideDistance) >= ScreenUtils.dpToPx(80)) {
                moveCount = 0;
                isSliding = true;
            }
            return true;
        } else {
            isSliding = false;
            // 连续上下滑动达到3次后才显示调节弹框
            if (dialogShown || moveCount >= 3) {
                dialogShown = true;
                moveCount = 0;
                slideDistance = 0;
                slideSteps = 0;
                return true;
            } else {
                dialogShown = false;
                // The sum is cut back to the latest delta here, so the total that reaches the 80
                // dp test starts from the second same-direction move.
                slideDistance = lastDeltaX;
            }
        }
        return false;
    }

    /**
     * Deltas here are measured from the ACTION_DOWN point, because this path never moves startX
     * and startY.
     */
    public boolean onInterceptTouch(Context context, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through to ACTION_UP's return, so a down only records the start point and
                // is never intercepted.
                setStartPoint(event.getX(), event.getY());
            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_MOVE:
                return updateSlide(event.getX(), event.getY());
        }
        return false;
    }

    public void onTouchEvent(Context context, MotionEvent event) {
        if (!VideoPlayerView.isGestureEnabled() || event == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through into the move handling, where the zero-length delta clears
                // moveCount and slideSteps.
                setStartPoint(event.getX(), event.getY());
            case MotionEvent.ACTION_MOVE:
                if (!isSliding) {
                    updateSlide(event.getX(), event.getY());
                    if (dialogShown) {
                        // 当前视频已锁定时不调节亮度和音量
                        if (!TextUtils.isEmpty(currentVideoId)
                                && isCurrentLocked()) {
                            return;
                        }
                        Logger2.debug("xyz======needDialog");
                        // Brightness side: the previous point and the current point must both lie
                        // in the left half, and a startX of exactly 0 is excluded.
                        if (startX > 0 && startX < ScreenUtils.getScreenWidth() / 2
                                && event.getX() < ScreenUtils.getScreenWidth() / 2) //处理亮度
                        {
                            if (!getDialogHelper(context).isShowing()) {
                                getDialogHelper(context).setMaxProgress(255);
                                getDialogHelper(context).setCurrentProgress(
                                    currentBrightness);
                                getDialogHelper(context).getDialog();
                                getDialogHelper(context).setImageResource(R.drawable.lightmanage);
                            }

                            // An upward drag (negative dy) raises brightness by one unit per 5 px.
                            // Example: at brightness 100 with fraction 0, 12 px up gives 102.4, so
                            // 102 is applied and 0.4 carried; 3 px more gives 103.0.
                            if (event.getY() - startY < 0) {
                                float target = currentBrightness + brightnessFraction
                                        + Math.abs(event.getY() - startY) / 5;
                                // A move that would pass 255 is dropped rather than clamped.
                                if (target <= 255) {
                                    setBrightness((Activity) context, (int) target);
                                    brightnessFraction = target - (int) target;
                                    getDialogHelper(context).setImageResource(R.drawable.lightmanage);
                                    getDialogHelper(context).setCurrentProgress(
                                        currentBrightness);
                                }

                            } else {
                                float target = currentBrightness + brightnessFraction
                                        - Math.abs(event.getY() - startY) / 5;
                                // A move below 0 is dropped too; targets from 0 up to 1 become 1
                                // through setBrightness.
                                if (target >= 0) {
                                    setBrightness((Activity) context, (int) target);
                                    brightnessFraction = target - (int) target;
                                    getDialogHelper(context).setImageResource(R.drawable.lightmanage);
                                    getDialogHelper(context).setCurrentProgress(
                                        currentBrightness);
                                }
                            }
                        }

                        // Volume side: the previous and current points must both lie in the right
                        // half; a point exactly at mid-width belongs to neither side.
                        if (startX > ScreenUtils.getScreenWidth() / 2
                                && event.getX() > ScreenUtils.getScreenWidth() / 2) {   //处理音量
                            AudioManager audioManager = (AudioManager) context.getSystemService(
                                    Context.AUDIO_SERVICE);
                            // Volume is tracked at 50 units per stream step (stream index 3 gives
                            // 150). Keeping the cached value while it is on the stream's current
                            // step keeps the sub-step remainder that setVolume's /50 drops.
                            currentVolume =
                                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                                            != (int) currentVolume / 50 ?
                                            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                                                    * 50 : currentVolume;

                            if (!getDialogHelper(context).isShowing()) {
                                getDialogHelper(context).setMaxProgress(
                                        getMaxVolume(context));
                                getDialogHelper(context).setCurrentProgress(
                                        (int) currentVolume);
                                getDialogHelper(context).getDialog();
                                getDialogHelper(context).setImageResource(R.drawable.volumemanage);
                            }

                            if (event.getY() - startY < 0) {
                                // Example: a stream maximum of 15 gives a cap of 750. From 150, 40
                                // px up gives 190, still stream index 3, and 20 px more gives 210,
                                // index 4. A move past the cap is dropped.
                                if (currentVolume + Math.abs(event.getY() - startY)
                                        <= getMaxVolume(context)) {
                                    setVolume(context,
                                            (int) (currentVolume + Math
                                                    .abs(event.getY() - startY)));
                                    if (currentVolume > 0) {
                                        LiveVideoPlayer.getInstance().setMute(false);
                                        getDialogHelper(context).setImageResource(R.drawable.volumemanage);
                                    }
                                }

                            } else {
                                if (currentVolume - Math.abs(event.getY() - startY) >= 0) {
                                    setVolume(context,
                                            (int) (currentVolume - Math
                                                    .abs(event.getY() - startY)));

                                    // Only a move that lands exactly on 0 mutes, because moves
                                    // that would go below 0 are skipped.
                                    if (currentVolume == 0) {
                                        LiveVideoPlayer.getInstance().setMute(true);
                                        getDialogHelper(context).setImageResource(R.drawable.volumemanage);
                                    }
                                }
                            }
                        }
                    }
                }
                // The next move's delta is measured from here, so dy is per event and the
                // adjustments add up event by event.
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The helper is dismissed and discarded when each gesture ends, so the next
                // gesture builds a fresh dialog.
                if (getDialogHelper(context) != null) {
                    getDialogHelper(context).dismiss();
                    dialogHelper = null;
                }
                if (isSliding && !TextUtils.isEmpty(currentVideoId)) {
                    // A rightward sum locks the room if it exists and is unlocked; a sum of zero
                    // or less unlocks a locked room. Both cases report the change through
                    // notifyLockChanged.
                    if (slideDistance > 0) {
                        boolean isLock = isCurrentLocked();
                        if (!isLock && LiveRoomRegistry.getLiveRoom(currentVideoId) != null) {
                            //获取锁定
                            LiveRoomRegistry.getLiveRoom(currentVideoId).setLock(true);
                            LiveRoomRegistry.notifyLockChanged(currentVideoId, true);
                        }
                    } else {
                        //执行解锁
                        boolean isLock = isCurrentLocked();
                        if (isLock) {
                            //解锁
                            LiveRoomRegistry.getLiveRoom(currentVideoId).setLock(false);
                            LiveRoomRegistry.notifyLockChanged(currentVideoId, false);
                        }
                    }
                    slideDistance = 0;
                    slideSteps = 0;
                    isSliding = false;
                }
                break;

        }
    }

    /**
     * False when there is no current id or no registered room; otherwise the room's own lock flag.
     */
    public static boolean isCurrentLocked() {
        return !(currentVideoId == null || LiveRoomRegistry.getLiveRoom(currentVideoId) == null)
                && LiveRoomRegistry.getLiveRoom(currentVideoId).isLock();
    }

    /**
     * 获取屏幕亮度
     *
     * @param refresh
     *            强制刷新
     */
    public int getBrightness(Activity activity, boolean refresh) {
        // Reads the system setting only on the first call or when refresh is set; a failed read
        // keeps the cached value, which can still be -1.
        if (refresh || currentBrightness == -1) {
            try {
                currentBrightness = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentBrightness;
    }

    /**
     * 设置亮度
     */
    public void setBrightness(Activity activity, int brightness) {
        // Clamps to 1..255 and sets only this window's brightness, as a fraction (102 becomes
        // 0.4); the system setting is not changed.
        currentBrightness = Math.min(Math.max(brightness, 1), 255);
        WindowManager.LayoutParams brightnessParam = activity.getWindow().getAttributes();
        brightnessParam.screenBrightness = currentBrightness / 255f;
        activity.getWindow().setAttributes(brightnessParam);
    }

    public void setVolume(Context ctx, int num) {
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Values above the cap are ignored. Accepted values are stored in full while the stream
        // gets num / 50, so 199 sets index 3.
        if (num <= getMaxVolume(ctx)) {
            currentVolume = num;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, num / 50, 0);

            getDialogHelper(ctx).setCurrentProgress(num);
        }
    }

    private int getMaxVolume(Context ctx) {
        // Computed once from the music stream's maximum and then cached; -1 means not read yet.
        if (maxVolume != -1) {
            return maxVolume;
        }
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = 50 * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return maxVolume;
    }

    /**
     * Locking fades the view out over 300 ms and then sets it GONE; unlocking fades it in and then
     * sets it VISIBLE. setFillAfter keeps the final alpha.
     */
    public static void fadeLockIcon(final boolean isLocked, final View view) {
        Animation animation;
        if (isLocked) {
            animation = new AlphaAnimation(1.0f, 0.0f);
        } else {
            animation = new AlphaAnimation(0.0f, 1.0f);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isLocked) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }
}
