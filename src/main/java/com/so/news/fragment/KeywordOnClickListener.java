/*
 * Opens the mobile web page for whichever of the nine keyword slots was tapped. It looks up the
 * keyword through the fragment's cache_hot_news list. Each slot gets its own instance, and all of
 * them share the one fragment.
 */
package com.so.news.fragment;

import android.content.Intent;
import android.view.View;

import com.so.news.R;
import com.so.news.activity.MobileWebActivity;
import com.so.news.model.HotNews;

class KeywordOnClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	KeywordOnClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Slot ids text_1..text_9 map to 0..8, the order in which setData fills cache_hot_news;
		// any other id leaves -1.
		int index = -1;
		switch (v.getId()) {
		case R.id.text_1:
			index = 0;
			break;
		case R.id.text_2:
			index = 1;
			break;
		case R.id.text_3:
			index = 2;
			break;
		case R.id.text_4:
			index = 3;
			break;
		case R.id.text_5:
			index = 4;
			break;
		case R.id.text_6:
			index = 5;
			break;
		case R.id.text_7:
			index = 6;
			break;
		case R.id.text_8:
			index = 7;
			break;
		case R.id.text_9:
			index = 8;
			break;
		default:
			break;
		}

		// Stays empty when the slot has no entry (for example index 6 with only five shown), and
		// the page still opens with that empty keyword.
		String keyword = "";
		if (fragment.cache_hot_news != null
				&& fragment.cache_hot_news.size() > index && index > -1) {
			HotNews hotNew = fragment.cache_hot_news.get(index);
			keyword = hotNew.getKeyword();
		}

		Intent intent;
		intent = new Intent(fragment.activity, MobileWebActivity.class);

		intent.putExtra("keywords", keyword);
		intent.putExtra("from", "newsapp_hot");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivity(intent);
	}
}
