/*
 * Shows one news article in a WebView that first loads a local HTML template and then fills it by
 * calling the page's JavaScript with JSON. The flow runs onCreate → initWebView → load template →
 * onPageFinished starts GetNewsDetailTask → onNetRequest renders the article → GetCommentTask →
 * cmtOnNetRequestListener renders comments. The page calls back into the activity through the
 * methods marked @android.webkit.JavascriptInterface to open images, comments, related news and
 * sharing. Fields such as mInfo, mNewsDetail, mFirstImageUrl, isCollected and isNightMode are
 * shared between the UI clicks, the async callbacks and the page bridge. Results carrying "Info"
 * and "position" are sent back to the caller when comments change.
 */
package com.so.news.kandian.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.activity.Application;
import com.so.news.activity.BaseNoFragmentActivity;
import com.so.news.activity.MainActivity;
import com.so.news.activity.MobileSearchActivity;
import com.so.news.activity.MobileWebActivity;
import com.so.news.activity.SendCommntActivity;
import com.so.news.activity.TouchImageActivity;
import com.so.news.activity.Web_Activity;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.imageUtils.Utils;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.OnNetRequestListener;
import com.so.news.kandian.Settings;
import com.so.news.kandian.Settings.FontSize;
import com.so.news.kandian.model.CommentResponse;
import com.so.news.kandian.model.Info;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.kandian.model.NewsRelated;
import com.so.news.kandian.model.ResponseBean;
import com.so.news.kandian.task.DiggCommentTask;
import com.so.news.kandian.task.GetCommentTask;
import com.so.news.kandian.task.GetNewsDetailTask;
import com.so.news.kandian.widget.webview.JavascriptInterface;
import com.so.news.kandian.widget.webview.WebChromeClientDaily;
import com.so.news.kandian.widget.webview.WebViewClientDaily;
import com.so.news.kandian.widget.webview.WebViewClientDaily.WebViewClientListener;
import com.so.news.model.Comment;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.model.NewsContent;
import com.so.news.model.Related;
import com.so.news.model.Result;
import com.so.news.model.User;
import com.so.news.task.OperateFavorsTask;
import com.so.news.task.Recomment_NewsInfo_Task;
import com.so.news.widget.FindWebView;
import com.so.news.widget.SharePopupWindow;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, detail-request listener, JavaScript bridge and WebView client
 * listener, so all of these callbacks read and write the same fields below.
 */
public class NewsDetailActivity extends BaseNoFragmentActivity implements View.OnClickListener, OnNetRequestListener<ResponseBean<NewsDetail>>, JavascriptInterface, WebViewClientListener {
	/**
	 * Every reload of this template (first start, error retry, new intent) ends in onPageFinished,
	 * and that is what starts a fresh detail request.
	 */
	private String base_url = "file:///android_asset/news-detail.html";
	/**
	 * Article descriptor taken from the "Info" extra and replaced in onNewIntent; onNetRequest and
	 * the favor and share handlers read it without a null check.
	 */
	Info mInfo;
    String info_url;
    /**
     * Set only by onNetRequest when errno is 0; it stays null before that, which the go_comment
     * case checks for.
     */
    NewsDetail mNewsDetail;
    /**
     * Filled by relatedOnNetRequestListener; OnClickRelated looks up clicked URLs in it.
     */
    NewsRelated newsRelated;
    String nid;
    private ImageView btn_favor;
    private TextView shoucang_text;

    
    private String newsMark;
    private String newtrans;
    /**
     * Favorite state; it flips only when the favor task reports status 0, and it decides whether
     * the next favor click adds (action 1) or removes (action 2).
     */
    boolean isCollected;
    /**
     * The caller's list index, -1 when the extra is absent; it is echoed back in every result
     * intent.
     */
    int position, viewType;
    /**
     * Starts at 0 and rises by one for each comment returned from SendCommntActivity; the new
     * value is written into mInfo as its comment count.
     */
    int total;

	/**
	 * Draft comment text, kept when SendCommntActivity is cancelled and handed back to it on the
	 * next open, so the draft survives.
	 */
	String content;

