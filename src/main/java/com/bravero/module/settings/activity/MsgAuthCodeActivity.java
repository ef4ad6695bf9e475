/*
 * Runs the SMS verification step for registration, password change and password recovery, chosen
 * by an integer tag passed through start(). parseIntent first reads the phone number and
 * verification inputs. setupViews then sets titles and actionType for that tag and starts the
 * resend countdown. When the countdown layout asks for a new code, onRequestCode requests one
 * using actionType and restarts the countdown on success. Both inputs use this activity as their
 * TextWatcher, which gates the commit button. onCommit picks the account call by the same tag and
 * returns RESULT_OK to the caller on success.
 */
package com.bravero.module.settings.activity;

import common.utils.model.ModelBase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.User;
import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.settings.R;
import com.bravero.module.settings.view.AuthCodeCountDownLayout;
import com.bravero.module.settings.view.CountDownButton;
import com.bravero.module.settings.view.LoginInputLayout;

import common.utils.widget.slidingactivity.BaseSlidingActivity;

import rx.Subscriber;

public class MsgAuthCodeActivity extends BaseSlidingActivity implements TextWatcher, AuthCodeCountDownLayout.CodeRequestListener {

    private TextView phoneNumView;
    private AuthCodeCountDownLayout authCodeLayout;
    private LoginInputLayout passwordInput;
    private Button commitButton;
    private Toolbar toolbar;

    /**
     * One of 272 (register), 273 (change password) or 274 (find password); setupViews and onCommit
     * both switch on it.
     */
    private int invokeTag;
    private String mobile;
    private String maskedMobile;
    private String rtime;
    private String imgCode;
    private String vCode;
    private String actionType; //reg=注册、passwd_change=修改密码、findpwd=找回密码

    /**
     * Starts for a result with request code 99, so the caller learns of success through RESULT_OK.
     */
    public static void start(final Activity activity, int invokeTag, final String mobile, final String rtime, final String imgcode, final String vcode) {
        Intent intent = new Intent(activity, MsgAuthCodeActivity.class);
        intent.putExtra("EXTRA_INVOKE_TAG", invokeTag);
        intent.putExtra("EXTRA_MOBILE", mobile);
        intent.putExtra("EXTRA_RTIME", rtime);
        intent.putExtra("EXTRA_IMGCODE", imgcode);
        intent.putExtra("EXTRA_VCODE", vcode);
        activity.startActivityForResult(intent, 99);
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();

        Intent intent = getIntent();
        // A missing tag defaults to 272, the registration flow.
        invokeTag = intent.getIntExtra("EXTRA_INVOKE_TAG", 272);
        mobile = intent.getStringExtra("EXTRA_MOBILE");
        // Needs a non-null mobile of at least 9 characters, or substring throws. The first 3
        // characters and everything from index 9 are kept: 13812345678 becomes 138******78, which
        // is the same length as the original.
        maskedMobile = mobile.substring(0, 3) + "******" + mobile.substring(9);
        rtime = intent.getStringExtra("EXTRA_RTIME");
        imgCode = intent.getStringExtra("EXTRA_IMGCODE");
        vCode = intent.getStringExtra("EXTRA_VCODE");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_msg_authcode);

