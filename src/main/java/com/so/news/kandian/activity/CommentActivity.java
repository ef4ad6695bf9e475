/*
 * Displays the comment list for one news item passed in as the "Info" extra, with hot and new
 * tabs, paging, posting and a night-mode overlay. onCreate wires the views and adapter, then sends
 * the first GetCommentTask. Every page, whether first, retried or loaded on demand, lands in
 * onNetCommentRequestListener, which feeds the shared CommentAdapter and updates the empty and
 * error views. Posting first checks for a logged-in account, then opens SendCommntActivity, and
 * onActivityResult inserts the returned comment or keeps the unsent draft. After each successful
 * load or post, the adapter's current response is set as the "cmts" result.
 */
package com.so.news.kandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.so.news.R;
import com.so.news.activity.BaseNoFragmentActivity;
import com.so.news.activity.SendCommntActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.DividerItemDecoration;
import com.so.news.kandian.OnNetRequestListener;
import com.so.news.kandian.adapter.CommentAdapter;
import com.so.news.kandian.adapter.CommentAdapter.Type;
import com.so.news.kandian.model.CommentResponse;
import com.so.news.kandian.model.Info;
import com.so.news.model.Result;
import com.so.news.kandian.task.GetCommentTask;
import com.so.news.model.Comment;
import com.so.news.model.LoginUser;
import com.so.news.model.User;

public class CommentActivity extends BaseNoFragmentActivity {

    private RecyclerView mCommentListView;
    private TextView mCommentTotal;
    private View mCommentHot, mCommentNew;
    View mCommentTab;


    CommentAdapter commentAdapter;


    View loading_layout;
    View error_layout;

    /**
     * Page size, sent as a string with every comment request made here.
     */
    private static final String LOAD_STEP = "10";

    // Next page of hot comments to request
    int mCurrentHotPage = 1;

    View no_cmt_layout;

    CommentResponse commentResponse;

    LoginUser mQihooUser;
    User mWeiboUser;

    /**
     * Draft text handed to the editor as the "text" extra; it stays null until the editor is
     * cancelled with data, and then carries the unsent text into the next edit.
     */
    String content;

    /**
     * Short link read from the launching intent and passed unchanged to the editor.
     */
    String mShortUrl;

