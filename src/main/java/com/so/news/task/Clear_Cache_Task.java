/*
 * Deletes every file under StoragePaths.cacheDir while a progress dialog shows the share of files
 * removed so far. The dialog's pause callback clears isRunable, which makes both recursive walks
 * stop early. Directories are walked but never deleted, so the folder tree stays in place. Whether
 * the run finishes or is cancelled, the dialog is dismissed and ClearCallback.onClearDone is
 * called.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.so.news.utils.ProgressDialogHelper;
import com.so.news.utils.ProgressDialogHelper.OnPauseCallback;
import com.so.news.util.StoragePaths;

import java.io.File;

public class Clear_Cache_Task extends BaseTask<String , Integer , Void> {

	/**
	 * Total file count from the first pass; it is the denominator of the percentage in
	 * onProgressUpdate.
	 */
	private int fileCount;
	private int progress;
	/**
	 * Cleared from the dialog's pause callback, which stops the file walks without cancelling the
	 * task itself.
	 */
	boolean isRunable = true;
	private ProgressDialogHelper dialogHelper;
	private ClearCallback clearCallback;

	public interface ClearCallback {
		void onClearDone();
	}

	public Clear_Cache_Task(Context context,ClearCallback clearCallback) {
		super();
		this.clearCallback = clearCallback;
		this.dialogHelper = new ProgressDialogHelper(context, context.getString(2131361811), new OnPauseCallback() {
			
			@Override
			public void onPause() {
				isRunable = false;
			}
		});
	}

	/**
	 * 递归查找出所有文件数量
	 */
	private int countFile(File file) {
		if (!isRunable) {
			return 0;
		}
		
		int filecount = 0;
		if (file != null && file.exists()) {
			if (file.isFile()) {
				filecount++;
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if (files != null) {
					for (File filetemp : files) {
						filecount += countFile(filetemp);
					}
				}
			}
		}

		return filecount;
	}

	/**
	 * Returns false when any file under dir failed to delete or the walk was paused. Each file
	 * publishes one step of progress just before it is deleted.
	 */
	private boolean deleteDir(File dir) {
		if (!isRunable) {
			return false;
		}
		boolean result = true;
		if (dir != null && dir.exists()) {
			if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				if (files != null) {
					for (File file : files) {
						if (!deleteDir(file)) {
							result = false;
						}
					}
				}
			} else if (dir.isFile()) {
				this.publishProgress(1);
				return dir.delete();
			}
		}
		return result;
	}

	@Override
	protected Void doInBackground(String... params) {
		String cacheDir = StoragePaths.cacheDir;
		File file = new File(cacheDir);
		// Counting finishes before deletion starts, so fileCount is set before the first progress
		// update arrives.
		fileCount = this.countFile(file);

		this.deleteDir(file);
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (dialogHelper != null) {
			dialogHelper.dismiss();
		}
		if (clearCallback != null) {
			clearCallback.onClearDone();
		}
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCancelled(Void result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (dialogHelper != null) {
			dialogHelper.dismiss();
		}
		if (clearCallback != null) {
			clearCallback.onClearDone();
		}
	}

	@Override
	protected void onPreExecute() {
		if (dialogHelper != null) {
			dialogHelper.show();
		}
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (dialogHelper != null) {
			if (values != null && values.length != 0) {
				progress += values[0];
				// For example, with 40 files counted, the 10th deleted file gives 10 * 100 / 40 =
				// 25 percent.
				int temp = progress * 100 / fileCount;
				dialogHelper.updateProgress(temp);
			}
		}
		super.onProgressUpdate(values);
	}

}
