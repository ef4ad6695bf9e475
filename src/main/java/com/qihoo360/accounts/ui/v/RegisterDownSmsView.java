/*
 * Runs the first step of phone registration: the user enters a phone number and password, accepts
 * the license and submits. After validation a new DownSmsRegister is created and kept, and the
 * captcha view reuses it through getDownSmsRegister, getPhone and getPsw. Errors appear as a
 * toast, except an already-registered number, which opens a dialog routed back into onClick. That
 * dialog's OK button switches to the login view and logs in with the entered details. setContainer
 * must run after inflation because it may write into phoneText.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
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
import com.qihoo360.accounts.api.auth.DownSmsRegister;
import com.qihoo360.accounts.a.a.a.RegisterCallback;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.b.d.StringUtil;
import com.qihoo360.accounts.ui.a.WebViewActivity;
import com.qihoo360.accounts.ui.tools.UiHelper;

public class RegisterDownSmsView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so the show/hide choice is shared by every instance and outlives any one view;
     * onClick toggles it and updatePasswordVisibility applies it.
     */
    private static Boolean showPassword = false;

    Context context;

    private LoginContainer container;

    /**
     * Replaced by each doRegister that passes validation and null before the first one; the
     * captcha view reads it through getDownSmsRegister.
     */
    private DownSmsRegister downSmsRegister;

    EditText phoneText;
    Button deletePhoneButton;
    EditText passwordText;
    Button deletePasswordButton;

    private Button showPasswordButton;

    private CheckBox licenseCheckBox;

    /**
     * Starts true and changes only through onCheckedChanged; the checkbox's initial state is never
     * read, so registering without touching it is allowed.
     */
    private boolean licenseAccepted = true;

    private LoadingDialog registerDialog;

    private Dialog errorDialog;

    private final ActionListener registerDialogListener = new DownSmsRegisterDialogListener(this);

    private final View.OnKeyListener keyListener = new DownSmsPasswordKeyListener(this);

    /**
     * Set when a registration request starts and never cleared in this class; while true,
     * doRegister hides the keyboard and sends nothing.
     */
    boolean registerPending;

    private final RegisterCallback registerListener = new DownSmsRegisterListener(this);

    public RegisterDownSmsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The errno parameter is reassigned. For errno 1106 the auth listener gets 201013, with the
     * entered phone number as the message instead of errmsg. Any other errno shows a toast and is
     * forwarded unchanged.
     */
    final void handleRegisterError(final int result, int errno, final String errmsg) {
        String tempErrmsg = errmsg;

        // Phone number already registered: ask whether to log in with it instead
        if (errno == 1106) {
            errno = 201013;
            final String account = phoneText.getText().toString();
            // This view is passed to the dialog, and the dialog's title icon, cancel and OK ids
            // are handled in onClick.
            errorDialog = UiHelper.showErrorDialog(context, this, 2, result,
                    201013, account);
            tempErrmsg = account;
        } else {
            UiHelper.showErrorToast(context, 2, result, errno, errmsg);
        }
        // Reached in both branches, so the auth listener is told about every registration error.
        container.getAuthListener().onRegisterError(result, errno, tempErrmsg);
    }

    final void handleRegisterSuccess(final LoginResult loginResult) {
        UiHelper.handleLoginSuccess(container, context, loginResult);
        container.getAuthListener().onRegisterSuccess(loginResult);
    }

    /**
     * Caches the context, finds the input fields and buttons, and attaches this view as the click,
     * key and checked listener. Each lookup is null-checked.
     */
    private void initView() {
        context = getContext();
        phoneText = (EditText) findViewById(R.id.register_down_sms_tel_text);
        passwordText = (EditText) findViewById(R.id.register_down_sms_password_text);
        if (passwordText != null) {
            passwordText.setOnKeyListener(keyListener);
        }

        final View down_sms_reg = findViewById(R.id.register_down_sms_reg);
        if (down_sms_reg != null) {
            down_sms_reg.setOnClickListener(this);
        }

        final View email_reg = findViewById(R.id.register_email_button);
        if (email_reg != null) {
            email_reg.setOnClickListener(this);
        }

        final View license = findViewById(R.id.register_down_sms_license);
        if (license != null) {
            license.setOnClickListener(this);
        }

        deletePhoneButton = (Button) findViewById(R.id.register_down_sms_delete_tel);
        if (deletePhoneButton != null) {
            deletePhoneButton.setOnClickListener(this);
        }

        showPasswordButton = (Button) findViewById(R.id.register_down_sms_show_password);
        if (showPasswordButton != null) {
            showPasswordButton.setOnClickListener(this);
        }

        deletePasswordButton = (Button) findViewById(R.id.register_down_sms_delete_password);
        if (deletePasswordButton != null) {
            deletePasswordButton.setOnClickListener(this);
        }

        licenseCheckBox = (CheckBox) findViewById(R.id.register_down_sms_auto_read_lisence);
        if (licenseCheckBox != null) {
            licenseCheckBox.setOnCheckedChangeListener(this);
        }

        // Applies the static flag to the newly found field and button, so a recreated view keeps
        // the last show/hide choice.
        updatePasswordVisibility();

        final RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_down_sms_phone_layout);
        final RelativeLayout pswLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_down_sms_psw_layout);
        if (phoneLayout != null) {
            phoneLayout.setOnTouchListener(new OnTouchListener() {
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
        if (pswLayout != null) {
            pswLayout.setOnTouchListener(new OnTouchListener() {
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
     * With the flag set, HideReturnsTransformationMethod shows the password as plain text and the
     * button offers to hide it. Otherwise PasswordTransformationMethod masks it and the button
     * offers to show it.
     */
    private void updatePasswordVisibility() {
        if (showPassword) {
            if (passwordText != null) {
                passwordText.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            }
            if (showPasswordButton != null) {
                showPasswordButton.setText(R.string.qihoo_accounts_hide_password);
            }
        } else {
            if (passwordText != null) {
                passwordText.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            if (showPasswordButton != null) {
                showPasswordButton.setText(R.string.qihoo_accounts_show_password);
            }
        }
    }

    /**
     * The delete button is set visible in both branches. The show-password button appears only
     * when the field has text, for example after the first character is typed, and is hidden again
     * once it is emptied.
     */
    private void initPasswordWatcher() {
        if (passwordText != null) {
            passwordText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable s) {
                    if (s.length() == 0) {
                        deletePasswordButton.setVisibility(View.VISIBLE);
                        showPasswordButton.setVisibility(View.GONE);
                    } else {
                        deletePasswordButton.setVisibility(View.VISIBLE);
                        showPasswordButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(final CharSequence s,
                        final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s,
                        final int start, final int before, final int count) {
                }
            });
        }
    }

    /**
     * Both branches set the delete-phone button visible, so after any edit, including clearing the
     * field, the button is shown.
     */
    private void initPhoneWatcher() {
        if (phoneText != null) {
            phoneText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(final Editable s) {
                    if (s.length() == 0) {
                        deletePhoneButton.setVisibility(View.VISIBLE);
                    } else {
                        deletePhoneButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(final CharSequence s,
                        final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s,
                        final int start, final int before, final int count) {
                }
            });
        }
    }

    /**
     * Checks run in order: license, then the pending flag, then phone, then password. A missing
     * license shows a toast with fixed codes and skips the rest. Failing the phone or password
     * check through UiHelper sends nothing. Every passing attempt builds a fresh DownSmsRegister
     * from the application context and the container's client auth key.
     */
    final void doRegister() {
        if (!licenseAccepted) {
            UiHelper.showErrorToast(context, 2, 10002, 201010, "");
        } else {
            UiHelper.hideSoftInput(context, (View) phoneText);
            UiHelper.hideSoftInput(context, (View) passwordText);
            if (!registerPending) {
                final String account = phoneText.getText().toString();
                final String psw = passwordText.getText().toString();
                // 验证帐号
                if (UiHelper.checkPhone(context, account)) {
                    // 验证密码
                    if (UiHelper.checkPassword(context, psw)) {
                        registerPending = true;
                        registerDialog = UiHelper.showLoadingDialog(context, 2);
                        registerDialog.setActionListener(registerDialogListener);

                        downSmsRegister = new DownSmsRegister(context.getApplicationContext(),
                                container.getClientAuthKey(), registerListener);

                        // The callback is given again through setListener, in the same way the
                        // captcha view switches callbacks on this object.
                        downSmsRegister.setListener(registerListener);
                        downSmsRegister.register(account, psw, true);
                    }
                }
            }
        }
    }

    /**
     * Copies the entered phone number into the captcha view's label and hides the keyboard for its
     * input and resend button, then switches the container. The lookups are not null-checked, so
     * the captcha layout must contain these ids.
     */
    final void showCaptchaView() {
        final View captcha = container.getRegDownSmsCaptchaView();
        final TextView captchaPhone = (TextView) captcha
                .findViewById(R.id.register_down_sms_captcha_phone);
        captchaPhone.setText(phoneText.getText());
        final EditText text = (EditText) captcha
                .findViewById(R.id.register_down_sms_captcha_text);
        final Button del = (Button) captcha
                .findViewById(R.id.register_down_sms_captcha_send_click);
        UiHelper.hideSoftInput(context, text);
        UiHelper.hideSoftInput(context, del);
        container.showView(4);
    }

    private final void closeErrorDialog() {
        UiHelper.closeDialog(context, errorDialog);
    }

    public final void dismissDialogs() {
        UiHelper.dismissDialog(registerDialog);
        UiHelper.dismissDialog(errorDialog);
    }

    public final void closeRegisterDialog() {
        UiHelper.closeDialog(context, registerDialog);
    }

    /**
     * The getters read the fields when called, so the captcha view's resend uses the current text,
     * even if it was edited after the first request.
     */
    public DownSmsRegister getDownSmsRegister() {
        return downSmsRegister;
    }

    public String getPhone() {
        return phoneText.getText().toString();
    }

    public String getPsw() {
        return passwordText.getText().toString();
    }

    /**
     * Reacts only to the license checkbox id; licenseAccepted then follows the box.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
            final boolean isChecked) {
        final int id = buttonView.getId();

        if (id == R.id.register_down_sms_auto_read_lisence) {
            licenseAccepted = isChecked;
        }
    }

    /**
     * Handles this view's buttons and also the error dialog's buttons, because handleRegisterError
     * passes this view to the dialog.
     */
    @Override
    public void onClick(final View v) {

        final int id = v.getId();

        if (id == R.id.register_email_button) {
            container.showView(1);
        } else if (id == R.id.register_down_sms_reg) {
            doRegister();
        } else if (id == R.id.register_down_sms_delete_tel) {
            phoneText.setText(null);

            UiHelper.requestFocus(phoneText);
            UiHelper.showSoftInput(context, phoneText);
        } else if (id == R.id.register_down_sms_delete_password) {
            passwordText.setText(null);

            UiHelper.requestFocus(passwordText);
            UiHelper.showSoftInput(context, passwordText);
        } else if (id == R.id.register_down_sms_show_password) {
            // Toggles the static flag for all instances, then re-applies it. The selection is then
            // moved to the end of the text so the cursor stays after the last character.
            showPassword = !showPassword;
            updatePasswordVisibility();
            passwordText.setSelection(passwordText.getText().toString().length());
        } else if (id == R.id.register_down_sms_license) {
            // Opens WebViewActivity with the extra named webview; the license link does nothing
            // else.
            final Intent i = new Intent(context, WebViewActivity.class);
            i.putExtra("webview", 4352);
            context.startActivity(i);
        } else if (id == R.id.add_accounts_dialog_error_title_icon) {
            closeErrorDialog();
        } else if (id == R.id.add_accounts_dialog_error_cancel_btn) {
            closeErrorDialog();
        } else if (id == R.id.add_accounts_dialog_error_ok_btn) {
            // Closes the dialog and switches the container. The trimmed phone number and password
            // are copied into the login view before login is called, so the login uses the values
            // entered here. The casts require getLoginView to return a LoginView.
            closeErrorDialog();
            container.showView(0);
            ((LoginView) container.getLoginView()).setAccount(phoneText.getText()
                    .toString().trim());
            ((LoginView) container.getLoginView()).setPsw(passwordText.getText()
                    .toString().trim());
            ((LoginView) container.getLoginView()).login();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initPhoneWatcher();
        initPasswordWatcher();
    }

    /**
     * The phone field is pre-filled only when StringUtil.checkPhoneNumber returns 0 for the
     * container's initial account. phoneText is used without a null check, so this must follow
     * inflation.
     */
    public final void setContainer(final LoginContainer container) {
        this.container = container;
        if (StringUtil.checkPhoneNumber(this.container.getInitAccount()) == 0)
            phoneText.setText(this.container.getInitAccount());
    }
}
