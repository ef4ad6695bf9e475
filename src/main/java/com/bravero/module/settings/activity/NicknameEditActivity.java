/*
 * Lets the user edit a nickname passed in through start(), then publishes the new value on the app
 * event bus instead of saving it here. initViews fills the field from the Intent and wires the
 * clear and save controls. saveNickname trims the input and rejects empty values. It closes
 * without posting when nothing changed and posts a ProfileEvent only when the network is
 * available.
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
import android.widget.ImageView;

import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.settings.R;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

/**
 * 编辑昵称界面
 */
public class NicknameEditActivity extends BaseSlidingActivity {

    private EditText nicknameInput;
    private ImageView clearButton;

    /**
     * Compared against on save, so an unchanged nickname closes the screen without posting an
     * event.
     */
    private String originalNickname;

    public static void start(Context context, String nickname) {
        Intent intent = new Intent(context, NicknameEditActivity.class);
        intent.putExtra("EXTRA_NICKNAME", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_nickname_edit);

        nicknameInput = (EditText) findViewById(R.id.et_nickname);
        clearButton = (ImageView) findViewById(R.id.iv_input_clear_btn);
        nicknameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button takes no space unless the field has text.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearButton.setOnClickListener(this::onClearClicked);

        loadNickname();

        initToolbar(R.menu.menu_nickname_edit, R.string.settings_item_nickname);
    }

    final void onClearClicked(View v) {
        nicknameInput.setText("");
    }

    private void loadNickname() {
        if (getIntent() != null) {
            originalNickname = getIntent().getStringExtra("EXTRA_NICKNAME");

            nicknameInput.setText(originalNickname);

            // Puts the cursor after the prefilled text. If that offset is rejected as out of
            // bounds, offset 15 is tried instead.
            try {
                nicknameInput.setSelection(originalNickname.length());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();

                nicknameInput.setSelection(15);
            }
        } else {
            finish();
        }
    }

    private Toolbar initToolbar(int menuId, int titleId) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (menuId != 0) {
            toolbar.inflateMenu(menuId);
        }

        if (titleId != 0) {
            toolbar.setTitle(titleId);
        }

        // The save view lives inside the inflated menu, so menuId must name a menu that contains
        // menu_layout_save.
        toolbar.findViewById(R.id.menu_layout_save).setOnClickListener(this::onSaveClicked);

        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        return toolbar;
    }

    final void onSaveClicked(View v) {
        saveNickname();
    }

    final void onNavigationClick(View v) {
        onBackPressed();
    }

    private void saveNickname() {
        // Spaces are trimmed before both the empty check and the comparison, so "  Tom " counts as
        // unchanged from "Tom".
        String nickname = nicknameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show("请输入昵称");
        } else {
            if (TextUtils.equals(nickname, originalNickname)) {
                onBackPressed();
            } else {
                // Without network the screen stays open with an error toast. Otherwise the event
                // carries the nickname and an empty second field, and the screen closes without
                // waiting for any result.
                if (!NetworkState.isNetworkAvailable()) {
                    ToastUtil.show(R.string.net_error);
                } else {
                    QEventBus.getEventBus().post(new SubscriptionEvents.ProfileEvent(nickname, ""));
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
