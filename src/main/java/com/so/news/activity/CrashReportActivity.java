/*
 * Shows a crash report screen for the text passed in the "crashInfo" extra. Send uploads it with
 * SendCrashLogTask and closes the screen. Cancel or the back key close it and also kill the app's
 * own process.
 */
package com.so.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.model.Result;
import com.so.news.task.SendCrashLogTask;

public class CrashReportActivity extends Activity implements View.OnClickListener {

    private String mCrashInfo = null;
    /**
     * Upload replies are ignored; nothing is shown whatever the result.
     */
    private NetRequestListener<Result<String>> onNetRequestListener = new NetRequestListener<Result<String>>() {

        @Override
        public void onNetRequest(Result<String> result) {

        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btn_send:
            // With no crash text nothing is sent, but the screen still closes.
            if (!TextUtils.isEmpty(mCrashInfo)) {
                new SendCrashLogTask(this, mCrashInfo, onNetRequestListener)
                        .exe();
            }
            finish();

            break;
        case R.id.btn_cancel:
            finish();
            // Cancel ends the whole process, not just this screen.
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crash_report);
        mCrashInfo = getIntent().getStringExtra("crashInfo");
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean retValue = false;
        // Back is consumed on key down and ends the process like cancel; returning true stops the
        // default back handling, while other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            retValue = true;
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

}
