/*
 * Collects feedback text and optional contact details and sends them with SendFeedBackTask while a
 * progress dialog is shown. The listener dismisses the dialog, toasts the server's message for any
 * non-null response, and clears the fields and closes the screen when the code is 0. The
 * night-mode overlay is updated on each resume.
 */
package com.so.news.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.FeedbackResponseBean;
import com.so.news.task.SendFeedBackTask;

public class FeedbackActivity extends BaseNoFragmentActivity implements OnClickListener {
	/**
	 * 夜间模式的蒙层
	 */
	private View mengceng_night;
	EditText content;
	EditText contact;
	ProgressDialog dialog;
	private NetRequestListener<FeedbackResponseBean> onNetRequestListener = new NetRequestListener<FeedbackResponseBean>() {

		@Override
		public void onNetRequest(FeedbackResponseBean t) {
			// The dialog is dismissed first; a null response leaves the user on the form with no
			// message.
			if (dialog != null) {
				dialog.dismiss();
			}
			if (t != null) {
				// Only code 0 clears the fields and closes; any other code keeps the form filled
				// so the user can retry.
				if (t.getCode() == 0) {
					content.setText(null);
					contact.setText(null);
					FeedbackActivity.this.finish();
				}
				Toast.makeText(FeedbackActivity.this, t.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 夜间模式
	 */
	private void switchNightMode() {
		if (AppPrefs.isNightMode(getApplicationContext())) {
			mengceng_night.setVisibility(View.VISIBLE);
		} else {
			mengceng_night.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.news_ll_back:
			BaseUtil.umengEventAnalytic(getApplicationContext(),
					"Top_bar_bottom_back");
			finish();
			break;
		case R.id.feedback_tv_submit:
			String contentText = content.getText().toString();
			String contactText = contact.getText().toString();
			// Only the content is required; the contact may be empty.
			if (TextUtils.isEmpty(contentText)) {
				Toast.makeText(this, R.string.enter_content,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Stored in a field so the listener can dismiss it when the task answers.
			dialog = ProgressDialog.show(FeedbackActivity.this, "",
					"正在发送反馈信息");
			new SendFeedBackTask(this, contentText, contactText, onNetRequestListener).exe();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_custom);
		findViewById(R.id.news_ll_back).setOnClickListener(this);
		findViewById(R.id.feedback_tv_submit).setOnClickListener(this);
		content = (EditText) findViewById(R.id.feedback_et_content);
		contact = (EditText) findViewById(R.id.feedback_et_contact);
		mengceng_night = findViewById(R.id.mengceng_night);
	}

	@Override
	protected void onResume() {
		super.onResume();
		switchNightMode();
	}
}
