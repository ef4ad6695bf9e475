/*
 * Hosts a message-list fragment under a toolbar: initViews loads the layout and toolbar, and
 * initData attaches the fragment. The toolbar menu item opens a confirm dialog whose confirm
 * button dismisses it and asks the held fragment to reload its messages. That means
 * messageFragment must already be set by initData before the menu is used.
 */
package com.bravero.module.wemedia.activity;

import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.fragment.MessageFragment;

import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

public class MessageActivity extends BaseSlidingActivity {
    private Toolbar toolbar;

    private MessageFragment messageFragment;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_message);
        initToolbar();
    }

    @Override
    protected void initData() {
        super.initData();

        messageFragment = new MessageFragment();
        // replace swaps out whatever is in fragment_holder, so a repeated initData leaves one
        // fragment instead of stacking them; the field keeps the reference that onClearConfirmed
        // uses later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, messageFragment).commit();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.my_message));
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

    }

    private boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.message_menu) {
            DialogUtils.showConfirmDialog(this, "确定清空全部消息吗？", "确定", dialog -> onClearConfirmed(dialog), "取消", dialog -> dialog.dismiss());
        }
        // Returns false even after showing the dialog, so the click is reported as not consumed.
        return false;
    }

    void onClearConfirmed(DialogInterface dialog) {
        dialog.dismiss();
        messageFragment.loadMessages();
    }

    void onBackClicked(View view) {
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.message_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
