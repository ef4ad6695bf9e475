/*
 * Screen that shows one comment with its replies and lets the user like it, reply to it and share
 * it. start packs the news id, url, comment, share info, comment-disabled flag and source into the
 * intent. onInitContent reads them back by the same keys to bind the list view and the bottom bar,
 * which calls back into this class as its controller. Likes go to the server and raise the bottom
 * bar count, replies return from SendCmtActivity through onActivityResult, and leaving the screen
 * posts a CommentEvent carrying the comment.
 */
package com.bravero.module.info.newsdetail.comment;

import common.utils.model.ModelBase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.bravero.account.oauth2.qq.QQShareHelper;
import com.bravero.account.oauth2.weibo.WeiboAuthHelper;
import com.bravero.account.oauth2.wxapi.WXShareHelper;
import com.bravero.account.user.ShareInfo;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.info.R;
import com.bravero.module.info.api.NewsApi;
import com.bravero.module.info.model.RelatedMedia;
import com.bravero.module.info.newsdetail.NewsBottomBarLayout;
import com.bravero.module.info.newsdetail.NewsDetailContract;
import com.bravero.module.info.newsdetail.SendCmtActivity;
import com.bravero.router.Router;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.ChannelUtils;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.news.Comment;
import common.utils.net.ApiClientFactory;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.share.ShareMenu;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.net.URLEncoder;

/**
 * Shows one comment and its replies and acts as the bottom bar's controller: likeNews likes the
 * comment, showShareMenu opens the share menu and shareTo shares to one platform.
 */
public class CommentReplyDetailActivity extends BaseSlidingActivity implements NewsDetailContract.NewsDetailController {

	/**
	 * Value of the "from" extra, or 0 if it is absent; passed on to the list, the bottom bar and
	 * the like reports.
	 */
	private int from = 0;

