/*
 * Lets the user write a comment on a news item or topic, sends it with SendCommentTask, and
 * returns the new Comment to the caller as the activity result. onCreate reads the target ids and
 * URLs from Intent extras and the stored users from AppPrefs. The send button either posts
 * directly, or for a Weibo user first makes sure a valid Weibo token exists through SSO.
 * onNetRequestListener handles the send result and, when the forward box is checked, also posts
 * the text with title and short URL to Weibo.
 */
package com.so.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.model.Comment;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.model.User;
import com.so.news.model.WeiboResult;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.task.SendCommentTask;
import com.so.news.task.ShareToSinaWeiboTask;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/***
 * 发送评论
 */
public class SendCommntActivity extends BaseNoFragmentActivity implements
		TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Intent extra key for text pre-filled into the editor; TAG_DATA is the result extra key
	 * carrying the new Comment.
	 */
	public static final String TAG_CONTENT = "text";
	public static final String TAG_SHORT_URL = "shortUrl";
	public static final String TAG_NEWS = "news";
	public static final String TAG_DATA = "data";
	/**
	 * Value of the "from" extra that also makes onCreate read "fid" and "fp".
	 */
	public static final int FROM_DYNAMIC = 1;

	private TextView num;
	CheckBox isZhuanfa;
	EditText content;

	private WeiboAuth mWeibo;
	private SsoHandler mSsoHandler;

	/**
	 * Target of the comment, filled in onCreate and passed unchanged to every SendCommentTask.
	 */
	String nid, url, shortUrl, replyCid, title, fid;
	int from, newsType;
	/**
	 * Stays -1 unless the screen was opened with from == FROM_DYNAMIC and an "fp" extra.
	 */
	int fromPosition = -1;
	private View mengceng_night;

	/**
	 * Stored accounts; a non-null mWeiboUser takes precedence over mQihooUser both when sending
	 * and when naming the author of the returned Comment.
	 */
	LoginUser mQihooUser;
	User mWeiboUser;

	private News news;

	private Button right_btn;

	/**
	 * Receives the outcome of the Weibo SSO flow started by checkWeiboToken.
	 */
	private class AuthDialogListener implements WeiboAuthListener {
		final SendCommntActivity activity;
		/**
		 * When true, a successful authorization immediately sends the comment that was waiting on
		 * it.
		 */
		private boolean needSendCmt = false;

		public AuthDialogListener(SendCommntActivity activity) {
			this.activity = activity;
		}

		public AuthDialogListener(SendCommntActivity activity,
				boolean needSendCmt) {
			this.activity = activity;
			this.needSendCmt = needSendCmt;
		}

		@Override
		public void onComplete(Bundle values) {
			// Only a parsed, session-valid token is saved; otherwise the listener does nothing, so
			// a pending comment is not sent and no message is shown.
			Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
			if (token != null && token.isSessionValid()) {
				AppPrefs.saveWeiboToken(activity, token.getToken(), token.getExpiresTime(),
						token.getUid());

				if (needSendCmt) {
					String content = SendCommntActivity.this.content.getText()
							.toString().trim();
					new SendCommentTask(activity, nid, url, content, replyCid,
							newsType, from, fid, fromPosition,
							onNetRequestListener).exe();
				}
			}
		}

		@Override
		public void onCancel() {
			// Unchecking the forward box keeps a later successful send from trying to share
			// without a token.
			isZhuanfa.setChecked(false);
			ToastHelper.getInstance(activity).show(R.string.weibo_auth_cancel);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			isZhuanfa.setChecked(false);
			ToastHelper.getInstance(activity).show(R.string.weibo_auth_fail);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_send_comment);

		// Scope "all" requests every Weibo permission for the SSO login.
		mWeibo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html", "all");
		mSsoHandler = new SsoHandler(this, mWeibo);

		Intent intent = getIntent();

		String text = intent.getStringExtra(TAG_CONTENT);
		shortUrl = intent.getStringExtra(TAG_SHORT_URL);
		// 要回复评论ID
		replyCid = intent.getStringExtra("replyCid");
		news = (News) intent.getSerializableExtra(TAG_NEWS);
		from = intent.getIntExtra("from", -1);

		if (from == FROM_DYNAMIC) { // 动态评论跳转过来的
			fid = intent.getStringExtra("fid");
			fromPosition = intent.getIntExtra("fp", -1);
		}

		// 话题相关
		ExtendInfo eInfo = (ExtendInfo) intent.getParcelableExtra("ExtendInfo");

		// Without either a News or an ExtendInfo there is nothing to comment on, so the screen
		// closes before any view is set up.
		if (news == null && eInfo == null) {
			finish();
			return;
		}

		if (null != news) {
			url = news.getU();
			nid = news.getNid();
			newsType = news.getN_t();
			title = news.getT();
			// An explicit shortUrl extra wins; otherwise the news URL is used.
			if (TextUtils.isEmpty(shortUrl)) {
				shortUrl = news.getU();
			}
		}

		// 话题
		if (null != eInfo) {
			// When both are present, the topic values overwrite url, nid and newsType taken from
			// the news, while title stays from the news; shortUrl falls back to the topic URL only
			// if it is still empty.
			url = eInfo.getTopic_url();
			nid = eInfo.getTopic_nid();
			newsType = eInfo.getTopic_n_t();
			if (TextUtils.isEmpty(shortUrl)) {
				shortUrl = eInfo.getUrl();
			}
		}

		mengceng_night = findViewById(R.id.mengceng_night);
		findViewById(R.id.back_btn).setOnClickListener(this);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);

		findViewById(R.id.isZhuanFaWrapper).setOnClickListener(this);

		num = (TextView) findViewById(R.id.num);

		content = (EditText) findViewById(R.id.content);
		content.addTextChangedListener(this);

		mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
		mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());

		isZhuanfa = (CheckBox) findViewById(R.id.isZhuanFa);
		isZhuanfa.setOnCheckedChangeListener(this);
		// No stored Weibo user means forwarding starts off; unchecking through the listener
		// triggers no token check.
		if (mWeiboUser == null) {
			isZhuanfa.setChecked(false);
		}

		// Pre-filled text is set after the TextWatcher is attached, so afterTextChanged updates
		// the counter and enables the send button for it.
		if (!TextUtils.isEmpty(text)) {
			content.setText(text);
			content.setSelection(0); // 让光标置于句首
		}
	}

	/**
	 * Status 0 means the comment was stored, 103 means the server needs a login, and anything
	 * else, including a null result, shows the failure toast.
	 */
	NetRequestListener<Result<String[]>> onNetRequestListener = new NetRequestListener<Result<String[]>>() {
		@Override
		public void onNetRequest(Result<String[]> result) {
			if (result != null && result.getStatus() == 0) {// 评论成功
				// The Weibo share runs only if the saved token is still session-valid; otherwise
				// it is skipped silently, and its outcome never changes the local success path.
				if (isZhuanfa.isChecked()) {
					// 分享评论到新浪微博
					ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					// Share text is the untrimmed editor content, then " //【title】" when a title
					// exists, then the short URL and a fixed suffix.
					String shareTitle = SendCommntActivity.this.content
							.getText().toString()
							+ (TextUtils.isEmpty(title) ? "" : " //【"
							+ title
							+ "】")
							+ " "
							+ shortUrl
							+ " （分享自@示例客户端）。下载查看：http://app.example/app/index.html?src=appshare";
					params.add(new BasicNameValuePair("status", shareTitle));
					Oauth2AccessToken accessToken = AppPrefs
							.getWeiboToken(SendCommntActivity.this);
					if (accessToken != null && accessToken.isSessionValid()) {
						params.add(new BasicNameValuePair(
								"access_token", accessToken
										.getToken()));
						new ShareToSinaWeiboTask(params,
								onNetWeiboRequestListener).exe();
					}
				}

				ToastHelper.getInstance(SendCommntActivity.this).show(R.string.send_success);

				// Builds a local copy of the new comment with zero diggs and the current time, so
				// the caller can show it without reloading.
				Comment comment = new Comment();
				comment.setDigg("0");
				comment.setDiggok(0);
				comment.setContent(SendCommntActivity.this.content.getText()
						.toString());
				String uName = "";
				String uIcon = "";
				// Author name comes from the Weibo user, otherwise the nickname of mQihooUser,
				// falling back to its username when the nickname is empty.
				if (mWeiboUser != null) {
					uName = mWeiboUser.getName();
					uIcon = mWeiboUser.getAvatar_large();
				} else if (mQihooUser != null) {
					uName = mQihooUser.getNickname();
					uName = TextUtils.isEmpty(uName) ? mQihooUser.getUsername()
							: uName;
					uIcon = mQihooUser.getHead_pic();
				}
				String pDate = NewsUtils
						.formatTime(System.currentTimeMillis());
				comment.setHead(uIcon);
				comment.setName(uName);
				comment.setPdate(pDate);
				String[] data = result.getData();
				// The first element of the returned data, if any, becomes the comment id.
				if (data != null && data.length > 0) {
					comment.setCid(data[0]);
				}

				comment.setUid(UrlBuilder
						.getUid(getApplicationContext()));

				Intent data2 = new Intent();
				data2.putExtra(TAG_DATA, comment);
				setResult(RESULT_OK, data2);

				finish();
				return;
			} else if (result != null && result.getStatus() == 103) {// 未登录
				NewsUtils.gotoLogin(SendCommntActivity.this);
				return;
			}
			ToastHelper.getInstance(SendCommntActivity.this).show(R.string.send_fail);
		}
	};

	/**
	 * Only reports a failed share; a successful share is silent.
	 */
	NetRequestListener<WeiboResult> onNetWeiboRequestListener = new NetRequestListener<WeiboResult>() {
		@Override
		public void onNetRequest(WeiboResult result) {
			if (result == null || result.getError() != null) {
				ToastHelper.getInstance(SendCommntActivity.this).show(R.string.weibo_share_fail);
			}
		}
	};

	/**
	 * Ensures a session-valid Weibo token before optionally sending; with needSendCmt false it
	 * only authorizes, as when the forward box is checked.
	 */
	private void checkWeiboToken(boolean needSendCmt) {
		Oauth2AccessToken accessToken = AppPrefs.getWeiboToken(SendCommntActivity.this);
		// A null stored token is replaced by a new empty one so the session check below runs on an
		// object.
		if (accessToken == null) {
			accessToken = new Oauth2AccessToken();
		}
		if (accessToken != null && accessToken.isSessionValid()) {
			if (needSendCmt) {
				String content = SendCommntActivity.this.content.getText()
						.toString().trim();
				new SendCommentTask(SendCommntActivity.this, nid, url, content,
						replyCid, newsType, from, fid, fromPosition,
						onNetRequestListener).exe();
			}
		} else {
			// With no valid token the SSO flow starts; AuthDialogListener sends the comment
			// afterwards if needSendCmt is set.
			mSsoHandler.authorize(new AuthDialogListener(this, needSendCmt),
					null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Shows how many of 140 characters remain for the trimmed text and enables sending only for
	 * non-blank text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		try {
			int length = 0;
			String text = s.toString().trim();
			if (text != null) {
				length = text.length();
			}
			// For example 30 characters leave 110, and 150 characters give -10, which is shown as
			// 0.
			int count = 140 - length;
			if (count > 140) {
				count = 140;
			}
			if (count < 0) {
				count = 0;
			}
			num.setText(String.valueOf(count));

			if (length == 0) {
				right_btn.setEnabled(false);
			} else {
				right_btn.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// 登录返回
		if (requestCode == 103) {
			// Request code 103 is treated as the login screen returning; mQihooUser is reloaded
			// only when no Weibo user is stored.
			mWeiboUser = AppPrefs.getWeiboUser(getApplicationContext());
			if (mWeiboUser == null) {
				mQihooUser = AppPrefs.getQihooUser(getApplicationContext());
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does nothing; checking authorizes Weibo if needed without sending.
		if (isChecked) {
			checkWeiboToken(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.isZhuanFaWrapper:
			// Tapping the wrapper toggles the checkbox as if it were tapped, which fires
			// onCheckedChanged.
			isZhuanfa.performClick();
			break;
		case R.id.back_btn:
			BaseUtil.umengEventAnalytic(getApplicationContext(),"Top_bar_bottom_back");
			finish();
			break;
		case R.id.right_btn: {
			// A Weibo user sends only once a valid token exists; if authorization is cancelled or
			// fails, nothing is sent and the forward box is unchecked.
			if (mWeiboUser != null) {
				checkWeiboToken(true);
			} else if (mQihooUser != null) {
				String content = SendCommntActivity.this.content.getText()
						.toString().trim();
				new SendCommentTask(SendCommntActivity.this, nid, url, content,
						replyCid, newsType, from, fid, fromPosition,
						onNetRequestListener).exe();
			} else {
				NewsUtils.gotoLogin(this);
			}
		}
			break;
		}
	}

	/**
	 * Shows or hides the night overlay from the stored preference; calling it from onResume
	 * applies a change made on another screen when returning.
	 */
	private void switchNightMode() {
		if (AppPrefs.isNightMode(getApplicationContext())) {
			mengceng_night.setVisibility(View.VISIBLE);
		} else {
			mengceng_night.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		switchNightMode();
	}
}
