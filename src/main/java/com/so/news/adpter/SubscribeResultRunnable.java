/*
 * Applies a subscribe result to the row item and to the stored subscriptions. Status 0 is success:
 * act "2" clears isSub, removes the domain through NewsUtils and reports STATE_UNSUBED, while any
 * other act sets isSub to the domain, saves a subscribed record and reports STATE_SUBED. A null
 * result or any other status flips isSub back, and status 103 leads to the login check instead of
 * the failure toast.
 */
package com.so.news.adpter;

import android.text.TextUtils;

import com.so.news.R;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.activity.MySubsActivity;
import com.so.news.model.News;
import com.so.news.model.Result;

import java.util.ArrayList;

class SubscribeResultRunnable implements Runnable{
	final SubscribeNetCallback outer;
	final Result result;
	SubscribeResultRunnable(SubscribeNetCallback o, Result s){
		this.outer = o;
		this.result = s;
	}
	@Override
	public void run() {
		if (result != null&&result.getStatus()==0) {
			if ("2".equals(outer.clickListener.act)) {
				outer.clickListener.sub.setIsSub("");
				NewsUtils.removeSubscribe(outer.clickListener.activity,
						outer.clickListener.sub.getDomain());
				ToastHelper.getInstance(outer.clickListener.activity).show(
						R.string.sub_cancel);
				if (outer.clickListener.adapter.subStateListener != null)
					outer.clickListener.adapter.subStateListener
							.onSubStateChanged(SubscribesAdapter.STATE_UNSUBED);
			} else {
				outer.clickListener.sub.setIsSub(outer.clickListener.sub.getDomain());
				// The saved record takes its title and publish time from the first News in the
				// result data; with null or empty data both stay empty strings.
				String title = "";
				String publishTime = "";
				if (result.getData() != null
						&& ((ArrayList<News>) result.getData()).size() > 0) {
					title = ((ArrayList<News>) result.getData()).get(0).getT();
					publishTime = ((ArrayList<News>) result.getData()).get(0)
							.getP();
				}
				NewsUtils.saveSubscribed(outer.clickListener.activity, MySubsActivity
						.subscribeToSubscribed(outer.clickListener.sub, title,
								publishTime));
				ToastHelper.getInstance(outer.clickListener.activity).show(
						R.string.sub_succ);
				if (outer.clickListener.adapter.subStateListener != null)
					outer.clickListener.adapter.subStateListener
							.onSubStateChanged(SubscribesAdapter.STATE_SUBED);
			}
			outer.clickListener.adapter.notifyDataSetChanged();
		} else {
			// Request failed or login required: undo the optimistic toggle
			if(TextUtils.isEmpty(outer.clickListener.sub.getIsSub())){
				outer.clickListener.sub.setIsSub(outer.clickListener.sub.getDomain());
			}else{
				outer.clickListener.sub.setIsSub("");
			}
			if (result != null&&result.getStatus()==103) {
				NewsUtils.checkLogin(outer.clickListener.activity);
			} else {
				ToastHelper.getInstance(outer.clickListener.activity).show(R.string.sub_fail);
			}
		}
		// This runs on both paths, so the button image is redrawn from the final isSub value.
		outer.clickListener.adapter.notifyDataSetChanged();
	}
}
