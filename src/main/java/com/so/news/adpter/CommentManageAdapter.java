/*
 * Backs a list of comment entries, each a Dynamic holding its author, text, like count, post time
 * and the news item it belongs to. getView binds a recycled row through a ViewHolder and attaches
 * MyOnClickListener and MyLongClickListener, which reach back into this adapter's package fields.
 * In manage mode each row shows a checkbox, and the fids of checked rows live in checkedSet. Every
 * change to that set, whether from the checkbox, a tap, a long press, switchEdit or
 * clearCheckedSet, reports the item count and the checked count to the OnEditListener. The data
 * and mode setters do not refresh the list, so callers follow them with notifyDataSetChanged.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.model.Dynamic;
import com.so.news.model.Favor;

import java.util.HashSet;
import java.util.List;

public class CommentManageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Bitmap loadingImage;
	private ImageLoad imageLoad;
	/**
	 * Head image URL drawn in every row's avatar slot, in place of each entry's own head field;
	 * when it is empty the default head stays.
	 */
	private String head_url;
	/**
	 * When set, each bound row plays a fade on its checkbox: fade in while in manage mode, fade
	 * out otherwise. It stays on until setStartAnim(false) is called.
	 */
	private boolean isStartAnim;
	
	boolean isManage;
	Activity activity;
	/**
	 * Holds fids, not positions, so a check follows its entry when rows are appended; two entries
	 * with the same fid share one check.
	 */
	HashSet<String> checkedSet = new HashSet<String>();
	List<Dynamic> dynamics;

	FavorListAdapter.OnEditListener mOnEditListener;
	
	public CommentManageAdapter(List<Dynamic> dynamics, Activity activity, String head_url){
		this.dynamics = dynamics;
		this.activity = activity;
		imageLoad = ImageLoad.getInstence();
		loadingImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_head);
		inflater = LayoutInflater.from(activity);
		this.head_url = head_url;
	}
	
	/**
	 * Appends to the list already held, which is the caller's own list object when it came from
	 * the constructor or setDynamics, or adopts the new list when none is held. No refresh is
	 * triggered here.
	 */
	public void addDynamics(List<Dynamic> dynamics) {
		if(this.dynamics == null)
			this.dynamics = dynamics;
		else
			this.dynamics.addAll(dynamics);
	}
	
	/**
	 * Reports a checked count of 0 afterwards, so the listener sees the cleared state.
	 */
	public void clearCheckedSet() {
		checkedSet.clear();
		if (mOnEditListener != null) {
			mOnEditListener.checkChanged(getCount(), checkedSet.size());
		}
	}
	
	//项目数量
	@Override
	public int getCount() {
		return dynamics == null ? 0 : dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}
	//项目的id
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not tied to an entry's fid.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		//赋值
		if(convertView==null){
			//优化listview 的一种写法
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_comment_manage, null);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
			holder.ivCmt = (ImageView)convertView.findViewById(R.id.img_comment);
			holder.tvZan = (TextView)convertView.findViewById(R.id.tv_zan);
			holder.imgHead = (ImageView)convertView.findViewById(R.id.img_head);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tvComment = (TextView)convertView.findViewById(R.id.tv_comment);
			holder.tvContent = (TextView)convertView.findViewById(R.id.tv_content);
			holder.ivNews = (ImageView)convertView.findViewById(R.id.img_news);
			holder.tvFrom = (TextView)convertView.findViewById(R.id.tv_from);
			holder.cbComment = (CheckBox)convertView.findViewById(R.id.cb_comment);
			holder.list_item = convertView.findViewById(R.id.list_item);
			// The holder rides on the row's tag, so a recycled row skips the findViewById calls.
			convertView.setTag(holder);
		}else{
			//降低内存消耗
			holder = (ViewHolder)convertView.getTag();
		}
	
		final Dynamic dynamic = dynamics.get(position);
		//网络状态
		boolean isOnline;
		// isOnline goes to the image loader: with a connection it is false only when the wifi-only
		// preference is on and the device is not on wifi; with no connection it is true.
		if (NewsUtils.isNetworkAvailable((Context) activity)) {
			if (!AppPrefs.isWifiOnly(activity) || NewsUtils.isWifi((Context) activity)) {
				isOnline = true;
			} else {
				isOnline = false;
			}
		} else {
			isOnline = true;
		}
		
		
		// Reset to the default head first, because a recycled row still shows the previous entry's
		// avatar until a load replaces it.
		holder.imgHead.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		holder.imgHead.setImageResource(R.drawable.default_head);
		String headImgUrl = dynamic.getHead();
		
		if (!TextUtils.isEmpty(head_url)) {
			holder.imgHead.setTag(head_url);
			imageLoad.loadBitmap(activity, head_url, new ImageCallback(holder.imgHead), 1, isOnline, true);
		}
		
		String name = dynamic.getName();
		// Cleared first so a recycled row keeps no old name; a present name gets a trailing label
		// meaning "commented".
		holder.tvName.setText("");
		if (!TextUtils.isEmpty(name)) {
			holder.tvName.setText(name+" 评论了");
		}
			
		String content = dynamic.getContent();
		if (!TextUtils.isEmpty(content)) {
			holder.tvComment.setText(content);
		}
		
		String digg = String.valueOf(dynamic.getDigg());
		if (!TextUtils.isEmpty(digg)) {
			holder.tvZan.setText(digg);
		}
		
		Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_zan);
		int color;
		// Liked entries get the selected icon in red and the rest the plain icon in gray; both are
		// set on every bind, so a recycled row does not keep the old style.
		if (dynamic.isDinged()) {
			drawable = activity.getResources().getDrawable(R.drawable.ic_zan_selected);
			color = activity.getResources().getColor(R.color.red);
		}
		else {
			color = activity.getResources().getColor(R.color.gray);
		}
		holder.tvZan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		holder.tvZan.setTextColor(color);
		
		holder.tvDate.setText("");
		holder.tvTime.setText("");
		try {
			// For a value laid out like yyyy-MM-dd HH:mm, this gives MM-dd and the next substring
			// gives HH:mm. A value shorter than 16 characters throws and is caught, so any field
			// not yet reached stays empty.
			String date = dynamic.getPdate().substring(5, 10);
			if (!TextUtils.isEmpty(date)) {
				holder.tvDate.setText(date);
			}
			
			String time = dynamic.getPdate().substring(11, 16);
			if (!TextUtils.isEmpty(time)) {
				holder.tvTime.setText(time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Favor favor = dynamic.getNews();
		holder.ivNews.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		holder.ivNews.setImageResource(R.drawable.default_head);
		holder.tvContent.setText("");
		holder.tvFrom.setText("");
		// The news fields are reset above, so a row without a linked news item shows the default
		// image with an empty title and source.
		if (favor != null) {
			String imgUrl = favor.getImgurl();
			if (!TextUtils.isEmpty(imgUrl)) {
				holder.ivNews.setTag(imgUrl);
				holder.ivNews.setVisibility(View.VISIBLE);
				imageLoad.loadBitmap(activity, imgUrl, new ImageCallback(holder.ivNews), 1, isOnline);
			}
			else {
				holder.ivNews.setVisibility(View.GONE);
			}
			
			String title = favor.getTitle();
			if (!TextUtils.isEmpty(title)) {
				holder.tvContent.setText(title);
			}
			
			String src = favor.getSrc();
			if (!TextUtils.isEmpty(src)) {
				holder.tvFrom.setText(src);
			}
		}
		// New listeners are made on every bind so that each carries this row's current position;
		// MyOnClickListener reads its entry once, at this moment.
		holder.list_item.setOnClickListener(new MyOnClickListener(this, position));
		holder.list_item.setOnLongClickListener(new MyLongClickListener(this, position));
		holder.ivCmt.setOnClickListener(new MyOnClickListener(this, position));
		holder.tvZan.setOnClickListener(new MyOnClickListener(this, position));
		

		// Installed before setChecked below, so the programmatic check fires this listener for
		// this row's entry rather than for the entry a recycled row was last bound to. It then
		// re-adds or re-removes the same fid, leaving the set unchanged, and still reports the
		// counts.
		holder.cbComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkedSet.add(dynamic.getFid());
				} else {
					checkedSet.remove(dynamic.getFid());
				}
				if (mOnEditListener != null) {
					mOnEditListener.checkChanged(getCount(), checkedSet.size());
				}
			}
		});
		
		// The checkbox is synced with checkedSet only in manage mode; outside it the box is just
		// hidden and keeps its last state.
		if (isManage) {
			holder.cbComment.setVisibility(TextView.VISIBLE);
			
			if (isStartAnim) {
				holder.cbComment.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.fade_in));
			}
			String fid = dynamic.getFid();
			if (isContain(fid)) {
				holder.cbComment.setChecked(true);
			}
			else {
				holder.cbComment.setChecked(false);
			}
		}
		else {
			holder.cbComment.setVisibility(TextView.GONE);
			
			if (isStartAnim) {
				holder.cbComment.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.fade_out));
			}
		}
	
		return convertView;
	}
	
	/**
	 * When no list is held this does nothing, and the listener is not notified.
	 */
	private void selectAll() {
		if(dynamics != null){
			for(Dynamic dynamic : dynamics) {
				checkedSet.add(dynamic.getFid());
			}	
			if (mOnEditListener != null) {
				mOnEditListener.checkChanged(getCount(), checkedSet.size());
			}
		}
	}
	
	public boolean isContain(String id) {
		return checkedSet.contains(id);
	}

	public boolean isManage() {
		return isManage;
	}

	public List<Dynamic> getDynamics() {
		return dynamics;
	}

	public void setDynamics(List<Dynamic> dynamics) {
		this.dynamics = dynamics;
	}

	public void setManage(boolean isManage) {
		this.isManage = isManage;
	}
	
	public void setOnEditListener(FavorListAdapter.OnEditListener onEditListener) {
		this.mOnEditListener = onEditListener;
	}

	public void setStartAnim(boolean isStartAnim) {
		this.isStartAnim = isStartAnim;
	}

	/**
	 * Toggles between all and none. With 5 rows and 3 checked it selects all 5; with 5 of 5
	 * checked it clears. If two rows share a fid, the set holds at most 4 fids for 5 rows, so
	 * every call selects all.
	 */
	public void switchEdit(){
		if (checkedSet.size() < getCount()) {
			selectAll();
		} else {
			clearCheckedSet();
		}
	}

}
