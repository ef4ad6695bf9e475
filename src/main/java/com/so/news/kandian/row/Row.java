package com.so.news.kandian.row;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.so.news.activity.R;
import com.so.news.kandian.adapter.BaseViewHolder;
import com.so.news.kandian.model.Info;
import com.so.news.kandian.task.DiggNewsTask;

public class Row {

	public static final int TYPE_FAVORITE = 1;
	public static final int TYPE_OTHER = 2;

	public Row() {
	}

	/**
	 * Any nonzero digg type counts as a vote, so an earlier bury (2) also blocks a praise. A null
	 * info counts as no vote.
	 */
	private static boolean hasOp(Info info) {
		if (info != null) {
			int op = info.getDigg_type();
			if (0 != op) {
				return true;
			}
		}
		return false;
	}

	private static void setTextViewText(TextView tvCount, String str, String deft) {
		if (TextUtils.isEmpty(str)) tvCount.setText(deft);
		else tvCount.setText(str);
	}

	private static boolean isPraise(Info info) {
		if (info != null) {
			int op = info.getDigg_type();
			if (1 == op) {
				return true;
			}
		}
		return false;

	}

	private static boolean isBurry(Info info) {
		if (info != null) {
			int op = info.getDigg_type();
			if (2 == op) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only clicks on the praise layout are handled. The listener changes the item it was given, so
	 * a later rebind reads the new count and type.
	 */
	public static View.OnClickListener getOnClickListener(final Activity mActivity, final RowHolder rowHolder, final Info item, final String shareImg) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.layout_praise_daily:

					// One vote per item. The type is set to 1 before anything else, so a second
					// tap on the same item reaches the toast branch even while the request is
					// still running.
					if (!Row.hasOp(item)) {
						item.setDigg_type(1);
						String dig = item.getDigg();
						// A null or empty count is treated as "0", so the first praise shows "1".
						// An unparsable count is left unchanged, but the type stays 1 and the
						// request is still sent.
						if (dig == null || "".equals(dig)) dig = "0";
						try {
							item.setDigg(String.valueOf(Integer.parseInt(dig) + 1));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// The item and the views are updated at once, without waiting for the
						// request.
						new DiggNewsTask(mActivity, 1, item.getUrl()).exe(null);
						rowHolder.praise.setText(item.getDigg());
						rowHolder.iconPraise.setImageResource(R.drawable.liked);
						rowHolder.iconPraise.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.praise_anim_daily));
						rowHolder.praise.setTextColor(Color.parseColor("#44b651"));
					} else {
						Toast.makeText(mActivity, "你已经表过态啦", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}

		};
	}

	/**
	 * 根据信息是否已读，设置标题字体颜色为已读或未读
	 * 
	 * @param locationItemInfo
	 * @param tvTitle
	 */
	public static void setInfoRead(Info locationItemInfo, TextView tvTitle) {
		// A read value of 1 means read. Any other value, including 0, shows the unread color.
		final int color_read = tvTitle.getContext().getResources().getColor(R.color.news_title_read);
		final int color_unread = tvTitle.getContext().getResources().getColor(R.color.news_title_unread);

		int read = locationItemInfo.getRead();
		if (read == 1) {
			tvTitle.setTextColor(color_read);
		} else {
			tvTitle.setTextColor(color_unread);
		}
	}

	public static void setInfoRead(Info locationItemInfo, ImageView imageView) {
		int read = locationItemInfo.getRead();
		if (read == 1) {
			// INVISIBLE rather than GONE keeps the marker's space, so the row keeps the same
			// layout after it becomes read.
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据信息是否已读，设置标题字体颜色和已读标记的显隐
	 * 
	 * @param locationItemInfo
	 * @param tvTitle
	 */
	public static void setInfoRead(Info locationItemInfo, TextView tvTitle, ImageView imageView) {
		setInfoRead(locationItemInfo, tvTitle);
		setInfoRead(locationItemInfo, imageView);
	}

	public static void setInfoRead(Info locationItemInfo, TextView textView1, TextView textView2) {
		setInfoRead(locationItemInfo, textView1);
		// The title color comes from the two-argument overload. The second view uses the summary
		// colors with the same read rule.
		final int color_read = textView1.getContext().getResources().getColor(R.color.news_summary_read);
		final int color_unread = textView1.getContext().getResources().getColor(R.color.news_summary_unread);

		int read = locationItemInfo.getRead();
		if (read == 1) {
			textView2.setTextColor(color_read);
		} else {
			textView2.setTextColor(color_unread);
		}
	}

	public static void setInfoRead(Info locationItemInfo, TextView textView1, TextView textView2, ImageView imageView) {
		// The title color and the marker come from the three-argument overload. The summary is
		// colored the same way as in the overload above.
		setInfoRead(locationItemInfo, textView1, imageView);
		
		final int color_read = textView1.getContext().getResources().getColor(R.color.news_summary_read);
		final int color_unread = textView1.getContext().getResources().getColor(R.color.news_summary_unread);
		
		int read = locationItemInfo.getRead();
		if (read == 1) {
			textView2.setTextColor(color_read);
		} else {
			textView2.setTextColor(color_unread);
		}
		
	}

	// 評論
	public static void showHotComment(Info info, TextView textView) {
		// Only the first hot comment is shown. A null list, an empty list or a null first entry
		// hides the view with GONE, which also drops its space.
		if (info.getCmt_hot() != null && info.getCmt_hot().size() > 0 && info.getCmt_hot().get(0) != null) {
			textView.setText(info.getCmt_hot().get(0).getName() + " : " + info.getCmt_hot().get(0).getContent());
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	public static class RowHolder extends BaseViewHolder {

		public TextView buryOne;
		public TextView plusOne;
		public View layoutPraise;
		public View layoutBury;

		public TextView praise;
		public TextView bury;

		public ImageView iconPraise;
		public ImageView iconBury;
		public View share;
		public View layoutShare;

		public RowHolder(View itemView) {
			super(itemView);
		}

	}
}
