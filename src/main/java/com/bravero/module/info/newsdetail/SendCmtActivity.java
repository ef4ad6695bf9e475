/*
 * Compose screen for a new comment on an article or a reply to a comment; the type extra picks
 * which, with 1 meaning reply. onCreate reads the intent into fields before building views, since
 * the hint and the send path depend on them. Sending checks login, network and text, then posts
 * through NewsApi on an io thread. The result is handled on the main thread, and on success the
 * created comment goes back with RESULT_OK. Back, a tap on the layout, and closing the keyboard on
 * empty input return the draft under content with RESULT_CANCELED. A login that finishes while the
 * screen is open resends.
 */
package com.bravero.module.info.newsdetail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bravero.account.AccountManager;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.info.R;
import com.bravero.module.info.api.NewsApi;
import com.bravero.router.Router;
import com.bravero.service_interface.IUserConfigService;

import common.utils.eventbus.QEventBus;
import common.utils.model.news.Comment;
import common.utils.model.news.ResultCmt;
import common.utils.net.ApiClientFactory;
import common.utils.utils.report.EventReporter;
import common.utils.widget.CommonReplyLayout;
import common.utils.widget.SoftInputRelativeLayout;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SendCmtActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity implements AccountManager.AccountListener, CommonReplyLayout.ReplyCommentListener,
        SoftInputRelativeLayout.OnSoftInputWindowChangeListener {
    CommonReplyLayout replyLayout;
    SoftInputRelativeLayout softInputLayout;

    private int type = 0;     //0 普通评论  1 针对评论的回复
    private String commentNid;
    private Comment comment;// 评论回复
    private String newsNid;

    private String commentsUrl;

    /**
     * Created lazily by getProgressDialog and reused for each send; it cannot be cancelled, so it
     * stays up until onCommentResult or an error handler dismisses it.
     */
    private ProgressDialog progressDialog;

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("评论发送中...");
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView inflates the layout; the night theme is used
        // when the config service's isVerified returns true.
        int theme =
                Router.getService("settings", "config", IUserConfigService.class).isVerified() ? R.style.NightModeTheme : R.style.DayModeTheme;
        setTheme(theme);
        // Both registrations are undone in onDestroy; the account listener is what lets onLogin2
        // resend after a login.
        QEventBus.getEventBus().register(this);
        AccountManager.addListener(this);
        setContentView(R.layout.activity_send_cmt);
        // Must run before initViews, which reads type and comment.
        initIntentData();
        initViews();
    }

    private void initIntentData() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            comment = getIntent().getParcelableExtra("comment");
            // finish only schedules the close, so onCreate goes on into initViews, where the hint
            // code throws on the null comment and its catch swallows it.
            if (comment == null) {
                finish();
            }
        } else {
            commentsUrl = getIntent().getStringExtra("comments_url");
            if (TextUtils.isEmpty(commentsUrl)) {
                commentsUrl = "";
            }

            newsNid = getIntent().getStringExtra("news_nid");

            if (TextUtils.isEmpty(newsNid)) {
                newsNid = "";
            }
            commentNid = getIntent().getStringExtra("comment_nid");
            // Normalized to an empty string because sendComment URL-encodes it as the post key.
            if (TextUtils.isEmpty(commentNid)) {
                commentNid = "";
            }

        }
    }

    private void initViews() {
        replyLayout = (CommonReplyLayout) findViewById(R.id.reply_layout);
        replyLayout.setOnCommentListener(this);
        softInputLayout = (SoftInputRelativeLayout) findViewById(R.id.soft_input_layout);
        softInputLayout.setOnSoftInputWindowChangeListener(this);

        // A tap on the outer layout closes the screen and hands back the draft, as Back does.
        softInputLayout.setOnClickListener(this::onSaveClick);
        if (type == 1) {
            try {
                StringBuilder sb = new StringBuilder();
                // user_info holds a JSON object; the hint prefers a non-empty nick_name over
                // user_name, e.g. nick_name "" and user_name "abc" gives the prefix plus abc, and
                // a missing key throws JSONException, leaving the default hint.
                JSONObject jsonObj = new JSONObject(comment.getUser_info());
                String string = jsonObj.getString("user_name");
                String nick_name = jsonObj.getString("nick_name");
                sb.append(!TextUtils.isEmpty(nick_name) ? nick_name : string);
                replyLayout.setHint("回复 " + sb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A draft handed back earlier through the content extra is put back into the input.
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            replyLayout.setText(content);
        }
    }

    /**
     * RESULT_CANCELED still carries the typed text, so the caller receives the unsent draft.
     */
    private void onSaveClick(View v) {
        Intent data = new Intent();
        data.putExtra("content", replyLayout.getContent());
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onCommentSent(String content) {
        // Checks run in this order, so a logged-out user goes to login even with empty text; only
        // when all pass does type choose reply or new comment.
        if (!isLoggedIn()) {
            gotoLogin();
        } else if (!NetworkState.isNetworkAvailable()) {
            ToastUtil.show(R.string.feedback_neterror);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.no_content);
        } else {
            if (type == 1) {
                replyComment(content);
            } else {
                sendComment(commentNid, content, null);
            }
        }
    }

    /**
     * key is the comment_nid value; both callers pass a null title.
     */
    private void sendComment(String key, String content, String title) {
        User mUser = UserSession.getCurrentUser();
        if (mUser == null) {
            gotoLogin();
            return;
        }

        String uid = mUser.getUid();
        String token = mUser.getToken();
        try {
            // On an encoding failure the catch keeps the raw key and the post still goes out.
            key = URLEncoder.encode(key, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        getProgressDialog().show();
        NewsApi retroApiService = ApiClientFactory.getApiByType(2, NewsApi.class);
        // The request runs on an io thread and both callbacks run on the main thread, where they
        // touch the dialog and views.
        retroApiService.postComment(key, title, content, token, uid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onCommentResult, this::onSendError);
    }

    /**
     * Unlike a failed reply, the typed text stays in the input for another try.
     */
    private void onSendError(Throwable e) {
        ToastUtil.show(R.string.net_error);
        getProgressDialog().dismiss();
    }

    private void replyComment(String content) {
        User mUser = UserSession.getCurrentUser();
        if (mUser == null) {
            gotoLogin();
            return;
        }

        String uid = mUser.getUid();
        String token = mUser.getToken();
        // Replies post against the url extra, not comments_url; if it is missing, encode throws on
        // null, the catch prints it and null is sent.
        String url = getIntent().getStringExtra("url");
        try {
            url = URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        getProgressDialog().show();
        NewsApi retroApiService = ApiClientFactory.getApiByType(2, NewsApi.class);
        // comment.getId() names the comment being answered; two other parameters go as empty
        // strings.
        retroApiService.postCommentReply(url, "", content, token, uid, comment.getId(), "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onCommentResult, this::onReplyError);
    }

    private void onReplyError(Throwable e) {
        ToastUtil.show(R.string.net_error);
        getProgressDialog().dismiss();
        replyLayout.clearInput();
    }

    /**
     * Dismiss comes first so the dialog closes on every outcome; a null result or a non-zero errno
     * shows a toast and leaves the screen and its text open for a retry.
     */
    private void onCommentResult(ResultCmt<Comment> result) {
        getProgressDialog().dismiss();
        if (result == null) {
            ToastUtil.show(R.string.net_error);
        } else if (result.getErrno() != 0) {
            ToastUtil.show(result.getMessage());
        } else {
            replyLayout.clearInput();
            int type = getIntent().getIntExtra("type", 0);
            ToastUtil.show(R.string.send_ok);
            Comment comment = result.getData();
            // The created comment goes back under comment for a reply, along with a reported
            // event, or under tag_data for a new comment.
            if (type == 1) {
                EventReporter.reportEvent(this, "newsdetail_cmt_replied");
                Intent data = new Intent();
                data.putExtra("comment", comment);
                setResult(Activity.RESULT_OK, data);
            } else {
                Intent data = new Intent();
                data.putExtra("tag_data", comment);
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        QEventBus.getEventBus().unregister(this);
        AccountManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called; the draft goes back with RESULT_CANCELED as in onSaveClick.
        Intent data = new Intent();
        data.putExtra("content", replyLayout.getContent());
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path here goes through finish, so each exit gets the fade-out animation.
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    /**
     * The screen closes when the soft input closes while the input is empty, and stays open while
     * it holds text.
     */
    @Override
    public void onSoftInputChanged(boolean isClosed) {
        if (isClosed && TextUtils.isEmpty(replyLayout.getContent())) {
            Intent data = new Intent();
            data.putExtra("content", replyLayout.getContent());
            setResult(Activity.RESULT_CANCELED, data);
            finish();
        }
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess() {

    }

    /**
     * This screen stays open under the login screen, and onLogin2 then retries the send.
     */
    private void gotoLogin() {
        ToastUtil.show("登录发表伟大言论哟!");
        Router.startActivity(this, "settings", "login", null);
    }

    private boolean isLoggedIn() {
        return !UserSession.isLoggedOut();
    }

    @Override
    public void onLogin2(int type) {
        // A reply is resent only when the input holds text; otherwise a new comment goes out when
        // the intent has a non-empty comment_nid, read from the intent rather than the normalized
        // field.
        String content = replyLayout.getContent();
        if (this.type == 1 && !TextUtils.isEmpty(content)) {
            replyComment(content);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("comment_nid"))){
            sendComment(getIntent().getStringExtra("comment_nid"), content, null);
        }
    }

    @Override
    public void onLogout(int type) {

    }

    @Override
    public void onRegister2(int type) {

    }

    @Override
    public void onPasswordChange(int type) {

    }

    @Override
    public void onPhoneChange(int type) {

    }
}
