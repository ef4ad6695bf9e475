/*
 * Runs the bottom toolbar of a news detail page: a comment entry, a like button with its counter,
 * a comment-count badge, a comment-list button and share. The child views are found in
 * onFinishInflate, so the bar must come from XML before any other method runs, and setController
 * must be called before any tap because every action goes to that controller. bind picks article
 * mode or reply mode from whether a reply comment is given. setUrl fetches the like count once an
 * activity has been bound, and the count plus the liked flag in ZanCache decide the counter and
 * icon. cmtStatus, badge text and pager scrolling together decide which comment button shows.
 */
package com.bravero.module.info.newsdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravero.module.info.ModuleResources;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.model.ModelBase;
import common.utils.model.news.Comment;
import common.utils.model.news.Zan;
import common.utils.net.ApiClientFactory;
import common.utils.prefs.ZanCache;

import rx.Subscriber;

import org.json.JSONObject;

public class NewsBottomBarLayout extends FrameLayout implements NewsDetailContract.NewsDetailTypedListener {

    private RelativeLayout bottomBar;
    private TextView commentButton;
    private TextView zanButton;
    private TextView zanCount;
    private TextView commentNumButton;
    private TextView commentCountBadge;
    private TextView commentListButton;
    private TextView shareButton;
    private View dividerLine;
    private TextView noCommentButton;

    private NewsDetailContract.NewsDetailController controller;
    private String newsGid;
    private String url;
    /**
     * Supplies bindToLifecycle, so the like-count request is tied to the activity's lifecycle; set
     * only by bind.
     */
    private com.trello.rxlifecycle.components.support.RxAppCompatActivity activity;
    /**
     * Last known like count, set by the server reply, setZannum or addZan.
     */
    private int zanNum;
    /**
     * 0 shows the comment-number button with its badge; any other value shows the comment-list
     * button instead.
     */
    private int cmtStatus;
    /**
     * Extra gate on the badge, read only in setCommon.
     */
    private boolean showCommentCount = true;
    private int sourceFrom = 0;



    public NewsBottomBarLayout(Context context) {
        this(context, null);
    }

    public NewsBottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The toolbar layout is inflated with this view as parent, so the ids below are looked up
        // among its own children.
        View.inflate(getContext(), ModuleResources.layout.layout_news_bottom_bar, this);
        bottomBar = (RelativeLayout)findViewById(ModuleResources.id.rl_bottom_bar);
        commentButton = (TextView) findViewById(ModuleResources.id.xpl_btn);
        zanButton = (TextView) findViewById(ModuleResources.id.zan_btn);
        zanCount = (TextView) findViewById(ModuleResources.id.zan_count);
        commentNumButton = (TextView) findViewById(ModuleResources.id.show_comment_num_btn);
        commentCountBadge = (TextView) findViewById(ModuleResources.id.cmt_count_red_tv);
        commentListButton = (TextView) findViewById(ModuleResources.id.show_comment_list_btn);
        shareButton = (TextView) findViewById(ModuleResources.id.share_btn);
        dividerLine = findViewById(ModuleResources.id.common_divider_line);
        noCommentButton = (TextView) findViewById(ModuleResources.id.no_pl_btn);

