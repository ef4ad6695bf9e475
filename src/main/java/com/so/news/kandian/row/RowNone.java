/*
 * Supplies an empty row: createViewHolder wraps a bare FrameLayout in NoneHolder and
 * bindViewHolder does nothing, so a row built through it shows no content.
 */
package com.so.news.kandian.row;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.so.news.kandian.adapter.BaseViewHolder;

public class RowNone {

	static class NoneHolder extends BaseViewHolder {
		public NoneHolder(View itemView) {
			super(itemView);
		}
	}

	public static void bindViewHolder(BaseViewHolder viewHolder) {
	}

	public static BaseViewHolder createViewHolder(Context context) {
		FrameLayout frameLayout = new FrameLayout(context);
		return new NoneHolder(frameLayout);
	}

}
