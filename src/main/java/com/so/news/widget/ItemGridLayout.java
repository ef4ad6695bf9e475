/*
 * Shows up to four content cells from an Info record, in the order given by its comma-separated
 * list order, across two rows of two cells. init inflates the layout and resolves the rows, cells,
 * icons and titles, so it runs before bindCells can touch them. bindCells hides every cell, then
 * walks the order tokens; each token whose matching Info section is present fills the next free
 * cell with a title, an icon and a click handler that reports the type constant. After the walk it
 * sets gravity and padding, and shows one or both rows, according to how many cells were filled.
 */
package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.Info;

public class ItemGridLayout extends LinearLayout {
	private View row1;
	private View row2;
	private LinearLayout cell1;
	private LinearLayout cell2;
	private LinearLayout cell3;
	private LinearLayout cell4;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv4;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	/**
	 * Read when a cell is clicked, not when it is bound, so a listener set after bindCells still
	 * takes effect; while null, clicks do nothing.
	 */
	OnCellClickerListener onCellClickerListener;
	
	/**
	 * Type codes passed to the listener and used to choose a cell's icon; bindCells maps each
	 * recognised list-order token to exactly one of them.
	 */
	public static final int TYPE_TIMELINE = 1;
    public static final int TYPE_MUSIC = 2;
    public static final int TYPE_WIKI = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_PHOTO = 5;
    public static final int TYPE_IN_GALLERY = 6;
    public static final int TYPE_IN_WEIBO = 7;
    public static final int TYPE_IN_WIKI = 8;
    public static final int TYPE_IN_VIDEO = 9;
    public static final int TYPE_IN_MUSIC = 10;
    public static final int TYPE_IN_NEWSFEATURE = 11;
    public static final int TYPE_IN_FURTHER_READING = 12;

	/**
	 * Receives the type constant that was captured for the clicked cell when it was bound.
	 */
	public interface OnCellClickerListener {
		public void onCellClick(int type);
	}
	
	public ItemGridLayout(Context context) {
		super(context);
		init();
	}
	
	public ItemGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// Inflating with this view as root attaches the layout's children here, so the lookups
		// below find them; each cast assumes the layout declares that id with that view type, and
		// a mismatch throws ClassCastException.
		View.inflate(getContext(), R.layout.item_grid_layout, this);