        zanButton.setOnClickListener(NewsBottomBarLayout.this::onZanClick);
        shareButton.setOnClickListener(NewsBottomBarLayout.this::onShareClick);
    }

    void onZanClick(View view) {
        controller.likeNews();
    }

    void onShareClick(View v) {
        // Logs a toolbar share event with the stats agent before the controller opens the share
        // menu.
        QHStatAgent.onEvent(getContext(), "detail_share_toolbar");
        controller.showShareMenu(1);
    }

    /**
     * Hides the comment entry, both comment buttons, the badge, the like button and its counter,
     * and shows a fixed message in their place.
     */
    public void showNoComment(){
        commentButton.setVisibility(View.GONE);

        noCommentButton.setText("此时无声胜有声，分享时说给人听>_<|||");
        noCommentButton.setVisibility(View.VISIBLE);
        commentListButton.setVisibility(GONE);
        commentNumButton.setVisibility(GONE);
        commentCountBadge.setVisibility(GONE);
        zanButton.setVisibility(GONE);
        zanCount.setVisibility(GONE);
    }

    /**
     * Read mode swaps in the gray variants; the divider is made fully transparent, not removed, so
     * the layout does not shift.
     */
    public void applyTheme(boolean isReadMode) {
        bottomBar.setBackgroundColor(getResources().getColor(isReadMode ?
                ModuleResources.color.status_bar_bg_color : ModuleResources.color.color9));
        commentButton.setBackgroundResource(isReadMode ? ModuleResources.drawable.bg_add_comment_gray : ModuleResources.drawable.bg_add_comment);
        commentButton.setTextColor(getResources().getColor(isReadMode ? ModuleResources.color.color4 : ModuleResources.color.color5));
        commentNumButton.setCompoundDrawablesWithIntrinsicBounds(
                isReadMode ? ModuleResources.drawable.icon_comment_num_gray : ModuleResources.drawable.icon_comment_num_black, 0, 0, 0);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(
                isReadMode ? ModuleResources.drawable.icon_share_gray : ModuleResources.drawable.icon_share_black, 0, 0, 0);

        dividerLine.setAlpha(isReadMode ? 0f : 1f);
    }

    /**
     * With a null reply_comment the bar is in article mode and the comment button writes a new
     * comment; otherwise it is in reply mode, labelled with the author's name and showing that
     * comment's likes.
     */
    public void bind(com.trello.rxlifecycle.components.support.RxAppCompatActivity activity, String id, String url, Comment reply_comment, int from){
        this.activity = activity;
        newsGid = id;
        this.url = url;
        sourceFrom = from;
        if(reply_comment == null){
            zanCount.setVisibility(GONE);

            zanCount.setVisibility(View.GONE);
            commentListButton.setVisibility(View.VISIBLE);
            commentButton.setOnClickListener(NewsBottomBarLayout.this::onCommentClick);
        }else{
            commentListButton.setVisibility(View.GONE);
            zanButton.setVisibility(View.VISIBLE);
            // The counter hides for an empty or "0" likes string; "12" shows 12 as given, with no
            // overflow handling.
            if(TextUtils.isEmpty(reply_comment.getLikes()) || reply_comment.getLikes().equals("0")) {
                zanCount.setVisibility(GONE);
            }else {
                zanCount.setVisibility(View.VISIBLE);
                zanCount.setText(reply_comment.getLikes());
            }
            // The lambda captures reply_comment, so the tap replies to the comment bound at this
            // moment.
            commentButton.setOnClickListener(v -> onReplyClick(reply_comment, v));
            StringBuilder builder = new StringBuilder();
            try {
                // user_info is parsed as JSON, with nick_name preferred and user_name as fallback;
                // if parsing fails or either key is missing, the builder stays empty and the label
                // is only the prefix.
                JSONObject jsonObj = new JSONObject(reply_comment.getUser_info());
                String username = jsonObj.getString("user_name");
                String nickname = jsonObj.getString("nick_name");
                builder.append(!TextUtils.isEmpty(nickname) ? nickname : username);

            } catch (Exception e) {

                e.printStackTrace();
            }
            commentButton.setText("回复 " + builder);
            // 1 marks the comment as already liked and shows the selected icon; other values leave
            // the current icon.
            if(reply_comment.getDiggok() == 1){
                Drawable left_drable= getResources().getDrawable(ModuleResources.drawable.article_icon_good_selected);
                zanButton.setCompoundDrawablesWithIntrinsicBounds(left_drable, null, null, null);
            }
        }
    }

    private void onCommentClick(View view) {
        QHStatAgent.onEvent(getContext(), "detail_comment_toolbar");
        controller.writeComment(null);
    }

    private void onReplyClick(Comment comment, View view) {
        QHStatAgent.onEvent(getContext(), "detail_comment_toolbar");
        controller.writeComment(comment);
    }

    public void setController(NewsDetailContract.NewsDetailController controller) {
        this.controller = controller;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * The fetch runs only when bind has set an activity and the url is non-empty, so calling
     * setUrl before bind stores the url without a request.
     */
    public void setUrl(String url) {
        this.url = url;
        if (activity != null && !TextUtils.isEmpty(url)) {
            getZanNum();
        }
    }

    /**
     * Counts above 999 clear the text and show the overflow bubble background, for example 1000
     * shows an empty bubble; up to 999 the number is shown and 0 hides the counter.
     */
    private void setTvZanNumRed(int count) {
        if(count > 999) {
            zanCount.setText("");
            zanCount.setBackgroundResource(ModuleResources.drawable.background_qipao_more);
        } else {
            zanCount.setText(String.valueOf(count));
            if (count == 0){
                zanCount.setVisibility(View.GONE);
            }else{
                zanCount.setVisibility(VISIBLE);
            }
        }
    }

    public void setZannum(int count){
        this.zanNum = count;
        setTvZanNumRed(zanNum);
    }

    private void getZanNum() {
        // The request runs on the io scheduler and its callbacks on the main thread, since they
        // change views.
        ApiClientFactory.getApiService().getZan(url).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).compose(activity.bindToLifecycle()).subscribe(new Subscriber<ModelBase<Zan>>() {
            @Override
            public void onCompleted() {
                // zanNum holds the onNext value, or its previous value if errno was non-zero; a
                // count of 0 or less clears the cached liked flag for this url before the flag is
                // read back.
                if (zanNum <= 0 && !TextUtils.isEmpty(url)) {
                    ZanCache.getInstance().setZanState(url, false);
                }
                boolean is_zan = ZanCache.getInstance().getZanState(url);
                if (is_zan) {
                    zanCount.setVisibility(VISIBLE);

                    setTvZanNumRed(zanNum);
                    Drawable left_drable = getResources().getDrawable(ModuleResources.drawable.article_icon_good_selected);
                    zanButton.setCompoundDrawablesWithIntrinsicBounds(left_drable, null, null, null);
                } else {
                    if (zanNum > 0){
                        zanCount.setVisibility(VISIBLE);
                        setTvZanNumRed(zanNum);
                    }else{
                        zanCount.setVisibility(View.GONE);
                    }

                    Drawable left_drable = getResources().getDrawable(ModuleResources.drawable.article_icon_good_default);
                    zanButton.setCompoundDrawablesWithIntrinsicBounds(left_drable, null, null, null);
                }
            }

            @Override
            public void onError(Throwable e1) {
                e1.printStackTrace();
                boolean is_zan = ZanCache.getInstance().getZanState(url);
                if (is_zan) {
                    Drawable left_drable = getResources().getDrawable(ModuleResources.drawable.article_icon_good_default);
                    zanButton.setCompoundDrawablesWithIntrinsicBounds(left_drable, null, null, null);
                    ZanCache.getInstance().setZanState(url, false);
                }
            }

            @Override
            public void onNext(ModelBase<Zan> modelBase) {
                // Only errno 0 updates the count; other replies leave zanNum unchanged.
                if (modelBase.getErrno() == 0) {
                    zanNum = modelBase.getData().getDing();
                }
            }
        });
    }

    public void setCmtStatus(int cmtStatus){
        this.cmtStatus = cmtStatus;
        if (cmtStatus == 0){
            // The badge shows only if setCommon has given it text, so a zero count stays hidden.
            if(TextUtils.isEmpty(commentCountBadge.getText().toString())) {
                commentCountBadge.setVisibility(GONE);
            } else{
                commentCountBadge.setVisibility(VISIBLE);
            }
            commentNumButton.setVisibility(VISIBLE);
            commentListButton.setVisibility(GONE);
        }else{
            commentCountBadge.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the button's space, so the bar does not reflow on
            // switching.
            commentNumButton.setVisibility(INVISIBLE);
            commentListButton.setVisibility(VISIBLE);
        }
    }

    public void setCommon(int common) {
        if(common>0){
            // Counts above 10000 show whole ten-thousands with a unit character, truncated: 25300
            // gives 2.53, shown as 2; exactly 10000 is shown in full.
            if (common>10000){
                int result =(int) (common/10000f);
                commentCountBadge.setText(result+"万");
            }else{
                commentCountBadge.setText(String.valueOf(common));
            }
        }else{
            commentCountBadge.setText(null);
        }
        // The badge needs cmtStatus 0, non-empty text and showCommentCount; a zero or negative
        // count has empty text and stays hidden.
        if(cmtStatus == 0 && !TextUtils.isEmpty(commentCountBadge.getText().toString()) && showCommentCount) {
            commentCountBadge.setVisibility(VISIBLE);
        } else{
            commentCountBadge.setVisibility(GONE);
        }
    }

    public void onPageScrolled(int position, float positionOffset) {

        Log.d("NewsBottomBarLayout", "position:"+position);

        // On the first page the number button and badge fade out as the list button fades in; at
        // offset 0.25 they sit at alpha 0.75 and 0.25.
        if(position == 0){
            if (!TextUtils.isEmpty(commentCountBadge.getText())){
                commentCountBadge.setVisibility(VISIBLE);
            }
            commentListButton.setVisibility(VISIBLE);
            commentNumButton.setVisibility(VISIBLE);

            commentNumButton.setAlpha(1 - positionOffset);
            commentCountBadge.setAlpha(1- positionOffset);
            commentListButton.setAlpha(positionOffset);
        }else{
            Log.d("NewsBottomBarLayout", "positionOffset   111:"+positionOffset);

            commentListButton.setAlpha(1);
        }
        // Once scrolling settles at offset 0, setCmtStatus restores the button visibility for the
        // stored cmtStatus.
        if(positionOffset == 0.0f){
            setCmtStatus(cmtStatus);
        }
    }

    /**
     * The next count is read back from the displayed text, and an empty counter counts as 0 unless
     * it shows the overflow bubble, so the first like shows 1. The liked state is saved in ZanCache under url.
     */
    public void addZan() {
        if (TextUtils.isEmpty(zanCount.getText().toString().trim())){
            zanNum = zanNum > 999 ? zanNum + 1 : 1;
        }else{
            // Example: a counter showing "5" becomes 6; with an empty counter and the overflow
            // bubble, a stored 1200 becomes 1201.
            zanNum = Integer.parseInt(zanCount.getText().toString().trim());
            zanNum ++;
        }
        setTvZanNumRed(zanNum);
        zanCount.setVisibility(VISIBLE);
        Drawable left_drable = getResources().getDrawable(ModuleResources.drawable.article_icon_good_selected);
        zanButton.setCompoundDrawablesWithIntrinsicBounds(left_drable, null, null, null);
        ZanCache.getInstance().setZanState(url, true);
    }

    /**
     * Level and share-type changes from the detail contract do not affect this bar.
     */
    @Override
    public void onLevelChanged(int lev) {

    }

    @Override
    public void onShareTypeChanged(int shareType) {

    }
}
