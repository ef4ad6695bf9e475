/*
 * Builds a share panel for a news item and sends the item to Weibo, a WeChat chat, the WeChat
 * timeline or another share target found on the device. Each constructor fills mTitle, mShareUrl,
 * mImgUrl and mSuggestion, turning nulls into empty strings, and builds the three fixed adapter
 * entries. show() inflates the panel once, loads the other share apps on a background thread and
 * passes them to the adapter through mHandler. onItemClick closes the panel and dispatches by grid
 * position. The send paths reuse the same fields, plus shareType and shareBm, to build the text
 * and a thumbnail.
 */
package com.so.news.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.so.news.activity.R;
import com.so.news.adpter.ShareCustomAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ShareHelper;
import com.so.news.utils.ToastHelper;
import com.so.news.db.NewsDao;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.imageUtils.ImageToSdcard;
import com.so.news.imageUtils.OptionsManager;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.model.AppInfo;
import com.so.news.model.News;
import com.so.news.model.NewsContent;
import com.so.news.task.PostShareTagTask;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
	private PopupWindow mShareWindow;
	Activity activity;
	private DialogView dialogView;
	private IWeiboShareAPI weiboAPI;
	private IWXAPI wxAPI;
	public static final String TITLE_LEFT = "【";
	public static final String TITLE_RIGHT = "】";
	public static final String NEWS_FROM = "（分享自@示例资讯）。";
	public static final String DOWNLOAD = "下载查看：";
	public static final String DOWNLOAD_URL = "http://news.example/app/index.html?src=appshare";
	public static final String SHARE_MORE_TITLE = "示例资讯分享";
	/**
	 * Request code for explicit third-party shares, so the host activity's onActivityResult
	 * receives requestCode 10 when that app returns.
	 */
	public static final int SHARE_BACK = 10;

	private View popView;
	private View share;
	private GridView gridViewApps;
	ShareCustomAdapter shareAdapter;
	private ArrayList<AppInfo> appInfos;
	private String mTitle;
	private String mShareUrl;
	private String mImgUrl;
	private String mSuggestion;
	private News news;
	private Bitmap shareBm;
	/**
	 * Value 1 shortens every share text to the bracketed title plus the URL, with no NEWS_FROM or
	 * download suffix, and makes shareBm the preferred thumbnail; only the first constructor sets
	 * it.
	 */
	private int shareType = 0; // 0:默认

	/**
	 * Not reassigned in this class, so show, showDialog and dissMissDialog take the DialogView
	 * branch and mShareWindow is never created.
	 */
	private boolean DIALOG = true;
	// 黑夜模式
	private View night_mode;
	private boolean isNightMode = false;

	/**
	 * Takes title, URL and bitmap directly and leaves news null, so recordShare does nothing for
	 * shares made from this instance; mImgUrl stays null, so thumbnail lookups go straight to the
	 * bundled fallback image when shareBm is null.
	 */
	public SharePopupWindow(Activity activity, int _stype, String title, String url, Bitmap bm) {
		this.activity = activity;
		shareType = _stype;
		mTitle = title;
		mShareUrl = url;
		shareBm = bm;
		init(activity, null);
		BaseUtil.umengEventAnalytic(activity, "Top_bar_share"); // 分享按钮布点
	}

	/**
	 * The share URL prefers the detail's short URL, then its wap URL, and init falls back to
	 * news.getU() only if both are empty; the image is the first inline picture of the detail.
	 */
	public SharePopupWindow(Activity activity, News news, NewsDetail nd) {
		this.activity = activity;
		if (nd != null) {
			mShareUrl = nd.getShorturl();
			if (mShareUrl == null) {
				mShareUrl = nd.getWapurl();
			}
		}
		mImgUrl = getImgUrlFromContent(nd);
		init(activity, news);
		BaseUtil.umengEventAnalytic(activity, "Top_bar_share"); // 分享按钮布点
	}

	/**
	 * The cover thumbnail replaces the content image only when it is non-empty.
	 */
	public SharePopupWindow(Activity activity, News news, NewsDetail nd, String coverthumb) {
		this(activity, news, nd);
		if (!TextUtils.isEmpty(coverthumb)) {
			mImgUrl = coverthumb;
		}
	}

	public SharePopupWindow(Activity activity, News news, String shareUrl, String imgUrl) {
		this.activity = activity;
		this.mShareUrl = shareUrl;
		this.mImgUrl = imgUrl;
		init(activity, news);
		BaseUtil.umengEventAnalytic(activity, "Top_bar_share"); // 分享按钮布点
	}

	/**
	 * Skips init, so news stays null and recordShare skips reporting; each null argument becomes
	 * "", and a suggestion equal to the literal string "null" is treated as empty.
	 */
	public SharePopupWindow(Activity activity, String shareUrl, String imgUrl, String title, String suggestion) {
		this.activity = activity;
		initAppInfo(activity);
		shareAdapter = new ShareCustomAdapter(activity, appInfos);
		if (shareUrl == null) {
			mShareUrl = "";
		} else {
			this.mShareUrl = shareUrl;
		}

		if (title == null) {
			mTitle = "";
		} else {
			this.mTitle = title;
		}

		if (suggestion == null || "null".equals(suggestion)) {
			mSuggestion = "";
		} else {
			this.mSuggestion = suggestion;
		}

		if (imgUrl == null) {
			mImgUrl = "";
		} else {
			this.mImgUrl = imgUrl;
		}

		BaseUtil.umengEventAnalytic(activity, "Top_bar_share"); // 分享按钮布点
	}

	/**
	 * appInfos must exist before the adapter is built from it. Title and suggestion are always
	 * taken from news when it is present, replacing anything set earlier, while the URL comes from
	 * news only when the caller gave none.
	 */
	private void init(Activity mActivity, News news) {
		this.news = news;
		initAppInfo(mActivity);
		shareAdapter = new ShareCustomAdapter(mActivity, appInfos);
		if (TextUtils.isEmpty(mShareUrl) && news != null) {
			mShareUrl = news.getU();
		}

		if (news != null) {
			mTitle = news.getT();
			mSuggestion = news.getS();
		}

		if (mShareUrl == null) {
			mShareUrl = "";
		}

		if (mTitle == null) {
			mTitle = "";
		}

		if (mSuggestion == null || "null".equals(mSuggestion)) {
			mSuggestion = "";
		}
	}

	/**
	 * Walks the content in order and returns the value of the first item typed "img" whose value
	 * is non-empty; returns "" for a null detail, null or empty content, or no such item.
	 */
	private String getImgUrlFromContent(NewsDetail nf) {
		if (nf != null) {
			ArrayList<NewsContent> content = nf.getContent();
			if (content != null && content.size() > 0) {
				for (NewsContent newsContent : content) {
					if (newsContent.getType() != null && "img".equals(newsContent.getType())) {
						String url = newsContent.getValue();
						if (!TextUtils.isEmpty(url)) {
							return url;
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Order is Weibo, WeChat, friends, and onItemClick relies on positions 0, 1 and 2 matching it;
	 * with a null activity appInfos is left untouched.
	 */
	private void initAppInfo(Activity mActivity) {
		if (mActivity != null) {
			appInfos = new ArrayList<AppInfo>();
			AppInfo weibo_info = new AppInfo();
			Drawable weibo_icon = mActivity.getResources().getDrawable(R.drawable.weibo_icon);
			String weibo_name = mActivity.getResources().getString(R.string.weibo_sina);
			weibo_info.setAppIcon(weibo_icon);
			weibo_info.setAppName(weibo_name);

			AppInfo wx_info = new AppInfo();
			Drawable wx_icon = mActivity.getResources().getDrawable(R.drawable.weixin_icon);
			String wx_name = mActivity.getResources().getString(R.string.weixin);
			wx_info.setAppIcon(wx_icon);
			wx_info.setAppName(wx_name);

			AppInfo friends_info = new AppInfo();
			Drawable friends_icon = mActivity.getResources().getDrawable(R.drawable.weixin_friends_icon);
			String friends_name = mActivity.getResources().getString(R.string.friends);
			friends_info.setAppIcon(friends_icon);
			friends_info.setAppName(friends_name);

			appInfos.add(weibo_info);
			appInfos.add(wx_info);
			appInfos.add(friends_info);
		}
	}

	/**
	 * Night mode is read again on every call. Only the first call on an instance, while dialogView
	 * is still null, inflates the layout, wires grid and adapter, starts the app-list thread and
	 * creates the dialog; later calls just show it again.
	 */
	public void show(View view) {
		isNightMode = AppPrefs.isNightMode(activity);

		if ((!DIALOG && mShareWindow == null) || (DIALOG && dialogView == null)) {

			popView = LayoutInflater.from(activity).inflate(R.layout.share_custom_window, null);
			gridViewApps = (GridView) popView.findViewById(R.id.gridview);
			gridViewApps.setOnItemClickListener(this);
			gridViewApps.setAdapter(shareAdapter);
			night_mode = popView.findViewById(R.id.night_mode);

			// 更新分享更多中应用列表
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<AppInfo> tmp = ShareHelper.getShareAppList(activity);
					Message msg = new Message();
					msg.obj = tmp;
					mHandler.sendMessage(msg);
				}
			}).start();

			share = popView.findViewById(R.id.share_popup_bmpPyq);
			share.setOnClickListener(this);
			readyToShow();
		}
		// The adapter is kept in day mode, and darkening comes instead from the night_mode overlay
		// that showDialog toggles.
		shareAdapter.setNightMode(false);
		showDialog(view);
	}

	/**
	 * Appends the "more" entry to the fetched list so it ends up last, then hands the list to the
	 * adapter; onItemClick treats every position past 2 as one of these entries.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			@SuppressWarnings("unchecked")
			ArrayList<AppInfo> tmp = (ArrayList<AppInfo>) msg.obj;
			if (shareAdapter != null) {
				shareAdapter.notifyDataSetChanged();
				tmp.add(getLastAppInfo(activity));
				shareAdapter.addData(tmp);
			}
		}
	};

	/**
	 * Only an icon and a name are set, with no package or launcher class.
	 */
	final AppInfo getLastAppInfo(Activity mActivity) {
		AppInfo moreShare = new AppInfo();
		String moreString = mActivity.getResources().getString(R.string.tlm_share_more);
		moreShare.setAppIcon(mActivity.getResources().getDrawable(R.drawable.ic_more));
		moreShare.setAppName(moreString);
		return moreShare;
	}

	private void readyToShow() {
		if (!DIALOG) {
			// Setting a background drawable together with outside-touchable lets touches outside
			// the popup dismiss it.
			mShareWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			mShareWindow.setFocusable(true);
			mShareWindow.setOutsideTouchable(true);
			mShareWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			dialogView = new DialogView(activity, popView);
		}
	}

	/**
	 * The anchor view is used only by the PopupWindow branch; the dialog branch ignores it and
	 * instead sets the overlay from isNightMode.
	 */
	private void showDialog(View view) {
		if (!DIALOG && view != null) {
			mShareWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		} else {
			dialogView.showDialog();
			// 设置黑夜模式
			if (isNightMode) {
				night_mode.setVisibility(View.VISIBLE);
			} else {
				night_mode.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Also releases the WeChat registration made by share2weixin; wxAPI stays null until a WeChat
	 * share has been attempted.
	 */
	public void dismissWindow() {
		dissMissDialog();
		if (wxAPI != null) {
			wxAPI.unregisterApp();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// A click on the share_popup_bmpPyq view only closes the panel.
		dismissWindow();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The panel closes before any dispatch. Positions 0 to 2 are the fixed entries from
		// initAppInfo and record the share before sending.
		dissMissDialog();
		switch (position) {
		case 0:
			recordShare(news);
			share2weibo();
			BaseUtil.umengEventAnalytic(activity, "Top_bar_share_sina"); // 分享按钮布点
			break;
		case 1:
			recordShare(news);
			share2weixin(false);
			BaseUtil.umengEventAnalytic(activity, "Top_bar_share_weixin"); // 分享按钮布点
			break;
		case 2:
			recordShare(news);
			share2weixin(true);
			BaseUtil.umengEventAnalytic(activity, "Top_bar_share_pengyouquan"); // 分享按钮布点
			break;
		default:
			// 更多分享 布点
			BaseUtil.umengEventAnalytic(activity, "Top_bar_share_more"); // 分享按钮布点
			final AppInfo app = (AppInfo) shareAdapter.getItem(position);
			// For title "T" and URL "u" the text is "【T】 u （分享自@示例资讯）。下载查看：" followed by
			// DOWNLOAD_URL; with shareType 1 it is just "【T】 u".
			String text = TITLE_LEFT + mTitle + TITLE_RIGHT + " " + mShareUrl + " " + NEWS_FROM + DOWNLOAD + DOWNLOAD_URL;
			if (shareType == 1) {
				text = TITLE_LEFT + mTitle + TITLE_RIGHT + " " + mShareUrl;
			}
			// An entry with no package name opens the system chooser titled with tlm_share_more.
			// Otherwise ACTION_SEND goes straight to that app's launcher class, and only this
			// explicit path records the share.
			if (TextUtils.isEmpty(app.getAppPkgName())) {
				ShareHelper.startSystemShareActivity(activity, activity.getResources().getString(R.string.tlm_share_more), text);
			} else {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setComponent(new ComponentName(app.getAppPkgName(), app.getAppLauncherClassName()));
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				recordShare(news);
				activity.startActivityForResult(shareIntent, SHARE_BACK);
			}
			break;
		}
	}

	public void share2weibo() {
		// registerApp runs only when the app is installed; the installed check is repeated after
		// the text is built, so a missing app shows a toast and sends nothing.
		weiboAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY", false);
		if (weiboAPI.isWeiboAppInstalled()) {
			weiboAPI.registerApp();
		}

		String text = TITLE_LEFT + mTitle + TITLE_RIGHT + " " + mShareUrl + " " + NEWS_FROM + DOWNLOAD + DOWNLOAD_URL;
		if (shareType == 1) {
			text = TITLE_LEFT + mTitle + TITLE_RIGHT + " " + mShareUrl;
		}
		if (!weiboAPI.isWeiboAppInstalled()) {
			ToastHelper.getInstance(activity).show(R.string.share_not_installed);
		} else {
			// When the installed app reports at least 10351, an image plus text multi-message is
			// sent; otherwise a webpage card is sent with title, description, thumbnail and action
			// URL.
			if (weiboAPI.getWeiboAppSupportAPI() >= 10351) {
				WeiboMultiMessage msg = new WeiboMultiMessage();

				ImageObject imageObject = new ImageObject();
				imageObject.identify = Utility.generateGUID();

				// Thumbnail source order is shareBm when shareType is 1, then the memory cache,
				// then the local file or bundled image. Cached or caller bitmaps are shrunk with
				// canRecycle false because they are still in use elsewhere; locally decoded ones
				// pass true.
				Bitmap tmpBmp = null;
				if (shareType == 1 && shareBm != null) {
					tmpBmp = shareBm;
				} else {
					tmpBmp = getBitmapFromMemCache(mImgUrl);
				}

				Bitmap bmp;
				if (tmpBmp != null && !tmpBmp.isRecycled()) {
					imageObject.setImageObject(tmpBmp);
					bmp = shrinkBitmap(tmpBmp, 1, false);
				} else {
					tmpBmp = getBitmapFromLocalFile(mImgUrl);
					imageObject.setImageObject(tmpBmp);
					bmp = shrinkBitmap(tmpBmp, 1, true);
				}
				imageObject.thumbData = NewsUtils.bitmapToBytes(bmp, true);

				msg.imageObject = imageObject;

				TextObject textObject = new TextObject();
				textObject.text = text;
				msg.textObject = textObject;

				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// The current time in milliseconds, as a string, tags the request.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = msg;

				weiboAPI.sendRequest(request);
			} else {
				WeiboMessage weiboMessage = new WeiboMessage();

				WebpageObject webpageObject = new WebpageObject();
				webpageObject.identify = Utility.generateGUID();
				webpageObject.title = TITLE_LEFT + mTitle + TITLE_RIGHT;
				webpageObject.description = mSuggestion;

				Bitmap smallBmp = null;
				if (shareType == 1 && shareBm != null) {
					smallBmp = shareBm;
				} else {
					smallBmp = getBitmapFromMemCache(mImgUrl);
				}

				if (smallBmp != null && !smallBmp.isRecycled()) {
					smallBmp = shrinkBitmap(smallBmp, 1, false);
				} else {
					Bitmap bitmap = getBitmapFromLocalFile(mImgUrl);
					smallBmp = shrinkBitmap(bitmap, 1, true);
				}
				webpageObject.thumbData = NewsUtils.bitmapToBytes(smallBmp, true);
				webpageObject.actionUrl = mShareUrl;
				// Without a multi-message, the suffix or, for shareType 1, only the URL becomes
				// the default text.
				webpageObject.defaultText = NEWS_FROM + DOWNLOAD + DOWNLOAD_URL;
				if (shareType == 1) {
					webpageObject.defaultText = mShareUrl;
				}
				weiboMessage.mediaObject = webpageObject;

				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;
				weiboAPI.sendRequest(request);
			}
		}
	}

	/**
	 * The cache key is the URL with "0" appended; returns null for an empty URL, a cache miss or a
	 * recycled bitmap.
	 */
	private Bitmap getBitmapFromMemCache(String imgURL) {
		BitmapDrawable bmpDraw = null;
		if (!TextUtils.isEmpty(imgURL)) {
			bmpDraw = ImageLoad.getInstence().getBitmapFromCache(imgURL + "0");
		}
		if (bmpDraw != null) {
			Bitmap tmpBitmap = bmpDraw.getBitmap();
			if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
				return bmpDraw.getBitmap();
			}
		}
		return null;
	}

	/**
	 * Falls back to the bundled img3 resource when the URL is empty or ImageToSdcard returns null,
	 * so the thumbnail code gets a bitmap even without a downloaded image.
	 */
	private Bitmap getBitmapFromLocalFile(String imgURL) {
		Bitmap bitmap;
		if (!TextUtils.isEmpty(imgURL)) {
			bitmap = ImageToSdcard.getBitmap(imgURL, 0);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img3);
			}
		} else {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img3);
		}
		return bitmap;
	}

	/**
	 * type is true for grid position 2 and false for position 1; the thumbnail is shrunk with
	 * factor 2, against 1 for Weibo.
	 */
	public void share2weixin(boolean type) {
		String appid = "YOUR_WX_APP_ID";
		wxAPI = WXAPIFactory.createWXAPI(activity, appid, true);
		if (wxAPI.isWXAppInstalled()) {
			wxAPI.registerApp(appid);
		}

		if (!wxAPI.isWXAppInstalled()) {
			ToastHelper.getInstance(activity).show(R.string.wxAPI_unregister);
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = mShareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = TITLE_LEFT + mTitle + TITLE_RIGHT;
			msg.description = mSuggestion;
			Bitmap smallBmp = null;
			if (shareType == 1 && shareBm != null) {
				smallBmp = shareBm;
			} else {
				smallBmp = getBitmapFromMemCache(mImgUrl);
			}
			if (smallBmp != null && !smallBmp.isRecycled()) {
				smallBmp = shrinkBitmap(smallBmp, 2, false);
			} else {
				Bitmap bitmap = getBitmapFromLocalFile(mImgUrl);
				smallBmp = shrinkBitmap(bitmap, 2, true);
			}
			msg.thumbData = NewsUtils.bitmapToBytes(smallBmp, true);

			// 发向哪个wx接口
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			// true selects scene 1, the timeline, and false selects scene 0, a chat.
			req.scene = type ? 1 : 0;
			wxAPI.sendReq(req);
		}
	}

	/**
	 * @param bitmap
	 * @param times
	 *            宽高压缩的倍数
	 * @param canRecycle
	 *            传入的bitmap能否被回收
	 */
	private Bitmap shrinkBitmap(Bitmap bitmap, int times, boolean canRecycle) {
		// Encodes the bitmap to bytes, derives decode options from those bytes and times, and
		// decodes a new, smaller bitmap; canRecycle is passed to the encoder to say whether the
		// input may be recycled.
		Bitmap newBitmap = null;
		byte[] input = NewsUtils.bitmapToBytes(bitmap, canRecycle);
		BitmapFactory.Options o = OptionsManager.getBitmapOptions(input, times);
		newBitmap = BitmapFactory.decodeByteArray(input, 0, input.length, o);
		return newBitmap;
	}

	/**
	 * 记录分享：上报分享，并把新闻写入本地数据库
	 */
	private void recordShare(final News nf) {
		// A null news, as with the first and last constructors, records nothing. Otherwise the
		// item is stamped with the current time and a formatted copy, moved to channel "share",
		// and reported. It is then inserted into the local database on a background thread, where
		// any exception is dropped.
		if (nf != null) {
			// 上报行为日志
			long timeOder = System.currentTimeMillis();
			nf.setTimeOder(timeOder);
			String time = NewsUtils.formatTime(timeOder);
			nf.setP(time);
			nf.setChannelID("share");

			new PostShareTagTask(activity, nf).exe();

			// 插入数据表
			new Thread() {
				public void run() {
					try {
						new NewsDao<News>(activity).insert(nf);
					} catch (Exception e) {
					}
				};
			}.start();
		}
	}

	/**
	 * Called before every share, so the panel is gone before another app or the system chooser
	 * opens.
	 */
	private void dissMissDialog() {
		if (!DIALOG) {
			if (mShareWindow.isShowing()) {
				mShareWindow.dismiss();
			}
		} else {
			dialogView.disMissDialog();
		}
	}
}
