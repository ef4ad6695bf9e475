/*
 * Compound input row for a verification code or password: a label, a text field, a clear button, a
 * bottom line and a countdown button. XML attributes set the label, hint and input type, and
 * onFinishInflate builds the child views, so methods that touch them need inflation to have
 * finished. Pressing the countdown button only asks the registered CodeRequestListener for a code;
 * the timer starts when the caller calls startCountDown. getPassword returns the typed text
 * RSA-encrypted and Base64-encoded.
 */
package com.bravero.module.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravero.base_utilities.RsaUtils;
import com.bravero.log2.Logger2;
import com.bravero.module.settings.R;

import common.utils.page.AppConfig;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public class AuthCodeCountDownLayout extends FrameLayout implements View.OnFocusChangeListener {
    /**
     * Set only when attributes are given; with the one-argument constructor they stay null and 0,
     * so the label is hidden.
     */
    private String inputName;
    private String hint;
    private int inputType;

    private View bottomLine, clearButton;
    private EditText editText;
    private CountDownButton countDownButton;

    private CodeRequestListener codeRequestListener;

    public AuthCodeCountDownLayout(Context context) {
        super(context);
    }

    public AuthCodeCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AuthCodeCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Views built in code have no attribute set, so the defaults are kept.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginInputLayout);
        inputName = typedArray.getString(R.styleable.LoginInputLayout_input_name);
        hint = typedArray.getString(R.styleable.LoginInputLayout_hint);
        // 0 when the attribute is absent.
        inputType = typedArray.getInt(R.styleable.LoginInputLayout_inputType, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent, then added below at full width with the input_height
        // dimension as height.
        View login_input_layout = View.inflate(getContext(), R.layout.auth_code_countdown_layout, null);

        clearButton = login_input_layout.findViewById(R.id.input_clear_btn);
        clearButton.setOnClickListener(AuthCodeCountDownClickListener.create(this));

        TextView input_name_tv = (TextView) login_input_layout.findViewById(R.id.input_name_tv);
        input_name_tv.setText(inputName);
        // A blank name hides the label so the field takes its space.
        if (TextUtils.isEmpty(inputName)) {
            input_name_tv.setVisibility(View.GONE);
        }

        editText = (EditText) login_input_layout.findViewById(R.id.input_et);
        editText.setInputType(inputType);

        //获取验证码
        countDownButton = (CountDownButton) login_input_layout.findViewById(R.id.btn_countdown);
        countDownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not start the countdown itself; the caller must call startCountDown.
                if (codeRequestListener != null) {
                    codeRequestListener.onRequestCode();
                }
            }
        });

        login_input_layout.setOnClickListener(AuthCodeCountDownFocusListener.create(this));
        editText.setOnFocusChangeListener(this);

        editText.setHint(hint);

        bottomLine = login_input_layout.findViewById(R.id.input_bottom_line);
        addView(login_input_layout, LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.input_height));
    }


    /**
     * The View argument is ignored; the signature fits a click callback.
     */
    final void clearInput(View view) {
        editText.setText("");
    }

    void focusInput(View v) {
        // The View argument is ignored; any call moves focus into the text field.
        editText.requestFocus();
    }

    /**
     * Only the text field is handled: while it has focus the bottom line is selected and the clear
     * button shown, and on losing focus the button is hidden.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.input_et) {
            bottomLine.setSelected(hasFocus);
            clearButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Encrypts the text's bytes in the platform default charset with AppConfig.rsaPublicKey1, then
     * Base64-encodes with the DEFAULT flag, which wraps lines and ends with a newline. Any
     * exception is logged and the empty string is returned.
     */
    public String getPassword() {

        //rsa
        String input = editText.getText().toString();
        String pwd = "";
        try {
            byte[] data = RsaUtils.encrypt(input.getBytes(), AppConfig.rsaPublicKey1);
            pwd = new String(Base64.encode(data, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Logger2.debug("无此算法");
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            Logger2.debug("私/公钥非法");
        } catch (NullPointerException e) {
            e.printStackTrace();
            Logger2.debug("私/公钥数据为空");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("错误");
        }
        return pwd;
    }

    public void addTextWatcher(TextWatcher watcher){
        // Before inflation editText is null and the watcher is dropped.
        if(editText != null){
            editText.addTextChangedListener(watcher);
        }
    }

    /**
     * Needs inflation to have run, since countDownButton is set there.
     */
    public void setOnCountDownListener(CountDownButton.CountDownListener onCountDownFinishedListener) {
        countDownButton.setOnCountDownListener(onCountDownFinishedListener);
    }

    public void setCodeRequestListener(CodeRequestListener codeRequestListener) {
        this.codeRequestListener = codeRequestListener;
    }

    /**
     * Always counts from 60 seconds.
     */
    public void startCountDown() {
        countDownButton.startCountDown();
    }

    public interface CodeRequestListener {
        void onRequestCode();
    }
}