	/**
	 * The extra keys set here must match the ones onInitContent reads; changing only one side
	 * leaves that field null, false or 0.
	 */
	public static void start(Context context, String newsId, String newsUrl, Comment
			comment, ShareInfo share, boolean disallowcomment, int from) {
		Intent intent = new Intent(context, CommentReplyDetailActivity.class);
		intent.putExtra("id", newsId);
		intent.putExtra("url", newsUrl);
		intent.putExtra("comment", comment);
		intent.putExtra("share", share);
		intent.putExtra("disallowcomment", disallowcomment);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	Toolbar toolbar;
	NewsCmtDetail cmtDetail;
	NewsBottomBarLayout bottomBar;

	private String id;
	private String url;
	private Comment comment;
	private ShareInfo shareInfo;
	private String content;
	private boolean disallowComment = false;

	@Override
	protected void onInitContent() {
		setContentView(R.layout.activity_comment_detail);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		bottomBar = (NewsBottomBarLayout) findViewById(R.id.bottomBar);
		// Registered here so like events reach onEventMainThread; onDestroy unregisters it.
		QEventBus.getEventBus().register(this);
		initToolbar();
		id = getIntent().getStringExtra("id");
		url = getIntent().getStringExtra("url");
		comment = (Comment) getIntent().getParcelableExtra("comment");
		shareInfo = (ShareInfo) getIntent().getParcelableExtra("share");
		cmtDetail = (NewsCmtDetail) findViewById(R.id.cmt_detail);
		disallowComment = getIntent().getBooleanExtra("disallowcomment", false);
		from = getIntent().getIntExtra("from", 0);
		// The list adapter keeps this same Comment object as its head row, so a like made on row 0
		// also sets diggok on this.comment, which likeNews checks.
		cmtDetail.bindComment(comment, url, from);
		bottomBar.bind(this, id, url, comment, from);
		bottomBar.setController(this);
		// When comments are disallowed, the bottom bar switches to its no-comment state after it
		// is bound.
		if (disallowComment) {
			bottomBar.showNoComment();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		QEventBus.getEventBus().unregister(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Posts the comment after the default back handling; onBackClicked does the same for the
		// toolbar arrow before it finishes.
		QEventBus.getEventBus().post(new NewsEvents.CommentEvent(comment));
	}

	/**
	 * Takes like events from any sender, including this screen's list, but applies only those
	 * whose comment id equals this comment's id; the likes string must parse as an integer.
	 */
	public void onEventMainThread(NewsEvents.CommentLikeEvent event) {
		if (event != null && event.comment != null && comment != null
				&& TextUtils.equals(event.comment.getId(), comment.getId())) {
			bottomBar.setZannum(Integer.valueOf(event.comment.getLikes()));
		}
	}

	private void initToolbar() {
		toolbar.setTitle("评论详情");
		toolbar.setNavigationOnClickListener(CommentReplyNavClickListener.create(this));
	}

	void onBackClicked(View v) {
		QEventBus.getEventBus().post(new NewsEvents.CommentEvent(comment));
		this.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 is the one writeComment uses to open SendCmtActivity.
		if (requestCode == 10) {
			// A cancelled reply hands back its unsent text, which is kept in content.
			if (resultCode == Activity.RESULT_CANCELED) {
				content = data.getStringExtra("content");
			}
			// A sent reply goes to the top of the list and is broadcast as a CommentReplyEvent.
			if (resultCode == Activity.RESULT_OK) {
				Comment cmt = (Comment) data.getParcelableExtra("comment");
				cmtDetail.addComment(cmt);
				QEventBus.getEventBus().post(new NewsEvents.CommentReplyEvent(cmt));
			}
		}
	}

	/**
	 * Copies the given comment's like count into the head row and marks it liked.
	 */
	public void updateComment(Comment comment){
		cmtDetail.updateLikes(comment);
	}

	@Override
	public void likeNews() {
		// diggok 1 means the user already liked this comment, so only a toast is shown and no
		// request is sent.
		if(comment.getDiggok() == 1){
			ToastUtil.show("已经赞过啦！");
		}else {
			// Device id with the current time in milliseconds appended, so each like request
			// carries a different value.
			String device_id = DeviceInfo.getDeviceId() + System.currentTimeMillis();
			// Stays empty if encoding throws, and the request is then sent with an empty url.
			String encodeUrl = "";
			try {
				encodeUrl = URLEncoder.encode(url, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			QHStatAgent.onEvent(this, "detail_like_click");
			StatReporter.reportComment("", comment.getId(), comment.getUid(), 1, from);
			rx.Observable<ModelBase> resultObservable = ApiClientFactory.getApiByType(2, NewsApi.class)
					.likeComment(encodeUrl, comment.getId(), device_id);
			// The request runs on an io thread and results arrive on the main thread;
			// bindToLifecycle ends the subscription with the activity. On success the bottom bar
			// count goes up by one and the head row is redrawn as liked; on failure only a toast
			// is shown.
			resultObservable.subscribeOn(rx.schedulers.Schedulers.io())
					.compose(bindToLifecycle())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new rx.Observer<ModelBase>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							e.printStackTrace();
							ToastUtil.show("点赞失败！");
						}

						@Override
						public void onNext(ModelBase result) {
							bottomBar.addZan();
							updateComment(comment);
						}
					});
		}
	}

	/**
	 * The controller methods with empty bodies here do nothing on this screen.
	 */
	@Override
	public void showContentPage() {

	}

	@Override
	public void setCommentEnabled(boolean canScrollViewPager) {

	}

	@Override
	public void likeNewsInPage() {

	}

	@Override
	public void showCommentPage() {

	}

	@Override
	public void showPhotos(String imgJson) {

	}

	@Override
	public void showShareMenu(int type) {
		// Without share info, neither the menu nor any platform share is shown.
		if (shareInfo != null) {
			// The callback receives the chosen platform and reports it through reportAction.
			new ShareMenu.Builder(this, shareInfo)
					.setShareCallback(CommentReplyDialogCallback.create(this))
					.build().showDialog();
		}
	}

	/**
	 * Sends the chosen platform as a share report with action code 3 and source 1; the argument
	 * must be a String.
	 */
	void reportAction(final Object sharePlatform) {
		StatReporter.reportComment("", (String)sharePlatform, comment.getUid(), 3, 1);
	}

	@Override
	public void shareTo(int type) {
		if (shareInfo != null) {
			// Types 0 and 1 both go to WXShareHelper and differ only in its boolean flag, 2 goes
			// to Weibo and 5 to QQ; any other type does nothing.
			switch (type) {
				case 0:
					WXShareHelper.share(this, shareInfo, false, ChannelUtils.getChannel());
					break;
				case 1:
					WXShareHelper.share(this, shareInfo, true, ChannelUtils.getChannel());
					break;
				case 2:
					WeiboAuthHelper.share(this, shareInfo, ChannelUtils.getChannel(), ChannelUtils.getSubChannel());
					break;
				case 5:
					QQShareHelper.shareViaProxy(this, shareInfo, ChannelUtils.getChannel());
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void setRelatedMedia(RelatedMedia relatedMedia) {

	}

	@Override
	public void writeComment(Comment comment) {
		// A null comment is ignored, and a logged-out user is sent to the login screen instead of
		// the editor.
		if (comment != null) {
			if (isLoggedIn()) {
				Intent intent = new Intent(this, SendCmtActivity.class)
						.putExtra("type", 1)
						.putExtra("comment", comment)
						.putExtra("url", url);
				// Request code 10 must match the check in onActivityResult, or the reply never
				// reaches the list.
				startActivityForResult(intent, 10);
			} else {
				openLogin();
			}
		}
	}

	private void openLogin() {
		Router.startActivity(this, "settings", "login", null);
	}

	private boolean isLoggedIn() {
		return !UserSession.isLoggedOut();
	}

	@Override
	public void openCommentDetail(Comment comment) {

	}

	@Override
	public void showNewsRemoved() {

	}
}
