/*
 * Shows a news article as a photo gallery: a swipeable pager of its images with one caption per
 * image, a title bar and summary overlay that a tap on an image hides or shows, and a slide-in
 * comment list with paging, likes, replies and posting. onCreate loads the article detail from a
 * cache or the network and starts requests for related items and for the first comment page, and
 * each request answers through one of the NetRequestListener fields. Those listeners update the
 * views and shared fields such as responseBean, newsRelateds, adapter and isFavored. setData fills
 * urls and summarys, which the page listener reads as the user swipes. Each change to favor state
 * or comment count is put back as the activity result, and onPause writes the News to the database
 * on a background thread.
 */
package com.so.news.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.CommentAdapter;
import com.so.news.adpter.ImagePagerAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.db.NewsDao;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.imageUtils.ImageToSdcard;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.model.Comment;
import com.so.news.model.CommentResponse;
import com.so.news.model.FavorStatus;
import com.so.news.model.News;
import com.so.news.model.NewsContent;
import com.so.news.model.NewsRelated;
import com.so.news.model.Related;
import com.so.news.model.ResponseBean;
import com.so.news.model.Result;
import com.so.news.task.DingCommentTask;
import com.so.news.task.GetCommentTask;
import com.so.news.task.GetNewsDetailTask;
import com.so.news.task.OperateFavorsTask;
import com.so.news.task.Recomment_NewsInfo_Task;
import com.so.news.task.RelatedNewsTask;
import com.so.news.widget.SharePopupWindow;
import com.so.news.widget.image.TouchImagePager;
import com.so.news.widget.image.ViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AtlasActivity extends BaseNoFragmentActivity implements OnClickListener,OnScrollListener{
	
	private TouchImagePager viewPager;
	private SharePopupWindow shareWindow;
	News news;
	private View bottom;
	private ImageButton comment;
	TextView cmt_cnt;
	ImageButton btn_favor;
	private ImageButton share;
    private ImageButton download;
	/**
	 * Article detail last given to setData. Its short or wap URL becomes the link passed to the
	 * comment screen, and it is handed to the share window.
	 */
	ResponseBean<NewsDetail> responseBean;
	/**
	 * Last related-items response that had data. setData reads it if it arrived first, share
	 * copies its summary into news, and onPause caches it as JSON.
	 */
	Result<NewsRelated> newsRelateds;
	TextView summary;
	private TextView title;
	
	/**
	 * Number of images found by setData. Pager positions 0 to image_count - 1 are images, so
	 * position image_count counts as the page after the last image.
	 */
	int image_count;
	ImagePagerAdapter imagePagerAdapter;
	View loading_view;
	View reload;
	private View night_mode;
	View comment_view;
	ListView comments_list;
	private TextView send;
	/**
	 * Stored first-page comment response. Posted comments are inserted into its list, and it stays
	 * null when comments come only from the local cache.
	 */
	Result<CommentResponse> CommentResponses;
	CommentAdapter adapter;
	TextView count1;
	TextView count2;
	/**
	 * Source label sent with the recommendation task. It stays "toutiao" unless the intent carries
	 * a non-empty "from" extra.
	 */
	private String from = "toutiao";
	/**
	 * Favor state before any pending request. The favor button reads it to choose add (1) or
	 * remove (2), and onNetOpFavorRequestListener flips it only after a success.
	 */
	boolean isFavored = false;
	
	/**
	 * Image position to open, read from the "p" extra (default 0) and applied in setData once the
	 * adapter exists.
	 */
	private int index;

	View summary_layout;
	View summary_detail;
	View title_bar;
	
	/**
	 * Request codes 1 to 4 are passed to startActivityForResult. ATLAS_REC_RESULT_HOME is a result
	 * code: when a started screen returns it, onActivityResult closes this activity.
	 */
	public static final int SEND_COMMENT_REQUESTCODE = 1;
	public static final int LOGIN_BEFORE_COMMENT = 2;
	public static final int LOGIN_BEFORE_REPLY = 3;
	public static final int ATLAS_REC_REQUEST = 4;
	public static final int ATLAS_REC_RESULT_HOME = 5;
	
	/**
	 * Handles the article detail response. Errno 0 fills the gallery. A non-zero errno or a null
	 * bean shows the reload view, each with its own toast. The loading view is hidden in every
	 * case.
	 */
	private NetRequestListener<ResponseBean<NewsDetail>> onNetRequestListener = new NetRequestListener<ResponseBean<NewsDetail>>() {
		@Override
		public void onNetRequest(ResponseBean<NewsDetail> bean) {
			loading_view.setVisibility(View.GONE);
			if(bean != null){
				if(bean.getErrno() == 0){
					setData(bean);
				} else {
					reload.setVisibility(View.VISIBLE);
					ToastHelper.getInstance(getApplicationContext()).show(2131361837);
				}
			} else {
				reload.setVisibility(View.VISIBLE);
				ToastHelper.getInstance(getApplicationContext()).show(2131361958);
			}
		}
	};
	
	/**
	 * Handles related items. A favor status of 1 marks the article as favored, and any other
	 * status clears it. The gallery adapter gets the related list only if setData already built
	 * it; otherwise setData reads newsRelateds when it builds the adapter. A null result or null
	 * data changes nothing.
	 */
	private NetRequestListener<Result<NewsRelated>> onNetNewsRelatedRequestListener = new NetRequestListener<Result<NewsRelated>>() {

		@Override
		public void onNetRequest(Result<NewsRelated> result) {
			if(result != null){
				NewsRelated data = result.getData();
				if(data != null){
					newsRelateds = result;
					ArrayList<FavorStatus> isCollected = data.getIsCollected();
					if(isCollected != null && isCollected.size() > 0){
						FavorStatus favorStatus = isCollected.get(0);
						switch (favorStatus.getStat()) {
						case 1:
							isFavored = true;
							btn_favor.setImageResource(2130837754);
							break;
						case 0:
						default:
							isFavored = false;
							btn_favor.setImageResource(2130837753);
							break;
						}
					}
					// The News is returned with its collected flag as "1" or "0" so the caller can
					// refresh its copy.
					String favored = isFavored? "1":"0";
					news.setIsCollected(favored);
					Intent intent = new Intent();
					intent.putExtra("news", news);
					setResult(RESULT_OK, intent);
					ArrayList<Related> related = data.getRelated();
					if(imagePagerAdapter != null && related != null && related.size() > 0){
						imagePagerAdapter.setRelated(related);
						imagePagerAdapter.notifyDataSetChanged();
					}
				}
			}
			
		}
	};
	
	/**
	 * Handles the add or remove favor response. isFavored still holds the state from before the
	 * request, so a favored article that succeeds shows the removed toast and the un-favored icon.
	 * Status 103 opens login. Any other failure shows a toast chosen by the unchanged state.
	 */
	private NetRequestListener<Result<Object>> onNetOpFavorRequestListener = new NetRequestListener<Result<Object>>() {

		@Override
		public void onNetRequest(Result<Object> result) {
			if(result != null && result.getStatus() == 0){
				if(isFavored){
					ToastHelper.getInstance(getApplicationContext()).show(2131361885, true);
					btn_favor.setImageResource(2130837753);
				} else {
					ToastHelper.getInstance(getApplicationContext()).show(2131361896, true);
					btn_favor.setImageResource(2130837754);
				}
				isFavored = !isFavored;
			}else if(result != null && result.getStatus() == 103){
				NewsUtils.gotoLogin(AtlasActivity.this);
			} else {
				if(isFavored){
					ToastHelper.getInstance(getApplicationContext()).show(2131361884);
				} else {
					ToastHelper.getInstance(getApplicationContext()).show(2131361889);
				}
			}
			// The button was disabled when the request started, so it is enabled again on every
			// outcome, including a null result.
			btn_favor.setClickable(true);
			String favored = isFavored? "1":"0";
			news.setIsCollected(favored);
			Intent intent = new Intent();
			intent.putExtra("news", news);
			setResult(RESULT_OK, intent);
		}
	};
	
	/**
	 * Handles the first comment page, which was requested with size 20. Status 0 updates the
	 * counter and, when the list is present, replaces the adapter. Status 110 hides the comment
	 * bar. isMoreAble is set again first so scrolling can ask for more, and it is cleared when
	 * fewer than 20 comments came back.
	 */
	private NetRequestListener<Result<CommentResponse>> onNetCommentRequestListener = new NetRequestListener<Result<CommentResponse>>() {
		@Override
		public void onNetRequest(Result<CommentResponse> result) {
			isMoreAble = true;
			if(result != null && result.getStatus() == 0){
				CommentResponse data = result.getData();
				if(data != null){
					ArrayList<Comment> time = data.getTime();
					String total = data.getTotal();
					if(!TextUtils.isEmpty(total)){
						news.setCmt_cnt(total);
						Intent intent = new Intent();
						intent.putExtra("news", news);
						setResult(RESULT_OK, intent);
					}
					if(TextUtils.isEmpty(total) || "0".equals(total)){
						cmt_cnt.setText("0");
					} else {
						cmt_cnt.setText(total);
					}
					if(time != null){
						boolean isMore = false;
						CommentResponses = result;
						// A page shorter than the 20 requested is taken as the end. For example,
						// 12 comments turn off both the adapter's more flag and isMoreAble.
						if(time.size() < 20) {// 默认20不能再加载
							isMore = false;
							isMoreAble = false;
						} else {
							isMore = true;
						}
						adapter = new CommentAdapter(AtlasActivity.this, time,onCommentListener,isMore);
						comments_list.setAdapter(adapter);
					}
				}
			} else if(result != null && result.getStatus() == 110){
				canNotComment();
			}
		}
	};
	
	/**
	 * Handles each next comment page, which was requested with size 10. Comments are appended to
	 * the existing adapter, and fewer than 10 ends paging.
	 */
	private NetRequestListener<Result<CommentResponse>> onNetMoreCommentRequestListener = new NetRequestListener<Result<CommentResponse>>() {

		@Override
		public void onNetRequest(Result<CommentResponse> result) {
			isMoreAble = true;
			if(result != null && result.getStatus() == 0){
				CommentResponse data = result.getData();
				if(data != null){
					String total = data.getTotal();
					// A "0" total replaces the stored count only when no count is stored yet. For
					// example, a stored "15" with total "0" stays 15, while total "18" replaces
					// it.
					if(!TextUtils.isEmpty(total) && ("0".equals(total) && TextUtils.isEmpty(news.getCmt_cnt()) || !"0".equals(total))){
						news.setCmt_cnt(total);
					}
					String count = news.getCmt_cnt();
					if(TextUtils.isEmpty(count) || "0".equals(count)){
						cmt_cnt.setText("0");
					} else {
						cmt_cnt.setText(count);
					}
					ArrayList<Comment> time = data.getTime();
					if(time != null){
						boolean isMore = false;
						if(time.size() < 10) {// 默认10不能再加载
							isMore = false;
							isMoreAble = false;
						} else {
							isMore = true;
						}
						if(adapter != null){
							adapter.addData(time,isMore);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	};
	
	/**
	 * Hides the bottom comment bar. Called when the News has nocmt "2" or when the comment server
	 * answers status 110.
	 */
	final void canNotComment(){
		if(bottom != null){
			bottom.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Finds the views and wires clicks, scrolling and paging. It must run before any listener or
	 * setData touches these fields. The list header is added before any adapter is set.
	 */
	private void initViews(News news) {
		summary_detail = findViewById(R.id.summary_detail);
		summary_detail.setOnClickListener(this);
		title_bar = findViewById(R.id.title_bar);
		summary_layout = findViewById(R.id.summary_layout);
		night_mode = findViewById(R.id.night_mode);
		bottom = findViewById(R.id.bottom);
		loading_view = findViewById(R.id.loading_view);
		findViewById(R.id.btn_back).setOnClickListener(this);
		loading_view.setBackgroundResource(2131099735);
		reload = findViewById(R.id.reload);
		reload.setOnClickListener(this);
		reload.setBackgroundResource(2131099735);
		comment_view = findViewById(R.id.comment_view);
		comments_list = (ListView) findViewById(R.id.comments_list);
		comments_list.setOnScrollListener(this);
		View headView = LayoutInflater.from(getApplicationContext()).inflate(2130903082, null);
		comments_list.addHeaderView(headView);
		send = (TextView) findViewById(R.id.send);
		send.setOnClickListener(this);
		View input = findViewById(R.id.input);
		input.setOnClickListener(this);
		comment = (ImageButton) findViewById(R.id.comment);
		comment.setOnClickListener(this);
		btn_favor = (ImageButton) findViewById(R.id.btn_favor);
		btn_favor.setOnClickListener(this);
		share = (ImageButton) findViewById(R.id.share);
		share.setOnClickListener(this);
        download = (ImageButton) findViewById(R.id.download);
        download.setOnClickListener(this);
		cmt_cnt = (TextView) findViewById(R.id.cmt_cnt);
		cmt_cnt.setOnClickListener(this);
		viewPager = (TouchImagePager) findViewById(R.id.viewPager);
		summary = (TextView) findViewById(R.id.summary);
		summary.setMovementMethod(new ScrollingMovementMethod());
		title = (TextView) findViewById(R.id.shoot_title);
		title.setText(news.getT());
		count1 = (TextView) findViewById(R.id.count1);
		count2 = (TextView) findViewById(R.id.count2);
		viewPager.setPageMargin(8);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The page after the last image has no count or caption, so the overlays are
				// hidden there. On image pages they follow isVisible, which a tap toggles.
				if(position == image_count){
					summary_layout.setVisibility(View.GONE);
					title_bar.setVisibility(View.GONE);
				}else{
					if(isVisible){
						summary_layout.setVisibility(View.VISIBLE);
						title_bar.setVisibility(View.VISIBLE);
					}else{
						summary_layout.setVisibility(View.GONE);
						title_bar.setVisibility(View.GONE);
					}
					count1.setText((position + 1) + "");
					count2.setText("/" + image_count);
					// summarys.get returns null for an image that has no caption.
					String text = summarys.get(position);
					summary.setText(text);
					summary.scrollTo(0, 0);
				}
			}
		});
	}
	
	
	/**
	 * Splits the article content into image URLs and captions. A text item of subtype img_title
	 * right after an image becomes that image's caption. Other items are skipped. An empty content
	 * list, or content with no images, shows the reload view.
	 */
	final void setData(ResponseBean<NewsDetail> responseBean) {
		this.responseBean = responseBean;
		NewsDetail newsDetail = responseBean.getData();
		ArrayList<NewsContent> content = newsDetail.getContent();
		if(content == null || content.size() == 0){
			reload.setVisibility(View.VISIBLE);
		} else {
			urls.clear();
			// Example: [img A, txt img_title "x", txt other, img B] gives urls [A, B] and summarys
			// {0: "x"}. The caption is consumed by i++, and B has no caption.
			for (int i = 0,size = content.size(); i < size; i++) {
				NewsContent newsContent = content.get(i);
				String type = newsContent.getType();
				String value = newsContent.getValue();
				if("img".equals(type)){
					urls.add(value);
					if(i + 1 < size){
						NewsContent content2 = content.get(i+1);
						String type2 = content2.getType();
						String value2 = content2.getValue();
						String subtype2 = content2.getSubtype();
						// an image followed by its caption text
						if("txt".equals(type2) && "img_title".equals(subtype2)){
							// The key is the index of the image just added, not its index in
							// content, so it matches pager positions.
							summarys.put(urls.size() - 1, value2);
							i++;
						}
					}
				}
			}
			// The counter starts at 1 even when image_count is 0, in which case the reload view is
			// also shown.
			image_count = urls.size();
			if(image_count == 0) {
				reload.setVisibility(View.VISIBLE);
			}
			count1.setText(1 + "");
			count2.setText("/" + image_count);
			ArrayList<Related> related = null;
			// Related items that arrived before the detail are passed to the new adapter here.
			if(newsRelateds != null && newsRelateds.getData() != null){
				related = newsRelateds.getData().getRelated();
			}
			imagePagerAdapter = new ImagePagerAdapter(this,urls,related);
			viewPager.setOnItemClickListener(new OnTouchViewItemClickListener(this));
			viewPager.setAdapter(imagePagerAdapter);
			// The starting position is set after the adapter exists, and the caption is read back
			// from getCurrentItem.
			viewPager.setCurrentItem(index);
			String text = summarys.get(viewPager.getCurrentItem());
			summary.setText(text);
			summary.scrollTo(0, 0);
		}
	}
	
	/**
	 * Shows the favor hint once, as AppPrefs decides. The hint is marked as shown even when the
	 * activity is finishing and the dialog is not shown.
	 */
	private void showFirstFavorHintDialog(){
		if(AppPrefs.shouldShowFavorHint(getApplicationContext())){
			final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(2130903085);
			Button button = (Button) dialog.findViewById(R.id.btn);
			button.setTextColor(getResources().getColorStateList(2130838099));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			View root = dialog.findViewById(R.id.root);
			root.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			if(!isFinishing()){
				dialog.show();
			}
			AppPrefs.markFavorHintShown(getApplicationContext());
		}
	}
	
	/**
	 * Runs on every resume, so a night-mode setting changed on another screen shows the overlay on
	 * return.
	 */
	private void switchNightMode(){
		if(AppPrefs.isNightMode(getApplicationContext())){
			night_mode.setVisibility(View.VISIBLE);
		} else {
			night_mode.setVisibility(View.GONE);
		}
	}
	
	private int page = 0;
	/**
	 * Advances page through the cycle 2, 4, 1, 3, 5, then back to 2. From 0 it gives (1 % 5) + 1 =
	 * 2, and from 4 it gives (5 % 5) + 1 = 1.
	 */
	public int getPageNumber(){
		page = (page + 1) % 5 + 1;
		return page;
	}
	/**
	 * Requests related items for page p. The answer goes to onNetNewsRelatedRequestListener.
	 */
	public void getRelated(int p){
		new RelatedNewsTask(getApplicationContext(), news.getNid(), news.getU(), news.getN_t(), p, onNetNewsRelatedRequestListener).exe();
	}
		
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.log("requestCode:" + requestCode);
		LogUtil.log("resultCode:" + resultCode);
		String shortUrl = null;
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case SEND_COMMENT_REQUESTCODE:{
				if(data != null){
					Comment extra = (Comment) data.getSerializableExtra("data");
					if(extra != null){
						extra.setDiggok(0);
						// Case 1: no stored response and no adapter, so a one-item list and a new
						// adapter are built. The comment bar may have been used before any comment
						// loaded.
						if((CommentResponses == null || CommentResponses.getData() == null || CommentResponses.getData().getTime() == null) && adapter == null){
							CommentResponses = new Result<CommentResponse>();
							CommentResponses.setStatus(0);
							CommentResponse commentResponse = new CommentResponse();
							ArrayList<Comment> time = new ArrayList<Comment>();
							time.add(extra);
							commentResponse.setTime(time);
							CommentResponses.setData(commentResponse);
							adapter = new CommentAdapter(this, time,onCommentListener,false);
							comments_list.setAdapter(adapter);
						} else if(CommentResponses == null || CommentResponses.getData() == null || CommentResponses.getData().getTime() == null){
							adapter.getData().add(0, extra);
						} else {
							CommentResponses.getData().getTime().add(0, extra);
						}
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
						// An empty cmt_cnt counts as 0. If it is not a number, valueOf throws. The
						// exception is caught, and the counter and result stay as they were.
						try {
							String text = news.getCmt_cnt();
							// For example, "7" becomes "8" and an empty count becomes "1".
							int count = TextUtils.isEmpty(text) ? 0 : Integer.valueOf(text);
							count += 1;
							String string = String.valueOf(count);
							news.setCmt_cnt(string);
							cmt_cnt.setText(string);
							Intent intent = new Intent();
							intent.putExtra("news", news);
							setResult(RESULT_OK, intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};break;
			// Runs after login for a new comment. The link falls back from shorturl to wapurl to
			// the News URL.
			case LOGIN_BEFORE_COMMENT:{
				if(responseBean != null){
					NewsDetail data2 = responseBean.getData();
					shortUrl = data2.getShorturl();
					if(TextUtils.isEmpty(shortUrl)){
						shortUrl = data2.getWapurl();
					}
				}
				if(TextUtils.isEmpty(shortUrl) && news != null){
					shortUrl = news.getU();
				}
				startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class).putExtra("news", news).putExtra(
						"shortUrl", shortUrl), SEND_COMMENT_REQUESTCODE);
			};break;
			// Runs after login for a reply. It reuses the reply target and quoted text saved in
			// replyCid and replyComment before login started.
			case LOGIN_BEFORE_REPLY:{
				if(responseBean != null){
					NewsDetail data2 = responseBean.getData();
					shortUrl = data2.getShorturl();
					if(TextUtils.isEmpty(shortUrl)){
						shortUrl = data2.getWapurl();
					}
				}
				if(TextUtils.isEmpty(shortUrl) && news != null){
					shortUrl = news.getU();
				}
				startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class).putExtra("news", news).putExtra(
						"shortUrl", shortUrl).putExtra("replyCid",replyCid).putExtra("text",replyComment), SEND_COMMENT_REQUESTCODE);
			};break;
			default:
				break;
			}
		}
		// Any screen that returns the home result closes this one. The result is passed on only
		// when the request code was ATLAS_REC_REQUEST.
		if(resultCode == ATLAS_REC_RESULT_HOME){
			if (ATLAS_REC_REQUEST == requestCode) {
				setResult(ATLAS_REC_RESULT_HOME);
			}
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open comment panel. summary_detail comes back only when the hide
		// animation ends.
		switch (comment_view.getVisibility()) {
		case View.VISIBLE:{
			comment_view.setVisibility(View.GONE);
			Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130968586); 
			loadAnimation.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					summary_detail.setVisibility(View.VISIBLE);
				}
			});
			comment_view.startAnimation(loadAnimation);
		};break;
		default:
			super.onBackPressed();
			break;
		}
	}
	
	@Override
	public void onClick(final View v) {
		String shortUrl = null;
		switch (v.getId()) {
        case R.id.download:
        {
            int currentItem = viewPager.getCurrentItem();
            // The current position can be the page after the last image, so the index is checked
            // against urls. The toast then keeps its first message, which changes only when
            // saveBitmapToSD reports success.
            if(urls != null){
                int text = 2131361919;
                if(currentItem < urls.size()){
                    String url = urls.get(currentItem);
                    Bitmap bm = ImageToSdcard.getBitmap(url, 0);
                    if(ImageToSdcard.saveBitmapToSD(url, bm)){
                        text = 2131361920;
                    }
                }
                ToastHelper.getInstance(getApplicationContext()).show(text);
            }
        };break;
		case R.id.share:{
			final NewsDetail data = responseBean != null ?  responseBean.getData() : null;
			if(newsRelateds != null && newsRelateds.getData() != null && news != null){
				news.setS(newsRelateds.getData().getSummary());
			}
			// The share window is created on the first click with the detail available then, and
			// is reused afterwards.
			if(shareWindow == null){
				shareWindow = new SharePopupWindow(this,news,data);
			}
			shareWindow.show(v);
		};break;
		case R.id.reload:
			reload.setVisibility(View.GONE);
			loading_view.setVisibility(View.VISIBLE);
			new GetNewsDetailTask(getApplicationContext(), news, onNetRequestListener).exe();
			break;
		case R.id.comment:
		case R.id.cmt_cnt:
		case R.id.input:
			// The comment panel opens only while the overlays are shown, and only when there is at
			// least one comment to show.
			if(isSummaryLayoutIn){
				if(adapter == null || adapter.getCount() == 0){
					Toast.makeText(this, 2131361964, Toast.LENGTH_SHORT).show();
					return ;
				}
				switch (comment_view.getVisibility()) {
				case View.VISIBLE:{
					// Clicks on the tapped view stay off until the hide animation ends, so a quick
					// second tap cannot start the panel again mid-animation.
					v.setClickable(false);
					comment_view.setVisibility(View.GONE);
					Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130968586); 
					loadAnimation.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							summary_detail.setVisibility(View.VISIBLE);
							v.setClickable(true);
						}
					});
					comment_view.startAnimation(loadAnimation);
				};break;
				case View.GONE:{
					v.setClickable(false);
					comment_view.setVisibility(View.VISIBLE);
					summary_detail.setVisibility(View.GONE);
					Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130968578); 
					comment_view.startAnimation(loadAnimation);
					v.setClickable(true);
				};break;
				}
			}
			break;
		case R.id.send:
			if(isSummaryLayoutIn){
				BaseUtil.umengEventAnalytic(getApplicationContext(), "Bottombar_bottom_comment");
				// The user counts as logged out only when uid and sid are both null. The composer
				// then opens from onActivityResult after login returns OK.
				if(AppPrefs.getUid(getApplicationContext()) == null && AppPrefs.getSid(getApplicationContext()) == null){
					startActivityForResult(new Intent(getApplicationContext(), LoginListActivity.class), LOGIN_BEFORE_COMMENT);
					Toast.makeText(getApplicationContext(), 2131361839, Toast.LENGTH_SHORT).show();
				} else {
					if(responseBean != null){
						NewsDetail data3 = responseBean.getData();
						shortUrl = data3.getShorturl();
						if(TextUtils.isEmpty(shortUrl)){
							shortUrl = data3.getWapurl();
						}
					}
					if(TextUtils.isEmpty(shortUrl) && news != null){
						shortUrl = news.getU();
					}
					startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class).putExtra("news", news).putExtra(
						"shortUrl", shortUrl), SEND_COMMENT_REQUESTCODE);
				}
			}
			break;
		case R.id.btn_favor:
			// Operation 2 removes the favor and 1 adds it. The button stays disabled until
			// onNetOpFavorRequestListener answers.
			if(isFavored){
				new OperateFavorsTask(getApplicationContext(), NewsUtils.getNewsId(news),NewsUtils.getNewsUrl(news), 2,news.getN_t(), onNetOpFavorRequestListener).exe();
			} else {
				BaseUtil.umengEventAnalytic(this, "Top_bar_menu_bookmark");
				new OperateFavorsTask(getApplicationContext(), NewsUtils.getNewsId(news), NewsUtils.getNewsUrl(news),1,news.getN_t(), onNetOpFavorRequestListener).exe();
			}
			btn_favor.setClickable(false);
			break;
        case R.id.btn_back:
            BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
            finish();
                break;
        default:
			break;
		}
	}
	
  	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903070);
        Intent intent = getIntent();
        news = (News) intent.getSerializableExtra("news");
        String fromExtra = intent.getStringExtra("from");
        index = intent.getIntExtra("p", 0);
        if(!TextUtils.isEmpty(fromExtra)){
        	from = fromExtra;
        }
        // Without a News extra nothing can load, so the activity closes at once.
        if(news == null){
        	finish();
        	return;
        }
        initViews(news);
        // A cached detail with errno 0 is shown without a network request. Any other cache state
        // fetches the detail.
        ResponseBean<NewsDetail> cachedNewsDetail = NewsUtils.getCachedNewsDetail(getApplicationContext(), news.getU());
        if(cachedNewsDetail != null && cachedNewsDetail.getErrno() == 0){
        	loading_view.setVisibility(View.GONE);
        	setData(cachedNewsDetail);
        }else{
        	new GetNewsDetailTask(getApplicationContext(), news, onNetRequestListener).exe();
        }
        String text = news.getCmt_cnt();
		if(TextUtils.isEmpty(text) || "0".equals(text)){
			cmt_cnt.setText("0");
		} else {
			cmt_cnt.setText(text);
		}
        if("2".equals(news.getNocmt())){
        	canNotComment();
        }
        new Recomment_NewsInfo_Task(getApplicationContext(), news.getU(),news.getA(), from, news.getC(), news.getT()).execute();
        getRelated(page);
        // First comment page from position "0" with size "20". The 20 matches the end check in
        // onNetCommentRequestListener.
        new GetCommentTask(getApplicationContext(), news.getNid(), news.getU(), "0", "20", news.getN_t(), onNetCommentRequestListener).exe();
        news.setReadType(1);
        try {
        	// Fills the list from the comment cache. A later first-page response with data
        	// replaces this adapter. Bad JSON is caught, and a null data section ends onCreate
        	// early, since this is its last step.
        	String comments_response = NewsUtils.getCachedComments(getApplicationContext(), news.getU());
        	if(!TextUtils.isEmpty(comments_response)){
        		Gson helper = new Gson();
        		Type type = new TypeToken<Result<CommentResponse>>() {}.getType();
        		Result<CommentResponse> fromJson = helper.fromJson(comments_response, type);
        		CommentResponse commentResponse = fromJson.getData();
        		if(commentResponse == null){
        			return ;
        		}
        		ArrayList<Comment> time = commentResponse.getTime();
        		String total = commentResponse.getTotal();
        		if(!TextUtils.isEmpty(total)){
        			news.setCmt_cnt(total);
        		}
        		if(TextUtils.isEmpty(total) || "0".equals(total)){
        			cmt_cnt.setText("0");
        		} else {
        			cmt_cnt.setText(total);
        		}
        		if(time == null || time.size() == 0) return;
        		// The more flag is true here, so paging from the end of the list stays possible.
        		adapter = new CommentAdapter(this, time,onCommentListener,true);
        		comments_list.setAdapter(adapter);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
  	
  	@Override
  	protected void onResume() {
  		switchNightMode();
  		super.onResume();
  	}
	
    @Override
	public void onPause() {
    	super.onPause();
    	if(news != null){
    		// The database write and the related cache run off the UI thread. The row is matched
    		// on u and channelID, so a News with no channelID is not written.
    		new Thread(new Runnable() {
    			@Override
    			public void run() {
    				String channelID = news.getChannelID();
    				if(channelID != null){
    					String[] where = {"u","channelID"};
    					String[] whereArgs = {news.getU(),channelID};
    					new NewsDao<News>(getApplicationContext()).update(news, where, whereArgs);
    				}
    				if(newsRelateds != null){
    					String json = new Gson().toJson(newsRelateds);
    					NewsUtils.saveCachedRelated(getApplicationContext(), news.getU(), json);
    				}
    			}
    		}).start();
    	}
	}
	
	/**
	 * isVisible is whether a tap last showed the overlays. isSummaryLayoutIn is whether they are
	 * animated in, which gates the comment actions. isMoreAble lets scrolling request another page
	 * and is cleared while a request is pending or after a short page.
	 */
	boolean isVisible = true;
	boolean isSummaryLayoutIn = true;
	boolean isMoreAble = true;
	
	/**
	 * Reply target and quoted text are kept in fields so they still exist when a login screen
	 * returns LOGIN_BEFORE_REPLY.
	 */
	String replyComment = "";
	String replyCid = "";
	OnCommentListener onCommentListener = new OnCommentListener(){

		@Override
		public void ding(final Comment comment) {
			if(comment == null) {
				return ;
			}
			// Only a comment whose diggok is not 1 sends a like. On success its digg count goes up
			// by one and diggok becomes 1. A digg that is not a number is caught and leaves both
			// unchanged.
			int diggok = comment.getDiggok();
			if(diggok == 1){// 已经点赞过
				
			} else {// 还没点赞过
				String cid = comment.getCid();
				DingCommentTask task = new DingCommentTask(getApplicationContext(), cid, new NetRequestListener<Result<Object>>() {

					@Override
					public void onNetRequest(Result<Object> result) {
						if(result != null && result.getStatus() == 0){
							String digg = comment.getDigg();
							try {
								int value = Integer.valueOf(digg);
								value+= 1;
								comment.setDigg(String.valueOf(value));
								comment.setDiggok(1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The list is refreshed whatever the outcome.
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
					}
				});
				task.exe();
			}
		}

		@Override
		public void replay(Comment comment) {
			if(comment != null){
				replyCid = comment.getCid();
				String name = comment.getName();
				String text = comment.getContent();
				try {
					// Quoted text ends at the first "//@". For example, content "nice//@bob: hi"
					// from name "amy" gives " // @amy: nice".
					if(text.contains("//@")){
						int indexOf = text.indexOf("//@");
						text = text.substring(0, indexOf);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				replyComment = " // @" + name + ": " + text;
			}else{
				replyComment = "";
			}
			// A logged-out user goes through login first. The reply fields set above are passed on
			// from onActivityResult.
			if(AppPrefs.getUid(getApplicationContext()) == null && AppPrefs.getSid(getApplicationContext()) == null){
				startActivityForResult(new Intent(getApplicationContext(), LoginListActivity.class), LOGIN_BEFORE_REPLY);
				Toast.makeText(getApplicationContext(), 2131361839, Toast.LENGTH_SHORT).show();
			} else {
				String shortUrl = null;
				if(responseBean != null){
					NewsDetail newsDetail = responseBean.getData();
					shortUrl = newsDetail.getShorturl();
					if(TextUtils.isEmpty(shortUrl)){
						shortUrl = newsDetail.getWapurl();
					}
				}
				if(TextUtils.isEmpty(shortUrl) && news != null){
					shortUrl = news.getU();
				}
				startActivityForResult(new Intent(getApplicationContext(), SendCommntActivity.class)
				.putExtra("news", news)
				.putExtra("shortUrl", shortUrl)
				.putExtra("replyCid", replyCid)
				.putExtra("text", replyComment)
				, SEND_COMMENT_REQUESTCODE);
			}
		}
	};
	
	/**
	 * Captions keyed by image position. Positions with no caption have no entry.
	 */
	SparseArray<String> summarys = new SparseArray<String>();
	
	/**
	 * Image URLs in content order. The pager position is the index into this list.
	 */
	private ArrayList<String> urls = new ArrayList<String>();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastVisiblePosition = view.getLastVisiblePosition();
		int count = view.getCount();
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// getCount includes the header view, so this is true when the last row is on screen
			// after scrolling stops.
			if(lastVisiblePosition == count - 1){
				if(isMoreAble){
					// The flag is cleared before the request so repeated idle events cannot start
					// duplicate page loads. The response listeners set it again.
					isMoreAble = false;
					if(!"1".equals(news.getNocmt()) && adapter != null){
						String lastPos = "";
						ArrayList<Comment> data = adapter.getData();
						if(data != null && data.size() > 0){
							Comment comment = data.get(data.size() - 1);
							lastPos = comment.getPos();
						}
						// The next 10 comments are requested starting from the pos of the last
						// loaded comment, or "" when none are loaded.
						new GetCommentTask(getApplicationContext(), news.getNid(), news.getU(), lastPos, "10", news.getN_t(), onNetMoreCommentRequestListener).exe();
					}
				}
			}
			// Image loading is paused while a finger drags the list and resumed once it is idle. A
			// fling leaves the flag as it is.
			ImageLoad.getInstence().setScrolling(false);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoad.getInstence().setScrolling(true);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public interface OnCommentListener {
		void ding(Comment comment);
		
		void replay(Comment comment);
	}

	/**
	 * Handles taps on gallery images by sliding the title bar and summary overlay out or in.
	 * setData creates a new instance each time, and each instance loads its own animations.
	 */
	static class OnTouchViewItemClickListener implements TouchImagePager.OnItemClickListener {
		final AtlasActivity activity;
		public OnTouchViewItemClickListener(AtlasActivity activity) {
			super();
			this.activity = activity;
		}
		/**
		 * Loads each animation once, on the first tap, and keeps it for later taps.
		 */
		private void initAnimation() {
			if(anim_in_bottom == null){
				anim_in_bottom = AnimationUtils.loadAnimation(activity.getApplicationContext(), 2130968579); 
			}
			if(anim_out_bottom == null){
				anim_out_bottom = AnimationUtils.loadAnimation(activity.getApplicationContext(), 2130968587); 
			}
			if(anim_out_up == null){
				anim_out_up = AnimationUtils.loadAnimation(activity.getApplicationContext(), 2130968591); 
			}
			if(anim_in_up == null){
				anim_in_up = AnimationUtils.loadAnimation(activity.getApplicationContext(), 2130968583); 
			}
		}
		
		private void inAtlas(){
			activity.isSummaryLayoutIn = true;
			activity.summary_layout.startAnimation(anim_in_bottom);
			activity.title_bar.startAnimation(anim_in_up);
		}


		private Animation anim_in_up;
		private Animation anim_out_up;
		private Animation anim_in_bottom;
		private Animation anim_out_bottom;
		
		private void outAtlas(){
			activity.isSummaryLayoutIn = false;
			activity.summary_layout.startAnimation(anim_out_bottom);
			activity.title_bar.startAnimation(anim_out_up);
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			initAnimation();
			// Taps are ignored while the comment panel is open, so the overlays cannot be hidden
			// under it.
			if(activity.comment_view.getVisibility() == View.VISIBLE){
				return ;
			}
			if(activity.isVisible){
				outAtlas();
				activity.isVisible = false;
			}else{
				inAtlas();
				activity.isVisible = true;
			}
			// Visibility is set right after the animation starts, so the final state holds once
			// the animation ends.
			if(activity.isVisible){
				activity.summary_layout.setVisibility(View.VISIBLE);
				activity.title_bar.setVisibility(View.VISIBLE);
			}else{
				activity.summary_layout.setVisibility(View.GONE);
				activity.title_bar.setVisibility(View.GONE);
			}
		}
	}
}