    /**
     * One click handler serves the tabs, the retry view, the back button and the comment button;
     * any other id falls to default and does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.comment_hot:
                    switchListType(Type.HOT);
                    break;
                case R.id.comment_new:
                    switchListType(Type.NEW);
                    break;
                // Retry repeats the very first request, with "1" as the last argument, and swaps
                // the error view for the spinner; with no Info, nothing happens.
                case R.id.again:
                    if (mInfo != null) {
                        error_layout.setVisibility(View.GONE);
                        loading_layout.setVisibility(View.VISIBLE);
                        new GetCommentTask(CommentActivity.this, mInfo.getNbid(), String.valueOf(mInfo.getNid()), mInfo.getUrl(), "1", null, "1", LOAD_STEP, "1").exe(onNetCommentRequestListener);
                    }
                    break;
                case R.id.bottom_back:
                    BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
                    finish();
                    break;

                case R.id.comment:

                    // Both accounts are reread from prefs on each tap, so a login made since the
                    // last tap is picked up.
                    mWeiboUser = AppPrefs.getWeiboUser(CommentActivity.this
                            .getApplicationContext());

                    mQihooUser = AppPrefs.getLoginUser(CommentActivity.this
                            .getApplicationContext());

                    // Either account is enough to comment; with neither, the user is sent to log
                    // in and shown a tip instead of the editor.
                    if (mWeiboUser == null && mQihooUser == null) {
                        BaseUtil
                                .goLoginActivityBeforeComment(CommentActivity.this);
                        Toast.makeText(CommentActivity.this
                                .getApplicationContext(), R.string.login_tip, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // Request code 1 is the code onActivityResult treats as an editor result.
                        startActivityForResult(new Intent(getApplicationContext(),
                                        SendCommntActivity.class)
                                        .putExtra("news", BaseUtil.getNewsFromInfo(mInfo)).putExtra("text", content)
                                        .putExtra("shortUrl", mShortUrl),
                                1);

                    }
                    break;

                default:
                    break;
            }
        }
    };
    Info mInfo;
    /**
     * Receives the result of every GetCommentTask sent here; the first successful response sets up
     * the adapter and tabs, and later ones are appended.
     */
    OnNetRequestListener<Result<CommentResponse>> onNetCommentRequestListener = new OnNetRequestListener<Result<CommentResponse>>() {

        @Override
        public void onNetRequest(int requestId, Result<CommentResponse> result) {
            // The spinner is hidden whether the request succeeded or failed.
            if (loading_layout.getVisibility() == View.VISIBLE) {
                loading_layout.setVisibility(View.GONE);
            }
            if (result != null && result.getStatus() == 0) {

                commentResponse = result.getData();
                if (commentResponse != null) {
                    // The hot page counter moves only when the response carries a hot list, even
                    // an empty one; for example, after a first page with hot comments it goes from
                    // 1 to 2, so the next hot load-more asks for page "2".
                    if (commentResponse.getHot() != null)
                        mCurrentHotPage++;
                    // A null response in the adapter marks the first page; only then is the tab
                    // row hidden for a missing or empty hot list and the view switched to the new
                    // list.
                    if (commentAdapter.getCommentResponse() == null) {

                        commentAdapter.addCommentResponse(commentResponse);
                        if (commentResponse.getHot() == null || commentResponse.getHot().isEmpty()) {
                            mCommentTab.setVisibility(View.GONE);
                        }

                        switchListType(Type.NEW);
                    } else {
                        // 加载更多
                        commentAdapter.addCommentResponse(commentResponse);
                    }
                    // The empty view follows the adapter's item count after every successful page.
                    if (commentAdapter.getItemCount() == 0) {
                        no_cmt_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_cmt_layout.setVisibility(View.GONE);
                    }

                    // The caller receives the adapter's accumulated response, not just this page.
                    Intent intent = new Intent();
                    intent.putExtra("cmts",
                            commentAdapter.getCommentResponse());
                    setResult(RESULT_OK, intent);
                }
            } else {
                // A failure with nothing shown yet brings up the full-screen retry view; once
                // items exist, the adapter is flagged instead and the retry view stays hidden.
                if (commentAdapter.getItemCount() == 0) {
                    error_layout.setVisibility(View.VISIBLE);
                } else {
                    commentAdapter.setLoadFail(true);
                }
            }
        }
    };

    /**
     * Scrolls back to the top and shows the hot or the new comment list.
     */
    final void switchListType(Type type) {
        if (mCommentListView != null) {
            mCommentListView.scrollToPosition(0);
        }
        if (commentAdapter != null) {
            commentAdapter.setType(type);
            // The total label is refreshed after the type changes, so it shows the adapter's total
            // for the chosen list.
            mCommentTotal.setText(getString(R.string.cmt_total, commentAdapter.getTotal()));
        }
        switch (type) {
            case HOT:
                mCommentHot.setSelected(true);
                mCommentNew.setSelected(false);
                break;

            case NEW:
                mCommentHot.setSelected(false);
                mCommentNew.setSelected(true);
                break;
        }
    }

    private View night_mode;
    private boolean isNightMode;

