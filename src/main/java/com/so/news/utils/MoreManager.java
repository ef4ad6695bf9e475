/*
 * Builds and drives a bottom-anchored "more" dialog for one news item, with font-size radio
 * buttons, a search entry, a favorite toggle and cancel. The constructor inflates the layout,
 * optionally shows the font-size group preset from Settings, labels the favorite row from
 * isCollected and wraps everything in a full-width DialogView that show displays. Radio changes
 * store the new font size and report a matching WebSettings.TextSize to the listener. The favorite
 * row sends an add or remove request through OperateFavorsTask, and this class is that task's
 * callback. onNetRequest flips isCollected, records it and tells the listener.
 */
package com.so.news.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings.TextSize;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.so.news.activity.MobileWebActivity;
import com.so.news.activity.R;
import com.so.news.kandian.Settings;
import com.so.news.kandian.Settings.FontSize;
import com.so.news.kandian.SharePreferenceUtil;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.kandian.model.Info;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.task.OperateFavorsTask;
import com.so.news.widget.DialogView;
import com.so.news.net.NetRequestListener;
import com.so.news.kandian.BaseUtil;

public class MoreManager implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, NetRequestListener<Result<Object>>{

	private OnMoreManagerOpListener onMoreManagerOpListener;
	private Activity activity;
	private DialogView moreDialog;
	private String nid;
	private boolean isCollected;
	private TextView more_favor_tv;
	private Info mInfo;
	
	
	/**
	 * nid is the key for the local favorite mark, and info is the item turned into a News when
	 * favoriting; isVisableTextSize only decides whether the font-size row is shown.
	 */
	public MoreManager(Activity activity,OnMoreManagerOpListener onMoreManagerOpListener,String nid,boolean isCollected,boolean isVisableTextSize,Info info){
		this.activity = activity;
		this.onMoreManagerOpListener = onMoreManagerOpListener;
		this.nid = nid;
		this.isCollected = isCollected;
		mInfo = info;
		init(isVisableTextSize);
	}
	
	private void init(boolean isVisableTextSize) {
		// Inflating with a null root means the layout's root layout params are not applied;
		// DialogView sizes the view instead.
		View view = LayoutInflater.from(activity).inflate(R.layout.more_layout, null);
		View more_text = view.findViewById(R.id.more_text);
		RadioGroup more_rg = (RadioGroup) view.findViewById(R.id.more_rg);
		if(!isVisableTextSize){
			more_text.setVisibility(View.GONE);
		}else{
			more_text.setVisibility(View.VISIBLE);
			// The listener is attached before the preset check, and RadioGroup.check fires it when
			// the checked id changes, so building the dialog already calls setFontSize and
			// onTextSizeChange with the stored size.
			more_rg.setOnCheckedChangeListener(this);
	        Settings.FontSize type = Settings.getFontSizeType(activity);
	        switch (type) {
	            case SMALL:
	                more_rg.check(R.id.more_rb_s);
	                break;
	            case MEDIUM:
	                more_rg.check(R.id.more_rb_m);
	                break;
	            case LARGE:
	                more_rg.check(R.id.more_rb_l);
	                break;
	            case X_LARGE:
	                more_rg.check(R.id.more_rb_xl);
	                break;
	            // A font type outside these four leaves no button checked.
	            default:
	                break;
	        }
		}
		view.findViewById(R.id.more_cancel).setOnClickListener(this);
		view.findViewById(R.id.more_search).setOnClickListener(this);
		view.findViewById(R.id.more_favor).setOnClickListener(this);
		
		more_favor_tv = (TextView) view.findViewById(R.id.more_favor_tv);
		// Only the collected state swaps in the filled icon; the label text is set once here.
		if(isCollected){
			more_favor_tv.setText(R.string.more_favor_cancel);
			more_favor_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc_s, 0, 0, 0);
		}else{
			more_favor_tv.setText(R.string.more_favor);
		}
		
