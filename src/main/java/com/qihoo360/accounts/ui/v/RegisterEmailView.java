/*
 * Builds the email registration form from its inflated child views, wires the key, touch, click
 * and checkbox listeners in onFinishInflate, and drives the register request. register() checks
 * the license flag, the email and the password, and also the captcha text once a captcha has been
 * shown. It then starts an EmailRegister call whose callbacks close the loading dialog and do one
 * of three things: report success to the container's account listener, report an error, or fetch a
 * captcha image. captchaLoading stops overlapping register calls and captchaRequesting stops
 * overlapping captcha fetches, and the callbacks clear both. setContainer must run after inflation
 * and before any action that uses the container.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.api.auth.CaptchaFetcher;
import com.qihoo360.accounts.api.auth.EmailRegister;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.RegisterListener;
import com.qihoo360.accounts.api.auth.model.CaptchaResult;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.base.common.DebugConfig;
import com.qihoo360.accounts.ui.a.WebViewActivity;
import com.qihoo360.accounts.ui.tools.UiHelper;

/**
 * 邮箱注册
 * 
 */
public class RegisterEmailView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so the show/hide password state is shared by every instance of this view and
     * outlives a single instance. updatePasswordVisibility reads it.
     */
    private static Boolean passwordVisible = false;
    Context context;
    private LoginContainer container;
    QAccountEditText accountEdit;
    EditText passwordEdit;
    private Button showPasswordBtn;
    Button deletePasswordBtn;
    private CheckBox licenseCheckBox;
    private TextView phoneButton;

    private View captchaLayout;
    EditText captchaEdit;
    Button deleteCaptchaBtn;
    private ImageView captchaImage;
    private LoadingDialog loadingDialog;
    private Dialog errorDialog;

    /**
     * True from the moment register() starts a request until it is cleared by a register callback,
     * a captcha success or cancellation of the loading dialog. register() returns early while it
     * is set.
     */
    boolean captchaLoading;
    /**
     * Set by refreshCaptcha and cleared by either captcha callback, so repeated taps on the image
     * start only one fetch at a time.
     */
    boolean captchaRequesting;
    /**
     * Null until the first captcha arrives. Once set, register() requires captcha text and sends
     * it with this result's key.
     */
    private CaptchaResult captchaResult;

    /**
     * Starts true, and only onCheckedChanged changes it.
     */
    private boolean licenseChecked = true;

    public RegisterEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves input focus onto the account field when it is selected and off it when it is
     * deselected.
     */
    private final SelectedCallback selectedCallback = new SelectedCallback() {
        @Override
        public void onSelected() {
            if (accountEdit != null) {
                accountEdit.setInputFocused(true);
            }
        }

        @Override
        public void onUnSelected() {
            if (accountEdit != null) {
                accountEdit.setInputFocused(false);
            }
        }
    };

    /**
     * Cancelling the loading dialog clears captchaLoading so the user can submit again. The
     * register request itself is not stopped here.
     */
    private final ActionListener actionListener = new ActionListener() {
        @Override
        public void onActionCancelled() {
            captchaLoading = false;
        }
    };

    /**
     * Enter is consumed on both key down and key up, but register() runs only on ACTION_UP, so one
     * key press submits once.
     */
    private final View.OnKeyListener accountKeyListener = new View.OnKeyListener() {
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
     * Shared by the password and captcha fields. The id check limits submission to those two
     * views.
     */
    private final View.OnKeyListener passwordKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                int id = v.getId();
                if ((id == R.id.register_email_captcha_text || id == R.id.register_email_password)
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    register();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Every branch clears captchaLoading and closes the loading dialog before acting, so the form
     * is usable again whatever the outcome. onRegisterNeedCaptcha fetches a captcha image, and the
     * next register() then includes its key and text.
     */
    private final RegisterListener registerCallback = new RegisterListener() {
        @Override
        public void onRegisterSuccess(LoginResult result) {
            captchaLoading = false;
            UiHelper.closeDialog(context, loadingDialog);
            handleRegisterSuccess(result);
        }

        @Override
        public void onRegisterError(int type, int code, String message) {
            captchaLoading = false;
            UiHelper.closeDialog(context, loadingDialog);
            showRegisterError(type, code, message);
        }

        @Override
        public void onRegisterNeedCaptcha() {
            captchaLoading = false;
            UiHelper.closeDialog(context, loadingDialog);
            refreshCaptcha();
        }
    };

    /**
     * An error clears only captchaRequesting and leaves captchaLoading as it is. Success clears
     * both flags and shows the image.
     */
    private final CaptchaCallback captchaCallback = new CaptchaCallback() {
        @Override
        public void onCaptchaError(int errorCode) {
            captchaRequesting = false;
            showError(errorCode);
        }

        @Override
        public void onCaptchaSuccess(CaptchaResult result) {
            captchaLoading = false;
            captchaRequesting = false;
            showCaptcha(result);
        }
    };

    /**
     * The action argument is ignored, so the toast always uses the same fixed codes.
     */
    private final void showError(int action) {
        UiHelper.showErrorToast(context, 1, 10002, 201011, "");
    }

    /**
     * Code 1037 is shown as a dialog rather than a toast, with this view as its click listener so
     * its buttons come back to onClick, and with 201014 and the typed account as the message.
     * Other codes become a toast. Both paths then report to the account listener, and in the 1037
     * case they pass the rewritten code and message.
     */
    final void showRegisterError(int type, int code, String message) {
        if (code == 1037) {
            code = 201014;
            message = accountEdit.getText().toString();
            errorDialog = UiHelper.showErrorDialog(context, RegisterEmailView.this, 2,
                    type, 201014, message);
        } else {
            UiHelper.showErrorToast(context, 2, type, code, message);
        }
        container.getAccountListener().onRegisterError(type, code, message);
    }

    /**
     * Stores the result before decoding, so register() treats a captcha as required even if the
     * image cannot be shown. The image is capped to the show-password button's current size and
     * stretched with FIT_XY. Any Throwable from decoding or from the view calls is caught, which
     * leaves the layout visible without a new bitmap.
     */
    private final void showCaptcha(CaptchaResult cResult) {
        captchaResult = cResult;
        captchaLayout.setVisibility(View.VISIBLE);
        byte[] picture = cResult.imageData;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inSampleSize = 1;

            Bitmap bm = BitmapFactory.decodeByteArray(picture, 0, picture.length, opt);
            bm.setDensity(DisplayMetrics.DENSITY_HIGH);
            captchaImage.setImageBitmap(bm);
            captchaImage.setAdjustViewBounds(true);
            captchaImage.setMaxHeight(showPasswordBtn.getHeight());
            captchaImage.setMaxWidth(showPasswordBtn.getWidth());
            captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Throwable e) {
            if (DebugConfig.DEBUG) {
            }
        }
    }

    /**
     * Saves the result through UiHelper before notifying the account listener.
     */
    private final void handleRegisterSuccess(LoginResult result) {
        UiHelper.saveAccountResult(container, context, result);
        container.getAccountListener().onRegisterSuccess(result);
    }

    /**
     * Runs from onFinishInflate, so every findViewById lookup sees the inflated children. Most
     * lookups are null-checked, so a layout without a given view simply skips that wiring.
     */
    private void initViews() {
        context = getContext();

        // 密码
        passwordEdit = (EditText) findViewById(R.id.register_email_password);
        if (passwordEdit != null) {
            passwordEdit.setOnKeyListener(passwordKeyListener);
        }

        // 去注册按钮
        View btn = findViewById(R.id.register_email_click);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        // 手机号注册
        phoneButton = (TextView) findViewById(R.id.register_phone_button);
        if (phoneButton != null) {
            phoneButton.setOnClickListener(this);
        }

        // 显示密码按钮
        showPasswordBtn = (Button) findViewById(R.id.register_email_show_password);
        if (showPasswordBtn != null) {
            showPasswordBtn.setOnClickListener(this);
        }

        // 清除密码按钮
        deletePasswordBtn = (Button) findViewById(R.id.register_email_delete_password);
        if (deletePasswordBtn != null) {
            deletePasswordBtn.setOnClickListener(this);
        }

        // captcha
        captchaLayout = findViewById(R.id.register_email_captcha_layout);
        captchaEdit = (EditText) findViewById(R.id.register_email_captcha_text);
        if (captchaEdit != null) {
            captchaEdit.setOnKeyListener(passwordKeyListener);
        }
        captchaImage = (ImageView) findViewById(R.id.register_email_captcha_imageView);
        if (captchaImage != null) {
            captchaImage.setOnClickListener(this);
        }

        deleteCaptchaBtn = (Button) findViewById(R.id.register_email_delete_captcha_btn);
        if (deleteCaptchaBtn != null) {
            deleteCaptchaBtn.setOnClickListener(this);
        }

        // 协议
        View licenseButton = findViewById(R.id.register_email_license);
        if (licenseButton != null) {
            licenseButton.setOnClickListener(this);
        }

        licenseCheckBox = (CheckBox) findViewById(R.id.register_email_auto_read_lisence);
        if (licenseCheckBox != null) {
            licenseCheckBox.setOnCheckedChangeListener(this);
        }

        // Applies the static passwordVisible state right after passwordEdit and showPasswordBtn
        // are found, so a new instance matches the last toggle.
        updatePasswordVisibility();

        // 用户名框(选择/删除)
        final RelativeLayout accountLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_email_account_layout);
        accountEdit = (QAccountEditText) findViewById(R.id.register_qaet_account); // 用户名输入框
        if (accountLayout != null) {
            accountLayout.setOnKeyListener(accountKeyListener);
        }

        if (accountLayout != null) {
            // The pre-draw listener removes itself on the first draw and returns true so drawing
            // proceeds. It does nothing else.
            accountLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    accountLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

        // The account field starts unfocused. selectedCallback and the touch listener below change
        // that later.
        if (accountEdit != null) {
            accountEdit.setInputFocused(false);
        }

        if (accountEdit != null) {
            accountEdit.setHintText(R.string.qihoo_accounts_register_email_account_hint);
        }

        if (accountEdit != null) {
            accountEdit.setTextColor(getResources().getColor(R.color.black));
            accountEdit.setHintColor(getResources().getColor(R.color.register_edit_hint));
            accountEdit.setTextSize(2, 16.0F);
        }

        if (accountEdit != null) {
            accountEdit.setSelectedCallback(selectedCallback);
        }

        RelativeLayout qihoo_accounts_reg_email_psw_layout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_email_psw_layout);
        if (accountLayout != null) {
            // Touching the account row focuses the account field and clears focus from the
            // password and captcha fields. Returning true consumes ACTION_DOWN, so the rest of
            // that gesture is delivered to this listener.
            accountLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (accountEdit != null) {
                            accountEdit.setInputFocused(true);
                        }
                        if (passwordEdit != null) {
                            passwordEdit.clearFocus();
                        }
                        if (captchaEdit != null) {
                            captchaEdit.clearFocus();
                        }
                        return true;
                    }
                    return false;
                }

            });
        }
        if (qihoo_accounts_reg_email_psw_layout != null) {
            // Touching the password row unfocuses the account field and moves focus to the
            // password field.
            qihoo_accounts_reg_email_psw_layout.setOnTouchListener(new View.OnTouchListener() {
                                                                       @Override
                                                                       public boolean onTouch(View v, MotionEvent event) {
                                                                           if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                                               if (accountEdit != null) {
                                                                                   accountEdit.setInputFocused(false);
                                                                               }
                                                                               if (passwordEdit != null) {
                                                                                   passwordEdit.requestFocus();
                                                                               }

                                                                               return true;
                                                                           }
                                                                           return false;
                                                                       }
                                                                   }

            );
        }


    }

    /**
     * 更新密码是否可见
     */
    private void updatePasswordVisibility() {
        if (passwordVisible) {
            if (passwordEdit != null) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            if (showPasswordBtn != null) {
                showPasswordBtn.setText(R.string.qihoo_accounts_hide_password);
            }
        } else {
            if (passwordEdit != null) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            if (showPasswordBtn != null) {
                showPasswordBtn.setText(R.string.qihoo_accounts_show_password);
            }
        }
    }

    private void addPasswordWatcher() {

        if (passwordEdit != null) {
            passwordEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

    }

    private void addCaptchaWatcher() {

        if (captchaEdit != null) {
            captchaEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

    }

    /**
     * Order matters here. The license check comes first, the soft keyboard is hidden even while a
     * request is pending, and captchaLoading is checked before any validation. The captcha key is
     * sent only when captcha text is non-empty. For example, with a captcha shown and an empty
     * text, key and value stay empty and isCaptchaValid decides whether to stop.
     */
    final void register() {
        // license not checked, display error tip
        if (!licenseChecked) {
            UiHelper.showErrorToast(context, 2, 10002, 201010, "");
            return;
        }

        UiHelper.hideSoftInput(context, accountEdit);
        UiHelper.hideSoftInput(context, passwordEdit);

        if (captchaLoading) {
            return;
        }

        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (!UiHelper.isEmailValid(context, account)) {
            return;
        }

        if (!UiHelper.isPasswordValid(context, password)) {
            return;
        }

        String key = "";
        String value = "";

        if (captchaResult != null) {
            value = captchaEdit.getText().toString();
        }

        if (captchaResult != null && !TextUtils.isEmpty(value)) {
            key = captchaResult.captchaKey;
        }

        if (captchaResult != null) {
            if (!UiHelper.isCaptchaValid(context, value)) {
                return;
            }
        }

        // The flag is set before the request is created, so a second Enter or click during the
        // call returns early.
        captchaLoading = true;
        loadingDialog = UiHelper.showLoadingDialog(context, 2);
        loadingDialog.setActionListener(actionListener);
        EmailRegister r = new EmailRegister(context.getApplicationContext(), container.getClientAuthKey(),
                container.getRequestConfig(), registerCallback);

        // The container decides between the activation call and the plain call. Both receive the
        // same four arguments.
        if (container.needEmailActivation()) {
            r.registerWithActivation(account, password, key, value);
        } else {
            r.register(account, password, key, value);
        }
    }

    /**
     * Copies the typed email into the confirm view, stores the account and password through
     * UiHelper, then switches the container to view 5.
     */
    final void goToConfirm() {
        ((TextView) container.getEmailConfirmView().findViewById(R.id.register_email_addr))
                .setText(accountEdit.getText());
        UiHelper.saveRegisterAccount(context, accountEdit.getText().toString());
        UiHelper.saveRegisterPassword(context, passwordEdit.getText().toString());
        container.showView(5);
    }

    /**
     * Does nothing while a fetch is in flight. captchaRequesting is reset by captchaCallback.
     */
    final void refreshCaptcha() {
        if (!captchaRequesting) {
            captchaRequesting = true;
            CaptchaFetcher cf = new CaptchaFetcher(context.getApplicationContext(),
                    container.getClientAuthKey(), container.getRequestConfig(), captchaCallback);
            cf.fetch();
        }
    }

    private final void dismissErrorDialog() {
        UiHelper.closeDialog(context, errorDialog);
    }

    /**
     * Dismisses both dialogs and stores empty strings as the saved register account and password.
     */
    public final void a() {
        UiHelper.dismissDialog(loadingDialog);
        UiHelper.dismissDialog(errorDialog);

        UiHelper.saveRegisterAccount(context, "");
        UiHelper.saveRegisterPassword(context, "");
    }

    /**
     * Closes only the loading dialog.
     */
    public final void b() {
        UiHelper.closeDialog(context, loadingDialog);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.register_email_auto_read_lisence) {
            licenseChecked = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.register_email_click) {

            register();

        } else if (id == R.id.register_email_show_password) {
            // Flips the shared static flag, reapplies the transformation, then puts the cursor
            // back at the end of the text.
            passwordVisible = !passwordVisible ? true : false;

            updatePasswordVisibility();

            passwordEdit.setSelection(passwordEdit.getText().toString().length());

        } else if (id == R.id.register_email_delete_password) {
            // Clears the password, then focuses the field and shows the keyboard so the user can
            // type at once.
            passwordEdit.setText(null);

            UiHelper.requestInputFocus(passwordEdit);

            UiHelper.showSoftInput(context, passwordEdit);

        } else if (id == R.id.register_email_delete_captcha_btn) {
            captchaEdit.setText(null);

        } else if (id == R.id.register_email_captcha_imageView) {
            refreshCaptcha();

        } else if (id == R.id.register_email_license) {
            // Opens WebViewActivity with the extra "webview" set to 4352.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview", 4352);
            context.startActivity(intent);

        } else if (id == R.id.register_phone_button) {
            // 切换到手机注册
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
                    .setAccount(accountEdit.getText().toString().trim());
            ((LoginView) container.getLoginView())
                    .setPsw(passwordEdit.getText().toString().trim());
            ((LoginView) container.getLoginView()).login();
        }
    }

    /**
     * Wiring happens only after inflation so the child views exist. The watchers are added after
     * initViews has found the fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();

        addPasswordWatcher();

        addCaptchaWatcher();
    }

    /**
     * Also clears the account field, so it must be called after inflation, when accountEdit has
     * been found.
     */
    public final void setContainer(LoginContainer container) {
        this.container = container;
        this.accountEdit.setText("");
    }
}
