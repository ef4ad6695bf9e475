/*
 * Stand-in for the 360 account SDK: its add-account screen (sign in, or register, with a 360
 * account). A plain form built in code: account (android.R.id.text1), password (text2), a sign-in
 * button and a register button; extra "add_type" 0xff00 starts on register, "init_user" fills the
 * account. Both go to the passport (see Passport); its error message is shown in the form, and a
 * success is handed to the subclass.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.accounts.api.auth.Passport;
import com.qihoo360.accounts.api.auth.model.UserTokenInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public abstract class AddAccountActivity extends Activity {
    public static final int TYPE_LOGIN = 0x000000ff;
    public static final int TYPE_REGISTER = 0x0000ff00;
    /** The passport's type for an account registered by user name, e-mail or phone. */
    private static final String REGISTER_BY_NAME = "4";

    private EditText account;
    private EditText password;
    private TextView message;
    private boolean register;
    private boolean submitting;

    public abstract void handleLoginSuccess(UserTokenInfo info);

    public abstract void handleRegisterSuccess(UserTokenInfo info);

    /** Extra settings of the subclass for the form. */
    protected abstract Bundle getInitParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register = getIntent().getIntExtra("add_type", TYPE_LOGIN) == TYPE_REGISTER;
        getInitParam();
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(register ? "注册360帐号" : "登录360帐号");
        form.addView(title);
        account = new EditText(this);
        account.setId(android.R.id.text1);
        account.setHint("帐号");
        account.setText(getIntent().getStringExtra("init_user"));
        form.addView(account);
        password = new EditText(this);
        password.setId(android.R.id.text2);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(password);
        message = new TextView(this);
        message.setId(android.R.id.message);
        form.addView(message);
        Button login = new Button(this);
        login.setId(android.R.id.button1);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(false);
            }
        });
        form.addView(login);
        Button signUp = new Button(this);
        signUp.setId(android.R.id.button2);
        signUp.setText("注册");
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(true);
            }
        });
        form.addView(signUp);
        setContentView(form);
    }

    private void submit(final boolean asRegister) {
        final String name = account.getText().toString().trim();
        final String secret = password.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(secret)) {
            message.setText("请输入帐号和密码");
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        message.setText(asRegister ? "正在注册..." : "正在登录...");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("account", name));
                params.add(new BasicNameValuePair("password", secret));
                params.add(new BasicNameValuePair("from", getIntent().getStringExtra("client_auth_from")));
                if (asRegister) {
                    params.add(new BasicNameValuePair("type", REGISTER_BY_NAME));
                }
                String error;
                UserTokenInfo info = null;
                try {
                    Passport.Reply reply = Passport.call(asRegister ? "CommonAccount.register" : "UserIntf.login",
                            params, null);
                    error = reply.errno() == 0 ? null : reply.json.optString("errmsg", "errno " + reply.errno());
                    if (error == null) {
                        org.json.JSONObject user = reply.json.optJSONObject("user");
                        info = UserTokenInfo.fromPassport(name, user != null ? user : reply.json.optJSONObject("data"),
                                reply.q, reply.t);
                    }
                } catch (Exception e) {
                    error = "网络不给力";
                }
                final String shown = error;
                final UserTokenInfo done = info;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        submitting = false;
                        if (isFinishing()) {
                            return;
                        }
                        if (shown != null) {
                            showError(shown);
                        } else if (asRegister) {
                            handleRegisterSuccess(done);
                        } else {
                            handleLoginSuccess(done);
                        }
                    }
                });
            }
        }, "AddAccount").start();
    }

    private void showError(String text) {
        message.setText(text);
    }

    /** Closes the dialogs the screen has open (the stand-in opens none). */
    protected void closeDialogs() {
    }

    /** Called as the screen closes. */
    protected void onFinished() {
    }

    @Override
    public void finish() {
        closeDialogs();
        onFinished();
        super.finish();
    }

    /** Tells the user of a newer SDK version (the stand-in shows it in the form). */
    protected void showCustomDialog(String title, String content) {
        message.setText(title + "\n" + content);
    }
}
