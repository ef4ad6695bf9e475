package com.so.news.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A sheet shown over the screen in a dialog: the given view, centred unless a gravity is set,
 * across the whole width when asked. Tapping outside closes it.
 */
public class DialogView {
	private final Activity activity;
	private final Dialog dialog;
	private boolean fullWidth;
	private int gravity = Gravity.CENTER;

	public DialogView(Activity activity, View content) {
		this.activity = activity;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		dialog.setContentView(content);
	}

	public void setFullWidth(boolean fullWidth) {
		this.fullWidth = fullWidth;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void showDialog() {
		if (activity.isFinishing() || dialog.isShowing()) {
			return;
		}
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(gravity);
			if (fullWidth) {
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			}
		}
		dialog.show();
	}

	public void disMissDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
