/*
 * Player panel that shows chat messages as text scrolling across its content layout. It subscribes
 * to the room's chat when its view is set and unsubscribes when hidden. onMessage keeps only type
 * 1 or 2 messages of up to 50 characters, and only while the live room is registered, unlocked and
 * showing danmu. Each message is built into a view on an io thread, 500 ms apart, then added and
 * animated right to left on the main thread, and removed when its animation ends.
 */
package com.bravero.module.live.video_player;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.videoplayer.BasePanel;
import com.bravero.module.live.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuDecorator extends BasePanel implements ChatListener {

    /**
     * Color resources picked by a message's danmuColor index; an index outside these three falls
     * back to 0.
     */
    static int[] danmuColors = {R.color.color9, R.color.color1, R.color.color10};
    /**
     * Null until setPanelView; building, adding and removing views are all skipped while it is
     * null.
     */
    RelativeLayout container;
    private Random random = new Random();
    private String roomId;

    public DanmuDecorator(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_view_decorator_danmu;
    }

    @Override
    public void setPanelView(ViewGroup rootView) {
        super.setPanelView(rootView);
        container = (RelativeLayout) rootView.findViewById(R.id.contentLayout);
        // Subscribing only after the container is found means messages start arriving once there
        // is a layout to add them to.
        ChatRoomManager.subscribe(roomId, this);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Pairs with the subscribe in setPanelView, so a hidden panel gets no more messages.
        ChatRoomManager.unsubscribe(roomId, this);
    }

    private void dispatchDanmu(List<ChatMsg> msgList) {
        if (msgList != null && msgList.size() > 0) {
            // The messages of one batch are handled one after another on an io thread, with
            // showDanmu's sleep spacing them 500 ms apart; errors are only printed.
            rx.Observable.from(msgList)
                     .doOnNext(this::showDanmu)
                     .subscribeOn(rx.schedulers.Schedulers.io())
                     .subscribe(msg -> onDanmuShown(msg), error -> error.printStackTrace());
        }
    }

    final void showDanmu(ChatMsg msg) {
        try {
            // The pause comes before building the view, so even a single message waits 500 ms.
            Thread.sleep(500L);
            this.createDanmuView(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    static void onDanmuShown(ChatMsg msg) {

    }

    private void createDanmuView(ChatMsg danmu) {
        if (container != null) {
            // Add text view.
            TextView tv = new TextView(getContext());
            tv.setShadowLayer(2f, 0, -2f, getContext().getResources().getColor(R.color
                    .btime_black));
            tv.setSingleLine(true);
            tv.setTextColor(getContext().getResources().getColor(R.color.color9));
            tv.setText(danmu.getContent());
            int color = 0;
            try {
                // ext is URL-decoded as UTF-8 and parsed as JSON; a null ext, bad encoding or bad
                // JSON leaves color at 0. Example: an ext decoding to {"danmuColor":2} picks
                // color10.
                JSONObject object = new JSONObject(URLDecoder.decode(danmu.getExt(), "UTF-8"));
                color = object.optInt("danmuColor", 0);
            }
            catch (JSONException | UnsupportedEncodingException | NullPointerException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Example: danmuColor 3 or -1 is outside the three entries and becomes 0, which is
            // color9.
            if (color < 0 || color >= danmuColors.length) {
                color = 0;
            }
            tv.setTextColor(tv.getResources().getColor(danmuColors[color]));
            int TEXT_MIN = 18;
            // Text size is 18 to 21 sp, since nextInt(4) returns 0 to 3.
            int size = TEXT_MIN + random.nextInt(4);
            tv.setTextSize(size);
            // The top offset is random within the upper half of the container. A container under
            // 2 px high gives an offset of 0, since nextInt rejects a bound of 0.
            int paddinTop = random.nextInt(Math.max(1, container.getMeasuredHeight() / 2));
            tv.setPadding(0, paddinTop, 0, 0);

            // Width of the text in pixels at the chosen size; it is both the end point of the
            // animation and the width of the wrapper view.
            float txtLength = tv.getPaint().measureText(danmu.getContent());

            // Speed makes crossing the measured width take 5000 ms, and the duration adds the
            // text's own width. Example: a 1000 px container gives 0.2 px/ms, so a 200 px text
            // runs (1000 + 200) / 0.2 = 6000 ms.
            float speed = container.getMeasuredWidth() / 5000.0f;
            long duration = (int) ((container.getWidth() + txtLength) / speed);
            // Moves the text from just past the right edge until it is fully past the left edge,
            // with no vertical movement.
            TranslateAnimation animation = new TranslateAnimation(container.getWidth(), -txtLength,
                    0f, 0f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(duration);

            HorizontalScrollView view = new HorizontalScrollView(getContext());
            // Returning true consumes every touch on the wrapper, so the user cannot scroll it.
            view.setOnTouchListener((v, e) -> consumeTouch(v, e));

            view.addView(tv);
            // Ties removal of this wrapper to the end of its own animation, so finished messages
            // do not build up in the container.
            animation.setAnimationListener(new DanmuRemovalListener(this, view));

            // Views may only be attached on the Android main thread, so adding and starting the
            // animation is posted there from the io thread.
            rx.android.schedulers.AndroidSchedulers.mainThread()
                             .createWorker()
                             .schedule(() -> startScroll(txtLength, view, tv, animation));
        }
    }

    private static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    /**
     * Adds the wrapper with the text's width and wrap-content height, then starts the animation on
     * the text; skipped when the container is null.
     */
    final void startScroll(float txtLength, HorizontalScrollView view, TextView tv, TranslateAnimation animation) {
        if (container != null) {
            RelativeLayout.LayoutParams
                    params
                    = new RelativeLayout.LayoutParams((int) txtLength,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
            tv.startAnimation(animation);
        }
    }

    @Override
    public void onMessage(ChatMsg msg) {
        // Checked in order: room registered, not locked, danmu display on, message present with
        // non-empty content, and type "1" or "2"; a message failing any check is dropped.
        if (LiveRoomRegistry.getLiveRoom(roomId) != null && !LiveRoomRegistry.getLiveRoom
                (roomId).isLock() && LiveRoomRegistry.getLiveRoom(roomId).isShowDanMu() && msg !=
                null && !TextUtils.isEmpty(msg.getContent()) && (String.valueOf(1).equals(msg
                .getType()) || String.valueOf(2).equals(msg.getType()))) {
            // Filters the single message by length into a list of zero or one items; an empty list
            // makes dispatchDanmu do nothing.
            dispatchDanmu((List) rx.Observable.just(msg)
                     .filter(DanmuDecorator::isShortMessage)
                     .toList()
                     .toBlocking()
                     .first());
        }
    }

    static Boolean isShortMessage(ChatMsg msg) {
        // Example: 50 characters pass and 51 are dropped; length counts UTF-16 chars.
        return msg.getContent().length() <= 50;
    }

    @Override
    public void onEmoji(ChatEmoji emoji) {

    }

    @Override
    public void onUserEnter(String roomId, ChatUser member) {

    }

    @Override
    public void onUserLeave(String roomId, ChatUser member) {

    }

    @Override
    public void onReceiverIds(List<Integer> ids) {

    }

    @Override
    public void onSubtitle(SubtitleItem item) {

    }

    @Override
    public void onFansUpdate(String fans) {

    }

    @Override
    public void onMemberRemoved(String mid) {

    }

    @Override
    public void onLogin(String onlineCount, String likeCount) {

    }

    @Override
    public void onOnlineUpdate(String onlineCount, String likeCount, List<ChatUser> users) {

    }

    @Override
    public void onLiveFinish(LiveFinish liveFinish) {

    }

    /**
     * Listener tied to one wrapper view; it removes that view from the decorator's container once
     * the animation ends.
     */
    static class DanmuRemovalListener implements Animation.AnimationListener {

        final DanmuDecorator decorator;
        final HorizontalScrollView scrollView;

        DanmuRemovalListener(DanmuDecorator decorator, HorizontalScrollView scrollView) {
            this.decorator = decorator;
            this.scrollView = scrollView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (decorator.container != null) {
                // Removal is posted to the main thread as a separate task rather than run inside
                // the animation callback.
                rx.android.schedulers.AndroidSchedulers.mainThread()
                                 .createWorker()
                                 .schedule(() -> removeScrollView(scrollView));
            }
        }

        final void removeScrollView(HorizontalScrollView scrollView) {
            decorator.container.removeView(scrollView);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