		moreDialog = new DialogView(activity, view);
		moreDialog.setFullWidth(true);
		moreDialog.setGravity(Gravity.BOTTOM);
	}

	public void show(){
		if(moreDialog != null){
			moreDialog.showDialog();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_search:
			DailyDetailActivity.releaseVideo();
			activity.startActivity(new Intent(activity,MobileWebActivity.class));
			if(moreDialog != null){
				moreDialog.disMissDialog();
			}
			break;
			
		case R.id.more_favor:
			if(moreDialog != null){
				moreDialog.disMissDialog();
			}
			// The same BaseUtil as the unqualified one below, named in full.
			News news = com.so.news.kandian.BaseUtil.getNewsFromInfo(mInfo);
			// The operation argument is 2 when the item is already collected and 1 otherwise; the
			// rest of the request is the same.
			if(isCollected){
				OperateFavorsTask fT = new OperateFavorsTask(activity, BaseUtil.getFavorNids(news), BaseUtil.getFavorNewsIds(news), 2, news.getN_t(), this);
				fT.exe();
			}else{
				OperateFavorsTask fT = new OperateFavorsTask(activity, BaseUtil.getFavorNids(news), BaseUtil.getFavorNewsIds(news), 1, news.getN_t(), this);
				fT.exe();
			}
			break;
		case R.id.more_cancel:
			if(moreDialog != null){
				moreDialog.disMissDialog();
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		switch (checkId) {
        // Each button stores a FontSize and sends a TextSize one step apart in name: choosing
        // more_rb_l stores LARGE and sends LARGER, and SMALLEST is never sent.
        case R.id.more_rb_s:
            Settings.setFontSize(activity, FontSize.SMALL);
            if(onMoreManagerOpListener != null){
	            onMoreManagerOpListener.onTextSizeChange(TextSize.SMALLER);
            }
            break;
        case R.id.more_rb_m:
            Settings.setFontSize(activity, FontSize.MEDIUM);
            if(onMoreManagerOpListener != null){
            	onMoreManagerOpListener.onTextSizeChange(TextSize.NORMAL);
            }
            break;
        case R.id.more_rb_l:
            Settings.setFontSize(activity, FontSize.LARGE);
            if(onMoreManagerOpListener != null){
            	onMoreManagerOpListener.onTextSizeChange(TextSize.LARGER);
            }
            break;
        case R.id.more_rb_xl:
            Settings.setFontSize(activity, FontSize.X_LARGE);
            if(onMoreManagerOpListener != null){
            	onMoreManagerOpListener.onTextSizeChange(TextSize.LARGEST);
            }
            break;
        default:
            break;
		}
	}

	@Override
	public void onNetRequest(Result<Object> res) {
		// Status 0 is success; a null result falls through to the network-error toast.
		if(res != null && res.getStatus() == 0){
			// The toast is picked from the state before the flip, so a successful add shows
			// favor_ok and a removal shows favor_cancel_ok.
			if(isCollected){
				ToastHelper.getInstance(activity).toast(R.string.favor_cancel_ok,true);
			}else{
				ToastHelper.getInstance(activity).toast(R.string.favor_ok,true);
			}
			isCollected = !isCollected;
			// markInfo gets the negated new state, which is the value from before the flip: adding
			// an item sets isCollected to true and passes false here.
			SharePreferenceUtil.markInfo(activity,nid,!isCollected);
			if(onMoreManagerOpListener != null){
				onMoreManagerOpListener.onFavorChange(isCollected);
			}
		}else if(res != null && res.getStatus() == 103 ){
			BaseUtil.goLoginActivity(activity);
		}else{
			ToastHelper.getInstance(activity).toast(R.string.net_error);
		}
	}
	
	public interface OnMoreManagerOpListener{
		public void onFavorChange(boolean isFavor);
		public void onTextSizeChange(TextSize textSize);
	}
}
