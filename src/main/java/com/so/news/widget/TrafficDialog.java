package com.so.news.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.so.news.R;

/**
 * Warns before a video plays on mobile data. Its box "do not ask again for 24 hours" starts as
 * given; the listener hears the box and the two buttons.
 */
public class TrafficDialog {

	/** What the dialog tells; each screen overrides the calls it needs. */
	public static abstract class OnDialogViewClickListener {
		public void onChooseClick(boolean isChecked) {
		}

		public void onLeftButtonClick() {
		}

		public void onRightButtonClick() {
		}

		public void OnCancelClick(boolean isChecked) {
		}

		public void OnPositiveClick(boolean isChecked) {
		}
	}

	private final Activity activity;
	private final CheckBox noAsk;
	private final AlertDialog dialog;
	private OnDialogViewClickListener listener;

	public TrafficDialog(Activity activity, boolean checked) {
		this.activity = activity;
		noAsk = new CheckBox(activity);
		noAsk.setText(R.string.traffic_no_ask_24h);
		noAsk.setChecked(checked);
		noAsk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (listener != null) {
					listener.onChooseClick(isChecked);
				}
			}
		});
		dialog = new AlertDialog.Builder(activity).setTitle(R.string.traffic_title)
				.setMessage(R.string.traffic_message).setView(noAsk)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onLeftButtonClick();
							listener.OnCancelClick(noAsk.isChecked());
						}
					}
				}).setPositiveButton(R.string.traffic_play, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onRightButtonClick();
							listener.OnPositiveClick(noAsk.isChecked());
						}
					}
				}).create();
	}

	public void setOnDialogViewClickListener(OnDialogViewClickListener listener) {
		this.listener = listener;
	}

	public void showDialog() {
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}
}
