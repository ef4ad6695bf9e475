/*
 * Hosts an inflated login_input_layout row inside this FrameLayout. The constructor reads the XML
 * attributes, and onFinishInflate then builds the child views, applies the name, hint and input
 * type, and wires the click listeners plus this class as the EditText's focus listener. Focus on
 * the EditText toggles the bottom line's selected state and the clear button, and both clear paths
 * end by emptying the text. Callers read the text raw through getText, or RSA-encrypted and
 * Base64-encoded through getPassword.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.base_utilities.RsaUtils;
import com.bravero.log2.Logger2;
import com.bravero.module.settings.R;

import common.utils.page.AppConfig;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/**
 * 登录页面自定义输入框布局
 */
public class LoginInputLayout extends FrameLayout implements View.OnFocusChangeListener {

    /**
     * Reads no attributes. Since onFinishInflate runs only after XML inflation, the child views
     * stay null for an instance built this way.
     */
    public LoginInputLayout(Context context) {
        super(context);
    }

    public LoginInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LoginInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * getString yields null for an absent attribute, and inputType falls back to 0.
     */
    private String inputName;
    private String hint;
    private int inputType;
    /**
     * These views are assigned only in onFinishInflate, so every method that uses them, except
     * addTextWatcher, needs inflation to have finished first.
     */
    private View clearButton;
    private View bottomLine;
    private EditText inputEditText;
    private LinearLayout clearLayout;
    private TextView inputNameTextView;
    private View rootView;

    private void initAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginInputLayout);
            inputName = typedArray.getString(R.styleable.LoginInputLayout_input_name);
            hint = typedArray.getString(R.styleable.LoginInputLayout_hint);
            inputType = typedArray.getInt(R.styleable.LoginInputLayout_inputType, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with a null parent, so the layout file's root params are dropped and the
        // addView call at the end sets width and height instead.
        rootView = inflate(getContext(), R.layout.login_input_layout, null);
        clearLayout = (LinearLayout) rootView.findViewById(R.id.clear_layout);
        // The clear area re-clicks clearButton, so both clear paths end in onClearTextClick.
        clearLayout.setOnClickListener(LoginInputClearClickListener.create(this));

        clearButton = rootView.findViewById(R.id.input_clear_btn);
        clearButton.setOnClickListener(LoginInputClearTextListener.create(this));

        inputNameTextView = (TextView) rootView.findViewById(R.id.input_name_tv);
        inputNameTextView.setText(inputName);
        // An absent or empty name hides the TextView instead of leaving blank space; the setText
        // above with a null name shows nothing.
        if (TextUtils.isEmpty(inputName)) {
            inputNameTextView.setVisibility(GONE);
        }

        inputEditText = (EditText) rootView.findViewById(R.id.input_et);
        inputEditText.setInputType(inputType);
        // Tapping anywhere on the row moves focus to the EditText; setInputEditTextEnabled removes
        // this listener when disabling.
        rootView.setOnClickListener(LoginInputFocusListener.create(this));
        inputEditText.setOnFocusChangeListener(this);
        inputEditText.setHint(hint);

        bottomLine = rootView.findViewById(R.id.input_bottom_line);

        // The row fills this layout's width, and its height is fixed in pixels from
        // R.dimen.input_height.
        addView(rootView, LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.input_height));
    }

    /**
     * 点击清除区域执行此方法
     */
    final void onClearClick(View v) {
        // Runs the clear button's click listener, which in turn calls onClearTextClick.
        clearButton.performClick();
    }

    /**
     * 点击清空文本的按钮执行此方法
     */
    final void onClearTextClick(View v) {
        inputEditText.setText("");
    }

    /**
     * 点击整个layout来获得焦点
     */
    void onRequestFocus(View v) {
        inputEditText.requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only events from the view with id input_et change the UI.
        int vId = v.getId();
        if (vId == R.id.input_et) {
            //获取焦点和失去焦点UI变化通知
            bottomLine.setSelected(hasFocus);
            // The clear button shows only while the EditText holds focus; on losing focus it
            // becomes GONE.
            clearButton.setVisibility(hasFocus ? VISIBLE : GONE);
        }
    }

    /**
     * Returns the EditText's live Editable, so changes to it change the field.
     */
    public Editable getText() {
        return inputEditText.getText();
    }

    public void setInputEditText(String text) {
        inputEditText.setText(text);
    }

    /**
     * Disabling also hides the clear area and drops click-to-focus on the row; enabling restores
     * both with a new listener instance.
     */
    public void setInputEditTextEnabled(boolean enabled) {
        inputEditText.setEnabled(enabled);
        clearLayout.setVisibility(enabled ? VISIBLE : GONE);
        rootView.setOnClickListener(enabled ? LoginInputFocusListener.create(this) : null);
    }

    /**
     * Encrypts the text bytes, in the platform default charset, with AppConfig.rsaPublicKey1
     * through RsaUtils, then Base64-encodes the result. Any exception is printed, logged at debug
     * level and turned into a null return, so callers must handle null.
     */
    public String getPassword() {
        String pwdText = inputEditText.getText().toString();
        try {
            byte[] buffer = RsaUtils.encrypt(pwdText.getBytes(), AppConfig.rsaPublicKey1);
            // Base64.DEFAULT inserts line breaks and ends with a newline, so the returned string
            // is not a single line.
            return new String(Base64.encode(buffer, Base64.DEFAULT));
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
        return null;
    }

    /**
     * Takes a string resource id and does not undo the GONE visibility set when no name attribute
     * was given.
     */
    public void setInputName(int nameResId) {
        inputNameTextView.setText(nameResId);
    }

    public void addTextWatcher(TextWatcher watcher) {
        // Before inflation the EditText is null, and the watcher is dropped instead of being kept.
        if (inputEditText != null) {
            inputEditText.addTextChangedListener(watcher);
        }
    }
}
