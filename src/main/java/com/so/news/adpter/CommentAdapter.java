/*
 * Lists comments with avatar, name, date, reply button and "ding" count, followed by a footer row
 * shown while more comments can be loaded. Two view types keep item rows and the footer from being
 * recycled as each other. The footer is counted only when at least one comment exists. addData
 * appends pages and updates hasMore. Ding and reply clicks pass the comment at that row to the
 * OnCommentListener.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.AtlasActivity;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.model.Comment;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private ImageLoad imageLoad;

	private Activity activity;

	ArrayList<Comment> comments;

	/**
	 * Controls whether the footer row is visible. Only the constructor and addData change it.
	 */
	private boolean hasMore = true;

	AtlasActivity.OnCommentListener onCommentListener;

	public CommentAdapter(Activity context, ArrayList<Comment> comments,
			AtlasActivity.OnCommentListener onCommentListener, boolean hasMore) {
		imageLoad = ImageLoad.getInstence();
		this.activity = context;
		this.comments = comments;
		this.onCommentListener = onCommentListener;
		this.hasMore = hasMore;
	}

	private View getFooterView(View footer) {
		// A convertView here can only be an earlier footer, because view types separate it from
		// item rows.
		if (footer == null) {
			footer = LayoutInflater.from(activity).inflate(
					R.layout.comment_footter, null);
		}
		if (hasMore) {
			footer.setVisibility(View.VISIBLE);
		} else {
			footer.setVisibility(View.GONE);
		}
		return footer;

	}

	/**
	 * A null list still updates hasMore. The method does not refresh the list, so callers must
	 * call notifyDataSetChanged.
	 */
	public void addData(ArrayList<Comment> comments, boolean hasMore) {
		this.hasMore = hasMore;
		if (comments != null) {
			if (this.comments == null) {
				this.comments = new ArrayList<Comment>();
			}
			this.comments.addAll(comments);
		}
	}

	// one extra row for the "load more" footer
	@Override
	public int getCount() {
		// For example, 5 comments give 6 rows, positions 0 to 4 are items and 5 is the footer. An
		// empty list gives 0 rows and no footer.
		return comments != null && comments.size() > 0 ? comments.size() + 1
				: 0;

	}

	public ArrayList<Comment> getData() {
		return comments;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer's position equals the comment count, one past the last comment.
		return position == comments.size() ? 1 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			convertView = getFooterView(convertView);
			return convertView;
		}
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.comment_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.cname);
			holder.time = (TextView) convertView.findViewById(R.id.ctime);
			holder.ding = (TextView) convertView.findViewById(R.id.ding);
			holder.content = (TextView) convertView.findViewById(R.id.cdetail);
			holder.replay = (ImageButton) convertView.findViewById(R.id.replay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Comment comment = comments.get(position);
		int diggok = comment.getDiggok();
		Drawable dingDrawable = activity.getResources().getDrawable(
				R.drawable.comnew_ding_icon);
		// Both variables start as the plain ding icon, and a diggok of 1 switches the shown icon
		// to the selected one.
		Drawable unDingDrawable = dingDrawable;
		if (diggok == 1) {
			unDingDrawable = activity.getResources().getDrawable(
					R.drawable.comnew_ding_icon_s);
		}
		holder.ding.setCompoundDrawablesWithIntrinsicBounds(unDingDrawable,
				null, null, null);
		holder.content.setText(comment.getContent());
		holder.name.setText(comment.getName());
		holder.time.setText(comment.getPdate());
		holder.ding.setText(comment.getDigg());
		// One listener serves both buttons and tells them apart by view id. It looks up the
		// comment at click time from the captured position.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Comment data = comments.get(position);
				switch (v.getId()) {
				case R.id.ding:
					if (null != onCommentListener) {
						onCommentListener.ding(data);
					}
					break;

				case R.id.replay:
					if (null != onCommentListener) {
						onCommentListener.replay(data);
					}
					break;
				}
			}
		};
		holder.ding.setOnClickListener(onClickListener);
		holder.replay.setOnClickListener(onClickListener);
		String url = comment.getHead();
		// The placeholder avatar is shown and the url stored as the view's tag before the load
		// starts.
		holder.avatar.setImageResource(R.drawable.avatar);
		holder.avatar.setTag(url);
		imageLoad.loadBitmap(activity, url, new ImageCallback(holder.avatar), 1, true, true);

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values getItemViewType returns: 0 for comments and 1 for the footer.
		return 2;
	}

	static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView time;
		TextView ding;
		TextView content;
		ImageButton replay;
	}

}
