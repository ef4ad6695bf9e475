/*
 * Asks the server for the latest version and, when it is newer than the installed one, hands the
 * info to UpdateApkHelper to prompt the user. checkUpdate raises the checking flag and fires two
 * requests. The update listener compares version codes, decides whether to prompt or show a toast,
 * and then clears the flag. Automatic checks stay quiet: they show no toasts and give no prompt on
 * a mobile network.
 */
package com.so.news.utils;

import android.app.Activity;

import com.so.news.activity.R;
import com.so.news.model.UpdateInfo;
import com.so.news.task.GetInterestsTask;
import com.so.news.task.GetUpdateInfoTask;

import java.util.Calendar;
import com.so.news.net.NetRequestListener;
import com.so.news.kandian.BaseUtil;

public class UpdateChecker {
	
	public interface OnCheckStateChangeListener {
		void onCheckStateChange(boolean isChecking);
	}
	
	private boolean mIsChecking = false;
	private boolean mIsAuto = true;
	
	private Activity mActivity;
	private OnCheckStateChangeListener mOnCheckStateChangeListener;
	/**
	 * Set only when a response arrives; zero means no response yet, which isChecked relies on.
	 */
	private long requestTime;
	
	private NetRequestListener<UpdateInfo> onNetRequestListener=new NetRequestListener<UpdateInfo>(){

		@Override
		public void onNetRequest(UpdateInfo result) {
			if (result != null) {
				requestTime=System.currentTimeMillis();
				int currentVersionCode = BaseUtil.getVersionCode(mActivity);
				// A prompt needs a known installed version code (above zero) and a higher server
				// code.
				if (currentVersionCode > 0 && result.getVersionCode() > currentVersionCode) {
					// 需要提示升级
					boolean isNetTypeMobile = BaseUtil.isNetTypeMobile(mActivity);
					// Manual checks prompt on any network; automatic checks prompt only when not
					// on mobile data.
					if (!isNetTypeMobile || !mIsAuto) {
						UpdateApkHelper updateApk = new UpdateApkHelper(mActivity, result);
						updateApk.confirmUpdate();
					}
				} else {
					// 不需要提示升级
					if (!mIsAuto)
						ToastHelper.getInstance(mActivity).toast(R.string.update_newest_version);
				}
			} else {
				if (!mIsAuto)
					ToastHelper.getInstance(mActivity).toast(R.string.net_err);
			}
			// Reached on every path, so the listener always hears that checking ended.
			setChecking(false);
		}
		
	};

	public UpdateChecker(Activity activity, boolean isAutoCheck) {
		this.mActivity = activity;
		mIsAuto = isAutoCheck;
	}
	
	public void setChecking(boolean isChecking) {
		this.mIsChecking = isChecking;
		if (mOnCheckStateChangeListener != null)
			mOnCheckStateChangeListener.onCheckStateChange(isChecking);
	}
	
	public boolean isChecking() {
		return mIsChecking;
	}
	
	public void checkUpdate() {
		setChecking(true);
		// The interests request is fired alongside the update request, and its result is not
		// awaited here.
		new GetInterestsTask(mActivity)
				.exe();
		new GetUpdateInfoTask(mActivity,onNetRequestListener)
			.exe();
	}
	
	public void setOnCheckStateChangeListener(OnCheckStateChangeListener l) {
		this.mOnCheckStateChangeListener = l;
	}
	

	/**检查当天是否已经检查过升级
	 */
	public boolean isChecked() {
		// Compares day-of-year numbers only. requestTime belongs to this instance, so a new
		// UpdateChecker starts out unchecked.
		boolean isRequested = false;
		if(requestTime!=0){
			Calendar calendar=Calendar.getInstance();
			int cDay = calendar.get(Calendar.DAY_OF_YEAR);
			calendar.setTimeInMillis(requestTime);
			int rDay = calendar.get(Calendar.DAY_OF_YEAR);
			if(cDay == rDay ){
				isRequested = true;
			}
		}
		return isRequested;
	}
}
