/*
 * Runs the first step of three phone flows: registering an account, changing a password and
 * recovering a password. The invokeTag extra picks the flow. It sets the toolbar title, which
 * views are shown and the registerType string sent to the server. nextStep sends the phone number,
 * the image-code data and the typed code through AccountManager.verifyAccount. When errno is 0 it
 * moves on to MsgAuthCodeActivity. When a child screen returns RESULT_OK under request code 99,
 * this screen passes RESULT_OK on to its own caller and closes. For registration it also builds
 * agreement text, where only the agreement title opens a web page.
 */
package com.bravero.module.settings.activity;

import common.utils.model.ModelBase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.ImgCodeData;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.settings.R;
import com.bravero.module.settings.view.LoginImgAuthCodeLayout;
import com.bravero.module.settings.view.LoginInputLayout;

import common.utils.ChannelUtils;
import common.utils.CommonWebViewActivity;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneRegisterActivity extends BaseSlidingActivity implements TextWatcher {
    private LoginInputLayout phoneInput;
    private LoginImgAuthCodeLayout authCodeLayout;
    private Button nextButton;
    private Toolbar toolbar;
    /**
     * One of the INVOKE_TAG constants; parseIntent falls back to INVOKE_TAG_FIND_PASSWORD when the
     * extra is absent.
     */
    private int invokeTag;
    /**
     * Comes only from the intent and is read only to prefill the change-password field; nextStep
     * declares its own local mobile.
     */
    private String mobile;
    /**
     * Set to "reg", "passwd_change" or "findpwd" by the switch in initViews, and stays null for a
     * tag outside 272 to 274.
     */
    private String registerType;
    private TextView agreementView;
    private  TextView backView;

    /**
     * Request code used by startForResult. It is checked both in this class's onActivityResult and
     * in PhoneLoginActivity's.
     */
    public static final int REQUEST_CODE_REGISTER_ACCOUNT = 99;
    public static final String EXTRA_INVOKE_TAG = "EXTRA_INVOKE_TAG";
    public static final String EXTRA_INVOKE_MOBILE = "EXTRA_INVOKE_MOBILE";

    public static final int INVOKE_TAG_REGISTER_ACCOUNT = 272;
    public static final int INVOKE_TAG_CHANGE_PASSWORD = 273;
    public static final int INVOKE_TAG_FIND_PASSWORD = 274;

    /**
     * Uses plain startActivity, so no result comes back to the caller. The mobile extra is what
     * the change-password flow shows.
     */
    public static void startWithMobile(Context context, int invokeTag, String mobile) {
        Intent intent = new Intent(context, PhoneRegisterActivity.class);
        intent.putExtra(EXTRA_INVOKE_TAG, invokeTag);
        intent.putExtra(EXTRA_INVOKE_MOBILE, mobile);
        context.startActivity(intent);
    }

    /**
     * Passes no mobile extra, so mobile stays null; this matters only for the change-password tag.
     */
    public static void startForResult(Activity activity, int invokeTag) {
        Intent intent = new Intent(activity, PhoneRegisterActivity.class);
        intent.putExtra(EXTRA_INVOKE_TAG, invokeTag);
        activity.startActivityForResult(intent, REQUEST_CODE_REGISTER_ACCOUNT);
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        Intent intent = getIntent();
        invokeTag = intent.getIntExtra(EXTRA_INVOKE_TAG, INVOKE_TAG_FIND_PASSWORD);
        mobile = intent.getStringExtra(EXTRA_INVOKE_MOBILE);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_phone_register);
        phoneInput = (LoginInputLayout) findViewById(R.id.telephone_input_layout);
        authCodeLayout = (LoginImgAuthCodeLayout) findViewById(R.id.auth_code_layout);
        nextButton = (Button) findViewById(R.id.next_step_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        agreementView = (TextView) findViewById(R.id.agreement_tv);
        backView = (TextView) findViewById(R.id.tv_back);
    }

    @Override
    protected void initViews() {
        super.initViews();
        phoneInput = (LoginInputLayout) findViewById(R.id.telephone_input_layout);
        authCodeLayout = (LoginImgAuthCodeLayout) findViewById(R.id.auth_code_layout);
        nextButton = (Button) findViewById(R.id.next_step_btn);
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        agreementView = (TextView) findViewById(R.id.agreement_tv);
        backView = (TextView) findViewById(R.id.tv_back);
        phoneInput = (LoginInputLayout) findViewById(R.id.telephone_input_layout);
        // A tag outside the three constants matches no case, leaving the default title, both
        // optional views visible and registerType null.
        switch (invokeTag) {
            case INVOKE_TAG_REGISTER_ACCOUNT:
                toolbar.setTitle(R.string.register_title);
                setupAgreementText();
                registerType = "reg";
                break;
            case INVOKE_TAG_CHANGE_PASSWORD:
                toolbar.setTitle(R.string.settings_item_change_password);
                // For a password change, the phone number is fixed: the field is filled from the
                // extra and locked, and the back view is hidden.
                backView.setVisibility(View.GONE);
                phoneInput.setInputEditText(mobile);
                phoneInput.setInputEditTextEnabled(false);
                registerType = "passwd_change";
                break;
            case INVOKE_TAG_FIND_PASSWORD:
                toolbar.setTitle(R.string.find_password_title);
                // For password recovery, the agreement text is hidden.
                agreementView.setVisibility(View.GONE);
                registerType = "findpwd";
                break;
        }
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        phoneInput.addTextWatcher(this);
        authCodeLayout.addTextWatcher(this);
        backView.setOnClickListener(this::onBackClick);
    }

    final void onBackClick(final View v) {
        onBackPressed();
    }

    void onNavigationClick(View view) {
        finish();
    }

    /**
     * Splits the text into three spans, with ViewClickSpan on both ends and AgreementSpan in the
     * middle. In the first text, of 13 characters, the prefix is 3, so spans cover 0–3, 3–12 and
     * 12–13, and 3–12 is coloured. In the second text, of 15, the prefix is 6, giving 0–6, 6–14
     * and 14–15, with 5–15 coloured. LinkMovementMethod is what makes the spans respond to taps.
     */
    private void setupAgreementText() {
        if (ChannelUtils.isNewsChannel()) {
            String agreementText = "同意《示例资讯台许可协议》";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(agreementText);
            stringBuilder.setSpan(new ViewClickSpan(agreementView), 0, "同意《".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new AgreementSpan("http://agreement-a.example/newsreader/license.html"), "同意《".length(), agreementText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ViewClickSpan(agreementView), agreementText.length()-1, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)),"同意《".length(), agreementText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementView.setText(stringBuilder);
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            String agreementText = "注册即同意《示例应用许可协议》";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(agreementText);
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), "注册即同意".length(),agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ViewClickSpan(agreementView), 0, "注册即同意《".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new AgreementSpan("http://agreement-b.example/app_agreement.html"), "注册即同意《".length(), agreementText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ViewClickSpan(agreementView), agreementText.length()-1, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementView.setText(stringBuilder);
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void nextStep(View view) {
        // Until image-code data exists, pressing the button only loads the image code and sends
        // nothing.
        final ImgCodeData imgCodeData = authCodeLayout.getImgCodeData();
        if (imgCodeData == null) {
            authCodeLayout.loadAuthCode();
            return;
        }
        final String mobile = phoneInput.getText().toString();
        final String rtime = imgCodeData.getRtime();
        final String imgcode = imgCodeData.getImgcode();
        final String vcode = authCodeLayout.getText().toString();
        Observable<ModelBase> mObservable = AccountManager.verifyAccount(rtime, mobile, imgcode, vcode, registerType);
        mObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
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
                        // A fresh image code is loaded on every delivered result, before it is
                        // checked. The error path does not reload.
                        authCodeLayout.loadAuthCode();
                        if (result == null) {
                            ToastUtil.show(R.string.net_error);
                        } else {
                            if (result.errno == 0) {
                                // errno 0 opens MsgAuthCodeActivity with the same tag, mobile and
                                // codes that were just verified. Any other errno shows the
                                // server's errmsg.
                                MsgAuthCodeActivity.start(PhoneRegisterActivity.this, invokeTag, mobile, rtime, imgcode, vcode);
                            } else {
                                ToastUtil.show(result.getErrmsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 with RESULT_OK is passed up to this screen's caller; other results
        // leave it open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_REGISTER_ACCOUNT) {
            setResult(Activity.RESULT_OK);
            finish();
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
        updateNextButton();
    }

    private void updateNextButton() {
        // Enabled only when both fields hold text. The && stops at the first empty value.
        String mobile = phoneInput.getText().toString();
        String auth_code = authCodeLayout.getText().toString();
        boolean enabled = !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(auth_code);
        nextButton.setEnabled(enabled);
    }

    // Forwards clicks on the plain parts of the text to the hosting view.
    static class ViewClickSpan extends ClickableSpan {
        /**
         * The view whose own click handling receives taps on the plain parts of the text.
         */
        private View targetView;

        public ViewClickSpan(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            targetView.performClick();
        }
    }

    @SuppressLint("ParcelCreator")
    static class AgreementSpan extends URLSpan {
        public AgreementSpan(String url) {
            super(url);
        }

        @Override
        public CharacterStyle getUnderlying() {
            return super.getUnderlying();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3644"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            CommonWebViewActivity.start(widget.getContext(), getURL());
        }
    }
}
