package com.so.news.kandian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.kandian.activity.NewsDetailActivity;
import com.so.news.kandian.model.ExtendInfo;

import java.util.List;

/**
 * The news attached to a kandian row (its "extnews"), one title line each, under the row's own
 * picture and title. A tap opens the item as the row does: a kandian article in
 * DailyDetailActivity, any other in NewsDetailActivity. Without attached news the view is gone.
 */
public class ItemExtNews extends LinearLayout {

	public ItemExtNews(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ItemExtNews(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void bindExtNews(ExtendInfo info, final Activity activity, final int requestCode) {
		removeAllViews();
		List<ExtendInfo> extnews = info == null ? null : info.getExtnews();
		if (extnews == null || extnews.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		int padding = (int) AppUtil.dpToPx(activity, 6);
		for (int i = 0; i < extnews.size(); i++) {
			final ExtendInfo item = extnews.get(i);
			final int position = i;
			TextView line = new TextView(activity);
			line.setText(item.getTitle());
			line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			line.setPadding(padding, padding, padding, padding);
			line.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setRead(1);
					item.setView(item.getView() + 1);
					Intent intent = new Intent(activity,
							item.isDailyInfo() ? DailyDetailActivity.class : NewsDetailActivity.class);
					intent.putExtra("Info", item);
					intent.putExtra("position", position);
					intent.putExtra("from", "daily");
					activity.startActivityForResult(intent, requestCode);
				}
			});
			addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
