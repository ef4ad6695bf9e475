/*
 * Base for ListView adapters that reuse row views through a holder stored as the view's tag.
 * getView asks the subclass to create a holder only when no recycled view is given, and in both
 * cases asks it to bind that holder for the row's view type.
 */
package com.so.news.kandian.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class AbstractAdapter<V extends BaseViewHolder> extends
		BaseAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		V tempHolder;
		int type = this.getItemViewType(position);
		if (convertView == null) {
			tempHolder = onCreateViewHolder(parent, type);
			convertView = tempHolder.itemView;
			convertView.setTag(tempHolder);
		} else {
			// The recycled view's tag is cast back to V, so it must be a view that this getView
			// tagged earlier.
			tempHolder = (V) convertView.getTag();
		}
		onBindViewHolder(tempHolder, position, type);
		return convertView;
	}

	protected abstract V onCreateViewHolder(ViewGroup parent, int type);

	protected abstract void onBindViewHolder(V viewHolder, int position,
			int type);

}
