/*
 * Builds the one-tap SMS registration form, where the user enters only a password and an
 * UpSmsRegister request does the rest. onFinishInflate wires the views. register() checks the
 * license flag and the password, shows a loading dialog and starts the request. The request's
 * callbacks clear the submitting flag, close the dialog, and report success or most errors to the
 * container's account listener. Error code 1037 instead opens a dialog whose buttons route back to
 * onClick, where OK switches to the login view and logs in with the saved account and the typed
 * password.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.api.auth.UpSmsRegister;
import com.qihoo360.accounts.api.auth.callback.UpSmsRegisterListener;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.a.WebViewActivity;
import com.qihoo360.accounts.ui.tools.UiHelper;

/**
 * 手机一键注册
 * 
 */
public class RegisterUpSmsView extends LinearLayout implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so it is shared by all instances. onClick toggles it and updatePasswordVisibility
     * reads it.
     */
    private static Boolean passwordVisible = false;
    Context context;
    private LoginContainer container;
    EditText passwordEdit;
    Button deletePasswordBtn;
    private Button showPasswordBtn;
    private CheckBox licenseCheckBox;
    private TextView freeRegisterBtn;
    private TextView passwordTip;

    private LoadingDialog loadingDialog;
    private Dialog errorDialog;

    /**
     * Set when a request starts and cleared by either callback or by cancelling the loading
     * dialog. register() returns early while it is true.
     */
    boolean submitting;

    private boolean licenseChecked = true;

    public RegisterUpSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Enter is consumed on both key down and key up but submits only on ACTION_UP.
     */
    private final View.OnKeyListener passwordKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    register();
                }

                return true;
            }
            return false;
        }
    };
    /**
     * Clearing submitting on cancel lets the user submit again. The running request is not stopped
     * here.
     */
    private final ActionListener actionListener = new ActionListener() {
        @Override
        public void onActionCancelled() {
            if (submitting) {
                submitting = false;
            }
        }
    };
    /**
     * Both branches clear submitting and close the loading dialog first. The error path passes on
     * the account it receives.
     */
    private final UpSmsRegisterListener smsRegisterCallback = new UpSmsRegisterListener() {
        @Override
        public void onUpSMSCodeError(int type, int code, String message, String account, boolean checkphone) {
            submitting = false;
            UiHelper.closeDialog(context, loadingDialog);
            showRegisterError(type, code, message,account);
        }

        @Override
        public void onUpSMSCodeSuccess(LoginResult result) {
            submitting = false;
            UiHelper.closeDialog(context, loadingDialog);

            handleRegisterSuccess(result);
        }
    };

    /**
     * For code 1037, the received username and the typed password are saved and a dialog is shown
     * with 201012, with this view as its click listener. The account listener is not notified in
     * that branch. Other codes show a toast and report to the account listener.
     */
    final void showRegisterError(int type, int code, String message,String username) {
        if (code == 1037) {
            UiHelper.saveRegisterAccount(context, username);
            UiHelper.saveRegisterPassword(context, passwordEdit.getText().toString());
            errorDialog = UiHelper.showErrorDialog(context, RegisterUpSmsView.this, 2, type, 201012, username);
        } else {
            UiHelper.showErrorToast(context, 2, type,
                    code, message);
            container.getAccountListener().onRegisterError(type, code, message);
        }
    }

    final void handleRegisterSuccess(LoginResult result) {
        UiHelper.saveAccountResult(container, context, result);

        container.getAccountListener().onRegisterSuccess(result);
    }

    /**
     * Unlike the email view, these lookups are not null-checked, so the layout must contain every
     * referenced id or initViews throws.
     */
    private void initViews() {
        context = getContext();

        // 密码
        passwordTip = (TextView) findViewById(R.id.register_password_tip);

        // The tip is built as first + middle + last, and only the middle part is colored. For
        // example, lengths 3, 4 and 2 give a span from 3 to 7. SPAN_EXCLUSIVE_INCLUSIVE makes text
        // inserted at the span's end take the color too.
        String passwordTipFirst = getResources().getString(R.string.qihoo_accounts_register_up_sms_tips_first);
        String passwordTips = getResources().getString(R.string.qihoo_accounts_register_up_sms_tips);
        String passwordTipLast = getResources().getString(R.string.qihoo_accounts_register_up_sms_tips_last);
        String passwordTipInfo = passwordTipFirst + passwordTips + passwordTipLast;
        SpannableStringBuilder style = new SpannableStringBuilder(passwordTipInfo);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qihoo_accounts_green)), passwordTipFirst.length(), passwordTipFirst.length() + passwordTips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        passwordTip.setText(style);
        passwordEdit = (EditText) findViewById(R.id.register_up_sms_password_text);
        passwordEdit.setOnKeyListener(passwordKeyListener);

        // 去注册按钮
        findViewById(R.id.register_up_sms_click).setOnClickListener(this);

        // 显示密码按钮
        showPasswordBtn = (Button) findViewById(R.id.register_up_sms_show_password);
        showPasswordBtn.setOnClickListener(this);

        // 清除密码按钮
        deletePasswordBtn = (Button) findViewById(R.id.register_up_sms_delete_password);
        deletePasswordBtn.setOnClickListener(this);

        // 协议
        findViewById(R.id.register_up_sms_license).setOnClickListener(this);

        // 免费注册
        freeRegisterBtn = (TextView) findViewById(R.id.register_up_sms_free_register);
        freeRegisterBtn.setOnClickListener(this);

        // checkbox
        licenseCheckBox = (CheckBox) findViewById(R.id.register_up_sms_auto_read_lisence);
        licenseCheckBox.setOnCheckedChangeListener(this);

        updatePasswordVisibility();

        RelativeLayout qihoo_accounts_reg_up_sms_psw_layout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_up_sms_psw_layout);
        // Tapping the password row moves focus to the password field. Returning true consumes
        // ACTION_DOWN.
        qihoo_accounts_reg_up_sms_psw_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (passwordEdit != null) {
                        passwordEdit.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 更新密码是否可见
     */
    private void updatePasswordVisibility() {
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            showPasswordBtn
                    .setText(R.string.qihoo_accounts_hide_password);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            showPasswordBtn
                    .setText(R.string.qihoo_accounts_show_password);
        }
    }

    private void addPasswordWatcher() {
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The license check runs first. The keyboard is hidden even while a request is pending, and
     * after that the submitting flag blocks overlapping requests.
     */
    final void register() {
        // license not checked, display error tip
        if (!licenseChecked) {
            UiHelper.showErrorToast(context, 2,
                    10002,
                    201010, "");
            return;
        }

        UiHelper.hideSoftInput(context, passwordEdit);

        if (submitting) {
            return;
        }

        String password = passwordEdit.getText().toString();
        if (!UiHelper.isPasswordValid(context, password)) {
            return;
        }

        // Set before the request is built, so repeated Enter presses or clicks during the call
        // return early.
        submitting = true;
        loadingDialog = UiHelper.showLoadingDialog(context, 2);
        loadingDialog.setActionListener(actionListener);
        // Unlike the email flow, this passes no request config, and only the password is sent.
        UpSmsRegister awr = new UpSmsRegister(
                context.getApplicationContext(), container.getClientAuthKey(), smsRegisterCallback);
        awr.register(password);
    }

    private final void dismissErrorDialog() {
        UiHelper.closeDialog(context, errorDialog);
    }

    /**
     * Dismisses both dialogs but, unlike the email view, leaves the saved register account and
     * password in place.
     */
    public final void a() {
        UiHelper.dismissDialog(loadingDialog);
        UiHelper.dismissDialog(errorDialog);
    }

    public final void b() {
        UiHelper.closeDialog(context, loadingDialog);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.register_up_sms_auto_read_lisence) {
            licenseChecked = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.register_up_sms_click) {
            register();

        } else if (id == R.id.register_up_sms_delete_password) {
            // Clears the password, refocuses the field and shows the keyboard.
            passwordEdit.setText(null);

            UiHelper.requestInputFocus(passwordEdit);

            UiHelper.showSoftInput(context, passwordEdit);

        } else if (id == R.id.register_up_sms_show_password) {
            // 显示密码
            passwordVisible = !passwordVisible ? true : false;

            // Applies the flipped shared flag, then moves the cursor to the end of the text.
            updatePasswordVisibility();

            passwordEdit.setSelection(passwordEdit.getText().toString().length());

        } else if (id == R.id.register_up_sms_license) {
            // Opens the license page with the same "webview" extra the email form uses.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview", 4352);
            context.startActivity(intent);

        } else if (id == R.id.register_up_sms_free_register) {
            // Switches the container to view 3, the same index the email form's phone button uses.
            container.showView(3);

        } else if (id == R.id.add_accounts_dialog_error_title_icon) {
            // 叉
            dismissErrorDialog();

        } else if (id == R.id.add_accounts_dialog_error_cancel_btn) {
            // 取消
            dismissErrorDialog();

        } else if (id == R.id.add_accounts_dialog_error_ok_btn) {
            // 确定
            dismissErrorDialog();

            // 跳转到登录
            container.showView(0);
            ((LoginView) container.getLoginView())
                    .setAccount(UiHelper.getRegisterAccount(context));
            ((LoginView) container.getLoginView())
                    .setPsw(passwordEdit.getText().toString().trim());
            ((LoginView) container.getLoginView()).login();
        }
    }

    /**
     * Wires the views once the children are inflated, then adds the password watcher.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();

        addPasswordWatcher();
    }

    /**
     * Only stores the container. It must be set before register() or an error-dialog button uses
     * it.
     */
    public final void setContainer(LoginContainer container) {
        this.container = container;
    }
}