		row1 = (LinearLayout) findViewById(R.id.row1);
		row2 = (LinearLayout) findViewById(R.id.row2);
		cell1 = (LinearLayout) findViewById(R.id.cell1);
		cell2 = (LinearLayout) findViewById(R.id.cell2);
		cell3 = (LinearLayout) findViewById(R.id.cell3);
		cell4 = (LinearLayout) findViewById(R.id.cell4);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
	}
	
	/**
	 * Sets the click handler first, so it replaces any handler from an earlier bind, then picks
	 * the icon; some types share a drawable, such as TYPE_PHOTO and TYPE_IN_GALLERY both using
	 * tl_photo, and a type with no case leaves the current image unchanged.
	 */
	private void setImage(LinearLayout cell, ImageView iv, final int type){
		if(cell!=null)
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onCellClickerListener != null)
						onCellClickerListener.onCellClick(type);
				}
			});
		// A null image view still gets its click handler; only the icon is skipped.
		if(iv==null)
			return;
		switch(type){
		case TYPE_TIMELINE:
			iv.setImageResource(R.drawable.tl_timeline);
			break;
		case TYPE_MUSIC:
			iv.setImageResource(R.drawable.tl_music);
			break;
		case TYPE_WIKI:
			iv.setImageResource(R.drawable.tl_wiki);
			break;
		case TYPE_VIDEO:
			iv.setImageResource(R.drawable.tl_video);
			break;
		case TYPE_PHOTO:
			iv.setImageResource(R.drawable.tl_photo);
			break;
		case TYPE_IN_GALLERY:
			iv.setImageResource(R.drawable.tl_photo);
			break;	
		case TYPE_IN_WEIBO:
			iv.setImageResource(R.drawable.tl_weibo);
			break;	
		case TYPE_IN_WIKI:
			iv.setImageResource(R.drawable.tl_wiki);
			break;
		case TYPE_IN_VIDEO:
			iv.setImageResource(R.drawable.tl_video);
			break;
		case TYPE_IN_MUSIC:
			iv.setImageResource(R.drawable.tl_music);
			break;
		case TYPE_IN_NEWSFEATURE:
			iv.setImageResource(R.drawable.tl_theme);
			break;
		case TYPE_IN_FURTHER_READING:
			iv.setImageResource(R.drawable.repost);
			break;	
		}
	}
	
	/**
	 * Rebinds all four cells from info; info and its list order must be non-null, or the split
	 * below throws. Hiding every cell first means cells that this call does not fill stay gone,
	 * even if an earlier bind showed them.
	 */
	public void bindCells(Info info) {
		cell1.setVisibility(View.GONE);
		cell2.setVisibility(View.GONE);
		cell3.setVisibility(View.GONE);
		cell4.setVisibility(View.GONE);
		// Tokens are compared exactly, so "song,wiki" gives two tokens, while in "song, wiki" the
		// second token " wiki" matches no branch and is skipped.
		String[] listorder = info.getListorder().split(",");
		// These arrays are indexed by token position i, not by cell number; slots for tokens with
		// no content keep null or 0.
		String[] imgurl = new String[listorder.length];
		String[] title = new String[listorder.length];
        int[] types = new int[listorder.length];
        boolean hasResource;
		int i, index = 0;
		for (i = 0; i < listorder.length; i++) {
			hasResource = false;
			// Only the first time_line entry is shown, and an empty list counts as absent.
			if ("time_line".equals(listorder[i])
					&& info.getTime_line() != null
					&& info.getTime_line().size() > 0) {
				imgurl[i] = info.getTime_line().get(0).getImgurl();
				title[i] = info.getTime_line().get(0).getTitle();
				hasResource = true;
                types[i] = TYPE_TIMELINE;
			} else if ("song".equals(listorder[i]) && info.getSong() != null) {
				title[i] = info.getSong().getTitle();
				hasResource = true;
                types[i] = TYPE_MUSIC;
			} else if ("wiki".equals(listorder[i]) && info.getWiki() != null) {
				imgurl[i] = info.getWiki().getImgurl();
				title[i] = info.getWiki().getTitle();
				hasResource = true;
                types[i] = TYPE_WIKI;
			} else if ("video".equals(listorder[i]) && info.getVideo() != null) {
				imgurl[i] = info.getVideo().getImgurl();
				title[i] = info.getVideo().getTitle();
				hasResource = true;
                types[i] = TYPE_VIDEO;
			} else if ("photo".equals(listorder[i]) && info.getPhoto() != null) {
				imgurl[i] = info.getPhoto().getImgurl();
				title[i] = info.getPhoto().getTitle();
				hasResource = true;
                types[i] = TYPE_PHOTO;
			} else if ("in_gallery".equals(listorder[i])
					&& info.getIn_gallery() != null) {
				imgurl[i] = info.getIn_gallery().getImgurl();
				title[i] = info.getIn_gallery().getTitle();
				hasResource = true;
				types[i] = TYPE_IN_GALLERY;
			} else if ("in_weibo".equals(listorder[i])
					&& info.getIn_weibo() != null) {
				imgurl[i] = info.getIn_weibo().getImgurl();
				title[i] = info.getIn_weibo().getTitle();
				hasResource = true;
				types[i] = TYPE_IN_WEIBO;
			} else if ("in_wiki".equals(listorder[i])
					&& info.getIn_wiki() != null) {
				imgurl[i] = info.getIn_wiki().getImgurl();
				title[i] = info.getIn_wiki().getTitle();
				hasResource = true;
				types[i] = TYPE_IN_WIKI;
			} else if ("in_video".equals(listorder[i])
					&& info.getIn_video() != null) {
				imgurl[i] = info.getIn_video().getImgurl();
				title[i] = info.getIn_video().getTitle();
				hasResource = true;
				types[i] = TYPE_IN_VIDEO;
			} else if ("in_music".equals(listorder[i])
					&& info.getIn_music() != null) {
				title[i] = info.getIn_music().getTitle();
				hasResource = true;
				types[i] = TYPE_IN_MUSIC;
			} else if ("in_newsfeature".equals(listorder[i])
					&& info.getIn_newsfeature() != null) {
				imgurl[i] = info.getIn_newsfeature().getImgurl();
				title[i] = info.getIn_newsfeature().getTitle();
				hasResource = true;
				types[i] = TYPE_IN_NEWSFEATURE;
			} else if ("in_furtherreading".equals(listorder[i])
					&& info.getIn_furtherreading() != null) {
				imgurl[i] = info.getIn_furtherreading().getImgurl();
				title[i] = info.getIn_furtherreading().getTitle();
				hasResource = true;
				types[i] = TYPE_IN_FURTHER_READING;
			}

			// index counts the cells filled so far; for "song,video,wiki" with no video, song
			// fills cell 1, video is skipped and wiki fills cell 2.
			if (hasResource) {
				index++;
				// A fifth match stops the loop, so later tokens are never examined and index ends
				// at 5; none of the padding branches below then run, and both rows are shown.
				if (index > 4) {
					break;
				}
				if (index == 1) {
					cell1.setVisibility(View.VISIBLE);
					setImage(cell1, iv1, types[i]);
					tv1.setText(title[i]);
				} else if (index == 2) {
					cell2.setVisibility(View.VISIBLE);
					setImage(cell2, iv2, types[i]);
					tv2.setText(title[i]);
				} else if (index == 3) {
					cell3.setVisibility(View.VISIBLE);
					setImage(cell3, iv3, types[i]);
					tv3.setText(title[i]);
				} else if (index == 4) {
					cell4.setVisibility(View.VISIBLE);
					setImage(cell4, iv4, types[i]);
					tv4.setText(title[i]);
				}
			}
		}
		
		// With one or two cells, the filled cells are centred vertically and lose their padding;
		// with three or four, cell 3 (and cell 4 when present) gets 5dp top and 10dp bottom
		// padding, converted to pixels by BaseUtil.dip2px.
		if (index == 1) {
			// The cast assumes the cell's parent is a LinearLayout, so its layout params are
			// LinearLayout.LayoutParams.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell1.getLayoutParams();
			params.gravity = Gravity.CENTER_VERTICAL;
			cell1.setLayoutParams(params);
			cell1.setPadding(0, 0, 0, 0);
		}else if (index == 2) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell1.getLayoutParams();
			params.gravity = Gravity.CENTER_VERTICAL;
			cell1.setLayoutParams(params);
			cell1.setPadding(0, 0, 0, 0);
			
			params = (LinearLayout.LayoutParams) cell2.getLayoutParams();
			params.gravity = Gravity.CENTER_VERTICAL;
			cell2.setLayoutParams(params);
			cell2.setPadding(0, 0, 0, 0);
			
			
		} else if (index == 3) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell3.getLayoutParams();
			cell3.setLayoutParams(params);
			cell3.setPadding(0, BaseUtil.dip2px(getContext(), 5), 0, BaseUtil.dip2px(getContext(), 10));
			// With three cells, the first row's cells have their padding cleared, so padding left
			// by an earlier bind does not carry over.
			cell2.setPadding(0, 0, 0, 0);
			cell1.setPadding(0, 0, 0, 0);
		} else if (index == 4) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell3.getLayoutParams();
			cell3.setLayoutParams(params);
			cell3.setPadding(0, BaseUtil.dip2px(getContext(), 5), 0, BaseUtil.dip2px(getContext(), 10));
			
			params = (LinearLayout.LayoutParams) cell4.getLayoutParams();
			cell4.setLayoutParams(params);
			cell4.setPadding(0, BaseUtil.dip2px(getContext(), 5), 0, BaseUtil.dip2px(getContext(), 10));
		}
		
		// When index is 0 nothing matched, yet the else branch still shows both rows, with all
		// four cells gone.
		if (index == 1 || index == 2) {
			row1.setVisibility(View.VISIBLE);
			row2.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) row1.getLayoutParams();
			params.gravity = Gravity.CENTER_VERTICAL;
			row1.setLayoutParams(params);
		} else {
			row1.setVisibility(View.VISIBLE);
			row2.setVisibility(View.VISIBLE);
		}
	}

	public void setOnCellClickerListener(OnCellClickerListener onCellClickerListener) {
		this.onCellClickerListener = onCellClickerListener;
	}
}
