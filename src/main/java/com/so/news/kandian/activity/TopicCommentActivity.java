/*
 * Lists comments on a topic passed in as an ExtendInfo "Info" extra, and closes at once when it is
 * missing. getCmts requests pages by the topic URL, and each page lands in onNetRequest, which
 * appends it to the CommentAdapter on the new list and copies the server total into mInfo's
 * comment count. A comment posted through SendCommntActivity is inserted locally and raises that
 * count by one. After each successful load or post, the updated mInfo is returned to the caller as
 * the "Info" result.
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
import com.so.news.activity.LoginListActivity;
import com.so.news.activity.SendCommntActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.DividerItemDecoration;
import com.so.news.kandian.OnNetRequestListener;
import com.so.news.kandian.adapter.CommentAdapter;
import com.so.news.kandian.adapter.CommentAdapter.Type;
import com.so.news.kandian.model.CommentResponse;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.model.Result;
import com.so.news.kandian.task.GetCommentTask;
import com.so.news.model.Comment;
import com.so.news.model.LoginUser;
import com.so.news.model.User;

public class TopicCommentActivity extends BaseNoFragmentActivity implements
        View.OnClickListener, OnNetRequestListener<Result<CommentResponse>> {

    /**
     * Request code for the comment editor; onActivityResult acts only on successful results for
     * this code.
     */
    private static final int REQ_CODE_EDIT = 1;
    public static final int REQUEST_CODE = 10;
    /**
     * Request code used when opening the login list before commenting.
     */
    public static final int LOGIN_BEFORE_COMMENT = 2;
    private ExtendInfo mInfo;

    private RecyclerView recyclerView;

    private CommentAdapter mCommentAdapter;
    private View loading_layout;
    private View error_layout;
    private View no_cmt_layout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQ_CODE_EDIT == requestCode && RESULT_OK == resultCode) {
            if (data != null) {
                Comment comment = (Comment) data.getSerializableExtra("data");
                if (comment != null) {
                    mCommentAdapter.insertComment(comment);
                    if (mCommentAdapter.getItemCount() == 0) {
                        no_cmt_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_cmt_layout.setVisibility(View.GONE);
                    }

                    // The count is stored as a string, so it is parsed, incremented and written
                    // back: "12" becomes "13"; a null or non-numeric count throws
                    // NumberFormatException here and stays as it was.
                    try {
                        int commentCount = Integer.valueOf(mInfo
                                .getCmt_cnt());
                        commentCount++;
                        mInfo.setCmt_cnt(String.valueOf(commentCount));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent();
                    intent.putExtra("Info", mInfo);
                    setResult(RESULT_OK, intent);
                }
            }
        }

    }

    /**
     * Fetches one page of topic comments by URL only, ten at a time; bottom is null for the first
     * page and the adapter's loadStep for later ones.
     */
    final void getCmts(String bottom) {
        new GetCommentTask(getApplicationContext(), null, null, mInfo.getTopic_url(), "1", bottom, null, "10").exe(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry starts again from the first page and swaps the error view for the spinner.
            case R.id.again:
                loading_layout.setVisibility(View.VISIBLE);
                error_layout.setVisibility(View.GONE);
                getCmts(null);
                break;
            case R.id.bottom_back:
                BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
                finish();
                break;
            case R.id.comment:

                User weiboUser = AppPrefs.getWeiboUser(
                        getApplicationContext());

                LoginUser loginUser = AppPrefs.getLoginUser(getApplicationContext());

                // Either account is enough to comment; with neither, the login list is opened and
                // a tip shown instead of the editor.
                if (weiboUser == null && loginUser == null) {
                    goLoginActivity();
                    Toast.makeText(getApplicationContext(),
                            R.string.login_tip, Toast.LENGTH_SHORT).show();

                } else {
                    // The editor receives the whole ExtendInfo rather than a news object.
                    startActivityForResult(new Intent(getApplicationContext(),
                                    SendCommntActivity.class)
                                    .putExtra("ExtendInfo", mInfo),
                            REQ_CODE_EDIT);

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onNetRequest(int requestId, Result<CommentResponse> result) {
        // The spinner is hidden whether the request succeeded or failed.
        if (loading_layout.getVisibility() == View.VISIBLE) {
            loading_layout.setVisibility(View.GONE);

        }
        if (result != null && result.getStatus() == 0) {
            CommentResponse commentResponse = result.getData();
            if (commentResponse != null) {
                mCommentAdapter.addCommentResponse(commentResponse);
                mCommentAdapter.setType(Type.NEW);
            } else {
                // A successful status with no data returns here, leaving the adapter, count,
                // result and empty view unchanged.
                return;
            }
            // The count is overwritten with the server's total on every page, replacing any
            // increments made locally after posting.
            int cmt_total = commentResponse.getTime_total();
            mInfo.setCmt_cnt(String.valueOf(cmt_total));
            Intent intent = new Intent();
            intent.putExtra("Info", mInfo);
            setResult(RESULT_OK, intent);

            if (mCommentAdapter.getItemCount() == 0) {
                no_cmt_layout.setVisibility(View.VISIBLE);
            } else {
                no_cmt_layout.setVisibility(View.GONE);
            }
        } else {
            // A failure with an empty list shows the full-screen retry view; once items exist, the
            // adapter is flagged instead.
            if (mCommentAdapter.getItemCount() == 0) {
                error_layout.setVisibility(View.VISIBLE);
            } else {
                mCommentAdapter.setLoadFail(true);
            }
        }

    }

    private void goLoginActivity() {
        startActivityForResult(new Intent(getApplicationContext(),
                LoginListActivity.class), LOGIN_BEFORE_COMMENT);
    }

    private boolean isNightMode;
    private View night_mode;

    private void switchNightMode(boolean isNightMode) {

        if (isNightMode) {
            night_mode.setVisibility(View.VISIBLE);
        } else {
            night_mode.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_comment);
        mInfo = getIntent().getParcelableExtra("Info");
        // The early return keeps the rest of setup, and getCmts, from running with a null mInfo.
        if (mInfo == null) {
            finish();
            return;
        }
        night_mode = findViewById(R.id.night_mode);
        findViewById(R.id.bottom_back).setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);
        no_cmt_layout = findViewById(R.id.no_comment);
        error_layout = findViewById(R.id.again);
        error_layout.setOnClickListener(this);
        loading_layout = findViewById(R.id.loading_layout);
        TextView content = (TextView) findViewById(R.id.content);
        content.setText(mInfo.getConhotwords());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Rows fill the width and wrap their content height
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        mCommentAdapter = new CommentAdapter(this, null);
        mCommentAdapter.setOnLoadMoreListener(new CommentAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(String loadStep, Type type) {
                // Only the new list is paged here; a HOT load-more request does nothing.
                switch (type) {

                    case HOT:
                        break;
                    case NEW:
                        getCmts(loadStep);
                        break;
                }
            }
        });
        recyclerView.setAdapter(mCommentAdapter);
        getCmts(null);

    }

    @Override
    protected void onResume() {
        // The overlay changes only when the pref differs from the cached flag, which starts false,
        // so a first resume in day mode leaves it as the layout defines it.
        boolean isNightMode = AppPrefs.isNightMode(getApplicationContext());
        if (isNightMode != this.isNightMode) {
            this.isNightMode = isNightMode;
            switchNightMode(this.isNightMode);
        }
        super.onResume();
    }
}
