/*
 * Handles the captcha step of phone registration: the user types the SMS code, clears it, submits
 * it, or asks for the code to be sent again. Submitting and resending both reuse the
 * DownSmsRegister held by the phone-registration view, which comes from the container. Before each
 * request the register object gets this view's commit or resend callback, so setContainer must be
 * called before any click. Each request is guarded by its own pending flag and shows its own
 * loading dialog. Wiring happens in onFinishInflate: views are looked up first, then the text
 * watcher, which uses the buttons found there.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.api.auth.DownSmsRegister;
import com.qihoo360.accounts.a.a.a.RegisterCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.tools.UiHelper;

public class RegisterDownSmsCaptchaView extends LinearLayout implements View.OnClickListener {

    Context context;

    private LoginContainer container;

    EditText captchaText;
    Button deleteButton;
    Button sendButton;

    private LoadingDialog commitDialog;

    private LoadingDialog resendDialog;

    /**
     * Set to true when a captcha submission starts and never cleared within this class; while it
     * is true, commitCaptcha hides the keyboard and does nothing else.
     */
    boolean commitPending;

    /**
     * Same guard for resendSms: set on the first resend and never cleared here, so later resend
     * clicks only hide the keyboard.
     */
    boolean resendPending;

    /**
     * Each listener is built once per view with a reference to it, so the same instance is
     * attached to every dialog or request it serves.
     */
    private final ActionListener commitDialogListener = new CaptchaCommitDialogListener(this);

    private final ActionListener resendDialogListener = new CaptchaResendDialogListener(this);

    private final View.OnKeyListener keyListener = new CaptchaKeyListener(this);

    /**
     * Both request callbacks go onto the one shared DownSmsRegister through setListener, so the
     * most recent commit or resend decides which callback receives results.
     */
    private final RegisterCallback commitListener = new CaptchaCommitListener(this);

    private final RegisterCallback resendListener = new CaptchaResendListener(this);

    public RegisterDownSmsCaptchaView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes result, errno and errmsg unchanged to UiHelper.showErrorToast with the fixed code 3,
     * the same code commitCaptcha gives its loading dialog; resend errors use 4.
     */
    final void showCommitError(final int result, final int errno, final String errmsg) {
        UiHelper.showErrorToast(context, 3, result, errno, errmsg);
    }

    /**
     * Lets UiHelper handle the login result first, then notifies the container's auth listener;
     * both steps need the container to be set.
     */
    final void handleRegisterSuccess(final LoginResult loginResult) {
        UiHelper.handleLoginSuccess(container, context, loginResult);
        container.getAuthListener().onRegisterSuccess(loginResult);
    }

    final void showResendError(final int result, final int errno, final String errmsg) {
        UiHelper.showErrorToast(context, 4, result, errno, errmsg);
    }

    /**
     * The constructor does not store the context, so it is cached here. Every lookup is
     * null-checked, so a layout lacking a view only skips its wiring. sendButton and sendClick
     * look up the same id, and the click listener is attached through sendClick.
     */
    private void initView() {
        context = getContext();
        captchaText = (EditText) findViewById(R.id.register_down_sms_captcha_text);

        if (keyListener != null && captchaText != null) {
            captchaText.setOnKeyListener(keyListener);
        }
        deleteButton = (Button) findViewById(R.id.register_down_sms_captcha_delete);
        sendButton = (Button) findViewById(R.id.register_down_sms_captcha_send_click);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(this);
        }
        final View commit = findViewById(R.id.register_down_sms_captcha_commit);
        if (commit != null) {
            commit.setOnClickListener(this);
        }
        final View sendClick = findViewById(R.id.register_down_sms_captcha_send_click);
        if (sendClick != null) {
            sendClick.setOnClickListener(this);
        }

        final RelativeLayout captchaLayout = (RelativeLayout) findViewById(
                R.id.qihoo_accounts_reg_down_sms_captcha_layout);
        if (captchaLayout != null) {
            // On touch-down the keyboard is hidden. Returning false leaves the event unconsumed,
            // so the layout's children and other handlers still receive it.
            captchaLayout.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (v != null) {
                            UiHelper.hideSoftInput(context, v);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Swaps the two buttons by text length. Typing the first digit hides the resend button and
     * shows delete; clearing the field brings resend back. The buttons are used without null
     * checks, so both must exist whenever captchaText does.
     */
    private void initCaptchaWatcher() {
        if (captchaText != null) {
            captchaText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable s) {
                    if (s.length() == 0) {
                        deleteButton.setVisibility(View.GONE);
                        sendButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteButton.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count,
                        final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before,
                        final int count) {

                }
            });
        }
    }

    /**
     * The keyboard is hidden on every call, even when a submission is already pending. The captcha
     * must pass UiHelper.checkCaptcha before anything is sent. The flag and loading dialog are set
     * before the register object is looked up.
     */
    final void commitCaptcha() {
        UiHelper.hideSoftInput(context, (View) captchaText);
        if (!commitPending) {
            final String captcha = captchaText.getText().toString();
            if (UiHelper.checkCaptcha(context, captcha)) {
                commitPending = true;
                commitDialog = UiHelper.showLoadingDialog(context, 3);
                commitDialog.setActionListener(commitDialogListener);
                // The cast requires getRegDownSmsView to return a RegisterDownSmsView. Its
                // register object is the one created by that view's doRegister and is null until
                // then.
                final DownSmsRegister downSmsRegister = ((RegisterDownSmsView) container.getRegDownSmsView()).getDownSmsRegister();
                if (downSmsRegister != null) {
                    // The listener is swapped before submitting so the result reaches this view's
                    // commit callback and not the last callback set on the shared object.
                    downSmsRegister.setListener(commitListener);
                    downSmsRegister.submitCaptcha(captcha);
                }
            }
        }
    }

    /**
     * There is no input check here. The phone and password are read from the phone view at call
     * time, and register is called again on the same object with the resend callback. This happens
     * only if the object exists and both strings are non-empty.
     */
    private void resendSms() {
        UiHelper.hideSoftInput(context, (View) captchaText);
        if (!resendPending) {
            resendPending = true;
            resendDialog = UiHelper.showLoadingDialog(context, 4);
            resendDialog.setActionListener(resendDialogListener);
            final DownSmsRegister downSmsRegister = ((RegisterDownSmsView) container.getRegDownSmsView()).getDownSmsRegister();
            final String phone = ((RegisterDownSmsView) container.getRegDownSmsView()).getPhone();
            final String psw = ((RegisterDownSmsView) container.getRegDownSmsView()).getPsw();
            if (downSmsRegister != null && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw)) {
                downSmsRegister.setListener(resendListener);
                downSmsRegister.register(phone, psw, true);
            }
        }
    }

    final void closeResendDialog() {
        UiHelper.closeDialog(context, resendDialog);
    }

    /**
     * Dismisses both dialogs at once through UiHelper, without the context that the close methods
     * pass.
     */
    public final void dismissDialogs() {
        UiHelper.dismissDialog(commitDialog);
        UiHelper.dismissDialog(resendDialog);
    }

    public final void closeCommitDialog() {
        UiHelper.closeDialog(context, commitDialog);
    }

    /**
     * Dispatches by view id. Clearing the captcha fires the watcher, which swaps the resend button
     * back in, and then focus and the keyboard return to the field.
     */
    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        if (id == R.id.register_down_sms_captcha_delete) {
            captchaText.setText(null);

            UiHelper.requestFocus(captchaText);
            UiHelper.showSoftInput(context, captchaText);
        } else if (id == R.id.register_down_sms_captcha_commit) {
            commitCaptcha();
        } else if (id == R.id.register_down_sms_captcha_send_click) {
            resendSms();
        }
    }

    @Override
    protected void onFinishInflate() {
        // The super call comes first, so children are inflated before initView looks them up; the
        // watcher is added after the buttons are found.
        super.onFinishInflate();
        initView();
        initCaptchaWatcher();
    }

    public final void setContainer(final LoginContainer container) {
        this.container = container;
    }
}
