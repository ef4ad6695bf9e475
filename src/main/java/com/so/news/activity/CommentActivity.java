/*
 * Lists the user's own posted comments page by page and lets them select and delete some. refresh
 * starts a top request from offset "0", and its reply replaces the adapter's list and is saved as
 * JSON in AppPrefs. An idle scroll that reaches the footer sends a bottom request from the stored
 * offset, and that reply is appended. offset, reqSize and isMoreAble are shared by both reply
 * listeners and the scroll handler to advance and stop paging. Manage mode is entered through
 * startInAnim and left through startOutAnim, while the adapter's selection callbacks drive the
 * edit bar.
 */
package com.so.news.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.CommentManageAdapter;
import com.so.news.adpter.FavorListAdapter.OnEditListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.ConfirmDialog;
import com.so.news.utils.DialogHelper.OnDialogClickListener;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.Dynamic;
import com.so.news.model.Result;
import com.so.news.task.DeleteDynamicsTask;
import com.so.news.task.GetDynamicTask;
import com.so.news.widget.PullRefreshView;

import java.util.Iterator;
import java.util.List;

public class CommentActivity extends BaseNoFragmentActivity implements
        View.OnClickListener, AbsListView.OnScrollListener {
    Button btnManage;
    View nodata;
    View loading_view;
    View reload;
    View rl_del_cmts;
    private View rl_titlebar_edit;
    TextView tv_favor_counts;
    Button btnFavorEdit;
    // 删除评论
    TextView tv_favor_dels;
    CommentManageAdapter commentListAdapter;
    /**
     * Paging cursor sent with each request: "0" starts from the first comment, and after every
     * non-empty reply it becomes the getPos() of the last item received.
     */
    String offset = "0";
    /**
     * Page size compared against each reply's length; a reply shorter than this means the server
     * has no further pages.
     */
    int reqSize = DEFAULT_REQUEST_SIZE;
    private static final int DEFAULT_REQUEST_SIZE = 5;// 默认请求条数
    PullRefreshView pull_refresh_view;
    private ListView cmts_listview;
    private TextView loading_text;
    View footer;
    /**
     * Cleared as soon as a bottom request is sent, so repeated idle scroll events cannot start
     * duplicate loads. A successful page or a failed reply sets it again.
     */
    boolean isMoreAble = true;
    private View mengceng_night;
    public static final String CHANNEL_COMMENT = "mycomment";
    public static final String HEAD_IMG_URL = "head_mig_url";
    public static final String NICK_NAME = "nick_name";

    /**
     * Handles the reply to a first-page or pull-down request; the rows replace whatever the
     * adapter held instead of being added to it.
     */
    private NetRequestListener<Result<List<Dynamic>>> onNetTopRequestListener = new NetRequestListener<Result<List<Dynamic>>>() {

        @Override
        public void onNetRequest(Result<List<Dynamic>> result) {

            // The pull indicator and full-screen spinner are closed before any branch, so they are
            // dismissed on success, empty data and failure alike.
            pull_refresh_view.completeRefresh();
            loading_view.setVisibility(View.GONE);

            if (null != result && result.getStatus() == 0) {
                try {
                    List<Dynamic> mDatas = result.getData();
                    // A null or empty page means the user has no comments: the list is cleared,
                    // the empty view shown, manage disabled and the stored cache removed so no
                    // stale rows remain.
                    if (null == mDatas || mDatas.size() <= 0) {
                        commentListAdapter.setDynamics(null);
                        commentListAdapter.notifyDataSetChanged();
                        nodata.setVisibility(View.VISIBLE);
                        btnManage.setEnabled(false);
                        AppPrefs.clearCommentCache(getApplicationContext());
                    } else {
                        // With reqSize 5, a reply of 3 items clears isMoreAble so reaching the
                        // bottom sends no further request; a full reply of 5 keeps paging on.
                        if (reqSize > mDatas.size()) {// 未请求到所需的N条记录
                            isMoreAble = false;
                        } else {
                            isMoreAble = true;
                        }
                        commentListAdapter.setDynamics(mDatas);
                        commentListAdapter.notifyDataSetChanged();

                        // Only the last item's position is kept; the next bottom request resumes
                        // after it.
                        offset = mDatas.get(mDatas.size() - 1).getPos();// 获取指针位置

                        nodata.setVisibility(View.GONE);

                        btnManage.setEnabled(true);
                        // The fresh first page is serialized with Gson and stored as the comment
                        // cache in AppPrefs.
                        Gson json = new Gson();
                        String cacheData = json.toJson(mDatas);
                        AppPrefs.saveCommentCache(getApplicationContext(),
                                cacheData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {// 请求失败

                ToastHelper.getInstance(getApplicationContext()).show(
                        R.string.net_err);
                // A failure swaps in the reload view only when nothing is listed yet; rows already
                // shown are kept and only the toast appears.
                if (commentListAdapter.getCount() == 0) {// 第一屏请求失败
                    if (nodata.getVisibility() == View.VISIBLE) {
                        nodata.setVisibility(View.GONE);
                    }
                    reload.setVisibility(View.VISIBLE);
                    btnManage.setEnabled(false);
                }
            }

        }
    };
    /**
     * Handles the reply to a next-page request started by scrolling; rows are appended to the
     * adapter, not replacing it.
     */
    private NetRequestListener<Result<List<Dynamic>>> onNetBottomRequestListener = new NetRequestListener<Result<List<Dynamic>>>() {

        @Override
        public void onNetRequest(Result<List<Dynamic>> result) {

            loading_view.setVisibility(View.GONE);
            if (null != result && result.getStatus() == 0) {
                try {
                    List<Dynamic> mDatas = result.getData();
                    // An empty success page changes neither the list nor offset, and isMoreAble
                    // stays false as set when the request was sent, so no more bottom requests
                    // follow.
                    if (null != mDatas && mDatas.size() > 0) {
                        if (reqSize > mDatas.size()) {// 未请求到所需的N条记录
                            isMoreAble = false;
                        } else {
                            isMoreAble = true;
                        }
                        commentListAdapter.addDynamics(mDatas);
                        commentListAdapter.notifyDataSetChanged();

                        offset = mDatas.get(mDatas.size() - 1).getPos();// 获取指针位置
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 请求失败
                ToastHelper.getInstance(getApplicationContext()).show(
                        R.string.net_err);
                // A failed page re-enables loading so the next idle scroll at the bottom retries
                // from the same offset.
                isMoreAble = true;
            }
            // The footer spinner is hidden whatever the outcome.
            footer.setVisibility(View.GONE);
        }
    };
    /**
     * Handles the server reply to a delete; delComments has already taken the rows out of the
     * adapter, so on success the trimmed list is written back as the cache.
     */
    private NetRequestListener<Result<Object>> onDeleteDynamicsListener = new NetRequestListener<Result<Object>>() {

        @Override
        public void onNetRequest(Result<Object> result) {

            if (null != result && result.getStatus() == 0) {
                // 删除评论成功
                ToastHelper.getInstance(getApplicationContext()).show(
                        R.string.del_sucess);
                List<Dynamic> dynamics = commentListAdapter.getDynamics();
                if (null != dynamics) {
                    Gson json = new Gson();
                    String cacheData = json.toJson(dynamics);
                    AppPrefs.saveCommentCache(getApplicationContext(),
                            cacheData);
                }
            } else {// 请求失败
                ToastHelper.getInstance(getApplicationContext()).show(
                        R.string.del_low);
            }
            // The delete bar is disabled in both cases; in this class only checkChanged enables it
            // again, when a new selection is reported.
            rl_del_cmts.setEnabled(false);

        }
    };

    private PullRefreshView.OnRefreshListener refreshListener = new PullRefreshView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh(false);
        }
    };
    /**
     * Receives selection changes from the adapter and keeps the edit title bar and delete bar in
     * step with them.
     */
    private OnEditListener mOnEditListener = new OnEditListener() {

        @Override
        public void checkChanged(int allSize, int selectSize) {

            // If no rows are left while in manage mode, manage mode is left and the empty view
            // shown, since nothing remains to edit.
            if (allSize == 0 && commentListAdapter.isManage()) {// 退出管理
                startOutAnim();
                nodata.setVisibility(View.VISIBLE);
                btnManage.setEnabled(false);
                // 编辑中删完
            } else {
                int resId;
                // The edit button toggles its label: with 4 rows and 4 selected it reads cancel,
                // with 3 of 4 selected it reads select all.
                if (allSize == selectSize) {
                    resId = R.string.do_cancel;
                } else {
                    resId = R.string.all_select;
                }

                btnFavorEdit.setText(resId);

                if (selectSize == 0) {// 未选中任何item
                    tv_favor_counts.setText(R.string.no_selected);
                    tv_favor_dels.setText(R.string.do_del);
                    rl_del_cmts.setEnabled(false);
                } else {
                    // Example: 2 selected rows show "已选2项" and "确认删除（2）".
                    tv_favor_counts.setText("已选" + selectSize + "项");
                    rl_del_cmts.setEnabled(true);
                    tv_favor_dels.setText("确认删除（" + selectSize + "）");
                }
            }
        }
    };

    /**
     * Removes the checked rows from the adapter's list in place and sends their fids, joined by
     * commas, in one delete request whose reply goes to onDeleteDynamicsListener.
     */
    final void delComments() {
        if (null != commentListAdapter) {
            List<Dynamic> mDynamics = commentListAdapter.getDynamics();
            Iterator<Dynamic> iterator = mDynamics.iterator();
            StringBuilder delFids = new StringBuilder();
            Dynamic dynamic;
            while (iterator.hasNext()) {
                dynamic = iterator.next();
                // Rows without a fid are never taken; a row is removed only when its fid is in the
                // adapter's checked set.
                if ((null != dynamic.getFid())
                        && commentListAdapter.isContain(dynamic.getFid())) {
                    delFids.append(dynamic.getFid()).append(",");
                    iterator.remove();
                }
            }
            String fids = "";
            // Drops the trailing comma: selected fids a and b give "a,b". With nothing selected
            // fids stays the empty string and the request is still sent.
            if (delFids.length() > 0)
                fids = delFids.substring(0, delFids.length() - 1);
            new DeleteDynamicsTask(getApplicationContext(), fids,
                    onDeleteDynamicsListener).exe();
            // The checked set is cleared once the ids are collected, so the list redraws with no
            // row selected.
            commentListAdapter.clearCheckedSet();
            rl_del_cmts.setEnabled(false);
            commentListAdapter.setDynamics(mDynamics);
            commentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restarts paging from the first comment; the reply goes to onNetTopRequestListener, which
     * replaces the list. isFirst is true only for the call from onCreate.
     */
    final void refresh(boolean isFirst) {
        offset = "0";
        if (commentListAdapter.getCount() > reqSize && isFirst) {
            commentListAdapter.getCount();
        }
        GetDynamicTask task = new GetDynamicTask(onNetTopRequestListener,
                getApplicationContext(), null, null, offset, 0,
                "1");
        task.exe();
        // The reload and empty views are hidden at once so only the loading state shows until the
        // reply arrives.
        reload.setVisibility(View.GONE);
        nodata.setVisibility(View.GONE);
    }

    /**
     * Builds a ConfirmDialog whose OK runs delComments; cancel does nothing and keeps the
     * selection.
     */
    private void showDelCommentDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(R.string.prompt);
        confirmDialog.setMessage(R.string.del_favor_all_comment);
        confirmDialog.setListener(new OnDialogClickListener() {

            @Override
            public void onOkPressed() {
                delComments();
            }

            @Override
            public void onCancelPressed() {
            }
        });
    }

    /**
     * Leaves manage mode: clears the selection, hides the edit title bar and delete bar and plays
     * their exit animations.
     */
    final void startOutAnim() {
        // 设置为非编辑状态
        if (null != commentListAdapter) {
            commentListAdapter.setManage(false);
            commentListAdapter.clearCheckedSet();
            // The start-animation flag is set for the redraw caused by notifyDataSetChanged and
            // cleared 100 ms later through a Handler, so later redraws run without it.
            commentListAdapter.setStartAnim(true);
            commentListAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentListAdapter.setStartAnim(false);
                }
            }, 100);
        }
        tv_favor_dels.setText(R.string.do_del);
        rl_del_cmts.setVisibility(View.GONE);
        rl_titlebar_edit.setVisibility(View.GONE);
        // 底部删除栏及标题栏退出动画
        rl_del_cmts.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.anim_out_2_down));
        rl_titlebar_edit.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.anim_out_2_up));
    }

    /**
     * Shows the night overlay when night mode is on in AppPrefs; it is re-checked on each resume.
     */
    private void switchNightMode() {
        if (AppPrefs.isNightMode(getApplicationContext())) {// 夜间模式
            mengceng_night.setVisibility(View.VISIBLE);
        } else {
            mengceng_night.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While in manage mode, back leaves manage mode instead of closing the screen.
        if (commentListAdapter.isManage()) {
            startOutAnim();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.bottom_back:
            BaseUtil.umengEventAnalytic(getApplicationContext(),
                    "Top_bar_bottom_back");
            finish();
            break;

        // Scrolls to the top; with an empty list it shows the full-screen loading view and
        // requests directly, otherwise it starts the pull view's own refresh.
        case R.id.reloadBtnTopbar:// 刷新
            cmts_listview.setSelection(0);
            if (null == commentListAdapter.getDynamics()
                    || commentListAdapter.getDynamics().size() == 0) {
                loading_view.setVisibility(View.VISIBLE);
                refresh(false);
            } else {
                pull_refresh_view.refresh();
            }
            break;
        // Manage mode is entered only when the list has rows; otherwise the manage button is
        // disabled.
        case R.id.rl_favor_edit:
            if (null != commentListAdapter && commentListAdapter.getCount() != 0) {
                btnManage.setEnabled(true);
                startInAnim();
            } else {
                btnManage.setEnabled(false);
            }

            break;

        // Passes the select-all or cancel press to the adapter and redraws the rows.
        case R.id.btnFavorEdit:
            commentListAdapter.switchEdit();
            commentListAdapter.notifyDataSetChanged();
            break;

        case R.id.rl_del_cmts:
            showDelCommentDialog();
            break;
        case R.id.reload:
            // 重新加载新闻数据
            loading_view.setVisibility(View.VISIBLE);
            refresh(false);
            break;

        case R.id.bottom_manager:// 导航栏
            startOutAnim();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomments);

        findViewById(R.id.bottom_back).setOnClickListener(this);
        findViewById(R.id.bottom_manager).setOnClickListener(this);

        btnManage = (Button) findViewById(R.id.rl_favor_edit);
        btnManage.setOnClickListener(this);
        findViewById(R.id.reloadBtnTopbar).setOnClickListener(this);

        rl_titlebar_edit = findViewById(R.id.rl_titlebar_edit);
        tv_favor_counts = (TextView) findViewById(R.id.tv_favor_counts);
        btnFavorEdit = (Button) findViewById(R.id.btnFavorEdit);
        btnFavorEdit.setOnClickListener(this);

        pull_refresh_view = (PullRefreshView) findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setRefreshListener(refreshListener);
        pull_refresh_view.setChannelId(CHANNEL_COMMENT);

        reload = findViewById(R.id.reload);
        reload.setOnClickListener(this);
        nodata = findViewById(R.id.hasloadall);
        nodata.setClickable(true);
        loading_view = findViewById(R.id.loading_view);
        rl_del_cmts = findViewById(R.id.rl_del_cmts);
        rl_del_cmts.setOnClickListener(this);
        rl_del_cmts.setEnabled(false);

        tv_favor_dels = (TextView) findViewById(R.id.tv_favor_dels);
        // The footer is inflated with no parent and added below the list; it stays hidden except
        // while a bottom request runs.
        footer = LayoutInflater.from(this).inflate(R.layout.indicator_footer,
                null);
        footer.setOnClickListener(this);

        loading_text = (TextView) footer.findViewById(R.id.loading_text);
        loading_text.setText("正在加载…");

        footer.setVisibility(View.GONE);
        cmts_listview = (ListView) findViewById(R.id.cmts_listview);
        cmts_listview.addFooterView(footer);
        cmts_listview.setOnScrollListener(this);
        String head_mig_url = getIntent().getStringExtra(HEAD_IMG_URL);
        commentListAdapter = new CommentManageAdapter(
                NewsUtils.getImageLoader(getApplicationContext()), this,
                head_mig_url);
        commentListAdapter.setOnEditListener(mOnEditListener);
        cmts_listview.setAdapter(commentListAdapter);

        // 夜间模式下的蒙层文件
        mengceng_night = findViewById(R.id.mengceng_night);
        // The first request runs at creation; onResume only re-applies night mode.
        refresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        switchNightMode();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * Loads the next page when scrolling stops with the last position visible.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastItem = view.getLastVisiblePosition();
        // ListView's count includes the added footer, so this is the footer's position: the check
        // passes once the footer row is on screen.
        int loadAllItem = view.getCount() - 1;

        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滑动停止
            // A short or empty last page keeps isMoreAble false until a later full first page sets
            // it again.
            if (lastItem == loadAllItem && isMoreAble) {
                footer.setVisibility(View.VISIBLE);
                GetDynamicTask task = new GetDynamicTask(
                        onNetBottomRequestListener, getApplicationContext(),
                        null, null, offset, 0, "1");
                task.exe();
                isMoreAble = false;
            }
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 惯性滑动
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 手指拨动滑动
            break;
        default:
            break;
        }

    }

    /**
     * Enters manage mode: shows the edit title bar and delete bar with entrance animations, sets
     * the edit button to select all, and marks the adapter as managing with the same brief
     * start-animation flag as startOutAnim.
     */
    public void startInAnim() {
        rl_titlebar_edit.setVisibility(View.VISIBLE);
        rl_del_cmts.setVisibility(View.VISIBLE);
        btnFavorEdit.setText(R.string.all_select);
        if (null != commentListAdapter) {
            commentListAdapter.setManage(true);
            commentListAdapter.setStartAnim(true);
            commentListAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentListAdapter.setStartAnim(false);
                }
            }, 100);

        }
        rl_del_cmts.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.anim_in_down));
        rl_titlebar_edit.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.anim_in_up));

    }

}
