/*
 * Shows a live host's chat feed with pinned messages kept at the top, and handles likes and poll
 * interaction on its rows. loadChats computes a message id cursor from the current list, then in
 * sequence fetches the pinned list (on refresh only) and a page of eight messages; handleChats
 * inserts or appends the page, and the final onCompleted swaps the leading pinned rows for the
 * latest pinned list. The isLoading flag, set in loadChats and cleared on completion or on an
 * error path, allows one load at a time, and startAutoRefresh reruns a refresh every ten seconds
 * until the activity is destroyed. Poll rows reuse one cached VoteView per message id across
 * recycling.
 */
package com.bravero.module.live.live_room;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.common.videosdk.model.LiveHostChat;
import com.bravero.common.videosdk.model.LiveHostVote;
import com.bravero.module.live.R;
import com.bravero.module.live.activity.LivePlayerActivity;
import com.bravero.module.live.widget.BaseRecyclerViewAdapter;
import com.bravero.module.live.widget.VoteView;
import com.bravero.router.Router;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.prefs.ZanCache;
import common.utils.utils.JsonUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.HyperlinkTextView;
import common.utils.widget.image.AvatarTransform;

import com.bumptech.glide.load.Transformation;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveRoomHostChatAdapter extends BaseRecyclerViewAdapter {
    /**
     * Cursor sent to the server as the id to page from; recomputed at the start of every
     * loadChats, and 0 when there is nothing to page from.
     */
    private int lastMessageId = 0;
    /**
     * Starts true and is changed only by a load-more response: it stays true only when that
     * response held a full page of eight.
     */
    private boolean hasMore = true;
    /**
     * Volatile because isLoadingNow reads it outside the synchronized loadChats; set there and
     * cleared by completion or by each error path.
     */
    private volatile boolean isLoading = false;
    /**
     * Latest pinned messages; reinserted at the head of the list after every load, and a load-more
     * reuses the set from the last refresh.
     */
    private List<LiveHostChat> stickyChats = new ArrayList<>();
    /**
     * Keyed by chat id so a poll's loaded data and shown mode survive row recycling.
     */
    private SparseArray<VoteView> voteViews = new SparseArray<>();
    private String liveId;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChat((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    public LiveRoomHostChatAdapter(Context context, String liveId) {
        super(context);
        this.liveId = liveId;
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

    @Override
    public synchronized void loadChats(final boolean isLoadMore) {
        // Check-and-set under the method's lock drops any call made while a load is running,
        // including auto-refresh ticks.
        if (isLoading) return;
        isLoading = true;
        // Empty list starts from 0. A refresh uses the id of the first non-pinned row, e.g. two
        // pinned rows and five in total use the row at index 2, or 0 if only pinned rows exist. A
        // load-more uses the row at getItemCount() - 2, or 0 below two items.
        if (getDataList().isEmpty()) {
            lastMessageId = 0;
        } else {
            if (!isLoadMore) lastMessageId = getDataList().size() > stickyChats.size() ? ((LiveHostChat) getDataList().get(stickyChats.size())).getId() : 0;
            else if (getItemCount() < 2) lastMessageId = 0;
            else lastMessageId = ((LiveHostChat) getDataList().get(getItemCount() - 2)).getId();
        }
        // concat subscribes to the second source only after the first completes, so pinned chats
        // are fetched before the page; a load-more puts a single null first so the chain still
        // proceeds. Emitted values are ignored and only completion matters.
        rx.Observable.concat(
                !isLoadMore ? rx.Observable.create(subscriber -> fetchStickyChats(subscriber)) : rx.Observable.just((Object) null),
                rx.Observable.create(subscriber -> requestChats(isLoadMore, subscriber)))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            // Runs after both sources complete: strips the old pinned rows from
                            // the head, drops poll types from the pinned list and inserts it at
                            // index 0, so pinned rows always come first.
                            if (stickyChats != null) {
                                for (LiveHostChat chat : stickyChats) {
                                    chat.setIs_stick(true);
                                }
                                while (getDataList().size() > 0 && ((LiveHostChat) getDataList().get(0)).is_stick()) { // 删除已经置顶的
                                    getDataList().remove(0);
                                }
                                removeTypes(stickyChats, new Integer[]{4, 5});
                                insertChats(0, stickyChats);
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onNext(Object o) {
                        }

                        // The inner request paths report failures by setting state 1 and clearing
                        // isLoading themselves without signalling this subscriber, so after such a
                        // failure neither this method nor onCompleted runs and the pinned rows are
                        // not reinserted.
                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            LiveRoomHostChatAdapter.this.setState(1);
                            isLoading = false;
                        }
                    });
    }

    /**
     * Stores the fetched sticky chats in stickyChats and calls subscriber.onCompleted() from its own onCompleted. On
     * error it sets state 1 and clears isLoading without calling the subscriber.
     */
    void fetchStickyChats(final Subscriber subscriber) {
        ApiClientFactory.getApi(LiveApi.class)
                .getHostStickChats(liveId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(it -> it.getData())
                .map(it -> isNotEmpty(it) ? it : new ArrayList<LiveHostChat>())
                .subscribe(new rx.Observer<List<LiveHostChat>>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        LiveRoomHostChatAdapter.this.setState(1);
                        isLoading = false;
                    }

                    @Override
                    public void onNext(List<LiveHostChat> chats) {
                        // Replaces the shared list; loadChats' onCompleted later filters and
                        // inserts this same instance.
                        stickyChats = chats;
                        for (LiveHostChat chat : stickyChats) {
                            chat.setIs_stick(true);
                        }
                    }
                });
    }

    private static Boolean isNotEmpty(List list) {
        return list == null ? false : (list.size() != 0);
    }

    private void requestChats(boolean isLoadMore, final Subscriber subscriber) {
        // Paging direction sent to the server: 1 for a refresh, 2 for a load-more.
        final int refresh = isLoadMore ? 2 : 1;
        // Completion is forwarded to the concat subscriber, while an error stays in handleError,
        // so the outer chain only finishes on success or on a filtered-out response.
        requestChatPage(lastMessageId, refresh)
                .subscribe(chats -> handleChats(isLoadMore, chats),
                        this::handleError,
                        () -> notifyComplete(subscriber));
    }

    private void handleChats(boolean isLoadMore, List chats) {
        // With fewer than two items and nothing returned, switches to state 2, which getStateView
        // draws as the no-data layout.
        if (getItemCount() < 2 && chats.size() == 0) { // 下拉刷新， 啥都没有
            setState(2);
        } else if (chats.size() >= 0) {
            if (!isLoadMore) {
                // A refresh places new messages right after the leading pinned rows, e.g. with two
                // pinned rows they are inserted from index 2.
                int i = 0;
                while(i < getDataList().size() && ((LiveHostChat) getDataList().get(i)).is_stick()) { // 跳过置顶的
                    i++;
                }
                removeTypes(chats, new Integer[]{4, 5});
                insertChats(i, chats);
            } else {
                // A full page of eight means more may follow; this is checked before poll types
                // are removed, so a page of eight holding two poll messages appends six and keeps
                // hasMore true.
                hasMore = chats.size() == 8;
                removeTypes(chats, new Integer[]{4, 5});
                appendChats(chats);
            }
        }
    }

    /**
     * Clears isLoading itself, so the next load can start even though the concat chain is left
     * unfinished.
     */
    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        setState(1);
        isLoading = false;
    }

    private static void notifyComplete(Subscriber subscriber) {
        subscriber.onCompleted();
    }


    public void startAutoRefresh() {
        // Ticks use a 10-second setting. getActivity() must be a com.trello.rxlifecycle.components.support.RxAppCompatActivity, or the cast
        // throws ClassCastException. isLoadingNow hands the loading flag to the chain, and
        // loadChats also returns early on its own while a load runs.
        rx.Observable
                .interval(10L, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getActivity()).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .skipWhile(this::isLoadingNow)
                .subscribe(this::refreshOnTimer, Throwable::printStackTrace);
    }

    /**
     * skipWhile stops consulting this once it first returns false, so it only holds back ticks
     * until the first idle one; every later tick goes on to refreshOnTimer.
     */
    private Boolean isLoadingNow(Long aLong) {
        return isLoading;
    }

    /**
     * Every tick runs a refresh, never a load-more.
     */
    private void refreshOnTimer(Long aLong) {
        loadChats(false);
    }

    // 从列表中删除一些不需要的消息类型
    private void removeTypes(List<LiveHostChat> chats, Integer[] types) {
        // Walks backwards so that removing an element does not shift the ones not yet visited; the
        // list passed in is changed in place.
        for (int i = chats.size() - 1; i >= 0; i--) {
            LiveHostChat chat = chats.get(i);
            for (int j = 0; j < types.length; j++) {
                if (chat.getMessage_type() == types[j]) {
                    chats.remove(chat);
                    break;
                }
            }
        }
    }

    // 获取指定类型指定id以后的消息
    private rx.Observable<List<LiveHostChat>> requestChatPage(int id, int refresh) {
        // Asks for eight messages from id in the given direction, bound to the activity's destroy
        // event. A response with a non-zero errno is filtered out, so that page emits nothing and
        // the load completes without touching the list.
        rx.Observable<List<LiveHostChat>> result =
                ApiClientFactory.getApi(LiveApi.class)
                        .getHostChatList(liveId, id, refresh, 8)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getActivity()).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                        .filter(LiveRoomHostChatAdapter::isSuccess)
                        .map(it -> it.getData());
        return result;
    }

    static Boolean isSuccess(ModelBase base) {
        // Chat list responses use errno 0 for success, unlike the poll endpoints below.
        return base.getErrno() == 0;
    }

    // 请求投票项
    private rx.Observable<LiveHostVote> requestVote(int vote_id) {
        // Poll results come from the API of type 5; a response that fails isVoteSuccess emits
        // nothing and the stream just ends.
        return ApiClientFactory.getApiByType(5, LiveApi.class)
                .getPollResults(vote_id, "YOUR_VOTE_APP_KEY")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getActivity()).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .filter(LiveRoomHostChatAdapter::isVoteSuccess)
                .map(it -> it.getData());
    }

    static Boolean isVoteSuccess(ModelBase base) {
        // 服务器返回的code是1表示成功
        return base.getErrno() == 1;
    }

    private rx.Observable<Object> submitVote(final int vote_id, final String votes) {
        // When logged out, emits one null and makes no request.
        if (!isLoggedIn()) return rx.Observable.just((Object) null);
        // Sends the selection with the current user's id; a response failing isSubmitSuccess emits
        // nothing, so the result view is not switched on.
        return ApiClientFactory.getApiByType(5, LiveApi.class)
                .submitPollVotes(vote_id, votes, UserSession.getCurrentUser().getReal_uid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getActivity()).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .filter(LiveRoomHostChatAdapter::isSubmitSuccess)
                .map(it -> it.getData());
    }

    static Boolean isSubmitSuccess(ModelBase base) {
        // 服务器返回的code是1表示成功
        return base.getErrno() == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows inside the data list report their chat's message type, which createChatViewHolder
        // switches on; rows past it fall back to the base adapter.
        if (position < getDataList().size())
            return ((LiveHostChat) getDataList().get(position)).getMessage_type();
        else
            return super.getItemViewType(position);
    }

    public MyViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.live_host_chat_item_layout, parent, false);
        MyViewHolder vh = null;

        // Types 1, 3 and 2 get a link, image or video layout inside extra_content, whose child
        // with id content is looked up in bindChat; other types, polls included, leave
        // extra_content empty here.
        switch (viewType) {
            case 1:
                LayoutInflater.from(context).inflate(R.layout.live_host_chat_item_link, (ViewGroup) v.findViewById(R.id.extra_content), true);
                break;
            case 3:
                LayoutInflater.from(context).inflate(R.layout.live_host_chat_item_image, (ViewGroup) v.findViewById(R.id.extra_content), true);
                break;
            case 2:
                LayoutInflater.from(context).inflate(R.layout.live_host_chat_item_video, (ViewGroup) v.findViewById(R.id.extra_content), true);
                break;
            default:
                break;
        }
        vh = new MyViewHolder(v);
        return vh;
    }

    public void bindChat(MyViewHolder holder, int position) {
        // Pinned rows show the stick label and get a fixed 20 dp top padding; other rows hide the
        // label and take the panel's bottom padding as their top padding.
        int padding = 0;
        if (((LiveHostChat) getItem(position)).is_stick()) {
            holder.stick.setVisibility(View.VISIBLE);
            padding = ScreenUtils.dpToPx(20.0F);
        } else {
            holder.stick.setVisibility(View.GONE);
            padding = holder.qipaoPanel.getPaddingBottom();
        }
        holder.qipaoPanel.setPadding(
                holder.qipaoPanel.getPaddingLeft(),
                padding,
                holder.qipaoPanel.getPaddingRight(),
                holder.qipaoPanel.getPaddingBottom());
        holder.hostName.setText(((LiveHostChat) getItem(position)).getHost_name());
        holder.chatTime.setText(((LiveHostChat) getItem(position)).getTime());

        String txt = ((LiveHostChat) getItem(position)).getMessage();
        holder.chatMessage.setVisibility(TextUtils.isEmpty(txt) ? View.GONE : View.VISIBLE);
        holder.chatMessage.setText(txt);
        holder.hostIcon.loadImage(((LiveHostChat) getItem(position)).getHost_icon(), this::loadAvatar);
        holder.zanCount.setText(Integer.toString(((LiveHostChat) getItem(position)).getDing()));
        // Click handlers capture the position bound now and read the item again at click time.
        holder.zanCount.setOnClickListener(v -> onZanClick(position, v));
        // The like icon follows the locally cached like state for this chat's key, not a value
        // from the server.
        Drawable right_drable = ZanCache.getInstance().getZanState(((LiveHostChat) getItem(position)).getKey()) ?
                getActivity().getResources().getDrawable(R.drawable.zb_xq_small_zan_pressed) :
                getActivity().getResources().getDrawable(R.drawable.zb_xq_small_zan);
        holder.zanCount.setCompoundDrawablesWithIntrinsicBounds(null, null, right_drable, null);
        switch (getItemViewType(position)) {
            case 1:
                HyperlinkTextView hyperText = (HyperlinkTextView) holder.extraContent.findViewById(R.id.content);
                hyperText.setLink(((LiveHostChat) getItem(position)).getLink_Data().getTitle(),
                        ((LiveHostChat) getItem(position)).getLink_Data());
                break;
            case 3:
                GlideImageView image = (GlideImageView) holder.extraContent.findViewById(R.id.content);
                image.setImageUrl(((LiveHostChat) getItem(position)).getImage());
                image.setOnClickListener(v -> onImageClick(position, v));
                break;
            case 2:
                GlideImageView video = (GlideImageView) holder.extraContent.findViewById(R.id.content);
                video.setImageUrl(((LiveHostChat) getItem(position)).getImage());
                video.setOnClickListener(v -> onVideoClick(position, v));
                break;
            case 4:
            case 5: {
                // 每条投票消息缓存一个投票视图
                if (voteViews.get(((LiveHostChat) getItem(position)).getId()) == null) {
                    voteViews.put(((LiveHostChat) getItem(position)).getId(), new VoteView(context));
                }
                VoteView voteView = voteViews.get(((LiveHostChat) getItem(position)).getId());

                // A view can have only one parent, so the row's old content is cleared and the
                // cached VoteView is detached from any row that held it before; addView throws if
                // the view still has a parent.
                if (holder.extraContent.getChildCount() > 0)
                    holder.extraContent.removeAllViews();
                if (voteView.getParent() != null)
                    ((ViewGroup)voteView.getParent()).removeAllViews();
                holder.extraContent.addView(voteView);

                // Listeners are reset on every bind so they use this row's position and holder.
                voteView.setOnClickShowVoteListListener(v -> onVoteListClick(voteView, position, holder, v));
                voteView.setOnClickShowResultListener(v -> onShowResultClick(position, voteView, holder, v));
                voteView.setOnClickSubmitListener(v -> onSubmitClick(position, voteView, v));
                break;
            }
            default:
                break;
        }
    }

    void loadAvatar(com.bumptech.glide.DrawableRequestBuilder req, ImageView v) {
        // Avatars are fit-centred, passed through AvatarTransform and show a placeholder until
        // loaded.
        req.fitCenter()
                .bitmapTransform(new Transformation[]{
                        new AvatarTransform(getActivity())
                })
                .placeholder(R.drawable.zb_xq_zw_touxiang)
                .into(v);
    }

    /**
     * Looks up each sub-view once per inflated row so binding does not search the view tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        GlideImageView hostIcon;
        TextView hostName;
        TextView hostRole;
        TextView chatMessage;
        TextView chatTime;
        TextView zanCount;
        ViewGroup extraContent;
        TextView stick;
        ViewGroup qipaoPanel;

        MyViewHolder(View view) {
            super(view);
            hostIcon = (GlideImageView) view.findViewById(R.id.host_icon);
            hostName = (TextView) view.findViewById(R.id.host_name);
            hostRole = (TextView) view.findViewById(R.id.host_role);
            chatMessage = (TextView) view.findViewById(R.id.chat_message);
            chatTime = (TextView) view.findViewById(R.id.chat_time);
            zanCount = (TextView) view.findViewById(R.id.zan_count);
            extraContent = (ViewGroup) view.findViewById(R.id.extra_content);
            stick = (TextView) view.findViewById(R.id.stick);
            qipaoPanel = (ViewGroup) view.findViewById(R.id.qipao_panel);
        }
    }

    final void onZanClick(int idx, View v) {
        onZan((TextView) v, (LiveHostChat) getItem(idx));
    }

    private void onImageClick(int idx, View v) {
        // Opens the photo viewer with a one-item list holding this chat's image.
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(((LiveHostChat) getItem(idx)).getImage());
        common.utils.activity.PhotoActivity.launch(context, pictures);
    }

    private void onVideoClick(int idx, View v) {
        LivePlayerActivity.start(getActivity(),
                ((LiveHostChat) getItem(idx)).getVideo().video_id,
                ((LiveHostChat) getItem(idx)).getVideo().video_type);
    }

    /**
     * 点击更多按钮弹出投票页面
     * @param vote
     * @param position
     */
    void onVoteListClick(final VoteView vote, final int position, final MyViewHolder holder, View v) {
        // Results are fetched only while the VoteView has no data; later clicks just expand the
        // view that is already filled.
        if (vote.getData() == null) {
            requestVote(((LiveHostChat) getItem(position)).getVote_id())
                    .subscribe(data -> bindVote(vote, holder, data), Throwable::printStackTrace);
        } else {
            vote.showExpandedView();
        }
    }

    final void bindVote(final VoteView vote, final MyViewHolder holder, LiveHostVote data) {
        // The VoteView is only updated while it is still attached to a row. The title is set on
        // the holder only while that row still holds this VoteView.
        if (vote.getParent() != null) {
            vote.setData(buildVoteItems(data));
            vote.setVoterCount(data.subject.ipCount);
            // Keeps the mode the view is already in: result mode redraws the results, otherwise
            // the option list is expanded.
            if (vote.isResultShown()) {
                vote.showResult();
            } else {
                vote.showExpandedView();
            }
        }
        if (vote.getParent() == holder.extraContent) holder.chatMessage.setText(data.subject.title);
    }

    /**
     * 点击查看结果按钮
     * @param voteView
     * @param position
     */
    void onShowResultClick(final int position, final VoteView voteView, final MyViewHolder holder, View v) {
        // Always fetches again, so the shown counts are current.
        requestVote(((LiveHostChat) getItem(position)).getVote_id())
                .subscribe(data -> bindVoteResult(voteView, holder, data), Throwable::printStackTrace);
    }

    private void bindVoteResult(final VoteView vote, final MyViewHolder holder, LiveHostVote data) {
        // Same attachment checks as bindVote, but always switches to result mode.
        if (vote.getParent() != null) {
            vote.setData(buildVoteItems(data));
            vote.setVoterCount(data.subject.ipCount);
            vote.showResult();
        }
        if (vote.getParent() == holder.extraContent) holder.chatMessage.setText(data.subject.title);
    }

    void onSubmitClick(int position, VoteView voteView, View v) {
        // A logged-out user is sent to the login page instead of submitting.
        if (!isLoggedIn()) showLoginPrompt();
        else {
            submitVote(((LiveHostChat) getItem(position)).getVote_id(), JsonUtils.toJson(voteView.getSubmitResult()))
                    .subscribe(it -> onVoteRefresh(voteView, it), Throwable::printStackTrace);
        }
    }

    private static void onVoteRefresh(VoteView voteView, Object obj) {
        // The response value is ignored; any emitted item counts as success.
        voteView.showResult();
    }

    /**
     * 未登录时弹出登录页面
     */
    private void showLoginPrompt() {
        Router.startActivity(getActivity(), "settings", "login", null);
    }

    /**
     * 是否已登录
     */
    private boolean isLoggedIn() {
        return !UserSession.isLoggedOut();
    }

    /**
     * 将投票数据转换为投票视图使用的数据
     */
    private List<VoteView.VoteQuestion> buildVoteItems(LiveHostVote data) {
        List<VoteView.VoteQuestion> list = new ArrayList<>();
        // Each poll item becomes one question: subject type 5 maps to question type 2, otherwise
        // is_multi 1 maps to 1 and any other value to 0.
        for (LiveHostVote.VoteItem i : data.getRet()) {
            VoteView.VoteQuestion question = new VoteView.VoteQuestion();
            question.index = i.id;
            if (data.subject.type.equals(5)) question.questionType = 2;
            else question.questionType = i.is_multi == 1 ? 1 : 0;
            question.title = i.title;
            question.required = true;

            for (LiveHostVote.VoteOption option : i.option) {
                VoteView.VoteQuestion.VoteOption op = new VoteView.VoteQuestion.VoteOption();
                op.index = option.id;
                op.text = option.title;
                op.imageUrl = "";
                op.voteCount = option.total;
                // totalVotes sums the option counts, e.g. options with 3 and 5 votes give 8.
                question.totalVotes += option.total;
                question.options.add(op);
            }
            list.add(question);
        }
        // Every conversion also redraws the whole list.
        notifyDataSetChanged();
        return list;
    }

    private void onZan(final TextView zan_btn, final LiveHostChat data) {
        // A cached like blocks a repeat locally without sending a request.
        boolean is_zan = ZanCache.getInstance().getZanState(data.getKey());
        if (is_zan) {
            ToastUtil.show("已经赞过啦！");
        } else {
            ApiClientFactory.getApiService().zan(data.getKey())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getActivity()).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                    .subscribe(new Subscriber<ModelBase>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            ToastUtil.show("点赞失败！");
                        }

                        @Override
                        public void onNext(ModelBase modelBase) {
                            // Only errno 0 counts as success; the count then goes up by one on the
                            // model and on the button, and the key is cached so later binds show
                            // the pressed icon.
                            if (modelBase.getErrno() == 0) {
                                ToastUtil.show("点赞成功！");
                                data.setDing(data.getDing() + 1);
                                zan_btn.setText(Integer.toString(data.getDing()));
                                Drawable right_drable = LiveRoomHostChatAdapter.this.getActivity().getResources().getDrawable(R.drawable.zb_xq_small_zan_pressed);
                                zan_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, right_drable, null);
                                ZanCache.getInstance().setZanState(data.getKey(), true);
                            } else {
                                ToastUtil.show("点赞失败！");
                            }
                        }
                    });
        }
    }

    @Override
    public View getStateView(ViewGroup parent, View convertView, int state) {
        // Builds a view only when none is supplied and a context exists: state 2 gets the no-data
        // layout, and every other state goes to the base adapter with no convertView. A supplied
        // convertView is returned unchanged.
        if (convertView == null && context != null) {
            switch (state) {
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.common_nodata_layout, parent, false);
                    break;
                default:
                    return super.getStateView(parent, null, state);
            }
        }
        return convertView;
    }
}
