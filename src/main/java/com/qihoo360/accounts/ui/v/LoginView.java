/*
 * Drives an account login form: once the layout is inflated, it finds its child views, wires
 * click, key, touch and text listeners, and restores the password visibility state. setContainer
 * must be called before any login or click handling, because those paths read the app id and key,
 * switch pages and report results through the container. login() checks the typed fields and sends
 * an AccountLoginRequest, and the results come back through listener objects built with this view.
 * A captcha, once fetched and shown through showCaptcha, is stored in captchaResult so that later
 * logins include its id and typed value.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.api.auth.AccountLoginRequest;
import com.qihoo360.accounts.api.auth.CaptchaFetcher;
import com.qihoo360.accounts.api.auth.callback.CaptchaCallback;
import com.qihoo360.accounts.api.auth.callback.LoginCallback;
import com.qihoo360.accounts.api.auth.model.CaptchaResult;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.base.common.DebugConfig;
import com.qihoo360.accounts.ui.a.WebViewActivity;
import com.qihoo360.accounts.ui.tools.UiHelper;

import org.json.JSONObject;

public class LoginView extends LinearLayout implements View.OnClickListener {

	// password visible state when user click show password button.
	private static boolean passwordVisible = false;

	QAccountEditText accountEdit;
	EditText passwordEdit;
	EditText captchaEdit;

	Button deletePasswordBtn;
	private Button showPasswordBtn;
	Button deleteCaptchaBtn;
	Context context;
	/**
	 * Guards login() against a second request while one is in flight; it is only set to true here.
	 */
	boolean submitting;
	/**
	 * Set before each captcha fetch so repeated taps on the image do not start parallel fetches.
	 */
	boolean captchaLoading;

	CaptchaResult captchaResult;

	private View captchaLayout;
	private ImageView captchaImage;
	private TextView titleText;

	private LoginContainer container;

	public LoadingDialog loginSession;
	Dialog errorDialog;

	private final SelectedCallback selectedCallback = new SelectedListener(this);
	private final ActionListener loginListener = new LoginSuccessListener(this);
	private final OnKeyListener accountKeyListener = new AccountKeyListener(this);
	private final OnKeyListener passwordKeyListener = new PasswordKeyListener(this);

	private final LoginCallback loginCallback = new LoginRequestCallback(this);
	private final CaptchaCallback captchaCallback = new CaptchaRequestCallback(this);

	public LoginView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	private final void showError(final int type) {
		UiHelper.showMessage(context, 1, 10002, 201011, "");
	}

	final void showLoginError(final int type, final int errno, final String errmsg, final JSONObject jo) {
		String errStr = errmsg;
		// Only errno 5009 with extra JSON data can rewrite the message; every other error shows
		// errmsg unchanged.
		if (errno == 5009 && jo != null) {
			int restTimes = -1;

			try {
				// A missing key gives "-1", and a non-numeric value makes parseInt throw; either
				// way restTimes stays -1 and errmsg is kept.
				String rawRestTimes = jo.optString("restTimes", "-1");
				restTimes = Integer.parseInt(rawRestTimes);
			} catch (final Exception e) {
				;
			}

			// A remaining count in 0..5 replaces the message, e.g. "3" gives the first resource
			// string + "3" + the last resource string; 6 or more keeps the server text.
			if (restTimes <= 5 && restTimes >= 0) {
				errStr = context.getResources().getString(R.string.qihoo_accounts_login_pwd_error_first)
						+ restTimes
						+ context.getResources().getString(R.string.qihoo_accounts_login_pwd_error_last);
			}
		}

		UiHelper.showMessage(context, 1, type, errno, errStr);
	}

	private final void showCaptcha(final CaptchaResult result) {
		// Stored before decoding, so later logins carry this captcha's id even if the image fails
		// to show.
		captchaResult = result;
		captchaLayout.setVisibility(View.VISIBLE);
		final byte[] data = result.image;
		try {
			final BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opt.inSampleSize = 1;

			final Bitmap img = BitmapFactory.decodeByteArray(data, 0, data.length, opt);

			img.setDensity(240);
			captchaImage.setImageBitmap(img);

			captchaImage.setAdjustViewBounds(true);
			// Caps the image at the show-password button's current size, so both controls line up
			// in the row.
			captchaImage.setMaxHeight(showPasswordBtn.getHeight());
			captchaImage.setMaxWidth(showPasswordBtn.getWidth());
			captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
		} catch (final Throwable t) {
			if (DebugConfig.DEBUG) {
			}
		}
	}

	private final void handleLoginSuccess(final LoginResult result) {
		// let the container handle this login result first.
		UiHelper.processLoginResult(container, context, result);

		// to notify outer
		container.getCallback().onLoginSuccess(result);
	}

	private final void initViews() {
		passwordEdit = (EditText) findViewById(R.id.login_password);
		// Each lookup is null-checked, so a layout without that view still inflates without a
		// crash.
		if (passwordEdit != null) {
			passwordEdit.setOnKeyListener(passwordKeyListener);
		}

		View view = null;

		view = findViewById(R.id.login_click);
		if (view != null) {
			view.setOnClickListener(this);
		}

		view = findViewById(R.id.login_quick_register);
		if (view != null) {
			view.setOnClickListener(this);
		}

		titleText = ((TextView) findViewById(R.id.qihoo_accounts_top_title));
		if(titleText != null) {
			titleText.setText(R.string.qihoo_accounts_login_top_title);
		}

		deletePasswordBtn = (Button) findViewById(R.id.login_delete_password);
		if (deletePasswordBtn != null) {
			deletePasswordBtn.setOnClickListener(this);
		}

		showPasswordBtn = (Button) findViewById(R.id.login_show_password);
		if (showPasswordBtn != null) {
			showPasswordBtn.setOnClickListener(this);
		}

		captchaLayout = findViewById(R.id.login_captcha_layout);

		captchaEdit = (EditText) findViewById(R.id.login_captcha_text);
		if (captchaEdit != null) {
			// The captcha field shares the password key listener, so key handling is the same in
			// both fields.
			captchaEdit.setOnKeyListener(passwordKeyListener);
		}

		deleteCaptchaBtn = (Button) findViewById(R.id.login_delete_captcha_btn);
		if (deleteCaptchaBtn != null) {
			deleteCaptchaBtn.setOnClickListener(this);
		}

		captchaImage = (ImageView) findViewById(R.id.login_captcha_imageView);
		if (captchaImage != null) {
			captchaImage.setOnClickListener(this);
		}

		view = findViewById(R.id.login_forget_password);
		if (view != null) {
			view.setOnClickListener(this);
		}

		// QAccountEditText
		final RelativeLayout accountLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_login_account_layout);
		accountEdit = (QAccountEditText) findViewById(R.id.login_qaet_account);

		if (accountLayout != null) {
			accountLayout.setOnKeyListener(accountKeyListener);
			accountLayout.setOnTouchListener(new AccountTouchListener(this));
			accountLayout.getViewTreeObserver().addOnPreDrawListener(new AccountPreDrawListener(this, accountLayout));
		}

		if (accountEdit != null) {
			accountEdit.setDropDownEnabled(true);
			accountEdit.setHintText(R.string.qihoo_accounts_login_account_hint);
			accountEdit.setTextColor(getResources().getColor(R.color.black));
			accountEdit.setHintColor(getResources().getColor(R.color.register_edit_hint));

			accountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			accountEdit.setSelectedCallback(selectedCallback);
		}

		// Runs after showPasswordBtn and passwordEdit are found, so the static visibility flag
		// takes effect on this instance.
		updatePasswordVisibility();

		final RelativeLayout passwdLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_login_psw_layout);
		if (passwdLayout != null) {
			passwdLayout.setOnTouchListener(new PasswordTouchListener(this));
		}
	}

	private void updatePasswordVisibility() {
		if (passwordVisible) {
			if (passwordEdit != null) {
				// HideReturnsTransformationMethod shows the text in plain form, while
				// PasswordTransformationMethod masks it.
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
			passwordEdit.addTextChangedListener(new PasswordWatcher(this));
		}

	}

	private void addCaptchaWatcher() {
		if (captchaEdit != null) {
			captchaEdit.addTextChangedListener(new CaptchaWatcher(this));
		}
	}

	private final void goToEmailRegister() {
		((TextView) container.getRegisterView().findViewById(R.id.register_email_addr)).setText(UiHelper
				.getRegisterEmail(context));

		// Keeps the typed account before leaving, then opens page 5.
		UiHelper.saveAccount(context, accountEdit.getText().toString());

		container.switchPage(5);
	}

	final void refreshCaptcha() {
		if (!captchaLoading) {
			captchaLoading = true;
			// Uses the application context and the container's credentials; the result arrives
			// through captchaCallback.
			final CaptchaFetcher fetcher = new CaptchaFetcher(context.getApplicationContext(),
					container.getAppId(), container.getAppKey(), captchaCallback);
			fetcher.fetch();
		}
	}

	public final void login() {
		// Hides the keyboard on every call, even when a request is already running.
		UiHelper.hideInput(context, accountEdit);
		UiHelper.hideInput(context, passwordEdit);

		if (!submitting) {
			final String account = accountEdit.getText().toString();
			final String password = passwordEdit.getText().toString();

			if (UiHelper.isValidAccount(context, account) && UiHelper.isValidPassword(context, password)) {
				final String captchaVal;
				// With no captcha shown, the value and id are both sent as empty strings.
				if (captchaResult != null) {
					captchaVal = captchaEdit.getText().toString();
				} else {
					captchaVal = "";
				}
				final String captchaId;
				// Sends the captcha id only when text was typed, e.g. an active captcha with
				// "ab12" typed sends captchaResult.id with "ab12".
				if (captchaResult != null && !TextUtils.isEmpty(captchaVal)) {
					captchaId = captchaResult.id;
				} else {
					captchaId = "";
				}

				// Returns before submitting is set, so the user can correct the captcha and try
				// again.
				if (captchaResult != null
						&& !UiHelper.isValidCaptcha(context, captchaVal)) {
					return;
				}

				// Set only after all checks pass; invalid input never blocks later attempts.
				submitting = true;

				loginSession = UiHelper.showLoadingDialog(context, 1);
				loginSession.setActionListener(loginListener);

				final AccountLoginRequest request = new AccountLoginRequest(context.getApplicationContext(),
						container.getAppId(), container.getAppKey(), loginCallback);
				request.login(account, password, captchaId, captchaVal, false, "q");
			}
		}
	}

	public final void dismissDialogs() {
		UiHelper.dismissLoading(loginSession);
		UiHelper.dismissDialog(errorDialog);
	}

	public final void closeLoadingDialog() {
		UiHelper.closeLoading(context, loginSession);
	}

	public final void dismissErrorDialog() {
		UiHelper.closeDialog(context, errorDialog);
	}

	public String getAccount() {
		return accountEdit.getText().toString();
	}

	public String getPsw() {
		return passwordEdit.getText().toString();
	}

	@Override
	public void onClick(final View view) {
		final int viewId = view.getId();

		if (viewId == R.id.login_click) {
			login();
		} else if (viewId == R.id.login_quick_register) {// quick register
			if (container.isEmailRegisterEnabled()) {
				// Page 2 is shown when email registration is enabled, otherwise page 3.
				container.switchPage(2);
			} else {
				container.switchPage(3);
			}
		} else if (viewId == R.id.login_delete_password) {// delete password
			passwordEdit.setText(null);
			UiHelper.resetField(passwordEdit);
			UiHelper.showKeyboard(context, passwordEdit);
		} else if (viewId == R.id.login_show_password) {// show password
			// Flips the flag shared by all instances, then applies it to this one.
			passwordVisible = !passwordVisible;
			updatePasswordVisibility();
			// Places the cursor at the end of the text after the transformation changes.
			passwordEdit.setSelection(passwordEdit.getText().toString().length());
		} else if (viewId == R.id.login_delete_captcha_btn) {// delete captcha
			captchaEdit.setText(null);
		} else if (viewId == R.id.login_captcha_imageView) {// image captcha (refresh)
			refreshCaptcha();
		} else if (viewId == R.id.login_forget_password) {// forget password
			// A non-empty account that is not a mobile number opens the web flow; an empty or
			// mobile account fills the find-password view and opens page 6.
			if (!TextUtils.isEmpty(getAccount().trim()) && !UiHelper.isMobileNumber(context, getAccount().trim())) {
			    
                final Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("account", getAccount().trim());
                intent.putExtra("webview", 17);
                context.startActivity(intent);
            } else {
                ((FindPwdByMobileView) container.getFindPwdView()).setPhone(getAccount().trim());
                container.switchPage(6);
            }
		} else if (viewId == R.id.add_accounts_dialog_error_title_icon) {
			dismissErrorDialog();
		} else if (viewId == R.id.add_accounts_dialog_error_cancel_btn) {
			dismissErrorDialog();
		} else if (viewId == R.id.add_accounts_dialog_error_ok_btn) {
			// Closes the dialog first, then moves to email registration, which needs the
			// container.
			dismissErrorDialog();

			goToEmailRegister();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The context is cached here, so methods that use it only work after inflation finishes.
		context = getContext();

		initViews();
		// The watchers are added after initViews because they need the fields it fills.
		addPasswordWatcher();

		addCaptchaWatcher();
	}

	public void setAccount(final String account) {
		accountEdit.setText(account);
	}

	public final void setContainer(final LoginContainer container) {
		this.container = container;

		// Fills in the container's default account and hands the container to the account field,
		// which needs it for its own behavior.
		accountEdit.setText(this.container.getDefaultAccount());
		accountEdit.setContainer(this.container);
	}

	public void setPsw(final String psw) {
		passwordEdit.setText(psw);
	}
}
