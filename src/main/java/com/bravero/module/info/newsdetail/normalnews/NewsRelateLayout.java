/*
 * Builds the footer under a news article from one related-news request: loadRelatedNews fetches
 * the data off the main thread, bound to the activity lifecycle, and on success appends a media
 * card, a row of share buttons and one section per topic, in that child order. The media card lets
 * a logged-in user subscribe through the channel service, and the share buttons pass a numeric
 * share type to the callback given at load time. Topic sections of type special or event are
 * recorded under a shared key in two maps, so logVisibleTopics can later find which of their rows
 * are on screen and report each news item's exposure at most once by nid.
 */
package com.bravero.module.info.newsdetail.normalnews;

import common.utils.model.ModelBase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.module.info.R;
import com.bravero.module.info.activity.TopicActivity;
import com.bravero.module.info.api.NewsApi;
import com.bravero.module.info.model.NewsRelated;
import com.bravero.module.info.model.RelatedMedia;
import com.bravero.module.info.newsdetail.subjectnews.SpecialSubjectListActivity;
import com.bravero.module.info.newsdetail.widget.AdatperLinearLayout;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaChannelService;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.prefs.SavedListCache;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.model.NewsItemModel;
import common.utils.model.news.NewsTopic;
import common.utils.net.ApiClientFactory;
import common.utils.utils.ImageUtils;
import common.utils.utils.report.EventReporter;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsRelateLayout extends LinearLayout {

    /**
     * Media card view; stays null until a response carries a media with a non-empty id, and once
     * set, later loads do not add another card.
     */
    private View relatedMediaView;
    private View shareButtonsView;
    /**
     * Set by loadRelatedNews; onShareClick does nothing while it is null.
     */
    private rx.functions.Action1<Integer> shareCallback;
    /**
     * Lifecycle owner of the request, and the context openTopicMore uses to start topic pages.
     */
    private com.trello.rxlifecycle.components.support.RxAppCompatActivity activity;
    /**
     * Both maps use the same keys, topic name plus underscore plus topic index (for example
     * "Sports_1" for the second topic), and hold only special and event topics; logVisibleTopics
     * reads them together by key.
     */
    private HashMap<String, AdatperLinearLayout> topicRecyclerViews = new HashMap<>();
    private HashMap<String, List<NewsItemModel>> topicNewsLists = new HashMap<>();
    /**
     * Items already reported as seen; isUnseen compares new items against it by nid, and entries
     * are only ever added.
     */
    ArrayList<NewsItemModel> shownNews = new ArrayList<>();

    public NewsRelateLayout(Context context) {
        this(context, null);
    }

    public NewsRelateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsRelateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call stores the activity and share callback, then requests related data for url and
     * gid; zm is used only to build the cache key cleared when errno is 20001. Errors are only
     * printed, and other errno values are ignored, so neither callback runs in those cases.
     */
    public void loadRelatedNews(com.trello.rxlifecycle.components.support.RxAppCompatActivity activity, final String gid, final String url, final String zm, final rx.functions.Action1<NewsRelated> onRelatedLoaded, final rx.functions.Action0 onNewsXiaxan, rx.functions.Action1<Integer> doShare) {
        this.activity = activity;
        shareCallback = doShare;
        NewsApi api = ApiClientFactory.getApi(NewsApi.class);
        // Network work runs on the io scheduler and results arrive on the main thread;
        // bindToLifecycle ends the subscription at the matching activity lifecycle event, so no
        // views are added after the screen is gone.
        api.getRelatedNews(url, gid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModelBase<NewsRelated>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ModelBase<NewsRelated> newsRelatedResult) {
                        if (newsRelatedResult != null && newsRelatedResult.errno == 0) {
                            final NewsRelated newsRelated = newsRelatedResult.getData();
                            if (newsRelated != null) {
                                // Sections are appended in this order, which fixes their order
                                // among this layout's children; onRelatedLoaded runs only after
                                // all of them are added.
                                addRelatedMedia(newsRelated.getMedia());
                                addShareButtons();
                                addTopics(newsRelated.getTag());
                                // Posts the watch count for this url on the event bus before the
                                // caller is told the data is ready.
                                QEventBus.getEventBus().post(new NewsEvents.PlayEvent(url, newsRelated.getWatches()));
                                if (onRelatedLoaded != null) {
                                    onRelatedLoaded.call(newsRelated);
                                }
                            }
                        } else if(newsRelatedResult != null && newsRelatedResult.errno == 20001){
                            // The news was taken offline: clear its cached entry
                            String cache_key = "zm_cache_key" + zm;
                            cacheResponse(cache_key, "");
                            if (onNewsXiaxan != null) {
                                onNewsXiaxan.call();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Does nothing for a null media or one with an empty id.
     */
    private void addRelatedMedia(RelatedMedia media) {
        if (media != null && !TextUtils.isEmpty(media.getId())) {
            if (relatedMediaView == null){
                relatedMediaView = View.inflate(getContext(), R.layout.layout_rss, null);
                TextView sub_ib = (TextView) relatedMediaView.findViewById(R.id.sub_ib);
                // An already subscribed media gets the subscribed text, color5 and a disabled
                // button with no click listener; otherwise the button uses color3 and stays
                // clickable.
                boolean issub = media.issub();
                sub_ib.setText(issub ? "已关注" : "关注");
                sub_ib.setTextColor(issub ? getResources().getColor(R.color.color5) :
                        getResources().getColor(R.color.color3));
                sub_ib.setEnabled(!issub);
                if (!issub){
                    sub_ib.setOnClickListener(v -> updateSubscribeState(media, sub_ib, v));
                }
                // Tapping the card opens the media's channel page through the router.
                relatedMediaView.setOnClickListener(v -> openMediaPage(media, v));

                GlideImageView rss_iv = (GlideImageView) relatedMediaView.findViewById(R.id.rss_iv);
                rss_iv.loadImage(media.getIcon(), (request, imageView) -> loadMediaIcon(request, imageView));

                TextView rss_title_tv = (TextView) relatedMediaView.findViewById(R.id.rss_title_tv);
                rss_title_tv.setText(media.getName());

                TextView rss_title_sub = (TextView) relatedMediaView.findViewById(R.id.subcribe_title);
                // With an empty summary, the view keeps whatever visibility the layout file gives
                // it.
                if (!TextUtils.isEmpty(media.getSummary())) {
                    rss_title_sub.setText(media.getSummary());
                    rss_title_sub.setVisibility(VISIBLE);
                }
                addView(relatedMediaView);
            }
        }
    }

    /**
     * Logged-out users are sent to the login page instead; for logged-in users the channel service
     * is asked whether the media is subscribed, and its answer goes to subscribeMedia.
     */
    final void updateSubscribeState(RelatedMedia media, TextView sub_ib, View v) {
        if (isLoggedIn()) {
            IWemediaChannelService channelService = Router.getService("wemedia", "channel", IWemediaChannelService.class);
            channelService.isSubscribed(media.getId()).subscribe(isSubscribed -> subscribeMedia(media, sub_ib, isSubscribed));
        } else {
            openLoginPage();
        }
    }

    final void subscribeMedia(final RelatedMedia media, final TextView sub_ib, Boolean isSubScribe) {
        // Only a true answer changes anything: it posts a follow event for the media id, marks the
        // model as subscribed and switches the button to the disabled subscribed state, so it
        // cannot be clicked again; a false answer leaves the button as it was.
        if (isSubScribe) {
            QEventBus.getEventBus().post(new SubscriptionEvents.FollowEvent(media.getId(), true));
            sub_ib.setText("已关注");
            media.setIssub(true);
            sub_ib.setEnabled(false);
            sub_ib.setTextColor(getResources().getColor(R.color.color5));
        }
    }

    /**
     * Records a click event, then opens the channel page with the media id passed as uid.
     */
    final void openMediaPage(RelatedMedia media, View v) {
        QHStatAgent.onEvent(getContext(), "detail_wm_foot");
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(media.getId()));
        Router.startActivity(v.getContext(), "wemedia", "channel", bundle);
    }

    /**
     * Glide request for the media icon: shows the app placeholder while loading, fades in, and
     * applies the avatar transform.
     */
    final void loadMediaIcon(com.bumptech.glide.DrawableRequestBuilder request, ImageView imageView) {
        request
                .placeholder(ImageUtils.getPlaceholder(getContext()))
                .crossFade()
                .transform(new com.bumptech.glide.load.Transformation[]{new AvatarTransform(getContext())})
                .into(imageView);
    }

    /**
     * Built and added once; later loads reuse the existing row. All four buttons share one
     * listener, which tells them apart by view id.
     */
    private void addShareButtons() {
        OnClickListener mOnClickListener = v -> onShareClick(v);
        if (shareButtonsView == null) {
            shareButtonsView = inflate(getContext(), R.layout.layout_share_btns, null);
            shareButtonsView.findViewById(R.id.share_btn_weixin).setOnClickListener(mOnClickListener);
            shareButtonsView.findViewById(R.id.share_btn_circle).setOnClickListener(mOnClickListener);
            shareButtonsView.findViewById(R.id.share_btn_weibo).setOnClickListener(mOnClickListener);
            shareButtonsView.findViewById(R.id.share_btn_more).setOnClickListener(mOnClickListener);
            addView(shareButtonsView);
        }
    }

    /**
     * Maps the clicked button id to a share type: the three named share buttons give 0, 1 and 2 in
     * the order they are wired up, and the more button gives 5; an unknown id keeps the default 0.
     */
    final void onShareClick(View v) {
        if (shareCallback != null) {
            int id = v.getId();
            int shareType = 0;
            if (R.id.share_btn_weixin == id) {
                shareType = 0;
            } else if (R.id.share_btn_circle == id) {
                shareType = 1;
            } else if (R.id.share_btn_weibo == id) {
                shareType = 2;
            } else if (R.id.share_btn_more == id) {
                shareType = 5;
            }

            shareCallback.call(shareType);
        }
    }

    /**
     * Adds one section per non-null topic with at least two news items and skips the rest.
     * Example: for topics with 3, 1 and 2 items, sections are built for indexes 0 and 2, and those
     * indexes appear in the map keys.
     */
    private void addTopics(List<NewsTopic> topics) {
        if (topics != null && topics.size() > 0) {
            for (int i = 0; i < topics.size(); i++) {
                NewsTopic newsTopic = topics.get(i);
                if (newsTopic != null){
                    List<NewsItemModel> hot_news_list = newsTopic.getNews();
                    if (hot_news_list != null && hot_news_list.size() >= 2){
                        View view = View.inflate(getContext(), R.layout.layout_related_news, null);
                        View load_more_tv = view.findViewById(R.id.load_more_tv);
                        TextView related_news_title = (TextView) view.findViewById(R.id.related_news_title);
                        TextView layout_title = (TextView) view.findViewById(R.id.layout_title);
                        // An empty name falls back to a default section title; both branches set
                        // the same more-link text.
                        if (!TextUtils.isEmpty(newsTopic.getName())) {
                            layout_title.setText("" + newsTopic.getName());
                            related_news_title.setText("查看更多");
                        }else {
                            layout_title.setText("专题新闻");
                            related_news_title.setText("查看更多");
                        }
                        // The more link opens a page chosen by the topic type; see openTopicMore.
                        load_more_tv.setOnClickListener(v -> openTopicMore(newsTopic, v));
                        AdatperLinearLayout topicRecyclerView = (AdatperLinearLayout) view.findViewById(R.id.hot_news_list);
                        addView(view);

                        // The adapter is given the title read back from the view, so it includes
                        // the fallback title, and a non-empty tag, which keeps the last row's
                        // divider visible.
                        RelatedNewsAdapter relatedNewsAdapter = new RelatedNewsAdapter(getContext(), newsTopic.getNews(), layout_title.getText().toString(), "overImageTag");
                        topicRecyclerView.setAdapter(relatedNewsAdapter);

                        // Only special and event topics are tracked for exposure logging; a null
                        // or other type still gets a section but is never reported. The index
                        // suffix keeps two topics with the same name apart.
                        if (newsTopic.getType() != null && newsTopic.getType().equals("special")){
                            topicRecyclerViews.put(newsTopic.getName() + "_" + i, topicRecyclerView);
                            topicNewsLists.put(newsTopic.getName() + "_" + i, newsTopic.getNews());
                        }else if (newsTopic.getType() != null && newsTopic.getType().equals("event")){
                            topicRecyclerViews.put(newsTopic.getName() + "_" + i, topicRecyclerView);
                            topicNewsLists.put(newsTopic.getName() + "_" + i, newsTopic.getNews());
                        }
                    }
                }
            }
        }
    }

    /**
     * Special topics open the subject list with the topic id as nid and an empty url; event topics
     * open the topic page with the name, the id and fixed pid and strategy values of 1; other
     * types do nothing. Each path reports its own event before starting the activity.
     */
    final void openTopicMore(NewsTopic newsTopic, View v) {
        if (newsTopic.getType() != null && newsTopic.getType().equals("special")){
            ///专题
            Intent intent = new Intent(activity, SpecialSubjectListActivity.class);
            intent.putExtra("url", "");
            intent.putExtra("nid", "" + newsTopic.getId());
            EventReporter.reportEvent(activity, "newsdetail_subject_more");
            activity.startActivity(intent);
        }else if (newsTopic.getType() != null && newsTopic.getType().equals("event")){
            ///事件
            Intent intent = new Intent(activity, TopicActivity.class);
            intent.putExtra("cname", "" +newsTopic.getName());
            intent.putExtra("cid", "" +newsTopic.getId());
            intent.putExtra("pid", "1");
            intent.putExtra("strategy", "1");
            EventReporter.reportEvent(activity, "newsdetail_event_more");
            activity.startActivity(intent);
        }
    }

    /**
     * Writes the value through the shared list cache under the given key, replacing what was
     * stored there.
     */
    private void cacheResponse(String zm_cache_key, String result_json) {
        SavedListCache.getInstance().saveData(zm_cache_key, result_json);
    }

    private void openLoginPage() {
        Router.startActivity(getContext(), "settings", "login", null);
    }

    private boolean isLoggedIn() {
        return !UserSession.isLoggedOut();
    }


    /**
     * Checks every tracked topic list against the scroll view's current viewport; repeated calls
     * report nothing new for items already seen.
     */
    public void logVisibleTopics(NestedScrollView nestedScrollView) {
        for (String key: topicRecyclerViews.keySet()){
            AdatperLinearLayout recyclerView = topicRecyclerViews.get(key);
            List<NewsItemModel> list = topicNewsLists.get(key);
            logVisibleNews(nestedScrollView, recyclerView, list, key);
        }
    }

    // Reports the items of the list that are currently inside the visible area of the scroll view
    public void logVisibleNews(NestedScrollView nestedScrollView, AdatperLinearLayout recyclerView, List<NewsItemModel> list, String logPosition) {
        // Skips empty or null lists and a missing list view.
        if (list != null && list.size() > 0 && recyclerView != null){
            final int sHeight = nestedScrollView.getHeight();
            View parent = (View)recyclerView.getParent();
            // Top of the list in the scroll view's content coordinates: the list's offset in its
            // section, plus the section's top in this layout, plus this layout's own top. This
            // holds only if the section is a direct child of this layout and this layout's top is
            // measured within the scroll content.
            final int pTop = recyclerView.getTop() + getTop() + parent.getTop();
            ArrayList<NewsItemModel> hitLoglist = new ArrayList<>();
            // Child i is paired with list item i, so the list must be in the same order as the
            // rows and at least as long as the child count.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                ViewGroup viewGroup = (ViewGroup)recyclerView.getChildAt(i);
                int cTop = viewGroup.getTop();
                int cTop2 = pTop + cTop;
                int cBottom = viewGroup.getHeight() + cTop2;
                int currentY = nestedScrollView.getScrollY();
                int end = currentY + sHeight;
                // A row counts as visible when any part of it overlaps the viewport. Example:
                // height 1000 and scrollY 500 give a viewport from 500 to 1500; a row with top
                // 1200 and height 200 spans 1200 to 1400 and is counted, while a row starting at
                // 1600 is not.
                if (currentY < cBottom && cTop2 < end){
                    NewsItemModel data = list.get(i);
                    hitLoglist.add(data);
                }
            }
            // Only items not reported before reach logNewsExposureByPosition; errors are printed.
            filterUnseen(hitLoglist)
                    .subscribe(unseen -> logNewsExposureByPosition(logPosition, unseen), throwable -> throwable.printStackTrace());
        }
    }

    /**
     * Used by filterUnseen to drop an empty batch, so the subscriber is not called when nothing
     * new is visible.
     */
    @SuppressWarnings("unchecked")
    static Boolean hasItems(List list) {
        return list.size() > 0;
    }

    final void logNewsExposureByPosition(String logPosition, List newsItemModels) {
        logNewsExposure(newsItemModels, logPosition);
    }

    // Emits the items not reported yet and remembers them as reported
    private synchronized rx.Observable<List<NewsItemModel>> filterUnseen(List<NewsItemModel> data) {
        if (data != null && shownNews != null) {
            return rx.Observable.just(data)
                    .flatMap(list -> rx.Observable.from(list))
                    .filter((NewsItemModel item) -> isUnseen(item))
                    .toList()
                    .filter((List<NewsItemModel> list) -> hasItems(list))
                    .doOnNext(list -> {
                        shownNews.addAll(list);
                    });
        }
        return null;
    }

    /**
     * Linear scan over every item seen so far; returns true when none has the same nid.
     */
    final Boolean isUnseen(NewsItemModel model) {
        Boolean isUnseen = true;
        for (NewsItemModel shownNewsModel : shownNews) {
            if (shownNewsModel.getNid().equals(model.getNid())) {
                isUnseen = false;
                break;
            }
        }
        return isUnseen;
    }

    /**
     * Sends each non-null item's s_log to the view reporter; null entries are skipped.
     */
    private void logNewsExposure(List<NewsItemModel> list, String from) {
        if (list != null && list.size() > 0) {
            StringBuilder strBui = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                NewsItemModel data = list.get(i);
                if (data != null){
                    StatReporter.reportView(data.getS_log());
                }
            }
        }
    }

}
