/*
 * Shows one news article in a web view inside a scroll view, then appends related news and a
 * comment section below it. Arguments are read before the views are bound, and bindNewsDetail
 * renders the article. The page's load-finish callback starts a 300 ms delayed request for related
 * content; its result pushes the like count and media into the page, adds the related list and,
 * after another 100 ms, attaches a CommentFragment. Scroll callbacks toggle the back-to-top button
 * and record reading depth and scroll count in a PageScrollState, while resume and pause add up
 * visible time; both are reported when the view is destroyed. Event-bus events update the comment,
 * play and like counters through JavaScript calls on the page.
 */
package com.bravero.module.info.newsdetail.normalnews;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.module.info.ModuleResources;
import com.bravero.module.info.model.NewsDetail;
import com.bravero.module.info.model.NewsRelated;
import com.bravero.module.info.model.RelatedMedia;
import com.bravero.module.info.newsdetail.BaseNewsDetailFragment;
import com.bravero.module.info.newsdetail.comment.CommentFragment;
import com.bravero.module.info.newsdetail.widget.AdatperLinearLayout;

import common.utils.CommonWebViewActivity;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.NewsItemModel;
import common.utils.model.news.Comment;
import common.utils.page.AppConfig;
import common.utils.prefs.AppSettings;
import common.utils.prefs.ZanCache;
import common.utils.utils.JsonUtils;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.BTimeNestedScrollView;

import rx.Subscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 普通新闻
 */
public class NormalNewsFragment extends BaseNewsDetailFragment implements NestedScrollView.OnScrollChangeListener, BTimeNestedScrollView.OnScrollStateListener {
    protected String zm;
    protected String newsId;
    protected String coverPic;
    protected String videoId;
    protected String typeId;
    protected String title;
    protected NewsWebView webView;
    /**
     * Set only through openUrl and null until then; it keys the comment fragment, the like state
     * in ZanCache and the event filters below.
     */
    protected String url;
    /**
     * new news related Layout
     */
    protected NewsRelateLayout relateLayout;
    protected BTimeNestedScrollView scrollView;
    protected FloatingActionButton goTopButton;
    /**
     * Cast from the host activity in onCreateView, so the host must be an RxAppCompatActivity; it
     * ties the related-news delay and loading to the activity's DESTROY event.
     */
    protected com.trello.rxlifecycle.components.support.RxAppCompatActivity lifecycleProvider;
    protected NewsDetail newsDetail;
    private CommentFragment commentFragment;
    private View commentContainer;
    /**
     * Created in onCreateView; onScrollStateChanged fills in depth and count, and onDestroyView
     * reads them for the detail report.
     */
    protected PageScrollState scrollRecord;

