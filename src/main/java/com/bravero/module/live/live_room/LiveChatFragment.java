/*
 * Shows a live room's chat as a scrolling list. An InfoStreamPresenter is built over a
 * LiveRoomChatDataSource, and its merge strategy puts fetched history before the shown items. Live
 * messages from ChatRoomManager are pushed into that source, and a data observer keeps the list
 * pinned to the bottom while the reader is near it. When the reader is not near the bottom, a
 * sliding banner is raised instead. A host-only filter checkbox switches the room's history type
 * and reloads the list from scratch. onDestroyView stops the presenter and removes the event bus,
 * account and chat room registrations made in onCreateView.
 */
package com.bravero.module.live.live_room;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.chat.ChatUserListener;
import com.bravero.common.imsdk.model.ChatEmoji;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.imsdk.model.ChatRoom;
import com.bravero.common.imsdk.model.ChatUser;
import com.bravero.common.imsdk.model.LiveFinish;
import com.bravero.common.imsdk.model.SubtitleItem;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.module.live.R;
import common.utils.page.BaseFragment;
import common.utils.activity.PhotoActivity;
import common.utils.common_collection_view.CommonCollectionView;
import common.utils.common_collection_view.LoadMoreFooterView;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.stream.InfoStreamView;
import com.bravero.info_stream_architecture.strategy.MergeRefreshStrategy;
import common.utils.utils.stat.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveChatFragment extends BaseFragment implements AccountManager.AccountListener, ChatListener, ChatUserListener {
    CommonCollectionView collectionView;
    View newMsgView;
    CheckBox filterCheckBox;
    ImageView hintIcon;
    TextView hintText;

    /**
     * Built in onCreateView only after the views are looked up, because its constructor checks
     * them.
     */
    private NewMsgBanner newMsgBanner;
    /**
     * Key for ChatRoomManager and the data source; it is "" when the fragment has no arguments.
     */
    private String liveId;
    private ShareInfo shareInfo;

    /**
     * Slides the new-message banner in from the right and out again. The animating flag blocks a
     * second animation while one runs, so a show or hide request made mid-animation is dropped.
     */
    class NewMsgBanner {
        boolean animating = false;

        private NewMsgBanner() {
            // Listeners are attached only when both views exist; updateHint and hide still
            // dereference newMsgView without a check.
            if (newMsgView != null && collectionView != null) {
                newMsgView.setOnClickListener(v -> onNewMsgClick(v));
                collectionView.addOnScrollListener(new CommonCollectionView.OnScrollListener() {
                    @Override
                    public void onScrolled(View recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The banner hides once one of the last two items is visible. Example:
                        // with 20 items, a last visible index of 18 or 19 passes the check (>=
                        // 18).
                        if (collectionView.getVisibleDataPosition().second >= collectionView.getAdapter().getData().size() - 2) {
                            hide();
                        }
                    }
                });
            }
        }

        private void onNewMsgClick(View v) {
            // With the filter on, the click unchecks it, which through onFilterChanged reloads the
            // full list. Otherwise it jumps to the end, the only scroll here with the flag true.
            if (filterCheckBox.isChecked()) {
                filterCheckBox.setChecked(false);
                hide();
            } else {
                collectionView.scrollToPosition(collectionView.getAdapter().getData().size(), true);
                hide();
            }
        }

        // typeHint 1: new message, 2: someone mentioned me
        private void updateHint(int typeHint) {
            if (newMsgView.getVisibility() == View.VISIBLE && 1 == typeHint && hintIcon.getVisibility() == View.VISIBLE) {
                // do nothing

            } else if (newMsgView.getVisibility() == View.VISIBLE && 2 == typeHint && hintIcon.getVisibility() == View.GONE) {
                // do nothing
            }

            // This skips only when the banner is visible with its icon gone, the mention state. So
            // a shown mention hint is never replaced by a new-message hint until the banner hides.
            if (newMsgView.getVisibility() != View.VISIBLE || hintIcon.getVisibility() != View.GONE) {
                if (2 == typeHint) {
                    hintIcon.setVisibility(View.GONE);
                    hintText.setText(getString(R.string.someone_mention_me));
                } else if (1 == typeHint) {
                    hintIcon.setVisibility(View.VISIBLE);
                    hintText.setText(getString(R.string.new_msg));
                } else {
                    // A type other than 1 or 2 leaves the banner untouched.
                    return;
                }

                // The text is set first, so a call made while the banner is hidden and an
                // animation runs still changes the text without showing the banner. The slide runs
                // from the view's width to 0 over 500 ms.
                if (!animating && newMsgView.getVisibility() != View.VISIBLE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(newMsgView, View.TRANSLATION_X, newMsgView.getWidth(), 0);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;
                            // Visibility is switched on when the slide starts, so the view is
                            // drawn as it moves in.
                            newMsgView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animator.setDuration(500).start();
                }
            }
        }

        private void hide() {
            // The visibility check stops a second slide-out when the banner is already gone. If an
            // animation is running, the request is dropped and the next scroll event tries again.
            if (!animating && newMsgView.getVisibility() != View.GONE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(newMsgView, View.TRANSLATION_X, 0, newMsgView.getWidth());
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (newMsgView != null) {
                            // The view goes GONE only after it has slid out, so it stays visible
                            // for the whole animation.
                            newMsgView.setVisibility(View.GONE);
                        }
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled slide-out only clears the flag and leaves the banner
                        // visible.
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.setDuration(500).start();
            }
        }
    }

    /**
     * Receives live messages through addMessage and also serves as the presenter's data source.
     */
    private LiveRoomChatDataSource messageManager;
    private InfoStreamPresenter streamController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, the share info is null, the live id is "" and the user is treated as
        // not the host.
        shareInfo = getArguments() == null ? null : (ShareInfo) getArguments().getParcelable("share_info");
        liveId = getArguments() == null ? "" : getArguments().getString("live_id");
        boolean is_hoster = getArguments() != null && getArguments().getBoolean("is_hoster", false);

        View view = inflater.inflate(R.layout.fragment_live_chat_layout, container, false);
        collectionView = (CommonCollectionView) view.findViewById(R.id.collection_view);
        newMsgView = view.findViewById(R.id.new_msg);
        filterCheckBox = (CheckBox) view.findViewById(R.id.cb_filter_msg);
        hintIcon = (ImageView) view.findViewById(R.id.iv_hint);
        hintText = (TextView) view.findViewById(R.id.tv_text);

        // Both registrations are undone in onDestroyView.
        QEventBus.getEventBus().register(this);
        AccountManager.addListener(this);

        newMsgBanner = new NewMsgBanner();
        // The source must exist before the presenter that reads from it is built.
        messageManager = new LiveRoomChatDataSource(liveId);

        //流构造
        streamController = new InfoStreamPresenter(new InfoStreamView(collectionView), messageManager, null, new MergeRefreshStrategy() {
            @Override
            public int getMode() {
                return 3;
            }

            // Older history loads at the top of the list, as the reader scrolls up to it.
            @Override
            public boolean isPreloadEnabled() {
                return true;
            }

            // A history page holds older messages (oldest first): it goes before what the list shows.
            @Override
            public List<ViewObject> mergeBySource(int source, List<ViewObject> local, List<ViewObject> remote) {
                return olderFirst(local, remote);
            }

            @Override
            public List<ViewObject> replaceBySource(int source, List<ViewObject> local, List<ViewObject> remote) {
                return olderFirst(local, remote);
            }

            @Override
            public List<ViewObject> merge(List<ViewObject> currentItems, List<ViewObject> newItems) {
                // If the last shown item is a ChatMsg of type "6", it is removed before the new
                // items are appended, so such a message never stays ahead of later ones. Example:
                // [a, b, t6] merged with [c] gives [a, b, c]. The current list is changed in place
                // and returned.
                if (currentItems.size() > 0) {
                    ViewObject endItem = currentItems.get(currentItems.size()-1);
                    if (endItem.getData() instanceof ChatMsg) {
                        ChatMsg _ChatMsg = (ChatMsg) endItem.getData();
                        if (String.valueOf(6).equals(_ChatMsg.getType())) {
                            currentItems.remove(currentItems.size() - 1);
                        }
                    }
                }
                currentItems.addAll(newItems);
                return currentItems;
            }
        }) {
        };

        // Actions are registered before start() so they are in place before the first load.
        streamController.setAnimateArrivals(true);
        // The action index becomes the starting image in the photo viewer, and a long click starts
        // an @-mention.
        streamController.registerAction(R.id.vo_action_id_show_img, Integer.class, (context, actionId, index, datasource) -> showImage(context, actionId, index, datasource));
        streamController.registerAction(R.id.vo_action_id_long_click, Integer.class, (context, actionId, index, datasource) -> showUserInfo(context, actionId, index, datasource));
        streamController.start();

        collectionView.getFooterView().setFullText("没有更多数据了");
        // All three footer buttons do the same thing, asking the presenter for the next page, and
        // report the click as handled.
        collectionView.getFooterView().setFooterListener(new LoadMoreFooterView.FooterListener() {
            @Override
            public boolean onLoadMoreClick() {
                streamController.loadMore();
                return true;
            }

            @Override
            public boolean onRetryClick() {
                streamController.loadMore();
                return true;
            }

            @Override
            public boolean onReloadClick() {
                streamController.loadMore();
                return true;
            }
        });

        collectionView.addDataObserver(new CommonCollectionView.DataObserver() {
            // Starts at the size when the observer is added and changes only when the list follows
            // new items to the bottom.
            private int lastItemCount = collectionView.getAdapter().getData().size();

            @Override
            public void onChanged() {
                super.onChanged();
                // Any full data change jumps to the end without animation.
                if (collectionView.getAdapter().getData().size() > 0) {
                    collectionView.scrollToPosition(collectionView.getAdapter().getData().size(), false);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // An insert at position 1 is treated as a history page added above. Scrolling to
                // itemCount keeps the reader near the message that was first before it. Example:
                // 15 older items inserted means a scroll to 15.
                if (positionStart == 1) {
                    collectionView.scrollToPosition(itemCount, false);
                    return;
                }
                // The list follows to the end only when one of the last three items is visible and
                // the list has grown since the last follow. Example: size 50 with last visible
                // index 47 passes (>= 47). When the reader is further up, the banner shows
                // instead.
                if (collectionView.getVisibleDataPosition().second >= collectionView.getAdapter().getData().size() - 3) {
                    if (lastItemCount < collectionView.getAdapter().getData().size()) {
                        collectionView.scrollToPosition(collectionView.getAdapter().getData().size(), false);
                        lastItemCount = collectionView.getAdapter().getData().size();
                    }
                } else {
                    newMsgBanner.updateHint(1);
                }
            }
        });

        // The two flags are passed to the chat room manager as given; this fragment is the message
        // listener and, in the next call, the room listener.
        ChatRoomManager.subscribeWithOptions(liveId, this, true, false);
        ChatRoomManager.addRoomListener(liveId, this);

        // Only the host sees the host-only filter.
        if (is_hoster) {
            filterCheckBox.setVisibility(View.VISIBLE);
        } else {
            filterCheckBox.setVisibility(View.GONE);
        }

        filterCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onFilterChanged(buttonView, isChecked);
        });

        return view;
    }

    /**
     * When no room is found for the live id, nothing is reloaded, though the checkbox keeps its
     * new state. Checked sets history type 2, shows a toast and reports a stat with the live id as
     * gid. Unchecked sets type 3.
     */
    private void onFilterChanged(CompoundButton buttonView, boolean isChecked) {
        ChatRoom room = ChatRoomManager.getRoom(liveId);
        if (room != null) {
            if (isChecked) {
                room.setHistoryMsgType(2);
                ToastUtil.show(R.string.open_only_hoster);
                Map<String, String> params = new HashMap<>();
                params.put("gid", liveId);
                StatReporter.reportActionWithParams("live_only_host", params);
            } else {
                room.setHistoryMsgType(3);
            }

            // Setting both ids to -1 makes the room's next history fetch start afresh instead of
            // continuing from the old range.
            room.lastStartId = -1;
            room.lastEndId = -1;
            // The loading state, items and view are reset before loadData(true) fetches the first
            // page in the new mode.
            collectionView.setLoadingState(0);
            // The shown messages belong to the previous mode, so the reload replaces them.
            collectionView.getAdapter().setItems(new ArrayList<ViewObject>(), false);
            collectionView.getAdapter().notifyDataSetChanged();
            streamController.loadData(true);
        }
    }

    //图片预览

    public rx.Observable<? extends ViewObject> showImage(Context context, int flag, int position, ViewObject<?> datasource) {
        // The clicked index is the image the viewer opens at. A null return means the action gives
        // no follow-up stream.
        PhotoActivity.launchAt(context,
                ((ChatMsg) datasource.getData()).getImages(),
                position,
                shareInfo);
        return null;
    }

    //一键@

    public rx.Observable<? extends ViewObject> showUserInfo(Context context, int flag, int position, ViewObject<?> datasource) {
        // Clicking your own message (same user id as the room's member) does nothing. Any other
        // sender, including a null one, is passed to the hosting activity, which must be a
        // LiveRoomActivity or the cast throws.
        ChatUser userEntity = ((ChatMsg) datasource.getData()).getSender();
        ChatRoom _ChatRoom = ChatRoomManager.getRoom(liveId);
        if (userEntity != null && _ChatRoom != null && _ChatRoom.getMember() != null && _ChatRoom.getMember().getUser_id().equals(userEntity.getUser_id())) {
            // do nothing
        } else {
            ((LiveRoomActivity) getActivity()).mentionUser(userEntity);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped first, then every listener added in onCreateView is removed,
        // before the base class tears down the view.
        streamController.stop();
        QEventBus.getEventBus().unregister(this);
        AccountManager.removeListener(this);
        ChatRoomManager.unsubscribe(liveId, this);
        ChatRoomManager.removeRoomListener(liveId, this);
        super.onDestroyView();
    }

    @Override
    public void refresh(boolean showLoading) {
        // The showLoading argument is ignored; the presenter reloads only if its data has expired.
        streamController.refreshIfExpired(true);
    }


    @Override
    public void onMessage(ChatMsg message) {
        // Messages are dropped when null or before the data source exists. With the filter on, the
        // sender must be non-null because getRole is called on it.
        if (message != null && messageManager != null) {
            // While the host-only filter is on, messages from non-hosts are not added to the list;
            // they only raise the new-message banner, posted through rx.Observable.
            if (filterCheckBox.isChecked() && 3 != message.getSender().getRole() /* not host*/) {
                // updateHint changes views, so the call is posted to the Android main thread.
                rx.Observable.just(1).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(it -> showNewMsgHint(it));
            } else {
                messageManager.addMessage(message);
            }
        }
    }

    /** The page of older messages, then the shown ones, without a message twice (same msg_id). */
    static List<ViewObject> olderFirst(List<ViewObject> shown, List<ViewObject> older) {
        // Example: shown [m5, m6] and older [m3, m4, m5] give [m3, m4, m5, m6], the older m5 being
        // dropped. Items that are not ChatMsg always pass, and every shown item is kept in its
        // order.
        List<ViewObject> out = new ArrayList<>();
        Set<Integer> ids = new HashSet<>();
        for (ViewObject each : shown) {
            if (each.getData() instanceof ChatMsg) ids.add(((ChatMsg) each.getData()).getMsg_id());
        }
        for (ViewObject each : older) {
            if (!(each.getData() instanceof ChatMsg) || !ids.contains(((ChatMsg) each.getData()).getMsg_id())) out.add(each);
        }
        out.addAll(shown);
        return out;
    }

    private void showNewMsgHint(Integer it) {
        newMsgBanner.updateHint(1);
    }

    @Override
    public void onEmoji(ChatEmoji emoji) {

    }

    @Override
    public void onUserEnter(String onLiveNum, ChatUser user) {
    }

    @Override
    public void onUserLeave(String onLiveNum, ChatUser user) {

    }

    @Override
    public void onReceiverIds(List<Integer> user_ids) {

    }

    @Override
    public void onSubtitle(SubtitleItem item) {

    }

    @Override
    public void onFansUpdate(String fansNum) {

    }

    @Override
    public void onMemberRemoved(String receive_id) {
        // Raises the banner in its mention form (type 2) on the main thread.
        rx.Observable.just(1).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(it -> showMentionHint(it));
    }

    private void showMentionHint(Integer it) {
        newMsgBanner.updateHint(2);
    }

    @Override
    public void onLogin(String onLineNum, String fansNum) {

    }

    @Override
    public void onOnlineUpdate(String onLineNum, String fansNum, List<ChatUser> user_ids) {

    }

    @Override
    public void onLiveFinish(LiveFinish finishData) {

    }

    @Override
    public void onCode(int code) {
        // Any code flips the checkbox, which fires onFilterChanged and reloads the list in the
        // other mode.
        filterCheckBox.setChecked(!filterCheckBox.isChecked());
    }

    @Override
    public void onUser(ChatUser user) {

    }

    @Override
    public void onLogin2(int status) {

    }

    @Override
    public void onLogout(int status) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRegister2(int status) {

    }

    @Override
    public void onPasswordChange(int status) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPhoneChange(int status) {

    }

    /**
     * When the event reports shown, the list jumps to its end without animation; the method is
     * found by the event bus from its name.
     */
    public void onEventMainThread(GeneralEvents.ShowStateEvent event) {
        if (event.isShown) {
            collectionView.scrollToPosition(collectionView.getAdapter().getData().size(), false);
        }
    }
}