	TextView mCommentBadge;
	
	/**
	 * Turned off when Info's nocmt is "1"; the comment bar then shows a toast instead of opening
	 * comments.
	 */
	boolean cmtAble = true;
	
	// 正在加载
	private View loading_layout;
	// 错误提示
	private View error_layout;
	// 夜间模式
	private View night_mode;
	
	
	/**
	 * When true, finish() returns mTimelineInfo together with position as the result.
	 */
	private boolean isTimelineInfo;
	private Info mTimelineInfo;
	private PopupWindow morePopWindow;
	
	/**
	 * The JavaScript comment() call posts this instead of starting the activity itself, because
	 * bridge methods run on a WebView thread, not the main thread.
	 */
	private final int MSG_SEND_CMT = 4;
	private Context mContext;
	
	private FrameLayout container;
	
	private WebViewClientDaily mWebViewClient;
	User mWeiboUser;
	LoginUser mQihooUser;
	
	// share related
	private String mFirstImageUrl;
	
	/**
	 * Mirrors the night-mode preference; onResume compares the two and applies any change made
	 * elsewhere.
	 */
	private boolean isNightMode;

	
	/**
	 * Created in initWebView and set to null in onDestroy; this is why async callbacks check it
	 * for null before loading JavaScript.
	 */
	FindWebView mWebView;
	