    public boolean isPreview  = false; // 是否是预览

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister at the end of onDestroyView; the onEventMainThread handlers
        // receive events between the two calls.
        QEventBus.getEventBus().register(this);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(ModuleResources.layout.fragment_normal_news, null);
        //because this is fragment depend on Activity,so it have to implement a LifecycleProvider
        this.lifecycleProvider = (com.trello.rxlifecycle.components.support.RxAppCompatActivity) getActivity();
        scrollRecord = new PageScrollState();
        bindViews(viewGroup);
        return viewGroup;
    }

    private void bindViews(ViewGroup rootView) {
        // Must run first, because webView.setZm below reads the zm field that is loaded here.
        initArguments();
        scrollView = (BTimeNestedScrollView) rootView.findViewById(ModuleResources.id.scrollview);
        relateLayout = (NewsRelateLayout) rootView.findViewById(ModuleResources.id.relate_layout);
        goTopButton = (FloatingActionButton) rootView.findViewById(ModuleResources.id.go_top_btn);
        commentContainer = rootView.findViewById(ModuleResources.id.cmt_fragment);

        scrollView.setOnScrollChangeListener(this);
        scrollView.setOnScrollStateListener(this);
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到顶部
                scrollToTop(v);
            }
        });
        webView = (NewsWebView) rootView.findViewById(ModuleResources.id.webView);
        webView.setController(getController());
        webView.setZm(zm);
    }

    private void scrollToTop(View v) {
        scrollView.smoothScrollTo(0, 0);
    }

    private void initArguments() {
        // getArguments() must be non-null; a missing key leaves the string fields null and
        // isPreview false.
        Bundle bundle = getArguments();
        zm = bundle.getString("ZM");
        newsId = bundle.getString("GID");
        coverPic= bundle.getString("pic");
        title = bundle.getString("title");
        videoId = bundle.getString("VIDEOID");
        typeId = bundle.getString("TYPEID");

        isPreview = bundle.getBoolean("is_preView"); // 当前资讯详情有可能是预览
    }

    @Override
    public void bindNewsDetail(NewsDetail newsDetail, boolean is_preview) {
        this.newsDetail = newsDetail;
        webView.setWapUrl(newsDetail.getWapurl());
        // The callback is set before initRender, so related content is only requested after the
        // page reports that it has finished loading.
        webView.setLoadFinishCallback(new rx.functions.Action0() {
            @Override
            public void call() {
                loadRelatedDelayed(is_preview);
            }
        });
        webView.initRender(JsonUtils.toJson(newsDetail));
    }

    private void loadRelatedDelayed(boolean is_preview) {
        // Waits 300 ms, moves to the main thread and is dropped if the activity is destroyed
        // first; errors are only printed.
        rx.Observable.just((Object) null)
                .delay(300L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribe((Object it) -> showRelatedLayout(is_preview, it),
                        (Throwable throwable) -> throwable.printStackTrace());
    }

    final void showRelatedLayout(boolean is_preview, Object it) {
        // For previews nothing is requested, so onRelatedLoaded is not reached from here.
        if (!is_preview) {
            relateLayout.loadRelatedNews(lifecycleProvider, newsId, url, zm,
                    this::onRelatedLoaded,
                    getController()::showNewsRemoved,
                    getController()::shareTo);

        }
    }

    final void onRelatedLoaded(NewsRelated newsRelated) {
        if (newsRelated != null) {
            RelatedMedia media = newsRelated.getMedia();
            // The server's like count is stored first, so setZanStatus(false) can push it
            // into the page without adding one.
            likeCount = newsRelated.getDing();
            setZanStatus(false);
            if (media != null && webView != null) {
                String data = JsonUtils.toJson(media);
                webView.loadUrl("javascript:$ContentRender.checkMedia(" + data + ")");
                getController().setRelatedMedia(media);
            }
            addRelatedList(newsRelated.getRelateds(), newsRelated.getRelate_tag());
            // Only the exact string "1" disables comments; null or any other value loads the
            // comment section.
            if (newsRelated.getProhibitComment() != null && newsRelated.getProhibitComment().equals("1")) {
                getController().setCommentEnabled(false);
            } else {
                // 延迟加载评论
                rx.Observable.just("1").delay(100L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(String s) {
                        if (!NormalNewsFragment.this.isAdded() || NormalNewsFragment.this.getView() == null) {
                            return;
                        }
                        NormalNewsFragment.this.commentFragment = new CommentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("from", 0);
                        bundle.putString("url", NormalNewsFragment.this.url);
                        NormalNewsFragment.this.commentFragment.setArguments(bundle);
                        NormalNewsFragment.this.commentFragment.setController(NormalNewsFragment.this.getController());
                        // replace keeps a single comment fragment in the container, and
                        // commitAllowingStateLoss lets the transaction go ahead even if the host
                        // state was saved during the delay.
                        NormalNewsFragment.this.getChildFragmentManager().beginTransaction()
                                .replace(ModuleResources.id.cmt_fragment, NormalNewsFragment.this.commentFragment).commitAllowingStateLoss();
                        NormalNewsFragment.this.commentContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }



    /**
     * These three are set together by addRelatedList and are null until then; onScrollStateChanged
     * checks them before it logs visible related items.
     */
    List<NewsItemModel> relatedList;
    AdatperLinearLayout hotNewsList;
    RelatedNewsAdapter relatedAdapter;


    protected void addRelatedList(List<NewsItemModel> data, final String tag){
        // Nothing is added for a null or empty list.
        if(data!=null&&data.size()>=1){
            View  view = View.inflate(getContext(), ModuleResources.layout.layout_related_news, null);
            View load_more_tv=view.findViewById(ModuleResources.id.load_more_tv);
            TextView title = (TextView) view.findViewById(ModuleResources.id.layout_title);
            title.setText(ModuleResources.string.related_news_title);

            TextView moreText = (TextView) view.findViewById(ModuleResources.id.related_news_title);
            if(!TextUtils.isEmpty(tag)){
                String more="查看更多「"+tag+"」相关新闻>";
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(more);
                // The red span runs from index 4 to 6 + tag length and covers the brackets and the
                // tag. For the tag "AI" the text is 查看更多「AI」相关新闻>, and indexes 4 to 7 hold 「AI」.
                mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED),4,6+tag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                moreText.setText(mSpannableStringBuilder);
            }else{
                moreText.setText("查看更多相关新闻>");
                // Without a tag the load-more row is hidden, although the click listener below is
                // still set on it.
                load_more_tv.setVisibility(View.GONE);
            }
            load_more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearch(tag, v);
                }
            });
            relatedList=data;
            hotNewsList = (AdatperLinearLayout) view.findViewById(ModuleResources.id.hot_news_list);
            relateLayout.addView(view);
            relatedAdapter=new RelatedNewsAdapter(getContext(),data,title.getText().toString(),tag);
            hotNewsList.setAdapter(relatedAdapter);
        }
    }

    /**
     * With a tag, the local search page opens with the tag as the keyword query parameter; without
     * one, it opens with no keyword.
     */
    private void openSearch(String tag, View v) {
        // With a tag, it is URI-encoded and appended as "&keyword="; with a null or empty tag the
        // search URL is used unchanged.
        String targetUrl=AppConfig.getSearchUrl();
        if(!TextUtils.isEmpty(tag)){
            targetUrl+="&keyword="+android.net.Uri.encode(tag);
        }else{
            targetUrl+="";
        }
        CommonWebViewActivity.start(getContext(),targetUrl,1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timing starts only when no stretch is open, so a second onResume without an onPause does
        // not restart the clock.
        if (resumeTimeMillis == 0) {
            resumeTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resetImageState();
        // Adds this visible stretch to the running total: a resume at 10,000 ms and a pause at
        // 25,000 ms adds 15,000 ms. Resetting to 0 lets the next onResume start a new stretch.
        viewDurationMillis += System.currentTimeMillis() - resumeTimeMillis;
        resumeTimeMillis = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nothing is reported unless an article was bound through bindNewsDetail.
        if(scrollRecord!=null&&webView!=null&&newsDetail!=null){
            if(scrollRecord.getScrollPercent()<=0){
                //未记录浏览深度时，按一屏高度估算
                float webScrollY = ScreenUtils.getScreenHeight();
                float webHeight = webView.getHeight();
                // For example, a 1920 px screen over a 4800 px page gives 0.4. A page shorter than
                // one screen, or with a height of 0 (float division gives infinity), is recorded
                // as 1.
                float percent=webScrollY/webHeight;
                if(percent<1){
                    scrollRecord.setScrollPercent(percent);
                }else{
                    scrollRecord.setScrollPercent(1);
                }
            }
            // Sends the accumulated visible time, the final depth and the scroll count.
            StatReporter.reportDetail(newsDetail.getS_log(),this.newsId,viewDurationMillis,scrollRecord.getScrollPercent(),scrollRecord.getSlidingCount());
        }
        QEventBus.getEventBus().unregister(this);
    }

    private volatile long resumeTimeMillis; // 进入页面时间戳
    private volatile long viewDurationMillis; // 当前页面时长

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int webHeight = webView.getHeight();
        // A height of 0 is skipped, which avoids dividing by zero.
        if (webHeight > 0) {
            // 滚动超过正文 30% 时显示回到顶部按钮
            if (scrollY * 100 / webHeight > 30) {
                goTopButton.show();
                if (goTopButton.getVisibility() != View.VISIBLE) {
                    goTopButton.setVisibility(View.VISIBLE);
                }
            } else {
                goTopButton.hide();
            }
        }
    }

    @Override
    public void onScrollStateChanged(NestedScrollView scrollView, int state) {
        // Only state -1 is handled; it logs visible topics and related items, updates the reading
        // depth and counts one scroll.
        if (state == -1) {
            webView.onPageStateChanged(state);
            relateLayout.logVisibleTopics(scrollView);
            if(hotNewsList!=null&&relatedAdapter!=null&&relatedList!=null&&relatedList.size()>0) {
                relateLayout.logVisibleNews(scrollView, hotNewsList, relatedList, "相关推荐_0");
            }
            float webScreenheight = ScreenUtils.getScreenHeight();
            // Depth is measured at the bottom edge of the screen: scrollY 1000 plus a 2000 px
            // screen over a 6000 px page gives 0.5.
            float webScrollY = scrollView.getScrollY() + webScreenheight;
            float webHeight = webView.getHeight();
            float percent=webScrollY/webHeight;
            if(percent<1){
                // Below 1, a value is recorded only when it exceeds the largest one seen so far;
                // at 1 or more, the record is set to 1.
                if(maxScrollPercent<percent) {
                    maxScrollPercent = percent;
                    scrollRecord.setScrollPercent(maxScrollPercent);
                }
            }else{
                scrollRecord.setScrollPercent(1);
            }

            // Each handled -1 state adds one to the scroll count.
            scrollCount++;
            scrollRecord.setSlidingCount(scrollCount);
        }
    }

    private Float maxScrollPercent=0f;
    private int scrollCount=0;

    @Override
    public void openUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCommentAdded(Comment cmt) {
        if (commentFragment != null) {
            commentFragment.onCommentAdded(cmt);
        }
        // After forwarding the comment, the scroll view jumps to the top edge of the comment
        // container.
        if (commentContainer != null) {
            int height =commentContainer.getTop() ;
            scrollView.scrollTo(0, height);
        }
    }

    @Override
    public void onReplyAdded(Comment cmt) {
        if (commentFragment != null) {
            commentFragment.onReplyAdded(cmt);
        }
    }

    @Override
    public void downloadImages() {
    }

    @Override
    public void onLevelChanged(int lev) {
        if (webView != null) {
            // The bridge flag is enabled before the JavaScript call, and the page receives lev +
            // 1, so level 0 becomes font size 1.
            webView.enableBridgeFlag();
            webView.loadUrl("javascript:WB.changeFontSize(" + (lev + 1) + ")");
        }
    }

    @Override
    public void onShareTypeChanged(int shareType) {
    }



    @Override
    public void onPageVisible() {
    }

    @Override
    public void onPageInvisible() {
    }

    @Override
    public void onLoadFinished() {
    }

    //点赞数
    private String likeCount="0";


    @Override
    public void setZanStatus(boolean autoAdd) {
        // likeCount is a decimal string; a non-numeric value throws and is only printed, which
        // leaves likeCount unchanged.
        if(!TextUtils.isEmpty(likeCount)){
            try {
                int num=Integer.valueOf(likeCount);
                if(autoAdd){
                    num+=1;
                }
                // likeCount and the page are updated only when the web view exists.
                if(webView!=null){
                    boolean is_zan= ZanCache.getInstance().getZanState(url);
                    // A URL already liked in ZanCache never shows zero: a count of 0 becomes 1.
                    if(is_zan&&num==0){
                        num=1;
                    }
                    likeCount=num+"";
                    // Passed as the second argument: "1" when this URL is liked, "0" otherwise.
                    String  notice=is_zan?"1":"0";
                    webView.loadUrl("javascript:$ContentRender.addLikeNum(" + num + ","+notice+")");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(GeneralEvents.CommentCountEvent event){
        // Events for other articles, or with a null url, are ignored. The update is posted to a
        // new Handler, so it runs on a later pass of this thread's looper.
        if(event!=null&&event.url!=null&&event.url.equals(url)){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    addCommentCount(event);
                }
            });

        }
    }


    private void addCommentCount(GeneralEvents.CommentCountEvent event){
        // A negative count is not shown.
        if(webView!=null&&!TextUtils.isEmpty(event.url)&&event.commentNum>=0){
            webView.loadUrl("javascript:$ContentRender.addCommNum(" + event.commentNum + ")");
        }
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void onEventMainThread(NewsEvents.NewsItemEvent event){
        NewsItemModel model = event.newsItem;
        if(model != null) {
            // 切换资讯
            newsId = model.getNid();
            zm = model.getZm();
            // If news_data is null or is not valid JSON, the previous videoId and typeId are kept;
            // keys missing from the JSON give empty strings through optString.
            try {
                String newsData = model.getNews_data();
                JSONObject jsonObject = new JSONObject(newsData);
                videoId = jsonObject.optString("video_id");
                typeId = jsonObject.optString("source_type");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            coverPic = model.getAlbum_pic();
            title = model.getTitle();
            // The article that is switched to is never treated as a preview.
            isPreview = false;
        }
    }

    @Override
    protected void reportPreview() {
        super.reportPreview();
        if(isPreview) { // 预览页上报
            StatReporter.reportSimpleActionAlt("me_preview_page");
        }
    }

    public void onEventMainThread(NewsEvents.PlayEvent event){
        // Acts only for this article's url with a non-empty play count; the count reaches the page
        // as a quoted JavaScript string.
        if(webView!=null&&event!=null&&!TextUtils.isEmpty(event.url)&&!TextUtils.isEmpty(event.playNum)&&event.url.equals(url)){
            webView.loadUrl("javascript:$ContentRender.addBrowNum('" + event.playNum + "')");
        }
    }


    /**
     * Called from onPause. Off Wi-Fi, when news_detail_img_num is above 0 and the show-all tap
     * flag is not set, double_click_show_all_img is reset to 0; the tap flag is cleared every
     * time.
     */
    private void  resetImageState(){
        boolean isClickShowAllImg = AppSettings.getPreferences().getBoolean("is_click_show_all_img", false);
        int imgNum = AppSettings.getPreferences().getInt("news_detail_img_num", 0);
        if (!NetworkState.isWifi() && imgNum > 0 && isClickShowAllImg == false) {
            AppSettings.getPreferences().putInt("double_click_show_all_img", 0);
        }
        AppSettings.getPreferences().putBoolean("is_click_show_all_img", false);
    }
}
