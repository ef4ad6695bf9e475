/*
 * Handles the email activation step after email registration. The submit button opens the email
 * login URL from UiHelper and then shows a dialog whose buttons are routed back into onClick.
 * Cancel resends the activation email through a new EmailRegister. OK logs in with the stored
 * registration email and password and then clears them.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.api.auth.EmailRegister;
import com.qihoo360.accounts.a.a.a.EmailRegisterCallback;
import com.qihoo360.accounts.ui.tools.UiHelper;

public class RegisterEmailActiveView extends LinearLayout implements View.OnClickListener {

    Context context;

    private String emailLoginUrl;

    private LoginContainer container;

    private Button submitButton;

    private Dialog errorDialog;

    private LoadingDialog resendDialog;
    private final ActionListener resendDialogListener = new EmailResendDialogListener(this);
    private final EmailRegisterCallback resendListener = new EmailResendListener(this);
    /**
     * Set when a resend starts and never cleared in this class, so later cancel clicks close the
     * dialog without sending.
     */
    boolean resendPending;

    public RegisterEmailActiveView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The submit button is used without a null check, so the layout must contain it.
     */
    private void initView() {
        context = getContext();
        submitButton = (Button) findViewById(R.id.register_email_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * The browser is opened first and the dialog is shown right after it, so the dialog is waiting
     * when the user returns.
     */
    final void goToEmail() {
        emailLoginUrl = UiHelper.getEmailLoginUrl(context);
        UiHelper.openUrl(context, emailLoginUrl);

        errorDialog = UiHelper.showErrorDialog(context, this, 6, 10002,
                20108, "");
    }

    private final void resendActiveEmail() {
        // 发送验证请求
        if (!resendPending) {
            resendPending = true;
            resendDialog = UiHelper.showLoadingDialog(context, 5);
            resendDialog.setActionListener(resendDialogListener);
            // A new EmailRegister is built on each resend from the application context, the
            // container's client auth key and looper, and the resend callback.
            final EmailRegister emailRegister = new EmailRegister(context
                    .getApplicationContext(), container.getClientAuthKey(), container.getLooper(), resendListener);
            emailRegister.resendActiveEmail(UiHelper.getRegisterEmail(context), "");
        }

    }

    private final void closeErrorDialog() {
        UiHelper.closeDialog(context, errorDialog);
    }

    final void closeResendDialog() {
        UiHelper.closeDialog(context, resendDialog);
    }

    public final void dismissDialogs() {
        UiHelper.dismissDialog(errorDialog);
        UiHelper.dismissDialog(resendDialog);
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        if (id == R.id.register_email_submit) {
            goToEmail();
        } else if (id == R.id.add_accounts_dialog_error_title_icon) {
            closeErrorDialog();
        } else if (id == R.id.add_accounts_dialog_error_cancel_btn) {
            closeErrorDialog();
            // The dialog is closed before resending, and the resend brings up its own loading
            // dialog.
            resendActiveEmail();
        } else if (id == R.id.add_accounts_dialog_error_ok_btn) {
            closeErrorDialog();

            container.showView(0);
            ((LoginView) container.getLoginView()).setAccount(UiHelper.getRegisterEmail(
                    context));
            ((LoginView) container.getLoginView()).setPsw(UiHelper.getRegisterPassword(
                    context));

            // The stored email and password are cleared only after being copied into the login
            // view; clearing them earlier would give the login empty values.
            UiHelper.setRegisterEmail(context, "");
            UiHelper.setRegisterPassword(context, "");
            ((LoginView) container.getLoginView()).login();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public final void setContainer(final LoginContainer container) {
        this.container = container;
    }

}
