/*
 * Receives the subscribe request result and hands it to SubscribeResultRunnable 250 ms later,
 * through a Handler bound to the calling thread's Looper.
 */
package com.so.news.adpter;

import android.os.Handler;

import com.so.news.net.NetRequestListener;
import com.so.news.model.News;
import com.so.news.model.Result;

import java.util.ArrayList;

class SubscribeNetCallback implements
		NetRequestListener<Result<ArrayList<News>>> {
	final SubscribeClickListener clickListener;
	SubscribeNetCallback(SubscribeClickListener l){
			this.clickListener=l;
	}
	@Override
	public void onNetRequest(Result<ArrayList<News>> result) {
		new Handler().postDelayed(new SubscribeResultRunnable(this,result), 250);
	}

}
