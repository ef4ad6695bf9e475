/*
 * Lets the user edit a personal signature passed in through the start intent. Text changes update
 * a clear button and a character counter; saving trims the text and either closes the screen or
 * posts a ProfileEvent with the new text and then closes.
 */
package com.bravero.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.settings.R;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

public class SignatureEditActivity extends BaseSlidingActivity {
    private EditText signatureEdit;
    private LinearLayout clearInputLayout;
    private TextView countText;
    private String originalSignature;

    /**
     * The "EXTRA_SIGNATURE" key must match the one loadSignature reads.
     */
    public static void start(Context context, String signature) {
        Intent intent = new Intent(context, SignatureEditActivity.class);
        intent.putExtra("EXTRA_SIGNATURE", signature);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent() {
        setContentView(R.layout.activity_signature_edit);
        signatureEdit = (EditText) findViewById(R.id.et_signature);
        clearInputLayout = (LinearLayout) findViewById(R.id.ll_input_clear);
        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "hello" shows the clear button and sets the counter to "5/30"; an empty
                // field hides the button.
                clearInputLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                countText.setText(s.length() + "/" + 30);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearInputLayout.setOnClickListener(this::onClearClicked);
        // countText has to be found before loadSignature, because setText there fires the watcher,
        // which writes to countText.
        countText = (TextView) findViewById(R.id.tv_count);

        initToolbar(R.menu.menu_signature_edit, R.string.settings_item_signature);

        loadSignature();
    }

    /* package */ final void onClearClicked(View v) {
        signatureEdit.setText("");
    }

    private void loadSignature() {
        // Without a launch intent there is nothing to edit, so the screen closes.
        if (getIntent() != null) {
            originalSignature = getIntent().getStringExtra("EXTRA_SIGNATURE");
            signatureEdit.setText(originalSignature);
            // Puts the cursor after the loaded text; if that position is out of range, it falls
            // back to 30, the same limit the counter shows.
            try {
                signatureEdit.setSelection(originalSignature.length());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                signatureEdit.setSelection(30);
            }
        } else {
            finish();
        }
    }

    /**
     * Needs a menu with menu_layout_save, because the save click handler is attached to that view
     * right after the menu is inflated.
     */
    private Toolbar initToolbar(int menuResId, int userName) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (menuResId != 0) {
            toolbar.inflateMenu(menuResId);
        }

        if (userName != 0) {
            toolbar.setTitle(userName);
        }

        toolbar.findViewById(R.id.menu_layout_save).setOnClickListener(this::onSaveClicked);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        return toolbar;
    }

    /* package */ final void onSaveClicked(View v) {
        saveSignature();
    }

    void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Checks in this order: empty text shows a prompt and stays; text unchanged from the original
     * just goes back; with no network an error is shown and the screen stays; otherwise the new
     * text is posted and the screen closes.
     */
    private void saveSignature() {
        String content = signatureEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入个性签名");
        } else {
            if (TextUtils.equals(content, originalSignature)) {
                onBackPressed();
            } else {
                if (!NetworkState.isNetworkAvailable()) {
                    ToastUtil.show(R.string.net_error);
                } else {
                    QEventBus.getEventBus().post(new SubscriptionEvents.ProfileEvent("", content));
                    onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
