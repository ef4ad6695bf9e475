/*
 * Runs a centred, full-width dialog in which the user types a bullet comment for a live room,
 * picks one of three colours and sends it through ChatRoomApi, with an optional prefilled mention
 * of one chat user. showDialog inflates the views once, registers the dialog with LiveRoomRegistry
 * and toggles the soft keyboard after 50 ms. Each global layout pass pushes an event into subject;
 * batches of these events decide whether the keyboard is up, and if so the holder is shrunk,
 * otherwise the dialog closes. dismissDialog unregisters the dialog and swaps in a fresh subject
 * so that a later show still reacts to layout changes.
 */
package com.bravero.module.live.video_player;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.imsdk.room.ChatRoomApi;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.videoplayer.BaseDialog;
import com.bravero.log2.Logger2;
import com.bravero.module.live.R;
import com.bravero.router.Router;

import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.MentionEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CommentInputDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, LiveRoomNotify {

    private Context context;
    private View mainView;
    private MentionEditText commentEditText;
    private TextView commentButton;
    private BaseDialog dialog;
    private String roomId;
    private ChatUser user;
    /**
     * Colour code sent with the message: 0 white, 1 red, 2 blue, set in onCheckedChanged.
     */
    private int danmuColor = 0;
    /**
     * Only ever holds the constructor's user, added when showDialog prefills that mention;
     * buildMentionIds maps mentioned nicknames back to ids through it.
     */
    private List<ChatUser> mentionedUsers = new ArrayList<>();
    private RelativeLayout sendCommentArea;
    private View commentHolder;
    private RadioGroup radioGroup;
    /**
     * Serialized so that layout events can be pushed safely while the buffer operator is running
     * on another thread.
     */
    private rx.subjects.SerializedSubject<Object, Object> subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    public CommentInputDialog(Context context, String roomId, ChatUser user) {
        // Safe before the fields below are assigned, because the isReady and ready field
        // initializers run before the constructor body.
        subscribeLayoutEvents();

        this.context = context;
        this.roomId = roomId;
        this.user = user;
    }

    /** Hands layout events, buffered per second, to ready once the dialog's views are looked up. */
    private void subscribeLayoutEvents() {
        // Emits a list every second, or sooner once 10 events pile up. Idle seconds give empty
        // lists, which adjustCommentHolder ignores, and batches that arrive before showDialog has
        // looked up the views are dropped by isReady.
        this.subject.buffer(1000L, TimeUnit.MILLISECONDS, 10).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(isReady).subscribe(ready);
    }

    public BaseDialog showDialog() {
        // Views and listeners are built only on the first call; later calls reuse the same dialog
        // and keep the text typed so far.
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.player_dialog_comment, null);
            mainView = view.findViewById(R.id.mainview);
            sendCommentArea = (RelativeLayout) view.findViewById(R.id.sendcomment_area);
            radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
            commentHolder = view.findViewById(R.id.comment_holder);
            commentEditText = (MentionEditText) view.findViewById(R.id.editText);
            // Skips the prefill when the text already mentions this nickname, so the same user is
            // not added twice.
            if (user != null && !commentEditText.getMentionList(true).contains(user.getNick_name())) {
                mentionedUsers.add(user);
                commentEditText.append(context.getString(R.string.mention_template, user.getNick_name()));
            }
            // The listener must be attached before check, so that selecting white runs
            // onCheckedChanged and sets both the text colour and danmuColor to 0.
            radioGroup.setOnCheckedChangeListener(this);
            radioGroup.check(R.id.white);
            mainView.setOnClickListener(this);
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    notifyLayoutChanged();
                }
            });
            commentButton = (TextView) view.findViewById(R.id.comment_btn);
            commentButton.setOnClickListener(this);
            dialog = new BaseDialog(context, view);
        }
        dialog.setGravity2(Gravity.CENTER);
        dialog.setFullWidth(true);
        dialog.show();
        // Set again on every show; on dismiss it unregisters this dialog from room notifications.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed(dialog);
            }
        });

        LiveRoomRegistry.addNotify(roomId, this);
        // The 50 ms delay lets the dialog appear before the keyboard is toggled.
        rx.Observable.just((Object) null).delay(50L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(isDialogCreated).subscribe(onKeyboardDelay);
        return dialog;
    }

    private void onDismissed(DialogInterface dialog) {
        LiveRoomRegistry.removeNotify(roomId, this);
    }

    final void notifyLayoutChanged() {
        this.subject.onNext(Integer.valueOf(0));
    }

    rx.functions.Func1 isDialogCreated = new rx.functions.Func1() {
        @Override
        public Boolean call(Object obj) {
            return dialog != null;
        }
    };

    rx.functions.Action1 onKeyboardDelay = new rx.functions.Action1() {
        @Override
        public void call(Object obj) {
            toggleKeyboard();
        }
    };

    rx.functions.Func1 isReady = new rx.functions.Func1() {
        @Override
        public Boolean call(Object objects) {
            return sendCommentArea != null;
        }
    };

    rx.functions.Action1 ready = new rx.functions.Action1() {
        @Override
        public void call(Object obj) {
            adjustCommentHolder((List) obj);
        }
    };

    /**
     * Judges from where the send area sits on screen whether the keyboard is showing. On a 1920 px
     * tall screen, a top edge at y=800 is above 960, so the keyboard is taken as open and the
     * holder is shrunk to 10 dp; at y=1500 the keyboard is taken as closed and the dialog is
     * dismissed.
     */
    private void adjustCommentHolder(List obj) {
        if (obj != null && obj.size() > 0) {
            int[] location = new int[2];
            sendCommentArea.getLocationOnScreen(location);
            if (location[1] < ScreenUtils.getScreenHeight() / 2) {
                ViewGroup.LayoutParams params = commentHolder.getLayoutParams();
                params.height = ScreenUtils.dpToPx(10.0F);
                commentHolder.setLayoutParams(params);
            } else {
                dismissDialog();
            }
        }
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void dismissDialog() {
        // Does nothing if the dialog is not showing, so repeated calls from layout batches, taps
        // or send results have no extra effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            LiveRoomRegistry.removeNotify(roomId, this);
            if (subject != null) {
                // Completing ends the buffered subscription, so a new subject and subscription are
                // required or later shows would stop reacting to layout changes.
                subject.onCompleted();
                subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
                subscribeLayoutEvents();
            }
        }
    }

    @Override
    public void onShowChanged(boolean show) {

    }

    @Override
    public void onLockChanged(boolean locked) {

    }

    @Override
    public void onExitFullScreen(boolean show) {
        // Leaving full screen closes the input dialog.
        dismissDialog();
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onUserExitFullScreen(String uid, boolean isFollow) {

    }

    @Override
    public void onClick(View view) {

        // A tap on the outer view closes the dialog. The send button needs a logged-in session,
        // trimmed text that is not empty and a room id; if the room id is empty the tap is
        // silently ignored.
        if (view.getId() == R.id.mainview) {
            dismissDialog();
        } else if (view.getId() == R.id.comment_btn) {//点击发送
            if (!UserSession.isLoggedOut()) {
                if (!TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(roomId)) {
                        sendComment(commentEditText.getText().toString().trim());
                    }
                } else {
                    // Prompts the user to enter bullet-comment text.
                    ToastUtil.show("请输入弹幕内容!");
                }
            } else {
                //还没登录
                DialogUtils.showConfirmDialog(context, "登录以后才能发送弹幕", "去登录", new rx.functions.Action1() {
                    @Override
                    public void call(Object obj) {
                        goToLogin((DialogInterface) obj);
                    }
                }, "取消", dialogInterface -> dialogInterface.dismiss());

            }
        }
    }

    private void goToLogin(DialogInterface obj) {
        obj.dismiss();
        Router.startActivity(context, "settings", "login", null);
    }

    /**
     * Set while a send is in flight so that repeated taps do not post duplicates; cleared only
     * when the send callback arrives.
     */
    private boolean submitting;

    private void sendComment(String message) {
        if (!submitting) {
            submitting = true;
            JSONObject contentJson = new JSONObject();
            try {
                // The JSON payload carries the chat manager's app version and the chosen colour,
                // and goes along with the trimmed text and the comma-separated mention ids.
                contentJson.put("uuid", ChatRoomManager.appVersion);
                contentJson.put("danmuColor", danmuColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ChatRoomApi.sendMessage(roomId, message, 1, buildMentionIds(), contentJson.toString(), result -> postSendFinished(result));
        }
    }

    // the send result may arrive off the main thread, so the dialog is closed on the main thread
    private void postSendFinished(Integer data) {
        rx.Observable.just(data).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object obj) {
                onSendFinished((Integer) obj);
            }
        });
    }

    /**
     * Closes the dialog and allows new sends whatever result value comes back.
     */
    private void onSendFinished(Integer data) {
        dismissDialog();
        submitting = false;
    }

    /**
     * Returns an empty string when no user was given. Otherwise each non-empty mention in the text
     * is matched to the first stored user with that nickname. For example, mentions ["Ann","Bob"]
     * with a stored Ann whose id is 7 give "7", and Ann mentioned twice gives "7,7".
     */
    private String buildMentionIds() {
        String mentionIds;
        if (user == null) {
            mentionIds = "";
        } else {
            StringBuilder idsForSend = new StringBuilder();
            List<String> mentions = commentEditText.getMentionList(true);
            if (mentions != null && mentions.size() > 0) {
                int size = mentions.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(mentions.get(i))) {
                        for (int j = 0; j < mentionedUsers.size(); j++) {
                            if (mentions.get(i).equals(mentionedUsers.get(j).getNick_name())) {
                                if (idsForSend.length() > 0) {
                                    idsForSend.append(",");
                                }
                                idsForSend.append(mentionedUsers.get(j).getUser_id());
                                break;
                            }
                        }
                    }
                }
            }
            mentionIds = idsForSend.toString();
        }
        return mentionIds;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A checked id other than these three leaves both the text colour and danmuColor
        // unchanged.
        if (i == R.id.red) {
            Logger2.debug("checkedId===red");
            commentEditText.setTextColor(context.getResources().getColor(R.color.color1));
            danmuColor = 1;
        } else if (i == R.id.white) {
            Logger2.debug("checkedId===white");
            commentEditText.setTextColor(context.getResources().getColor(R.color.color9));
            danmuColor = 0;
        } else if (i == R.id.blue) {
            Logger2.debug("checkedId===bulue");
            commentEditText.setTextColor(context.getResources().getColor(R.color.color10));
            danmuColor = 2;
        }
    }
}
