package com.so.news.util;

import android.app.Activity;
import android.content.res.ColorStateList;

import com.so.news.utils.DialogHelper;

/**
 * The app's confirm dialog ({@link DialogHelper}) under the names the screens use: title,
 * message, the two buttons' text, background and colour, and show with a listener.
 */
public class ConfirmDialog extends DialogHelper {

	public ConfirmDialog(Activity context) {
		super(context);
	}

	public void setTitle(int titleId) {
		setDialogTitle(titleId);
	}

	public void setTitle(String title) {
		setDialogTitle(title);
	}

	public void setMessage(int messageId) {
		setDialogContent(messageId);
	}

	public void setMessage(String message) {
		setDialogContent(message);
	}

	public void setOkText(int textId) {
		setDialogOkBtnText(textId);
	}

	public void setCancelText(int textId) {
		setDialogCancelBtnText(textId);
	}

	public void setOkButton(int textId) {
		setOkText(textId);
	}

	public void setCancelButton(int textId) {
		setCancelText(textId);
	}

	public void setOkBackground(int resId) {
		setDialogOkBtnBg(resId);
	}

	public void setCancelBackground(int resId) {
		setDialogCancelBtnBg(resId);
	}

	public void setOkTextColor(ColorStateList colors) {
		setDialogOkBtnTextColor(colors);
	}

	public void setCancelTextColor(ColorStateList colors) {
		setDialogCancelBtnTextColor(colors);
	}

	public boolean isShowing() {
		return isDialogShowing();
	}

	public void show(OnDialogClickListener listener) {
		showDialog(listener);
	}

	/** Shows the dialog with this listener for its buttons. */
	public void setListener(OnDialogClickListener listener) {
		showDialog(listener);
	}
}