        phoneNumView = (TextView) findViewById(R.id.phone_num_tv);
        authCodeLayout = (AuthCodeCountDownLayout) findViewById(R.id.msg_auth_code_layout);
        passwordInput = (LoginInputLayout) findViewById(R.id.password_input_layout);
        commitButton = (Button) findViewById(R.id.commit_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        switch (invokeTag) {
            case 272:
                toolbar.setTitle(R.string.register_title);
                commitButton.setText(R.string.register_btn_txt);
                passwordInput.setInputName(R.string.password);
                actionType = "reg";
                break;
            case 273:
                toolbar.setTitle(R.string.settings_item_change_password);
                commitButton.setText(R.string.commit_btn_txt);
                passwordInput.setInputName(R.string.password_new);
                actionType = "passwd_change";
                break;
            case 274:
                toolbar.setTitle(R.string.find_password_title);
                commitButton.setText(R.string.commit_btn_txt);
                passwordInput.setInputName(R.string.password_new);
                actionType = "findpwd";
                break;
            default:
                break;
        }

        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        String tish = getString(R.string.tel_tishi, maskedMobile);
        SpannableString spanStr = new SpannableString(tish);
        if (!TextUtils.isEmpty(mobile)) {
            // Colours mobile.length() characters starting at offset 5 of the formatted hint.
            // Because the masked number is as long as mobile, this span covers exactly the masked
            // number if the string resource places it at offset 5.
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 5, mobile.length() + 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        phoneNumView.setText(spanStr);

        authCodeLayout.addTextWatcher(this);
        passwordInput.addTextWatcher(this);

        // Supplies the text the countdown button shows once the countdown finishes.
        RegetTextCallback onCountDownSmsListener = new RegetTextCallback(this);
        authCodeLayout.setOnCountDownListener(onCountDownSmsListener);
        authCodeLayout.setCodeRequestListener(this);
        // The countdown starts as soon as the screen opens, before any code is requested from
        // here.
        authCodeLayout.startCountDown();
    }

    final void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onCommit(View view) {
        ClassSupport.prepare();
        String password = passwordInput.getPassword();
        String code = authCodeLayout.getText().toString();
        rx.Observable<ModelBase<User>> mObservable = null;
        switch (invokeTag) {
            case 272:
                mObservable = AccountManager.register(mobile, password, code);
                break;
            case 273:
                mObservable = AccountManager.changePassword(mobile, password, code);
                break;
            case 274:
                // Tag 274 submits through loginByCode with the new password and the SMS code.
                mObservable = AccountManager.loginByCode(mobile, password, code);
                break;
            default:
                break;
        }
        // The request subscribes on the IO scheduler, its callbacks run on the main thread, and
        // bindToLifecycle ties it to this activity.
        mObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<ModelBase<User>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(R.string.net_error);
                    }

                    @Override
                    public void onNext(ModelBase<User> result) {
                        if (result == null) {
                            ToastUtil.show(R.string.net_error);
                        } else {
                            // Only errno 0 sets RESULT_OK and closes the screen. Any other errno
                            // gives no message here.
                            if (result.errno == 0) {
                                MsgAuthCodeActivity.this.setResult(Activity.RESULT_OK);
                                MsgAuthCodeActivity.this.finish();
                            }
                        }
                    }
                });
    }

    public void requestAuthCode() {
        // Sends rtime, imgCode and vCode from the launching Intent together with actionType, so
        // setupViews must already have set actionType.
        rx.Observable<ModelBase> mObservable = AccountManager.verifyAccount(rtime, mobile, imgCode, vCode, actionType);
        mObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<ModelBase>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(R.string.net_error);
                    }

                    @Override
                    public void onNext(ModelBase result) {
                        if (result == null) {
                            ToastUtil.show(R.string.net_error);
                        } else {
                            if (result.errno == 0) {
                                // On success the hint is rebuilt with the same masking and
                                // colouring used in setupViews, and the countdown restarts.
                                String tish = MsgAuthCodeActivity.this.getString(R.string.tel_tishi, maskedMobile);
                                SpannableString spanStr = new SpannableString(tish);
                                if (!TextUtils.isEmpty(mobile)) {
                                    spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 5, mobile.length() + 5,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                phoneNumView.setText(spanStr);
                                authCodeLayout.startCountDown();
                            }
                        }

                    }
                });
    }

    /**
     * onCountDownFinished does nothing, so only getFinishedText affects the button.
     */
    class RegetTextCallback implements CountDownButton.CountDownListener {

        private final Context context;

        public RegetTextCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onCountDownFinished() {
        }

        @Override
        public CharSequence getFinishedText() {
            return context.getString(R.string.auth_code_reget);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both watched inputs funnel here, so the button state is recomputed after any edit in
        // either field.
        updateCommitState();
    }

    private void updateCommitState() {
        String msg_auth_code = authCodeLayout.getText().toString();
        String password = passwordInput.getText().toString();
        // Commit is enabled only with a non-empty code and a password of 6 to 20 characters. 5
        // characters disables it, 6 and 20 enable it, and 21 disables it.
        if (!TextUtils.isEmpty(msg_auth_code) &&
                !TextUtils.isEmpty(password) &&
                (password.length() >= 6) &&
                (password.length() <= 20)) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
    }

    @Override
    public void onRequestCode() {
        requestAuthCode();
    }

}
