/*
 * RecyclerView adapter for comments from a CommentResponse, showing either its hot list or its
 * time-ordered list according to mType. When fewer comments are loaded than that list's total, a
 * footer row follows them. Binding the footer asks the OnLoadMoreListener for more, passing the
 * last comment's pos; after setLoadFail(true) the footer becomes a tappable row that retries.
 * mSize records the list size at the last request, so each size triggers at most one request.
 * Tapping a comment's count digs it once, and insertComment puts a new comment at the top of the
 * shown list.
 */
package com.so.news.kandian.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.utils.ToastHelper;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.model.CommentResponse;
import com.so.news.kandian.task.DiggCommentTask;
import com.so.news.model.Comment;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private CommentResponse mCommentResponse;
	Activity mContext;
	/**
	 * List size when onLoadMore was last called. setLoadFail resets it to 0 so that a request at
	 * the same size can be made again.
	 */
	int mSize;
	Type mType = Type.HOT;
	List<Comment> mComments;
	Animation mClickAnim;
	OnLoadMoreListener mOnLoadMoreListener;
	boolean loadFail;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// Retry footer: after setLoadFail the size differs from mSize, so one request fires
			// and loadFail is cleared. The footer then rebinds as a loading row, and because mSize
			// now equals the size it does not request again.
			case R.id.item_no_more:
				if (mOnLoadMoreListener != null) {
					int size = mComments.size();
					if (mSize != size) {
						mSize = size;
						mOnLoadMoreListener.onLoadMore(mComments.get(size - 1)
								.getPos(), mType);
						loadFail = false;
						notifyDataSetChanged();
					}
				}
				break;

			default:
				// In the default branch the view is the digg-count TextView, whose tag
				// onBindViewHolder set to its Comment.
				TextView textView = (TextView) v;
				Comment comment = (Comment) v.getTag();
				if (comment.getDiggok() != 1) {
					String diggString = comment.getDigg();
					int digg;
					try {
						// For example "7" becomes 8; a count that cannot be parsed starts at 1.
						digg = Integer.valueOf(diggString) + 1;
					} catch (NumberFormatException e) {
						digg = 1;
					}
					diggString = String.valueOf(digg);
					comment.setDigg(diggString);
					comment.setDiggok(1);
					textView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.btn_has_ding, 0, 0, 0);
					textView.setText(comment.getDigg());
					new DiggCommentTask(mContext, comment.getCid()).exe(null);
				} else {
					ToastHelper.getInstance(mContext).show(R.string.comment_already_ding);
				}
				// The animation plays whether or not the digg was new.
				textView.startAnimation(mClickAnim);

				break;
			}

		}
	};

	public CommentAdapter(Activity activity, CommentResponse commentResponse) {
		mContext = activity;
		mCommentResponse = commentResponse;
		mClickAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.ding_click_style);
		setupComments();
	}

	/**
	 * 当前列表是否已加载全部评论
	 * */
	private boolean isOver() {
		// The total is 0 when there is no response, so any list then counts as complete and gets
		// no footer.
		int total = getTotal();
		if (mComments.size() >= total) {
			return true;
		} else
			return false;
	}

	/**
	 * mComments stays unchanged when there is no response or when the type matches neither case.
	 */
	private void setupComments() {
		if (mCommentResponse != null) {
			switch (mType) {
			case HOT:
				mComments = mCommentResponse.getHot();
				break;
			case NEW:
				mComments = mCommentResponse.getTime();
				break;
			default:
				break;
			}

		}
	}

	public void addCommentResponse(CommentResponse commentResponse) {
		if (mCommentResponse == null) {
			mCommentResponse = commentResponse;
			setupComments();
		} else {
			// Once a response exists, later pages are appended to both lists; the totals from the
			// first response are not changed here.
			mCommentResponse.getHot().addAll(commentResponse.getHot());
			mCommentResponse.getTime().addAll(commentResponse.getTime());
		}
		this.notifyDataSetChanged();
	}

	public CommentResponse getCommentResponse() {
		return mCommentResponse;
	}

	@Override
	public int getItemCount() {
		// For example, 10 comments loaded out of a total of 25 give 11 rows, the footer being at
		// position 10; an empty list gives no rows at all, not even a footer.
		if (mComments != null && mComments.size() != 0)
			return isOver() ? mComments.size() : mComments.size() + 1;
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		int type = super.getItemViewType(position);
		// Only the footer's position equals the list size: 1 is the loading row and 2 the retry
		// row, while comment rows keep the default type 0.
		if (position == mComments.size())
			return loadFail ? 2 : 1;
		return type;
	}

	public OnLoadMoreListener getOnLoadMoreListener() {
		return mOnLoadMoreListener;
	}

	public int getTotal() {
		int total = 0;
		if (mCommentResponse != null) {
			switch (mType) {
			case HOT:
				total = mCommentResponse.getHot_total();
				break;
			case NEW:
				total = mCommentResponse.getTime_total();
				break;
			default:
				break;
			}
		}
		return total;
	}

	public Type getType() {
		return mType;
	}

	public void insertComment(Comment comment) {
		if (mCommentResponse != null) {
			switch (mType) {
			case HOT:
				mCommentResponse.getHot().add(0, comment);
				// The total rises together with the list so that isOver does not change: 25 of 25
				// becomes 26 of 26, and no footer appears.
				mCommentResponse.setHot_total(mCommentResponse.getHot_total()+1);
				break;
			case NEW:
				mCommentResponse.getTime().add(0, comment);
				mCommentResponse.setTime_total(mCommentResponse.getTime_total()+1);
				break;
			default:
				break;
			}
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (position > getItemCount()) {
			return;
		}
		CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
		int type = this.getItemViewType(position);
		// Footer holders have no child views set, so binding returns before any comment field is
		// used.
		if (type == 2)
			return;
		else if (type == 1) {
			if (mOnLoadMoreListener != null) {
				int size = mComments.size();
				// Rebinding the footer while the size is unchanged does not repeat the request.
				if (mSize != size) {
					mSize = size;
					mOnLoadMoreListener.onLoadMore(
							mComments.get(size - 1).getPos(), mType);
				}
			}
			return;
		}
		Comment comment = mComments.get(position);
		commentViewHolder.avata
				.setImageResource(R.drawable.default_user_header);
		// The default avatar is set first so that a reused row does not show the previous image
		// while the new one loads.
		ImageLoad.getInstence().loadBitmap(mContext, comment.getHead(),
				new ImageCallback(commentViewHolder.avata), 1, true, true);
		commentViewHolder.account.setText(comment.getName());
		commentViewHolder.commentNum.setText(comment.getDigg());
		// The tag lets the shared click listener find which comment was tapped.
		commentViewHolder.commentNum.setTag(comment);
		if (comment.getDiggok() == 1)
			commentViewHolder.commentNum
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.btn_has_ding, 0, 0, 0);
		else
			commentViewHolder.commentNum
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.btn_ding, 0, 0, 0);
		commentViewHolder.commentNum.setOnClickListener(mOnClickListener);
		commentViewHolder.commentContent.setText(comment.getContent());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		CommentViewHolder commentViewHolder = null;
		View view;
		switch (type) {
		// The default branch builds full comment rows, which covers type 0; types 1 and 2 are
		// footers without child views.
		default:
			view = View.inflate(mContext, R.layout.item_comment, null);
			commentViewHolder = new CommentViewHolder(view);
			commentViewHolder.avata = (ImageView) view
					.findViewById(R.id.item_avatar);
			commentViewHolder.account = (TextView) view
					.findViewById(R.id.item_comment_account);
			commentViewHolder.commentNum = (TextView) view
					.findViewById(R.id.item_comment_num);
			commentViewHolder.commentContent = (TextView) view
					.findViewById(R.id.item_comment_content);
			break;
		case 1:// loading
			view = View.inflate(mContext, R.layout.loading_more_items, null);
			commentViewHolder = new CommentViewHolder(view);
			break;
		case 2:
			view = View.inflate(mContext, R.layout.item_no_more, null);
			view.setOnClickListener(mOnClickListener);
			commentViewHolder = new CommentViewHolder(view);
			break;
		}

		return commentViewHolder;
	}

	public void setLoadFail(boolean loadFail) {
		this.loadFail = loadFail;
		// Resetting mSize lets the next retry request the same position again.
		mSize = 0;
		notifyDataSetChanged();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.mOnLoadMoreListener = onLoadMoreListener;
	}

	/**
	 * Switches to the other list; whether a footer shows then depends on that list's own total.
	 */
	public void setType(Type type) {
		mType = type;
		setupComments();
		notifyDataSetChanged();
	}

	static class CommentViewHolder extends RecyclerView.ViewHolder {

		ImageView avata;
		TextView account;
		TextView commentNum;
		TextView commentContent;

		public CommentViewHolder(View itemView) {
			super(itemView);

		}

	}

	public interface OnLoadMoreListener {

		void onLoadMore(String lastPos, Type type);

	}

	public enum Type {
		HOT, NEW
	}

}
