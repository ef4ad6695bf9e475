/*
 * Builds a reply bar from layout_common_reply: a MentionEditText, a picture preview, photo and
 * camera buttons, a location label with a close button, and a send button. Every constructor ends
 * in the three-argument one, which reads replyType before initViews wires views, length limit and
 * clicks. onClick routes each click by view id to the chat or comment listener, and the location
 * on/off choice is stored in Tray preferences and read back by refreshLocation. setSending swaps
 * the input for a sending hint and disables the whole view tree.
 */
package common.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import common.utils.rx.AccountManager;

public class CommonReplyLayout extends LinearLayout
        implements View.OnClickListener {

    RelativeLayout inputLayout;
    public MentionEditText input;
    RelativeLayout replyLayout;
    TextView locationText;
    ImageView closeButton;
    LinearLayout closeLayout;
    ImageView photoButton;
    ImageView cameraButton;
    RelativeLayout picLayout;
    ImageView picImage;
    ImageView deleteButton;
    TextView sendButton;
    LinearLayout sendLayout;
    View sendingHint;


    private ReplyChatListener chatListener;
    private ReplyCommentListener commentListener;

    private Context context;

    private LinearLayout toolsLayout;

    /**
     * Read in the constructor before initViews, which depends on it; 0 when the attribute is
     * absent.
     */
    private int replyType = 0;

    public CommonReplyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With attrs null, from the one-argument constructor, the attribute is absent and
        // replyType keeps 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.CommonReply);
        replyType = ta.getInt(AppResources.Styleable.CommonReply_replyType, replyType);
        ta.recycle();

        initViews(context);
    }

    public CommonReplyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonReplyLayout(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(AppResources.Layout.layout_common_reply, this);
        input = (MentionEditText) findViewById(AppResources.Id.et_reply);
        picImage = (ImageView) findViewById(AppResources.Id.iv_pic);
        deleteButton = (ImageView) findViewById(AppResources.Id.iv_del);
        picLayout = (RelativeLayout) findViewById(AppResources.Id.pic_layout);
        inputLayout = (RelativeLayout) findViewById(AppResources.Id.layout_input);
        sendButton = (TextView) findViewById(AppResources.Id.tv_send);
        replyLayout = (RelativeLayout) findViewById(AppResources.Id.layout_reply);
        photoButton = (ImageView) findViewById(AppResources.Id.iv_photo);
        cameraButton = (ImageView) findViewById(AppResources.Id.iv_camera);
        locationText = (TextView) findViewById(AppResources.Id.tv_location);
        closeButton = (ImageView) findViewById(AppResources.Id.iv_close);
        closeLayout = (LinearLayout) findViewById(AppResources.Id.layout_close);
        sendLayout = (LinearLayout) findViewById(AppResources.Id.send_layout);
        sendingHint = findViewById(AppResources.Id.sending_hint);
        toolsLayout = (LinearLayout) findViewById(AppResources.Id.ll_tools);

        // 类型 1 为评论：字数上限更高，不显示图片和工具栏
        boolean isCommentType = replyType == 1;
        int maxLength = isCommentType ? 140 : 100;

        // Replaces any filters the input had; the cap applies to typed and set text alike.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        deleteButton.setVisibility(isCommentType ? View.GONE : View.VISIBLE);
        toolsLayout.setVisibility(isCommentType ? View.GONE : View.VISIBLE);
        // Fills the location label from the stored state before any click.
        refreshLocation();

        photoButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        locationText.setOnClickListener(this);
        // Only logs the input area's top, bottom and height on each layout change, at verbose
        // level under the tag "test".
        View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.v("test", "top:" + top + ",bottom:" + bottom + ",height:" + (bottom - top));
            }
        };
        inputLayout.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    public void setSending(boolean isSending) {
        if (isSending) {
            // INVISIBLE keeps the input's space, so the bar keeps its size while the hint shows.
            input.setVisibility(View.INVISIBLE);
            picLayout.setVisibility(View.INVISIBLE);
            sendingHint.setVisibility(View.VISIBLE);
        } else {
            input.setVisibility(View.VISIBLE);
            picLayout.setVisibility(View.VISIBLE);
            sendingHint.setVisibility(View.GONE);
        }

        // Also reaches this layout itself and the sending hint.
        setChildrenEnabled(this, !isSending);
    }

    /**
     * Recurses depth first, children before their parent, and calls setEnabled only when the state
     * differs.
     */
    private void setChildrenEnabled(View view, boolean isEnable) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setChildrenEnabled(((ViewGroup) view).getChildAt(i), isEnable);
            }
        }

        if (isEnable && !view.isEnabled()) {
            view.setEnabled(true);
        } else if (!isEnable && view.isEnabled()) {
            view.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.Id.iv_del) {
            hideImage();
        } else if (id == AppResources.Id.tv_send) {
            // When both listeners are set, both get the trimmed text; text that trims to "" is
            // still sent.
            if (chatListener != null) {
                String comment = input.getText().toString().trim();
                chatListener.onCommentSent(comment);
            }
            if (commentListener != null) {
                String comment = input.getText().toString().trim();
                commentListener.onCommentSent(comment);
            }
        } else if (id == AppResources.Id.iv_photo) {
            if (chatListener != null) {
                chatListener.onPhotoClick();
            }
        } else if (id == AppResources.Id.iv_camera) {
            if (chatListener != null) {
                chatListener.onCameraClick();
            }
        } else if (id == AppResources.Id.tv_location) {
            // Tapping the label turns location on, even if already on, and redraws it before
            // telling the chat listener.
            enableLocation();
            refreshLocation();
            if (chatListener != null) {
                chatListener.onLocationToggled(true);
            }
        } else if (id == AppResources.Id.layout_close) {
            disableLocation();
            // Cleared here because refreshLocation leaves the label text untouched while location
            // is off.
            locationText.setText("");
            closeButton.setVisibility(GONE);
            if (chatListener != null) {
                chatListener.onLocationToggled(false);
            }
        }
    }

    private void disableLocation() {
        // A new TrayPreferences for module "pref_location_state" version 1 is made each call; if
        // put throws, the error is printed and the old value stays.
        net.grandcentrix.tray.TrayPreferences config = new net.grandcentrix.tray.TrayPreferences(context, "pref_location_state", 1);
        try {
            config.put("location_state", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableLocation() {
        net.grandcentrix.tray.TrayPreferences config = new net.grandcentrix.tray.TrayPreferences(context, "pref_location_state", 1);
        try {
            config.put("location_state", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getLocationState() {
        net.grandcentrix.tray.TrayPreferences config = new net.grandcentrix.tray.TrayPreferences(context, "pref_location_state", 1);
        // With nothing stored the state reads true, so location starts on.
        return config.getBoolean("location_state", true);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public String getContent() {
        return input.getText().toString().trim();
    }

    public void clearInput() {
        input.setText("");
    }

    public void setText(String content) {
        input.setText(content);
        // content must be non-null; the cursor moves to the end of the new text.
        input.setSelection(content.length());
    }

    public void setImage(Bitmap bmp) {
        picImage.setImageBitmap(bmp);
        picImage.setVisibility(View.VISIBLE);
        // Shows the delete button even for replyType 1, where initViews hid it.
        deleteButton.setVisibility(View.VISIBLE);
        picLayout.setVisibility(View.VISIBLE);
    }

    public void hideImage() {
        deleteButton.setVisibility(View.GONE);
        picImage.setVisibility(View.GONE);
        picLayout.setVisibility(View.GONE);
        // Only the chat listener hears of the deletion, which also runs on a delete-button click.
        if (chatListener != null) {
            chatListener.onImageDeleted();
        }
    }

    public void refreshLocation() {
        // No last location or a stored off state hides the close button and returns early.
        if (AccountManager.getInstance().getLastLocation() == null || !getLocationState()) {
            closeButton.setVisibility(GONE);
            return;
        }
        String province = AccountManager.getInstance().getLastLocation().getProvince().trim();
        locationText.setText(province);
        // A province empty after trimming leaves the label blank and the close button hidden.
        if (TextUtils.isEmpty(province)) {
            closeButton.setVisibility(GONE);
        } else
            closeButton.setVisibility(VISIBLE);
    }

    public void requestInputFocus() {
        input.requestFocus();
    }

    public void setOnChatListener(ReplyChatListener listener) {
        chatListener = listener;
    }

    public void setOnCommentListener(ReplyCommentListener replyCommentListener) {
        this.commentListener = replyCommentListener;
    }

    public interface ReplyCommentListener {
        void onCommentSent(String comment);
    }

    /**
     * A chat listener is also a comment listener, so it receives onCommentSent too.
     */
    public interface ReplyChatListener extends ReplyCommentListener {
        void onLocationToggled(boolean isEnable);

        void onPhotoClick();

        void onCameraClick();

        void onImageDeleted();
    }
}
