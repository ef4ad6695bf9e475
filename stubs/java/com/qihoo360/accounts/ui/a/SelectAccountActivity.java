/*
 * Stand-in for the 360 account SDK: its screen for choosing one of the 360 accounts the SSO service
 * keeps (extra "accounts", QihooAccount[]): a list of the account names, then "登录其他帐号" and
 * "注册" buttons. A choice is handed to the subclass.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectAccountActivity extends Activity {
    private final List<QihooAccount> accounts = new ArrayList<QihooAccount>();

    protected abstract void handleAccountSelected(QihooAccount account);

    public abstract void handle2Login();

    public abstract void handle2register();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parcelable[] given = getIntent().getParcelableArrayExtra("accounts");
        List<String> names = new ArrayList<String>();
        for (int i = 0; given != null && i < given.length; i++) {
            QihooAccount account = (QihooAccount) given[i];
            accounts.add(account);
            names.add(account.getAccount());
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleAccountSelected(accounts.get(position));
            }
        });
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button other = new Button(this);
        other.setText("登录其他帐号");
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handle2Login();
            }
        });
        screen.addView(other);
        Button register = new Button(this);
        register.setText("注册");
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handle2register();
            }
        });
        screen.addView(register);
        setContentView(screen);
    }
}
