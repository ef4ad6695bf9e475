package com.so.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.model.AccountResponseBean;
import com.so.news.model.LoginUser;
import com.so.news.net.NetRequestListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.GetChangeNickNameTask;
import com.so.news.task.GetChangeProfileTask;
import com.so.news.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the signed-in 360 user's profile (extra "user"): nickname, sex (1 male, 2 female) and
 * sign. A changed nickname and the custom fields go to the passport; once it takes them, the
 * stored user is updated and the screen closes with RESULT_OK.
 */
public class PersonalProfileActivity extends BaseNoFragmentActivity implements View.OnClickListener {
	private LoginUser user;
	private EditText nickname;
	private RadioGroup sex;
	private EditText sign;
	/** Calls still under way; the profile is saved when the last one succeeds. */
	private int pending;
	private boolean failed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_profile);
		user = (LoginUser) getIntent().getSerializableExtra("user");
		if (user == null) {
			user = AppPrefs.getLoginUser(this);
		}
		if (user == null) {
			finish();
			return;
		}
		nickname = (EditText) findViewById(R.id.profile_nickname);
		sex = (RadioGroup) findViewById(R.id.profile_sex);
		sign = (EditText) findViewById(R.id.profile_sign);
		nickname.setText(user.getNickname());
		if (user.getSex() == 1) {
			sex.check(R.id.profile_male);
		} else if (user.getSex() == 2) {
			sex.check(R.id.profile_female);
		}
		sign.setText(user.getSign());
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.profile_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.profile_save && pending == 0) {
			save();
		}
	}

	private void save() {
		String newNickname = nickname.getText().toString().trim();
		if (TextUtils.isEmpty(newNickname)) {
			ToastHelper.getInstance(getApplicationContext()).show(R.string.profile_nickname_empty);
			return;
		}
		final LoginUser changed = new Gson().fromJson(new Gson().toJson(user), LoginUser.class);
		changed.setNickname(newNickname);
		int checked = sex.getCheckedRadioButtonId();
		changed.setSex(checked == R.id.profile_male ? 1 : checked == R.id.profile_female ? 2 : user.getSex());
		changed.setSign(sign.getText().toString().trim());
		failed = false;
		NetRequestListener<AccountResponseBean> done = new NetRequestListener<AccountResponseBean>() {
			@Override
			public void onNetRequest(AccountResponseBean result) {
				if (result == null || !"0".equals(result.getErrno())) {
					failed = true;
				}
				if (--pending == 0) {
					finishSave(changed);
				}
			}
		};
		JSONObject fields = new JSONObject();
		try {
			fields.put("sex", changed.getSex()).put("sign", changed.getSign());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		boolean nicknameChanged = !newNickname.equals(user.getNickname());
		pending = nicknameChanged ? 2 : 1;
		if (nicknameChanged) {
			new GetChangeNickNameTask(getApplicationContext(), changed, done).exe();
		}
		new GetChangeProfileTask(getApplicationContext(), changed, fields.toString(), done).exe();
	}

	private void finishSave(LoginUser changed) {
		if (failed) {
			ToastHelper.getInstance(getApplicationContext()).show(R.string.profile_save_failed);
			return;
		}
		AppPrefs.setQihooUserJson(this, new Gson().toJson(changed));
		ToastHelper.getInstance(getApplicationContext()).show(R.string.profile_saved);
		setResult(Activity.RESULT_OK);
		finish();
	}
}
