/*
 * Full-screen dialog that lists recommended channels, with per-item and subscribe-all actions.
 * Recommendations are requested six at a time, and the c_id of the last item on each full page
 * becomes lastChannelId, which is passed on the next request to page onward. loadFirstRecommend
 * probes quietly and opens the dialog only when a full page comes back. While the dialog is shown,
 * this object is registered with the wemedia channel service so that subscription and block
 * changes elsewhere update the list; onDismiss unregisters it.
 */
package com.bravero.host.btime.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.wemedia.activity.WeMediaChannelActivity;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaAuthorityService;
import com.bravero.service_interface.IWemediaChannelService;
import com.qihoo.sdk.report.QHStatAgent;
import com.so.news.activity.R;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ApiClientFactory;
import common.utils.prefs.AppSettings;
import common.utils.utils.ImageUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;
import common.utils.widget.image.BorderTransform;
import common.utils.widget.share.FullScreenDialog;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页直播频道的首页推荐弹窗
 */
public class LiveFirstRecommentDialog implements View.OnClickListener, IWemediaChannelService.ChannelCallback {
    /**
     * The dialog and its views stay null until the first showDialog call, which is why the load
     * callbacks null-check the loading and retry views.
     */
    FullScreenDialog dialog;
    TextView title;
    TextView refreshText;
    Button subscribeAllButton;
    Button closeButton;
    View loadingView;
    View retryView;
    RecyclerView recyclerView;
    /**
     * The last full page received. The adapter holds this same list, so flag changes made here
     * show up in the rows.
     */
    private List<RefactorNewsItemModel> recommendList;
    private LiveFirstRecommentAdapter adapter;
    private Context context;
    /**
     * Paging cursor: null for the first page, then the c_id of the last item of the most recent
     * full page.
     */
    String lastChannelId = null;

    public LiveFirstRecommentDialog(Context context) {
        this.context = context;
    }

