package com.so.news.adpter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.so.news.R;
import com.so.news.utils.Constants;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.Joke_Web_Activity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.activity.Web_Activity;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.model.News;

/** listview 点击监听类 ********************* */
class ShareListAdapter$MyOnClickListener implements View.OnClickListener {

	final ShareListAdapter adapter;
	private int position;

	public ShareListAdapter$MyOnClickListener(final ShareListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	// 在listview item中的 特定UI被点击时的回调方法
	@Override
	public void onClick(View v) {

		// Only the whole-row view reacts. position is the one captured when the row was bound.
		switch (v.getId()) {
		case R.id.news_list_item:
			try {
				News news = this.adapter.news_list.get(position);
				// In manage mode a tap toggles selection, the same as a long press.
				if (this.adapter.isManage) {
					String url = news.getU();
					if (!this.adapter.isContain(url)) {
						this.adapter.checkedSet.add(url);
					} else {
						this.adapter.checkedSet.remove(url);
					}

					if (this.adapter.mOnEditListener != null) {
						this.adapter.mOnEditListener.checkChanged(this.adapter.getCount(), this.adapter.checkedSet.size());
					}

					this.adapter.notifyDataSetChanged();
				} else {

					// Branch order decides the screen. The multi-image flag "1" wins over type 6,
					// then daily info, then type 32, then the URL check.
					String is_multi_image = news.getMuti_img();
					int n_type = news.getN_t();

					Intent i = null;
					// 多图
					if ("1".equals(is_multi_image)) {
						i = new Intent(this.adapter.activity, AtlasActivity.class);
						i.putExtra("news", news);
					} else if (n_type == 6) {
						i = new Intent(this.adapter.activity, Joke_Web_Activity.class);
						i.putExtra("news", news);
					} else if (news.isDailyInfo()) {
						i = new Intent(this.adapter.activity, DailyDetailActivity.class);
						// The daily screen receives a converted Info under "Info" rather than the
						// News object.
						i.putExtra("Info", BaseUtil.getInfoFromNews(news));
					} else if (n_type == 32) {
						// web新闻
						i = new Intent(this.adapter.activity, Web_Activity.class);
						// The web screen gets only the title and URL, not the News object.
						i.putExtra("title", news.getT());
						i.putExtra("url", news.getU());
					} else {
						// URLs containing this host open the topic screen. All others open the
						// standard news page.
						if (!TextUtils.isEmpty(news.getU()) && news.getU().contains(Constants.TOPIC_HOST)) {

							i = new Intent(this.adapter.activity, SpecificTopicWebActivity.class);
							i.putExtra("news", news);
						} else {
							i = new Intent(this.adapter.activity, News_Web_Activity.class);
							i.putExtra("news", news);
						}
					}

					// Every branch assigns i, so these extras apply to all targets. CLEAR_TOP
					// closes any activities above an existing instance of the target in the task.
					i.putExtra("from", "shoucang");
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.adapter.activity.startActivity(i);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
}
