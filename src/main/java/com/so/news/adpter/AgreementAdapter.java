/*
 * Lists agreement entries followed by one footer row whose checkbox records whether the user
 * joined the experience programme. getCount adds one row for the footer, and getView returns a
 * freshly inflated footer at the last position. Every other position binds a new or recycled row
 * through ViewHolder. Clicks open Web_Activity with a "url" extra chosen by the clicked view's id.
 * Checkbox changes go through onCheckedChanged into AppPrefs.
 */
package com.so.news.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.Web_Activity;
import com.so.news.prefs.AppPrefs;
import com.so.news.model.AgreementBean;

import java.util.List;

public class AgreementAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener {
	Context mContext;
	private List<AgreementBean> beans;

	public AgreementAdapter(Context context, List<AgreementBean> beans) {
		this.mContext = context;
		this.beans = beans;
	}

	/**
	 * A new footer is inflated on every call and is never recycled. Its checkbox starts from the
	 * stored preference.
	 */
	private View getFooterView() {
		View footer = LayoutInflater.from(mContext).inflate(
				R.layout.agreement_footer, null);
		final AgreementBean bean = null;
		// The listener sits on the footer root, so the root's id picks the page to open. An id
		// matching neither case does nothing.
		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Web_Activity.class);
				switch (v.getId()) {
				case R.id.protcol:
					intent.putExtra("url",
							"http://reader.example/newsreader/experience.html");
					mContext.startActivity(intent);
					break;
				case R.id.agreement_item:
					intent.putExtra("url", bean.getUrl());
					mContext.startActivity(intent);
					break;
				}

			}
		});

		CheckBox box = (CheckBox) footer.findViewById(R.id.checkbox);
		// The listener is attached before setChecked, so restoring a checked state fires
		// onCheckedChanged and writes the same value back to AppPrefs.
		box.setOnCheckedChangeListener(this);
		box.setChecked(AppPrefs.isExperienceJoined(mContext));

		return footer;
	}

	// one extra row for the footer
	@Override
	public int getCount() {
		// A null list gives 0 rows and no footer. An empty list gives 1 row, which is only the
		// footer.
		return beans != null ? beans.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The last position is always the footer. For example, 3 beans give a count of 4, and
		// position 3 is the footer.
		if (position == getCount() - 1) {
			convertView = getFooterView();
			return convertView;
		}
		ViewHolder holder = null;

		// A recycled footer carries no ViewHolder tag, so a new item view is inflated instead of
		// reusing it.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.agreement_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AgreementBean bean = beans.get(position);
		String title = bean.getTitle();
		// The text is cleared as well as hidden so a recycled row cannot keep the previous entry's
		// title.
		if (TextUtils.isEmpty(title)) {
			holder.title.setVisibility(View.GONE);
			holder.title.setText(null);
		} else {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(title);
		}
		holder.summary.setText(bean.getSummary());
		holder.name.setText(bean.getName());
		// A fresh listener is made on each bind so it captures this row's bean. A view with the
		// agreement_item id opens that bean's url.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Web_Activity.class);
				switch (v.getId()) {
				case R.id.protcol:
					intent.putExtra("url",
							"http://reader.example/newsreader/experience.html");
					mContext.startActivity(intent);
					break;
				case R.id.agreement_item:
					intent.putExtra("url", bean.getUrl());
					mContext.startActivity(intent);
					break;
				}
			}
		});

		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the footer checkbox id persists a value. Other buttons are ignored.
		switch (buttonView.getId()) {
		case R.id.checkbox:
			AppPrefs.setExperienceJoined(mContext, isChecked);
			break;
		default:
			break;
		}

	}

	static class ViewHolder {
		TextView title;
		TextView summary;
		TextView name;
	}

}