    public FullScreenDialog showDialog() {
        // The view and adapter are created only on the first call. Later calls only show the
        // dialog again, and the service listener is added whenever the dialog is not showing.
        if (dialog == null) {
            View mContentView = LayoutInflater.from(context).inflate(R.layout.dz, null);
            title = (TextView) mContentView.findViewById(R.id.sb);
            refreshText = (TextView) mContentView.findViewById(R.id.sc);
            subscribeAllButton = (Button) mContentView.findViewById(R.id.sd);
            closeButton = (Button) mContentView.findViewById(R.id.sf);
            loadingView = mContentView.findViewById(R.id.fn);
            retryView = mContentView.findViewById(R.id.fo);
            recyclerView = (RecyclerView) mContentView.findViewById(R.id.se);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new LiveFirstRecommentAdapter();
            recyclerView.setAdapter(adapter);
            refreshText.setOnClickListener(this);
            subscribeAllButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            retryView.setOnClickListener(this);
            loadingView.setVisibility(View.VISIBLE);
            dialog = new FullScreenDialog(context, mContentView, false);
            // showOrNot is false here, so a successful result fills the list instead of calling
            // showDialog again.
            loadRecommendList(lastChannelId, false, false);
        }
        // The listener is added only while the dialog is hidden, so calling show again on a
        // visible dialog does not register twice.
        if (!dialog.isShowing())
            Router.getService("wemedia", "channel", IWemediaChannelService.class).addListener(this);
        dialog.setOnDismissListener(this::onDismiss);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWrapHeight(false);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialogInterface -> {
            onDismiss(dialogInterface);
        });
        // Clears the intro flag each time the dialog is shown.
        AppSettings.setIntroLiveFirstRecomment(false);
        return dialog;
    }

    final void onDismiss(DialogInterface v) {
        Router.getService("wemedia", "channel", IWemediaChannelService.class).removeListener(this);
    }

    /**
     * Probe request with no cursor. If six or more items arrive, showDialog builds the dialog and
     * loads its own first page; a short result clears the intro flag without showing anything.
     */
    public void loadFirstRecommend() {
        loadRecommendList(null, true, false);
    }

    /**
     * Fetches six items on the io scheduler and handles them on the main thread. showOrNot turns a
     * full page into a showDialog call instead of a list update. recycleOrNot, on a short page,
     * marks the current rows as subscribed.
     */
    private void loadRecommendList(String channelId, final boolean showOrNot, final boolean recycleOrNot) {
        ApiClientFactory.getApiServiceOfType(8).getRecommendInfo(channelId, 6)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModelBase<List<RefactorNewsItemModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure hides the spinner and shows the retry view; the list keeps
                        // whatever it had.
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                        if (retryView != null)
                            retryView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ModelBase<List<RefactorNewsItemModel>> result) {
                        // A page counts only when it has at least as many items as requested (6).
                        // For example, 5 items are treated as no more recommendations.
                        if (result != null && result.getData() != null && result.getData().size() >= 6) {
                            if (showOrNot) {
                                showDialog();
                            } else {
                                if (loadingView != null)
                                    loadingView.setVisibility(View.GONE);
                                if (retryView != null)
                                    retryView.setVisibility(View.GONE);
                                recommendList = result.getData();
                                adapter.setItems(recommendList);
                                adapter.notifyDataSetChanged();
                                // If the last item has no c_id, the previous cursor is kept, and
                                // the next refresh asks for the same position again.
                                RefactorNewsItemModel lastItem = recommendList.get(recommendList.size() - 1);
                                if (lastItem != null && lastItem.getData() != null && !TextUtils.isEmpty(lastItem.getData().getC_id())) {
                                    lastChannelId = lastItem.getData().getC_id();
                                }

                            }

                        } else if (showOrNot) {
                            AppSettings.setIntroLiveFirstRecomment(false);
                        } else {
                            // After a successful subscribe-all with no further page, the current
                            // rows are marked subscribed locally so their icons change.
                            if (recycleOrNot) {
                                List<RefactorNewsItemModel> items = adapter.getItems();
                                if (items == null || items.size() < 1)
                                    return;
                                for (RefactorNewsItemModel item : items) {
                                    if (item != null && item.getData() != null) {
                                        item.getData().setIs_sub(true);
                                        item.getData().setIs_my(1);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // Any short or empty page outside the probe ends here with a "no more"
                            // toast, including after a plain refresh.
                            ToastUtil.show("没有更多推荐啦~");
                        }
                    }
                });
    }

    /**
     * Dismisses only a dialog that exists and is showing, so a repeated close does nothing.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sc:
                // Refresh requests the page after the current cursor.
                loadRecommendList(lastChannelId, false, false);
                break;
            case R.id.sd:
                // Subscribe-all needs a logged-in user; otherwise the login screen opens and
                // nothing is sent.
                if (!isLoggedIn()) {
                    openLogin(context);
                    return;
                }
                List<RefactorNewsItemModel> items = adapter.getItems();
                if (items == null || items.size() < 1)
                    return;
                String cids = joinCids(items);
                if (TextUtils.isEmpty(cids))
                    return;
                // The service receives every non-empty c_id joined by commas, and its Boolean
                // result goes to onSubscribeResult.
                Router.getService("wemedia", "channel", IWemediaChannelService.class).isSubscribed(cids).subscribe(this::onSubscribeResult);
                break;
            case R.id.sf:
                closeDialog();
                break;
            case R.id.fo:
                // The request is asynchronous and delivered on the main thread, so the spinner is
                // visible before any result can arrive.
                loadRecommendList(lastChannelId, false, false);
                loadingView.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A false result does nothing. A true result announces the change and loads the next page with
     * recycleOrNot set.
     */
    void onSubscribeResult(Boolean aBoolean) {
        if (aBoolean) {
            QEventBus.getEventBus().post(new SubscriptionEvents.SubscriptionChangedEvent());
            loadRecommendList(lastChannelId, false, true);
        }
    }

    /**
     * Example: c_ids "12", "", "34" build ",12,34", and dropping the first character gives
     * "12,34". Returns null when no item has a c_id, which stops the caller.
     */
    private String joinCids(List<RefactorNewsItemModel> items) {
        String cids = null;
        StringBuilder builder = new StringBuilder();
        for (RefactorNewsItemModel item : items) {
            if (item != null && item.getData() != null && !TextUtils.isEmpty(item.getData().getC_id())) {
                builder.append(",").append(item.getData().getC_id());
            }
        }
        if (builder.length() > 0) {
            builder.replace(0, 1, "");
            cids = builder.toString();
        }
        return cids;
    }

    class LiveFirstRecommentAdapter extends RecyclerView.Adapter {

        /**
         * setItems stores the caller's list itself, not a copy, so updates to recommendList reach
         * these rows.
         */
        private List<RefactorNewsItemModel> items = new ArrayList<>();


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MyViewHolder) holder, position);
        }

        public MyViewHolder createHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fx, parent, false));
        }

        public void bindHolder(final MyViewHolder holder, final int position) {
            // Rows with no item or no data return early and leave the holder as it is.
            if (items.get(position) == null || items.get(position).getData() == null) {
                return;
            }
            final RefactorNewsItemModel.NewsItemInfoModel item = items.get(position).getData();
            holder.channelName.setText(item.getName());
            if (TextUtils.isEmpty(item.getSummary())) {
                holder.channelDescribe.setText(R.string.fo);
            } else {
                holder.channelDescribe.setText(item.getSummary());
            }
            // Load the channel icon
            holder.channelIcon.loadImage(item.getIcon(), this::loadIcon);

            // Only identify_status 1 gets its authority icon from the auth service; any other
            // value hides the icon.
            if (item.getIdentify_status() == 1) {
                Router.getService("wemedia", "auth", IWemediaAuthorityService.class)
                        .setAuthorityIcon(holder.authIcon, item.getAuth_type());
            } else {
                holder.authIcon.setVisibility(View.GONE);
            }

            // is_my of 1 selects the subscribed icon, and any other value selects the unsubscribed
            // one.
            if (item.getIs_my() == 1) {
                holder.subscribe.setImageResource(R.drawable.n0);
            } else {
                holder.subscribe.setImageResource(R.drawable.n1);
            }

            // Both click handlers capture the item and position as they were at bind time.
            holder.subscribe.setOnClickListener(v -> onSubscribeClicked(item, position, v));

            holder.clickablelayout.setOnClickListener(v -> onItemClicked(item, v));
        }

        /**
         * Adds a placeholder, a cross-fade, an avatar transform and a 0.5dp border before loading
         * into the target.
         */
        void loadIcon(com.bumptech.glide.DrawableRequestBuilder builder, ImageView target) {
            builder.placeholder(ImageUtils.getPlaceholder(context)).crossFade()
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new AvatarTransform(context)})
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new BorderTransform(context, 0xffeeeeee, ScreenUtils.dpToPx(0.5f))})
                    .into((target));

        }

        /**
         * Every tap is logged, but an item already marked subscribed does nothing further. A
         * logged-out user is sent to login.
         */
        void onSubscribeClicked(final RefactorNewsItemModel.NewsItemInfoModel item, final int position, View v) {
            QHStatAgent.onEvent(context, "zpd_zbh_subscribe_btn");
            if (!item.getIs_sub()) {
                if (!isLoggedIn()) {
                    openLogin(context);
                } else {
                    Router.getService("wemedia", "channel", IWemediaChannelService.class).isSubscribed(item.getC_id()).subscribe(aBoolean ->
 onSubscribed(item, position, aBoolean));
                }
            }
        }


        /**
         * On success the item is marked subscribed in both flags and only that row is rebound.
         */
        void onSubscribed(RefactorNewsItemModel.NewsItemInfoModel item, int position, Boolean aBoolean) {
            if (aBoolean) {
                QEventBus.getEventBus().post(new SubscriptionEvents.SubscriptionChangedEvent());
                item.setIs_sub(true);
                item.setIs_my(1);
                adapter.notifyItemChanged(position);
            }
        }

        void onItemClicked(RefactorNewsItemModel.NewsItemInfoModel item, View v) {
            WeMediaChannelActivity.start(context, item.getC_id());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A null list becomes an empty one so that getItemCount never sees null.
         */
        public void setItems(List<RefactorNewsItemModel> data) {
            items = (data == null) ? new ArrayList<RefactorNewsItemModel>() : data;
        }

        public List<RefactorNewsItemModel> getItems() {
            return items;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            GlideImageView channelIcon;
            ImageView authIcon;
            ImageView subscribe;
            TextView channelName;
            TextView channelDescribe;
            View clickablelayout;


            public MyViewHolder(View itemView) {
                super(itemView);
                channelIcon = (GlideImageView) itemView.findViewById(R.id.m6);
                authIcon = (ImageView) itemView.findViewById(R.id.yx);
                subscribe = (ImageView) itemView.findViewById(R.id.yy);
                channelName = (TextView) itemView.findViewById(R.id.ma);
                channelDescribe = (TextView) itemView.findViewById(R.id.yz);
                clickablelayout = itemView.findViewById(R.id.ua);
            }
        }
    }

    private static boolean isLoggedIn() {
        return !UserSession.isLoggedOut();
    }

    private static void openLogin(Context context) {
        Router.startActivity(context, "settings", "login", null);
    }

    /**
     * Only new subscriptions are reflected. An unsubscribe event, or an empty cid, leaves the list
     * unchanged.
     */
    @Override
    public void onSubscriptionChanged(String cid, boolean isSubscribed) {
        if (isSubscribed && !TextUtils.isEmpty(cid)) {
            updateFollowState(cid, true);
        }
    }

    /**
     * A block marks the matching channel as not subscribed.
     */
    @Override
    public void onBlockChanged(String cid, boolean isBlocked) {
        if (isBlocked && !TextUtils.isEmpty(cid)) {
            updateFollowState(cid, false);
        }
    }

    /**
     * Updates only the first row whose c_id matches, then resets the adapter so every row rebinds.
     * It runs only after showDialog has registered this listener, so recyclerView and adapter
     * exist by then.
     */
    private void updateFollowState(String cid, boolean isSub) {
        if (recommendList != null && recommendList.size() > 0) {
            for (int i = 0; i < recommendList.size(); i++) {
                if (recommendList.get(i) != null && recommendList.get(i).getData() != null
                        && cid.equals(recommendList.get(i).getData().getC_id())) {
                    recommendList.get(i).getData().setIs_sub(isSub);
                    recommendList.get(i).getData().setIs_my(isSub ? 1 : 0);
                    adapter.setItems(recommendList);
                    recyclerView.setAdapter(adapter);
                    return;
                }
            }
        }
    }
}
