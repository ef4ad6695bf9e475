/*
 * Handles taps on a comment row, its comment icon and its like count, choosing the action by the
 * tapped view's id. The entry is fetched from the adapter once, in the constructor, so a listener
 * always acts on the entry it was built for. A row tap toggles the entry's check in manage mode;
 * otherwise it opens the linked news in a screen picked by the news type. The comment icon opens
 * the reply screen with quoted text, and the like count sends a like request and updates the entry
 * when the request succeeds.
 */
package com.so.news.adpter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.utils.Constants;
import com.so.news.net.NetRequestListener;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.Joke_Web_Activity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SendCommntActivity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.activity.Web_Activity;
import com.so.news.utils.ToastHelper;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.model.Dynamic;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.task.DiggDynamicTask;

import java.util.List;

class MyOnClickListener implements View.OnClickListener{
	Dynamic item;
	final CommentManageAdapter adapter;
	
	public MyOnClickListener(CommentManageAdapter adapter,int position){
		this.adapter=adapter;
		item = adapter.dynamics.get(position);
	}

	@Override
	public void onClick(View v) {
		// Stays null when the entry has no linked Favor, and then a row tap outside manage mode
		// does nothing.
		News news = null;
		Intent intent;
		int vid = v.getId();
		if (item.getNews() != null) {
			news = item.getNews().getNews();
		}
		switch(vid)
		{
		case R.id.list_item:
			try {
				if(adapter.isManage){
					String id = item.getFid();
					if (!adapter.isContain(id)) {
	    				adapter.checkedSet.add(id);
	    			}
	    			else {
	    				adapter.checkedSet.remove(id);
	    			}
					if (adapter.mOnEditListener != null) {
	    				adapter.mOnEditListener.checkChanged(adapter.getCount(), adapter.checkedSet.size());
	    			}
					adapter.notifyDataSetChanged();
					return;
				}
				
				if(news!=null){
					String muti_img = news.getMuti_img();
					int n_t = news.getN_t();
					// The tests run in this order and the first match wins; for example, news with
					// muti_img "1" and n_t 6 opens AtlasActivity, not Joke_Web_Activity.
					if ("1".equals(muti_img)) {
						intent = new Intent(adapter.activity, AtlasActivity.class);
						intent.putExtra("news", news);
					}else if (n_t == 6) {
						intent = new Intent(adapter.activity, Joke_Web_Activity.class);
						intent.putExtra("news", news);
					}else if(news.isDailyInfo()){
						intent = new Intent(adapter.activity, DailyDetailActivity.class);
						intent.putExtra("Info", BaseUtil.getInfoFromNews(news));
					}else if (n_t == 32) {
						intent = new Intent(adapter.activity, Web_Activity.class);
						intent.putExtra("title", news.getT());
						intent.putExtra("url", news.getU());
					} else if(!TextUtils.isEmpty(news.getU()) && news.getU().contains(Constants.TOPIC_HOST)){
						intent = new Intent(adapter.activity, SpecificTopicWebActivity.class);
						intent.putExtra("news", news);
					} else {
						intent = new Intent(adapter.activity, News_Web_Activity.class);
						intent.putExtra("news", news);
					}
				
					// Every branch shares these extras and CLEAR_TOP, which clears the screens
					// above the target when that screen is already in the task.
					intent.putExtra("from", "mycomment");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					adapter.activity.startActivity(intent);	
				}
				} catch (Exception e) {
					e.printStackTrace();
			}
			break;
		case R.id.img_comment:
			String text = "";
			if (item != null) {
         		String userName = item.getName();
     			String content = item.getContent();
     			try {
     				// Keeps only the text before the first "//@" and then quotes the author:
     				// content "nice//@x: ok" written by "y" gives " // @y: nice".
     				if (content.contains("//@")) {
     					content = content.substring(0, content.indexOf("//@"));
     				}
     			} catch (Exception e) {
     				e.printStackTrace();
     			}
     			text = " // @" + userName + ": " + content; 
			}
			// The reply screen opens only when the news has a URL and the entry has a fid;
			// otherwise the tap does nothing.
			if (!TextUtils.isEmpty(news != null ? news.getU() : null) && !TextUtils.isEmpty(item.getFid())) {
				intent = new Intent(adapter.activity, SendCommntActivity.class)
				    .putExtra("news", news)
				    .putExtra("shortUrl", news.getU())
				    .putExtra("from", 1)
				    .putExtra("text", text)
				    .putExtra("fid", item.getFid())
				    .putExtra("fp", item.getFp());
				
				adapter.activity.startActivity(intent);
			}
			break;
		case R.id.tv_zan:
			// An entry that is already liked only gets the selected icon again, and no request is
			// sent.
			if (item.isDinged()) {
				Drawable drawable = adapter.activity.getResources().getDrawable(R.drawable.ic_zan_selected);
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				return;
			}
			
			DiggDynamicTask task = new DiggDynamicTask(adapter.activity, item, new NetRequestListener<Result<List<String>>>() {

				@Override
				public void onNetRequest(Result<List<String>> result) {
					if (result == null) {
						ToastHelper.with(adapter.activity).show(R.string.network_error);
					}else {
						// Only status 0 counts as success: dingType is set to 1, the count goes up
						// by one (for example 7 to 8), and the rows rebind. Any other status
						// changes nothing.
						if (result.getStatus() == 0) {
							item.setDingType(1);
							item.setDigg(item.getDigg() + 1);
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
			// Set before the request runs, whatever its outcome.
			item.setHasDigged(true);
			task.exe();
			break;
		default:
			break;
		}
	}
}
