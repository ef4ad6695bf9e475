/*
 * Handles taps on one subscription row: the row itself opens SpecificSubActivity for its
 * Subscribe, and the state button flips the subscription. The button path sets act to "1"
 * (subscribe) or "2" (unsubscribe) from the current isSub value, then calls operateSubscribe
 * directly or after a Weibo token check that may go through AuthDialogListener first.
 * operateSubscribe starts OperateSubscribeTask, whose result reaches SubscribeNetCallback, and
 * that callback reads act, sub and activity from this object.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.activity.SpecificSubActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.model.Subscribe;
import com.so.news.task.OperateSubscribeTask;

import java.util.ArrayList;

class SubscribeClickListener implements View.OnClickListener {
	Subscribe sub;
	String act;
	Activity activity;
	NetRequestListener<Result<ArrayList<News>>> listener;
	final SubscribesAdapter adapter;
	
	public SubscribeClickListener(SubscribesAdapter adp,int position,Activity activity) {
		this.adapter=adp;
		listener = new SubscribeNetCallback(this);
		// sub is fetched once at construction, so the listener keeps acting on that item even if
		// the adapter list changes later.
		sub = adapter.subscribes.get(position);
		this.activity = activity;
	}
	

	/**
	 * With no stored token or an expired one, authorization runs instead, and operateSubscribe is
	 * then called from AuthDialogListener.onComplete.
	 */
	private void checkWeiboTokenBeforeSub() {
		Oauth2AccessToken weibo_token = AppPrefs.getWeiboToken(activity);
		if (weibo_token != null && weibo_token.isSessionValid()) {
			operateSubscribe();
		} else {
			AuthDialogListener authDialogListener = new AuthDialogListener(this);
			adapter.mSsoHandler.authorize(authDialogListener, null);
		}
	}
	// Toggles the state locally before the request; the result callback reverts it on failure
	final void operateSubscribe() {
		if(TextUtils.isEmpty(sub.getIsSub()) || "null".equals(sub.getIsSub())){
			sub.setIsSub(sub.getDomain());
		}else{
			sub.setIsSub("");
		}
		adapter.notifyDataSetChanged();
		new OperateSubscribeTask(activity, sub.getDomain(), act, listener)
				.exe();
	}
	@Override
	public void onClick(View v) {
		if (sub != null) {
			v.setClickable(false);
			switch (v.getId()) {
			case R.id.subscribe_list_item: {
				Intent intent = new Intent(activity,
						SpecificSubActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("sub", sub);
				activity.startActivity(intent);
				break;
			}
			case R.id.subscribe_list_sub_state: {
				String subState = sub.getIsSub();
				if (TextUtils.isEmpty(subState) || "null".equals(subState)) {
					act = "1";
				} else
					act = "2";
				if (AppPrefs.getLoginUser(activity) != null) {
					checkWeiboTokenBeforeSub();
				} else if (AppPrefs.getSsoUser(activity) != null) {
					operateSubscribe();
				}else{
					operateSubscribe();
				}
				break;
			}
			default:
				break;
			}
			v.setClickable(true);
		}
	}
}
