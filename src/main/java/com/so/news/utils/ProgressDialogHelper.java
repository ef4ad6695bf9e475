/*
 * Wraps a full-screen translucent Dialog that shows a title, a percent label and a progress bar
 * from 0 to 100. A caller builds it, calls show(), feeds updateProgress() and finally calls
 * dismiss(). The cancel button runs the optional OnPauseCallback and then closes the dialog.
 */
package com.so.news.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.so.news.activity.R;

public class ProgressDialogHelper implements View.OnClickListener{
	private ProgressBar progressBar;
	private TextView progress_text;
	private TextView progress_title;
	private Dialog mDialog;
	private OnPauseCallback onPauseCallback;

	public interface OnPauseCallback{
		public void onPause();
	}
	
	public ProgressDialogHelper(Context mContext,String title,OnPauseCallback onPauseCallback) {
		this.onPauseCallback = onPauseCallback;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.progress_dialog, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		// With a max of 100, updateProgress takes a percentage, for example 42 gives a bar 42%
		// full and the text "42%".
		progressBar.setMax(100);
		progress_text = (TextView) view.findViewById(R.id.progress_text);
		progress_text.setText("0%");
		progress_title = (TextView) view.findViewById(R.id.title);
		progress_title.setText(title);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		mDialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		// Back presses do not close the dialog, so only the cancel button or dismiss() can close
		// it.
		mDialog.setCancelable(false);
		mDialog.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			case R.id.cancel:
				if(onPauseCallback!=null){
					// The callback runs before the dialog closes, and only when one was supplied.
					onPauseCallback.onPause();
				}
				mDialog.dismiss();
				break;
		}
	}

	public void show() {
		// The isShowing check stops a second show() call from showing it again.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void updateProgress(int progress) {
		progress_text.setText(progress + "%");
		progressBar.setProgress(progress);
	}

	public void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
