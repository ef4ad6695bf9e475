/*
 * Lets edit-mode users drag grid cells to new slots, using a floating ImageView over a MyGridView
 * inside this FrameLayout. onFinishInflate adds the grid and then the hidden overlay. In edit
 * mode, a move of more than 3px over a cell at child index 2 or higher makes onInterceptTouchEvent
 * snapshot that cell into the overlay, hide the cell and claim the gesture. onTouchEvent then
 * moves the overlay with the finger, and checkPosition reports each swap through
 * OnSwichChangeListener. On up or cancel, the overlay hides and the current target cell slides
 * from the overlay's spot back into its slot, and both touch handlers ignore events until that
 * animation ends.
 */
package com.so.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.so.news.R;
import com.so.news.utils.LogUtil;

public class MoveableGridView extends FrameLayout implements
		Animation.AnimationListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Drag overlay holding a bitmap of the dragged cell, placed by explicit layout() calls rather
	 * than by layout params.
	 */
	private ImageView item;
	private MyGridView gridView;
	/**
	 * True from the start of a drag until the finger lifts; onTouchEvent does nothing while it is
	 * false.
	 */
	private boolean isMoveAble;
	/**
	 * Set by the return animation's start and end callbacks; while true, both touch handlers
	 * return early.
	 */
	private boolean isAniming;
	/**
	 * Overlay bounds in this view's coordinates; onLayout reapplies them, so a relayout during a
	 * drag keeps the overlay in place.
	 */
	private int lastL;
	private int lastT;
	private int lastR;
	private int lastB;
	/**
	 * Coordinates of the previous event, updated after each handled event, so move deltas are
	 * measured between consecutive events.
	 */
	private float lastX;
	private float lastY;
	private boolean isEdit;
	private OnSwichChangeListener mOnSwichChangeListener;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
	/**
	 * Grid child index of the cell being dragged, or -1 when no drag or animation is pending.
	 */
	private int lastPosition = -1;

	public MoveableGridView(Context context) {
		super(context);
	}

	public MoveableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MoveableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflated without a parent; only a MyGridView root is used, and otherwise gridView stays
		// null and nothing is added.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.grid_view, null);
		if (view instanceof MyGridView) {
			gridView = (MyGridView) view;
		}
		if (gridView != null) {
			addView(gridView);
			gridView.setDrawingCacheEnabled(true);
			// Grid item events come here first and are forwarded to the listeners stored on this
			// view.
			gridView.setOnItemLongClickListener(this);
			gridView.setOnItemClickListener(this);
		}
		// Added after the grid, so the overlay draws above it.
		item = new ImageView(getContext());
		if (item != null) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addView(item, params);
			item.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = super.onInterceptTouchEvent(ev);
		if (isAniming)
			return ret;
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isMoveAble) {
				isMoveAble = false;
				item.setVisibility(View.GONE);
				View child = gridView.getChildAt(lastPosition);
				if (child != null) {
					int itemL = item.getLeft();
					int itemT = item.getTop();
					int childL = child.getLeft();
					int childT = child.getTop();
					// Starts the cell at the overlay's offset and slides it to its own slot; with
					// the overlay's left at 300 and the cell's left at 100, it starts 200px right
					// and moves to 0 over 250ms.
					TranslateAnimation visualizer = new TranslateAnimation(itemL - childL, 0, itemT - childT, 0);
					visualizer.setDuration(250);
					visualizer.setAnimationListener(this);
					child.startAnimation(visualizer);
					gridView.removeSwich();
				} else {
					LogUtil.logMessage("child is null onInterceptTouchEvent");
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dX = Math.abs(x - lastX);
			float dY = Math.abs(y - lastY);
			// The 3px threshold ignores small jitter; outside edit mode, moves pass to the grid
			// untouched.
			if ((dX > 3 || dY > 3)  && isEdit()) {
				int position = inPosition(x, y);
				// Child indices 0 and 1 never start a drag, and -1 (no cell under the finger) is
				// excluded too.
				if (position > 1) {
					View child = gridView.getChildAt(position);
					if (child != null) {
						child.destroyDrawingCache();
						child.buildDrawingCache();
						// The snapshot is taken from a freshly rebuilt drawing cache, so it shows
						// the cell as it is now.
						Bitmap bitmap = Bitmap.createBitmap(child.getDrawingCache());
						if (bitmap != null && !bitmap.isRecycled()) {
							isMoveAble = true;
							child.setVisibility(View.INVISIBLE);
							if (bitmap != null && !bitmap.isRecycled()) {
								item.setImageBitmap(bitmap);
							} else {
								item.setImageBitmap(null);
							}
							item.setVisibility(View.VISIBLE);
							lastL = child.getLeft();
							lastT = child.getTop();
							lastR = child.getRight();
							lastB = child.getBottom();
							item.layout(lastL, lastT, lastR, lastB);
							lastPosition = position;
						}
					}
					if (isMoveAble)
						ret = true;// 会调用onTouchEvent()
				}
			}
			break;
		}
		lastX = x;
		lastY = y;
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (!isMoveAble || item == null || isAniming)
			return ret;
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isMoveAble) {
				isMoveAble = false;
				item.setVisibility(View.GONE);
				View child = gridView.getChildAt(lastPosition);
				if (child != null) {
					int itemL = item.getLeft();
					int itemT = item.getTop();
					int childL = child.getLeft();
					int childT = child.getTop();
					TranslateAnimation visualizer = new TranslateAnimation(itemL - childL, 0, itemT - childT, 0);
					visualizer.setDuration(250);
					visualizer.setAnimationListener(this);
					child.startAnimation(visualizer);
					gridView.removeSwich();
				} else {
					LogUtil.logMessage("child is null onTouchEvent");
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int dX = (int) (x - lastX);
			int dY = (int) (y - lastY);
			lastL += dX;
			lastT += dY;
			lastR = lastL + item.getWidth();
			lastB = lastT + item.getHeight();
			item.layout(lastL, lastT, lastR, lastB);
			// Swap targets are found from the finger position, not from the overlay's bounds.
			checkPosition(x, y);
			break;
		}
		lastX = x;
		lastY = y;
		ret = true;
		return ret;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// lastR and lastB stay zero until a drag first places the overlay, so no manual layout
		// happens before then.
		if (item != null && lastR != 0 && lastB != 0)
			item.layout(lastL, lastT, lastR, lastB);
	}

	/**
	 * Returns the index of the first visible grid child whose bounds strictly contain the point,
	 * or -1; a point exactly on an edge matches no child.
	 */
	private int inPosition(float x, float y) {
		int position = -1;
		if (gridView != null) {
			int count = gridView.getChildCount();
			int l, r, t, b;
			for (int index = 0; index < count; index++) {
				View child = gridView.getChildAt(index);
				if (child != null) {
					l = child.getLeft();
					r = child.getRight();
					t = child.getTop();
					b = child.getBottom();
					if (x > l && x < r && y > t && y < b) {
						position = index;
						break;
					}
				}
			}
		}
		return position;
	}

	/**
	 * Fires a swap when the finger enters a different child at index 2 or higher. It makes the
	 * previous slot visible, notifies the listener and makes the entered child the new drag slot.
	 * Returns that index, or -1 when no swap occurred.
	 */
	private int checkPosition(float x, float y) {
		int position = -1;
		if (gridView != null) {
			int count = gridView.getChildCount();
			int l, r, t, b;
			for (int index = 0; index < count; index++) {
				if (index == lastPosition || index <= 1)
					continue;
				View child = gridView.getChildAt(index);
				if (child != null) {
					l = child.getLeft();
					r = child.getRight();
					t = child.getTop();
					b = child.getBottom();
					if (x > l && x < r && y > t && y < b) {
						View lastChild = gridView.getChildAt(lastPosition);
						if (lastChild != null) {
							lastChild.setVisibility(View.VISIBLE);
						}
						swichView(lastPosition, index);
						lastPosition = index;
						position = index;
						break;
					}
				}
			}
		}
		return position;
	}

	/**
	 * The listener receives the origin index first, then the target index.
	 */
	private void swichView(int fromPosition, int toPosition) {
		if (mOnSwichChangeListener != null)
			mOnSwichChangeListener.OnSwich(fromPosition, toPosition);
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		isAniming = false;
		// Shows the dropped cell again and clears the drag slot, which ends the guard on both
		// touch handlers.
		View child = gridView.getChildAt(lastPosition);
		if (child != null)
			child.setVisibility(View.VISIBLE);
		lastPosition = -1;
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {

	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
		isAniming = true;
	}

	public MyGridView getGridView() {
		return gridView;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mOnItemLongClickListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mOnItemClickListener != null)
			mOnItemClickListener.onItemClick(parent, view, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (mOnItemLongClickListener != null)
			mOnItemLongClickListener.onItemLongClick(parent, view, position, id);
		// Always consumes the long click, even with no listener set, so no click follows it.
		return true;
	}

	public void setOnSwichChangeListener(OnSwichChangeListener changeListener) {
		this.mOnSwichChangeListener = changeListener;
	}

	public interface OnSwichChangeListener {
		public void OnSwich(int position, int lastPosition);
	}

}