    /**
     * INVISIBLE rather than GONE keeps the overlay's layout space when night mode is off.
     */
    private void switchNightMode(boolean isNightMode) {
        if (isNightMode) {
            night_mode.setVisibility(View.VISIBLE);
        } else {
            night_mode.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 跳转到登录页登录 登录后继续评论
        if (2 == requestCode
                && RESULT_OK == resultCode) {
            // Opens the editor with the same extras and request code 1 that the comment button
            // uses.
            startActivityForResult(
                    new Intent(getApplicationContext(), SendCommntActivity.class)
                            .putExtra("news", BaseUtil.getNewsFromInfo(mInfo))
                            .putExtra("text", content)
                            .putExtra("shortUrl", mShortUrl),
                    1);
        } else if (1 == requestCode
                && RESULT_OK == resultCode) {
            // A posted comment comes back as the "data" extra; it is inserted into the adapter,
            // and the total, empty view and "cmts" result are updated to match.
            if (data != null) {
                Comment cmt = (Comment) data.getSerializableExtra("data");
                commentAdapter.insertComment(cmt);

                mCommentTotal.setText(getString(R.string.cmt_total, commentAdapter.getTotal()));
                if (commentAdapter.getItemCount() == 0) {
                    no_cmt_layout.setVisibility(View.VISIBLE);
                } else {
                    no_cmt_layout.setVisibility(View.GONE);
                }
                Intent intent = new Intent();
                intent.putExtra("cmts", commentAdapter.getCommentResponse());
                setResult(RESULT_OK, intent);
            }

        } else if (1 == requestCode
                && resultCode == RESULT_CANCELED) {
            // Keep the unsent draft text for the next edit
            if (data != null) {
                content = data.getStringExtra("text");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        loading_layout = findViewById(R.id.loading_layout);
        // The retry view is the element with id again, so its clicks reach the retry branch of the
        // shared handler.
        error_layout = findViewById(R.id.again);
        error_layout.setOnClickListener(mOnClickListener);
        no_cmt_layout = findViewById(R.id.no_comment);

        night_mode = findViewById(R.id.night_mode);

        mCommentListView = (RecyclerView) findViewById(R.id.comment_listview);
        // Rows fill the width and wrap their content height
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {


            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mCommentListView.setLayoutManager(layoutManager);
        mCommentListView.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter starts with no response; that null is how the listener recognizes the first
        // page.
        commentAdapter = new CommentAdapter(this, null);
        commentAdapter.setOnLoadMoreListener(new CommentAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(String loadStep, Type type) {
                switch (type) {
                    case HOT:
                        new GetCommentTask(CommentActivity.this, mInfo.getNbid(), String.valueOf(mInfo.getNid()), mInfo.getUrl(), null, null, "1", LOAD_STEP, mCurrentHotPage + "").exe(onNetCommentRequestListener);
                        break;
                    case NEW:
                        new GetCommentTask(CommentActivity.this, mInfo.getNbid(), String.valueOf(mInfo.getNid()), mInfo.getUrl(), "1", loadStep, null, LOAD_STEP, null).exe(onNetCommentRequestListener);
                        break;
                }
            }
        });
        mCommentTab = findViewById(R.id.comment_tab);
        mCommentTotal = (TextView) findViewById(R.id.comment_total);
        mCommentListView.setAdapter(commentAdapter);
        mCommentHot = findViewById(R.id.comment_hot);
        mCommentNew = findViewById(R.id.comment_new);
        findViewById(R.id.bottom_back).setOnClickListener(mOnClickListener);
        findViewById(R.id.comment).setOnClickListener(mOnClickListener);
        mCommentHot.setOnClickListener(mOnClickListener);
        mCommentNew.setOnClickListener(mOnClickListener);
        Intent intent = getIntent();

        // Without an Info extra no request is made, the spinner stays hidden, and retry does
        // nothing.
        mInfo = intent.getParcelableExtra("Info");
        if (mInfo != null) {
            // 请求评论列表
            loading_layout.setVisibility(View.VISIBLE);
            new GetCommentTask(this, mInfo.getNbid(), String.valueOf(mInfo.getNid()), mInfo.getUrl(), "1", null, "1", LOAD_STEP, "1").exe(onNetCommentRequestListener);
        }
        mShortUrl = intent.getStringExtra("shortUrl");
    }

    @Override
    protected void onResume() {
        // The overlay changes only when the pref differs from the cached flag; since the flag
        // starts false, a first resume in day mode leaves the overlay as the layout defines it.
        boolean isNightMode = AppPrefs.isNightMode(getApplicationContext());
        if (isNightMode != this.isNightMode) {
            this.isNightMode = isNightMode;
            switchNightMode(this.isNightMode);
        }
        super.onResume();
    }

}