	/**
	 * Created on the main thread, so it runs handleMessage there, where starting an activity is
	 * allowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEND_CMT:
				Intent intent = new Intent(getApplicationContext(), SendCommntActivity.class);
				intent.putExtra("Info", mInfo);
				intent.putExtra("content", content);
				// Request code 1 routes the result to the branch in onActivityResult that either
				// prepends the new comment or keeps the draft.
				startActivityForResult(intent, 1);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Wires the top-bar and bottom-bar buttons to onClick; the loading view stays visible until
	 * the first detail response hides it.
	 */
	private void initViews() {
		mCommentBadge = (TextView) findViewById(R.id.comment_count);
		
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.more).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.go_comment).setOnClickListener(this);
		findViewById(R.id.comment_layout).setOnClickListener(this);
		
		night_mode = findViewById(R.id.night_mode);
		
		error_layout = findViewById(R.id.error);
		error_layout.setOnClickListener(this);
		
		loading_layout = findViewById(R.id.loading);
		loading_layout.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Builds the WebView, attaches its clients, sets JavaScript and zoom options, and exposes this
	 * activity to page scripts.
	 */
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView() {
		container = (FrameLayout) findViewById(R.id.webview_layout);
		// The WebView is made in code and placed in the container, so onDestroy can detach it from
		// the container before destroying it.
		mWebView = new FindWebView(this);
		container.addView(mWebView);
		WebChromeClient wvcc = new WebChromeClientDaily();
		mWebView.setWebChromeClient(wvcc);
		mWebViewClient = new WebViewClientDaily(this);
		mWebView.setWebViewClient(mWebViewClient);
		
		WebSettings webSettings = mWebView.getSettings();
		// Rendering, font size and comment insertion all run through javascript: URLs, so scripts
		// must be on.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from Honeycomb on; built-in zoom is on but page zoom
		// support is off.
		if (Utils.hasHoneycomb()) {
			webSettings.setDisplayZoomControls(false);
		}
        webSettings.setSupportZoom(false);

		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(true);
		// The same object is registered under three names, so scripts using any of them reach the
		// same methods; on newer API levels only the annotated methods can be called.
		mWebView.addJavascriptInterface(this, "$_news");
		mWebView.addJavascriptInterface(this, "$_cmt");
		mWebView.addJavascriptInterface(this, "$_related");
		
		if (!Utils.hasHoneycomb()) {
			mWebView.setVerticalScrollBarEnabled(false);
		}
		
		// Removes interface names that some platform versions register by default;
		// removeJavascriptInterface needs Honeycomb, and the catch keeps setup going if removal
		// throws.
		try {
			if (Utils.hasHoneycomb()) {
				mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
				mWebView.removeJavascriptInterface("accessibility");
				mWebView.removeJavascriptInterface("accessibilityTraversal");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works as a toggle: if the popup is already showing, a tap only dismisses it. Each open
	 * inflates a new layout, so btn_favor and shoucang_text always point at the latest popup,
	 * which the favor listener later updates.
	 */
	private void showMorePopWindow(View v, boolean isNightMode) {
		if(morePopWindow != null && morePopWindow.isShowing()){
			morePopWindow.dismiss();
			return;
		}
		View layout = LayoutInflater.from(this).inflate(R.layout.popwindow_news_detail_menu, null);
		btn_favor = (ImageView) layout.findViewById(R.id.pop_item_favor);
		shoucang_text = (TextView) layout.findViewById(R.id.shoucang_text);

		if(isCollected){
			setFavor(R.drawable.detail_icon_collected);
		}else{
			setFavor(R.drawable.detail_icon_collect);
		}
		
		TextView nightModeTextView = (TextView) layout.findViewById(R.id.pop_item_night_mode);
		nightModeTextView.setOnClickListener(this);
		View maskView = layout.findViewById(R.id.night_mode);

		// The popup's own mask and its label and icon follow the current night-mode state.
		if (isNightMode) {
			nightModeTextView.setText(R.string.popup_item_night_mode_off);
			Drawable drawable = getResources().getDrawable(R.drawable.detail_icon_mode_night);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			nightModeTextView.setCompoundDrawables(drawable, null, null, null);
			maskView.setVisibility(View.VISIBLE);
			
		} else {
			nightModeTextView.setText(R.string.popup_item_night_mode_on);
			maskView.setVisibility(View.GONE);
		}
		
		// textsize related
		View smallFontView = layout.findViewById(R.id.pop_item_small_fontsize);
		layout.findViewById(R.id.popup_item_smaller).setOnClickListener(this);
		layout.findViewById(R.id.popup_item_favor).setOnClickListener(this);
		View mediumFontView = layout.findViewById(R.id.pop_item_medium_fontsize);
		layout.findViewById(R.id.popup_item_medium).setOnClickListener(this);
		View largeFontView = layout.findViewById(R.id.pop_item_large_fontsize);
		layout.findViewById(R.id.popup_item_large).setOnClickListener(this);
		// Stored size 1 selects small and 3 selects large; any other value, including 2 or an
		// unset preference, marks medium.
		switch (AppPrefs.getFontSize(getApplicationContext())) {
		case 1:
			smallFontView.setSelected(true);
			break;
		case 3:
			largeFontView.setSelected(true);
			break;
		default:
			mediumFontView.setSelected(true);
			break;
		}
		
		morePopWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		morePopWindow.setAnimationStyle(R.style.popwin_anim_style);
		// A non-null background is set so that touches outside the popup and the back key dismiss
		// it on older platform versions.
		morePopWindow.setBackgroundDrawable(new BitmapDrawable());
		morePopWindow.setOutsideTouchable(true);
		morePopWindow.setFocusable(true);
		morePopWindow.showAsDropDown(v, 0, 0);
	}
	
	// 夜间模式切换
	private void switchNightMode(boolean isNightMode) {
		if (isNightMode) {
			night_mode.setVisibility(View.VISIBLE);
		} else {
			night_mode.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	@android.webkit.JavascriptInterface
	public void setData(String key, String value) {
		if ("headimg".equals(key) && !TextUtils.isEmpty(value)) {
			mFirstImageUrl = value;
		}
	}
	
	@Override
	@android.webkit.JavascriptInterface
	public void OnClickText() {
	}
	
	@Override
	@android.webkit.JavascriptInterface
	public void OnClickBury() {
		LogUtil.log("OnClickBury");
	}
	
	@Override
	@android.webkit.JavascriptInterface
	public void OnClickCmt() {
	}
	
	@Override
	@android.webkit.JavascriptInterface
	public void OnClickCmtLike(String cmtId) {
		LogUtil.log("OnClickCmtLike");
		// Sends a like for the comment id; the result is not observed because no listener is
		// passed.
		DiggCommentTask task = new DiggCommentTask(getApplicationContext(), cmtId);
		task.exe(null);
	}
	
	@Override
	@android.webkit.JavascriptInterface
	public void OnClickCmtMore() {
		LogUtil.log("OnClickCmtMore");
		Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
		intent.putExtra("Info", mInfo);
		intent.putExtra("shortUrl", mNewsDetail.getShorturl());
		startActivity(intent);
	}

	@Override
	@android.webkit.JavascriptInterface
	public void OnClickDigg() {
		LogUtil.log("OnClickDigg");
	}
	
	@Override
	@android.webkit.JavascriptInterface
	public void OnClickImg(String imgurl, int top, int left, int right, int bottom) {
		LogUtil.log("OnClickImg: " + imgurl);
		if (mNewsDetail != null) {
			ArrayList<NewsContent> content = mNewsDetail.getContent();
			if (content == null || content.size() == 0) {
				return;
			}
			ArrayList<String> imgList = new ArrayList<String>();
			for (NewsContent c : content) {
				String type = c.getType();
				String value = c.getValue();
				if("img".equals(type)){
					imgList.add(value);
				}
			}
			int imgIndex = imgList.indexOf(imgurl);
			if (imgIndex < 0) {
				imgIndex = 0;
			}
		    Intent intent = new Intent(getApplicationContext(), TouchImageActivity.class);
		    intent.putExtra("imgIndex", imgIndex);
		    intent.putExtra("imgUrls", imgList);
		    startActivity(intent);
		}
	}
	
	@Override
	@android.webkit.JavascriptInterface
	public void comment() {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(MSG_SEND_CMT);
		}
	}
	
	@Override
	public void finish() {
		if (isTimelineInfo) {
			Intent intent = new Intent();
			intent.putExtra("Info", mTimelineInfo);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
		}

		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (2 == requestCode && RESULT_OK == resultCode) {
			Intent intent2 = new Intent(getApplicationContext(), CommentActivity.class);
			intent2.putExtra("Info", mInfo);
			intent2.putExtra("shortUrl", mNewsDetail.getShorturl());
			startActivity(intent2);
		} else if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
			Comment newsCmt = (Comment) intent.getSerializableExtra("data");
			if (newsCmt != null) {
				String js = "javascript:$ContentRender.prependComment(" + Application.getGson().toJson(newsCmt) + ");";
				mWebView.loadUrl(js);
				total++;
		        mInfo.setCmt_cnt(""+total);
		        
				Intent data = new Intent();
				data.putExtra("Info", mInfo);
				data.putExtra("position", position);
				setResult(RESULT_OK, data);
			}
		} else if (requestCode == 1 && resultCode == RESULT_CANCELED && intent != null) {
			content = intent.getStringExtra("content");
		}
	}

	@Override
	public void onBackPressed() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(10);
		if (rti == null || rti.size() <= 0 || rti.get(0).numActivities != 1) {
			// do nothing
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry swaps the error view for the loading view and reloads the template, and
		// onPageFinished then requests the detail again.
		case R.id.error:
			error_layout.setVisibility(View.GONE);
			loading_layout.setVisibility(View.VISIBLE);
			if (mWebView != null) {
				mWebView.loadUrl(base_url);
			}
	        break;
		case R.id.btn_back:
			// Same only-activity-in-task check as onBackPressed, so the back button and the back
			// key behave alike.
			ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(10);
			if (rti == null || rti.size() <= 0 || rti.get(0).numActivities != 1) {
				// do nothing
			} else {
				startActivity(new Intent(this, MainActivity.class));
			}
			BaseUtil.umengEventAnalytic(mContext, "Top_bar_bottom_back");
			finish();
			break;
		case R.id.share:
			// Uses the page's header image if one was reported, otherwise falls back to the first
			// image URL known to the WebViewClient.
			if (TextUtils.isEmpty(mFirstImageUrl)) {
				mFirstImageUrl = mWebViewClient.getFirstImgUrl();
			}
			SharePopupWindow m = new SharePopupWindow(NewsDetailActivity.this, BaseUtil.getNewsFromInfo(mInfo), mNewsDetail, mFirstImageUrl);
			m.show(v);
			break;
		case R.id.more:
			showMorePopWindow(v, isNightMode);
			BaseUtil.umengEventAnalytic(mContext, "Top_bar_menu");
			break;
		case R.id.search:
			startActivity(new Intent(this, MobileSearchActivity.class));
			BaseUtil.umengEventAnalytic(NewsDetailActivity.this, "Top_bar_search");
			break;
		case R.id.pop_item_night_mode:
			// The toggle is saved to preferences before it is applied, so onResume here and on
			// other screens sees the same value.
			isNightMode = !isNightMode;
			AppPrefs.setNightMode(getApplicationContext(), isNightMode);
			switchNightMode(isNightMode);
			morePopWindow.dismiss();
			break;
			
		// font size related
		case R.id.popup_item_smaller:
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			AppPrefs.setFontSize(getApplicationContext(), 1);
			onTextSizeChanged(1);
			morePopWindow.dismiss();
			break;
		case R.id.popup_item_medium:
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			AppPrefs.setFontSize(getApplicationContext(), 2);
			onTextSizeChanged(2);
			morePopWindow.dismiss();
			break;
		case R.id.popup_item_large:
			BaseUtil.umengEventAnalytic(this, "Top_bar_menu_fontset");
			AppPrefs.setFontSize(getApplicationContext(), 3);
			onTextSizeChanged(3);
			morePopWindow.dismiss();
			break;

		// Action 2 removes and action 1 adds the favorite; isCollected changes only later, in
		// listener, when the task succeeds.
		case R.id.popup_item_favor:
			if(morePopWindow!=null){
				morePopWindow.dismiss();
			}
			News news = BaseUtil.getNewsFromInfo(mInfo);
			if (isCollected) {
				OperateFavorsTask operateFavorsTask = new OperateFavorsTask(getApplicationContext(), NewsUtils.getFavorKey(news),
						NewsUtils.getFavorContent(news), 2, news.getN_t(), listener);
				operateFavorsTask.exe();
			} else {
				BaseUtil.umengEventAnalytic(this, "Top_bar_menu_bookmark");
				OperateFavorsTask operateFavorsTask = new OperateFavorsTask(getApplicationContext(), NewsUtils.getFavorKey(news),
						NewsUtils.getFavorContent(news), 1, news.getN_t(), listener);
				operateFavorsTask.exe();
			}
			break;
		case R.id.go_comment:
			// The detail has not arrived yet, so there is no short URL to pass.
			if (mNewsDetail == null) {
				break;
			}
			Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
			intent.putExtra("Info", mInfo);
			intent.putExtra("shortUrl", mNewsDetail.getShorturl());
			startActivity(intent);
			break;
		case R.id.comment_layout:
			BaseUtil.umengEventAnalytic(mContext, "Bottombar_bottom_comment");
			// Opening comments requires either a stored weibo user or a stored login user; with
			// neither, the login screen and a toast are shown and the method returns early.
			if(cmtAble){
				mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
				mQihooUser = AppPrefs.getLoginUser(getApplicationContext());
				if (mWeiboUser == null && mQihooUser == null) {
					BaseUtil.goLoginActivityBeforeComment(this);
					Toast.makeText(getApplicationContext(), R.string.before_post_comment, Toast.LENGTH_SHORT).show();
					return;
				} else {
					Intent intent2 = new Intent(getApplicationContext(), CommentActivity.class);
					intent2.putExtra("Info", mInfo);
					intent2.putExtra("shortUrl", mNewsDetail.getShorturl());
					startActivity(intent2);
				}
			}else{
				// no comment allowd
				ToastHelper.getInstance(getApplicationContext()).show(R.string.no_comment_allowed);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);

		mContext = this;
		
		mInfo = (Info) getIntent().getParcelableExtra("Info");
		// -1 marks "no position" when the caller did not pass one.
		position = getIntent().getIntExtra("position", -1);
		if (mInfo != null) {
			info_url = mInfo.getUrl();
			newsMark = mInfo.getM();
			viewType = mInfo.getV_t();
			nid = mInfo.getNid();
			newtrans = mInfo.getNewtrans();
			
			// A nocmt value of "1" disables commenting for this article.
			if("1".equals(mInfo.getNocmt())){
				cmtAble = false;
			}
			
			String from = getIntent().getStringExtra("from");
			// The "from" extra (for example "related" from OnClickRelated) is passed to this task
			// along with the article fields.
			Recomment_NewsInfo_Task recommentTask = new Recomment_NewsInfo_Task(getApplicationContext(), info_url, mInfo.getA(), from, mInfo.getType(), mInfo.getTitle());
			recommentTask.execute();
		}

		initViews();
		initWebView();
		
		mWebView.loadUrl(base_url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			container.removeAllViews();
			
			mWebView.stopLoading();
			mWebView.clearCache(false);
			mWebView.destroyDrawingCache();
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
	}

	@SuppressWarnings("unused")
	public void onFavorChange(boolean isfavor) {
		isCollected = isfavor;
	}

	/**
	 * Ignores a null result or null data; otherwise it stores the data for OnClickRelated and
	 * passes the whole Result as JSON to renderRelated.
	 */
	OnNetRequestListener<com.so.news.model.Result<NewsRelated>> relatedOnNetRequestListener = new OnNetRequestListener<com.so.news.model.Result<NewsRelated>>() {
		@Override
		public void onNetRequest(int mark, com.so.news.model.Result<NewsRelated> newsRelated) {
			if (newsRelated == null || newsRelated.getData() == null) {
				return;
			}
			NewsDetailActivity.this.newsRelated = newsRelated.getData();
			String js = "javascript:$ContentRender.renderRelated("+Application.getGson().toJson(newsRelated)+");";
			if (mWebView != null) {
				mWebView.loadUrl(js);
			}
		}
		
	};
	
	/**
	 * A null result or null data shows a failure toast; otherwise the whole Result is sent as JSON
	 * to the page's comment renderer.
	 */
	private OnNetRequestListener<com.so.news.model.Result<CommentResponse>> cmtOnNetRequestListener = new OnNetRequestListener<com.so.news.model.Result<CommentResponse>>() {
		@Override
		public void onNetRequest(int mark, com.so.news.model.Result<CommentResponse> result) {
			if (result == null || result.getData() == null) {
				ToastHelper.getInstance(getApplicationContext()).show("获取评论列表失败，请稍后再试");
				return;
			}
			String js = "javascript:$ContentRender.renderComment("+Application.getGson().toJson(result)+");";
			if (mWebView != null) {
				mWebView.loadUrl(js);
			}
		}
		
	};
	
	@Override
	public void onNetRequest(int mark, ResponseBean<NewsDetail> response) {
		loading_layout.setVisibility(View.GONE);
		if(response != null){
			int errno = response.getErrno();
			
			if(errno == 0){ // errno == 0
				mNewsDetail = response.getData();
				if (mNewsDetail != null && mWebView != null) {
					
					mNewsDetail.setSource(mInfo.getSrc());

					String keepShorturl = mNewsDetail.getShorturl();
					// The short URL is replaced by the article URL only while the detail is turned
					// into JSON for the page, and it is restored after that. This way the page
					// sees info_url, while the comment screens still get the server's short URL.
					mNewsDetail.setShorturl(info_url);

					String webviewUrl = mNewsDetail.getWapurl();
					ArrayList<NewsContent> content = mNewsDetail.getContent();

					// A wap URL with no content items sends the reader to Web_Activity and closes
					// this screen instead of rendering.
					if (!TextUtils.isEmpty(webviewUrl) && (content == null || content.isEmpty())) {
						Intent intent = new Intent(mContext, Web_Activity.class);
						intent.putExtra("url", webviewUrl);
						mContext.startActivity(intent);
						NewsDetailActivity.this.finish();
					} else {
						String newsDetailJson = Application.getGson().toJson(mNewsDetail);
						mNewsDetail.setShorturl(keepShorturl);
						
						boolean addIndexIcon = false;
						// The index icon flag is true for every item type except "31".
						if (!"31".equals(mInfo.getN_t())) {
							addIndexIcon = true;
						}
						mWebView.loadUrl("javascript:window.$debug=false");
						String js = "javascript:$ContentRender.renderArticle(" + newsDetailJson + "," + addIndexIcon + ");";
						mWebView.loadUrl(js);
						// The detail is handed to the WebViewClient only while no header image is
						// known from the page.
						if(TextUtils.isEmpty(mFirstImageUrl)){
							mWebViewClient.setNewsDetail(mNewsDetail);
						}
						// Comments are requested only after the article render has been queued,
						// and their result goes to cmtOnNetRequestListener.
						new GetCommentTask(getApplicationContext(), mInfo.getNbid(), nid, info_url, "1", null, "1").exe(cmtOnNetRequestListener);
					}
				}
				
			}else{
				// The errno is formatted into the message; tapping the error view retries through
				// onClick.
				ToastHelper.getInstance(getApplicationContext()).show(getString(R.string.news_request_error, errno));
				error_layout.setVisibility(View.VISIBLE);
			}
		}else{
			ToastHelper.getInstance(getApplicationContext()).show(R.string.news_request_error_net);
			error_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		mInfo = (Info) getIntent().getParcelableExtra("Info");
		if (mInfo != null) {
			info_url = mInfo.getUrl();
			newsMark = mInfo.getM();
			viewType = mInfo.getV_t();
			nid = mInfo.getNid();
			newtrans = mInfo.getNewtrans();
			mWebView.loadUrl(base_url);

			cmtAble = !"1".equals(mInfo.getNocmt());
			
			getIntent().getStringExtra("from");
		}
		super.onNewIntent(intent);
	}

	@Override
	public void onPageFinished(WebView paramWebView, String title) {
		String pdate = null;
		if (mInfo != null) {
			pdate = mInfo.getPdate();
		}
		GetNewsDetailTask task = new GetNewsDetailTask(getApplicationContext(), info_url, newsMark, nid, newtrans, false, pdate);
		task.exe(NewsDetailActivity.this);
		
		FontSize fontsize = Settings.getFontSizeType(this);
		switch (fontsize) {
		case SMALL:
			onTextSizeChange(TextSize.SMALLER);
			break;
		case MEDIUM:
			onTextSizeChange(TextSize.NORMAL);
			break;
		case LARGE:
			onTextSizeChange(TextSize.LARGER);
			break;
		case X_LARGE:
			onTextSizeChange(TextSize.LARGEST);
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// pauseTimers applies to all WebViews in the process, so it must be paired with
		// resumeTimers in onResume.
		mWebView.pauseTimers();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// 判断是否切换了日夜模式
		boolean nightMode = AppPrefs.isNightMode(getApplicationContext());
		// Applies a night-mode change made while this screen was in the background.
		if (nightMode != isNightMode) {
			isNightMode = nightMode;
			switchNightMode(isNightMode);
		}
		mWebView.resumeTimers();
		super.onResume();
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onTextSizeChange(TextSize paramTextSize) {
		if (mWebView != null) {
			switch (paramTextSize) {
			case LARGEST:
				mWebView.loadUrl("javascript:adjustFontSize('extraBig');");
				break;
			case LARGER:
				mWebView.loadUrl("javascript:adjustFontSize('big');");
				break;
			case NORMAL:
				mWebView.loadUrl("javascript:adjustFontSize('normal');");
				break;
			case SMALLER:
				mWebView.loadUrl("javascript:adjustFontSize('small');");
				break;
			default:
				break;
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onTextSizeChanged(int size) {
		AppPrefs.setFontSize(getApplicationContext(), size);
		if (mWebView != null) {
			switch (size) {
			case 3:
				mWebView.loadUrl("javascript:adjustFontSize('big');");
				break;
			case 2:
				mWebView.loadUrl("javascript:adjustFontSize('normal');");
				break;
			case 1:
				mWebView.loadUrl("javascript:adjustFontSize('small');");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Does nothing until a popup has been inflated. Any drawable other than the collect icon shows
	 * the cancel label, and the collect icon shows the default label.
	 */
	protected void setFavor(int favor) {
		if(btn_favor!=null){
			if (favor != R.drawable.detail_icon_collect) {
				if(shoucang_text!=null){
					shoucang_text.setText("取消收藏");
				}
			} else if(shoucang_text!=null){
				shoucang_text.setText(getResources().getString(R.string.shoucang_text));
			}
			btn_favor.setImageResource(favor);
		}
	}
	
	/**
	 * A null result counts as status -1, which is a failure. The action comes from the current
	 * isCollected: for example, when not collected, status 0 sets it to true and shows a success
	 * tip. On failure the state is kept, a network toast is shown, and the icon is redrawn to
	 * match.
	 */
	private NetRequestListener<Result<Object>> listener = new NetRequestListener<Result<Object>>() {
		@Override
		public void onNetRequest(Result<Object> errno) {
			int mark = errno == null ? -1 : errno.getStatus();
			int action = isCollected ? 2 : 1;
			switch (action) {
			case 1:
				if (0 == mark) {
					isCollected = true;
					BaseUtil.tipSuccess(getApplicationContext(), "已收藏");
				}
				break;
			case 2:
				if (0 == mark) {
					isCollected = false;
					BaseUtil.tipSuccess(getApplicationContext(), "已取消收藏");
				}
				break;
			}
			if (mark != 0) {
				ToastHelper.getInstance(getApplicationContext()).show(R.string.net_failure);
			}

			setFavor(isCollected ? R.drawable.detail_icon_collected : R.drawable.detail_icon_collect);
		}
	};
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		// "qkw:" links carry search keywords
		try {
			paramString = URLDecoder.decode(paramString, "utf8");
			LogUtil.log(paramString);
			if (!TextUtils.isEmpty(paramString)) {
				if (paramString.startsWith("qkw:")) {
					String keyword = paramString.substring(4);
					startActivity(new Intent(getApplicationContext(), MobileWebActivity.class).putExtra("keywords", keyword).putExtra("from", "newsapp_hot").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				} else {
					if (!BaseUtil.shouldInnerJump(this, paramString)) {
						Intent intent = new Intent(mContext, Web_Activity.class);
						intent.putExtra("url", paramString);
						mContext.startActivity(intent);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}
	
	@Override
	@android.webkit.JavascriptInterface
	public void OnClickRelated(String url) {
		LogUtil.log("OnClickRelated:" + url);
		if (newsRelated == null || url == null) {
			return;
		}
		ArrayList<Related> data = newsRelated.getRelated();
		if (data == null || data.size() <= 0) {
			return;
		}
		for (Related ri : data) {
			if (url.equals(ri.getUrl())) {
				Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
				intent.putExtra("Info", BaseUtil.getInfoFromRelated(ri));
				intent.putExtra("from", "related");
				startActivity(intent);
			}
		}
	}
	
	@android.webkit.JavascriptInterface
	public void OnClickShare(String type) {
		if (TextUtils.isEmpty(mFirstImageUrl)) {
			mFirstImageUrl = mWebViewClient.getFirstImgUrl();
		}
		SharePopupWindow m = new SharePopupWindow(NewsDetailActivity.this, BaseUtil.getNewsFromInfo(mInfo), mNewsDetail, mFirstImageUrl);
		LogUtil.log("onClickShare:" + type);
		if ("circle".equals(type)) {
			BaseUtil.umengEventAnalytic(mContext, "Top_bar_share_pengyouquan");
			m.share2weixin(true);
		} else if ("weixin".equals(type)) {
			BaseUtil.umengEventAnalytic(mContext, "Top_bar_share_weixin");
			m.share2weixin(false);
		} else if ("weibo".equals(type)) {
			BaseUtil.umengEventAnalytic(mContext, "Top_bar_share_sina");
			m.share2weibo();
		} 
	}
}
