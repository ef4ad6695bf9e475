/*
 * Handles the Weibo user fetched after login. A null user shows a failure toast and leaves the
 * login screen open. Otherwise it shows a success toast and runs `AfterLoginTask`, either directly
 * or from a confirm dialog's buttons, then finishes the screen with RESULT_OK.
 */
package com.so.news.activity;

import android.app.Activity;

import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.ConfirmDialog;
import com.so.news.utils.DialogHelper.OnDialogClickListener;
import com.so.news.utils.ToastHelper;
import com.so.news.model.User;
import com.so.news.task.AfterLoginTask;

class WeiboInfoListener implements NetRequestListener<User> {

	final LoginListActivity loginActivity;

	WeiboInfoListener(LoginListActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onNetRequest(final User user) {
		if (user != null) {
			ToastHelper.getInstance(loginActivity.activity).show(
					R.string.login_success);

			// The preference decides whether the user is asked first. Without it, `justFinish`
			// runs the post-login task with no tag sync.
			final boolean needConfirm = AppPrefs
					.isNeedConfirm(loginActivity.activity);

			if (!needConfirm) {
				justFinish(user);
			} else {
				ConfirmDialog dialog = new ConfirmDialog(loginActivity);
				dialog.setTitle(R.string.dialog_title_tag);
				dialog.setMessage(R.string.dialog_message_tag);
				dialog.setOkButton(R.string.dialog_ok_tag);
				dialog.setCancelButton(R.string.dialog_cancel_tag);
				dialog.setListener(new OnDialogClickListener() {

					@Override
					public void onOkPressed() {

						// Confirming also calls `tagSyn` before `exe`, while cancelling runs the
						// task without it. Both paths still return RESULT_OK.
						AfterLoginTask task = new AfterLoginTask(
								loginActivity.getApplicationContext(), user,
								null);
						task.tagSyn();
						task.exe();

						loginActivity.setResult(Activity.RESULT_OK);

						loginActivity.finish();

					}

					@Override
					public void onCancelPressed() {

						new AfterLoginTask(loginActivity.getApplicationContext(),
								user, null).exe();

						loginActivity.setResult(Activity.RESULT_OK);

						loginActivity.finish();

					}
				});
			}
		} else {
			ToastHelper.getInstance(loginActivity.activity).show(
					R.string.login_failure);
		}
	}

	private void justFinish(final User user) {
		// The result is set before `finish`, so the caller receives RESULT_OK.
		loginActivity.setResult(Activity.RESULT_OK);
		new AfterLoginTask(loginActivity.getApplicationContext(), user, null)
				.exe();
		loginActivity.finish();
	}

}
