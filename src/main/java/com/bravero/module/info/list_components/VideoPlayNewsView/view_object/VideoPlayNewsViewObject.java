/*
 * Binds one news item that can play its video inline in a list: onBindViewHolder fills the title,
 * cover, source, avatar, date, tag line, counts and share button from the base item's fields, and
 * wires up the clicks. Playback runs through static state shared by every instance: sHolder and
 * sVO name the one item now playing, and four static callbacks are built once when the class
 * loads. Tapping the player area runs onPlayAction, which stops any other playing item, starts the
 * shared LiveVideoPlayer and binds the holder's player view. Completion, an error, scrolling off
 * screen or a StopVideoEvent from the event bus runs the matching callback, which stops the view
 * and clears the shared state.
 */
package com.bravero.module.info.list_components.VideoPlayNewsView.view_object;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.BTimeUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.videoplayer.BottomProgressPanel;
import com.bravero.common.videosdk.videoplayer.ControlPanel;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.ModuleResources;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.common_collection_view.ScrollVisibilityListener;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.news.TagList;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;
import common.utils.uri_handler.btime.BtimeUriHandler;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 列表中可直接播放视频的新闻项ViewObject
 */

public class VideoPlayNewsViewObject extends RefactorBaseViewObject<VideoPlayNewsViewObject.ViewHolder> implements ScrollVisibilityListener {

    /**
     * Registered with the player's stats reporter on the main thread each time playback starts; it
     * handles the end of the current video.
     */
    private static Action0 onCompletionAction;

    /**
     * Runs when a player area is tapped or auto-played; it receives the tapped item and its holder
     * and makes them the single playing pair.
     */
    private static Action2<ViewObject, ViewHolder> onPlayAction;

    /**
     * Stops whatever sHolder is showing; it is used when another item starts, on scroll-out and on
     * StopVideoEvent.
     */
    private static Action0 onStopAction;

    /**
     * Receives the player's error code; it is registered together with onCompletionAction in
     * onPlayAction.
     */
    private static Action1<Integer> onErrorAction;

    /**
     * Holder of the item now playing, shared by all instances; null when nothing is playing.
     */
    private static ViewHolder sHolder;

    /**
     * Item paired with sHolder; instances compare themselves to it to learn whether they are the
     * one playing.
     */
    private static ViewObject sVO;

    private boolean eventRegisted = false;

    /**
     * When set, the next bind with auto-play enabled starts the video as if the player area had
     * been tapped.
     */
    private boolean autoPlay = false;

    static {
        // The callbacks must exist before any bind can attach a click that calls onPlayAction.
        initAction();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public VideoPlayNewsViewObject(Context context,
                                   Object data,
                                   ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return ModuleResources.layout.pro_rv_video_paly_news;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        super.onBindViewHolder(holder);
        // Bind runs again each time a holder is reused, so the flag keeps each item registered on
        // the event bus only once. The list leaving its window (its screen closed) unregisters it,
        // so the bus does not keep it and its context alive; a later bind registers it again.
        if (!eventRegisted) {
            eventRegisted = true;
            QEventBus.getEventBus().register(this);
            lifeCycleObservable().first(event -> event == LifecycleEvent.onRecyclerViewDetached).subscribe(event -> {
                eventRegisted = false;
                QEventBus.getEventBus().unregister(this);
            });
        }
        //bind title
        if (!TextUtils.isEmpty(title)) {
            holder.mTitleTxt.setText(title);
        } else {
            holder.mTitleTxt.setText(null);
        }
        //bind title color
        holder.mTitleTxt.setTextColor(readTime > 0 ? ThemeHelper.getColor(holder.mTitleTxt.getContext(), ModuleResources.color.color4) : ThemeHelper.getColor(holder.mTitleTxt.getContext(), ModuleResources.color.color2));
        //bind image
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.mVideoImg.loadImage(imgUrl);
        } else {
            holder.mVideoImg.loadImage(null);
        }

        //bind source
        if (!TextUtils.isEmpty(source)) {
            holder.mNewsSourceTxt.setText(source);
            holder.mNewsSourceTxt.setVisibility(View.VISIBLE);
            holder.mNewsSourceTxt.requestLayout();
        } else {
            holder.mNewsSourceTxt.setVisibility(View.GONE);
            holder.mNewsSourceTxt.setText(null);
        }
        //bind avatar image

        if (author_img != null && !author_img.isEmpty()) {
            holder.mUserImg.setVisibility(View.VISIBLE);
            // The avatar loads through a custom request, so it gets a placeholder drawable and the
            // avatar transform instead of the plain load used for the cover.
            holder.mUserImg.loadImage(author_img, (req, view) -> {
                req.placeholder(holder.mUserImg.getContext().getResources().getDrawable(ModuleResources.drawable.normal_news_author_img_bg)).transform(new AvatarTransform(holder.mUserImg.getContext())).into(view);
            });

            /**
             * avatar && user name click to author page
             */
            holder.mUserImg.setOnClickListener(view -> {
                // The avatar and the source text both log the same stat event and open the author
                // page URL from the item's model, so getData() must be a RefactorNewsItemModel.
                QHStatAgent.onEvent(getContext(), "video_list_wm");
                BtimeUriHandler.getInstance().handleUri(getContext(), ((RefactorNewsItemModel) getData()).getData().getWemedia_url());
            });
            holder.mNewsSourceTxt.setOnClickListener(view -> {
                QHStatAgent.onEvent(getContext(), "video_list_wm");
                BtimeUriHandler.getInstance().handleUri(getContext(), ((RefactorNewsItemModel) getData()).getData().getWemedia_url());
            });
        } else {
            holder.mUserImg.loadImage(null);
            holder.mUserImg.setVisibility(View.GONE);
            holder.mNewsSourceTxt.setOnClickListener(null);
        }

        //bind pdate
        if (tag_list != null && tag_list.size() >= 2 || TextUtils.isEmpty(pdate)) {
            holder.mUpdateTimeTxt.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(pdate)) {
            holder.mUpdateTimeTxt.setVisibility(View.GONE);
        } else {
            holder.mUpdateTimeTxt.setVisibility(View.VISIBLE);
            holder.mUpdateTimeTxt.setText(pdate);
        }

        //bind stick
        if (tag_list != null && tag_list.size() > 0) {
            // Each tag with a name is appended followed by two spaces; tags with no name are
            // skipped entirely.
            SpannableStringBuilder span = new SpannableStringBuilder();
            for (int i = 0; i < tag_list.size(); i++) {
                TagList tag = tag_list.get(i);
                if (!TextUtils.isEmpty(tag.getName())) {
                    span.append(tag.getName()).append("  ");
                    if (!TextUtils.isEmpty(tag.getStr_color())) {
                        try {
                            // The coloured range covers the name just appended plus its two
                            // spaces, e.g. "Hot" then "New" gives "Hot  New  " with ranges 0–5 and
                            // 5–10. A colour string that parseColor rejects is logged, and that
                            // tag stays uncoloured.
                            span.setSpan(new ForegroundColorSpan(Color.parseColor(tag.getStr_color())), span.length() - tag.getName().length() - 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            holder.mStickTv.setText(span);
            holder.mStickTv.setVisibility(View.VISIBLE);
        } else {
            holder.mStickTv.setVisibility(View.GONE);
        }

        //bind counts
        if (!TextUtils.isEmpty(watches)) {
            holder.mPlayNum.setVisibility(View.VISIBLE);
            holder.mPlayNum.setText(watches);
        } else {
            holder.mPlayNum.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(comment)) {
            holder.mCommentNum.setVisibility(View.VISIBLE);
            holder.mCommentNum.setText(comment);
        } else {
            holder.mCommentNum.setVisibility(View.GONE);
        }
        //news share bind
        if (!TextUtils.isEmpty(share)) {
            holder.mShareBtn.setVisibility(View.VISIBLE);
            // The share action gets the context as an argument, while the whole-item click sends
            // no argument.
            holder.mShareBtn.setOnClickListener(v -> {
                raiseAction(ModuleResources.id.vo_action_id_share, getContext());
            });
        } else {//no share info, news share should not show
            holder.mShareBtn.setVisibility(View.GONE);
        }
        //bind click
        holder.itemView.setOnClickListener(v -> {
            /**
             * 点击整项进入详情
             */
            QHStatAgent.onEvent(getContext(), "video_detail");
            raiseAction(ModuleResources.id.vo_action_id_click);
        });
        //news player bind
        holder.mPlayerArea.setOnClickListener(v -> {
            // Playback always goes through the shared static callback, so starting here also stops
            // any other item that is playing.
            onPlayAction.call(VideoPlayNewsViewObject.this, holder);
        });
        // The label over the image shows only when the tag has both a name and a colour; a missing
        // colour hides it through the else branch below, even if the name was set here.
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.name)) {
            holder.mTvSubject.setVisibility(View.VISIBLE);
            holder.mTvSubject.setText(overImageTag.name);
        } else {
            holder.mTvSubject.setVisibility(View.GONE);
        }
        if (overImageTag != null && !TextUtils.isEmpty(overImageTag.color)) {
            // The background is mutated before recolouring so that this view's colour does not
            // spread to other views sharing the same drawable state.
            GradientDrawable mGradientDrawable = (GradientDrawable) holder.mTvSubject.getBackground().mutate();
            try {
                mGradientDrawable.setColor(Color.parseColor(overImageTag.color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.mTvSubject.setVisibility(View.GONE);
        }

        //bind player icon
        if (hasVideo) {
            holder.mVideoImgPaly.setVisibility(View.VISIBLE);
        } else {
            holder.mVideoImgPaly.setVisibility(View.GONE);
        }
        // The flag is cleared before the click so that a later rebind of this item does not start
        // the video again. The click must come after the player area's listener is set above, or
        // it would do nothing.
        if (autoPlay && BTimeUtils.FileSupportHolder.isAutoPlayEnabled()) {
            autoPlay = false;
            //自动播放后将自动播放标志去除
            holder.mPlayerArea.performClick();
        }
    }

    /**
     * Builds the four static callbacks. They act only on sHolder and sVO, never on the instance
     * that triggered them.
     */
    private static void initAction() {
        onCompletionAction = () -> {
            if (sHolder == null || sVO == null)
                return;
            // If the player view is no longer playing, completion does nothing and the shared
            // state is kept.
            if (sHolder.mPlayerView.isPlaying()) {
                // In full screen, completion only leaves full screen; sHolder and sVO stay set, so
                // the item is still treated as the playing one.
                if (VideoPlayerView.isFullScreen()) {
                    VideoPlayerView.exitFullScreen();
                } else {
                    // The list is asked to play the next item, given this item's view, before this
                    // one is stopped and the shared state is cleared.
                    sVO.raiseAction(ModuleResources.id.vo_action_id_play_next, sHolder.itemView);
                    sHolder.mPlayerView.stop();
                    unregisterAction();
                    sHolder = null;
                    sVO = null;
                }
            }
        };
        onPlayAction = (vo, holder) -> {
            if (holder == null || vo == null)
                return;
            // A different holder was playing: it is stopped first, which clears the shared state
            // only if its view was still playing.
            if (sHolder != null && sHolder != holder) {
                onStopAction.call();
            }
            sHolder = holder;
            sVO = vo;
            // Tapping a holder whose view is already playing just re-records it; playback is not
            // restarted.
            if (!sHolder.mPlayerView.isPlaying()) {
                // Completion and error callbacks are added on each start, before the singleton
                // player is reset and started.
                LiveVideoPlayer.getInstance().getStatsReporter().addCompletionAction(onCompletionAction, rx.android.schedulers.AndroidSchedulers.mainThread());
                LiveVideoPlayer.getInstance().addErrorAction(onErrorAction);
                if (LiveVideoPlayer.getInstance().isPlaying()) {
                    LiveVideoPlayer.getInstance().stopPlayback();
                }
                // The item's context is cast to Activity, so the item must be created with an
                // Activity context. The item's gid names the video to play.
                LiveVideoPlayer.getInstance().startPlay((Activity) sVO.getContext(), ((RefactorNewsItemModel) sVO.getData()).getGid(), "3");
                sHolder.mPlayerView.bind();
            }
        };
        onStopAction = () -> {
            if (sHolder == null)
                return;
            // Nothing is stopped, and sHolder is not cleared, when its view is not playing.
            if (sHolder.mPlayerView.isPlaying()) {
                LiveVideoPlayer.getInstance().stopPlayback();
                sHolder.mPlayerView.stop();
                unregisterAction();
                sHolder = null;
                sVO = null;
            }
        };
        onErrorAction = errorCode -> {
            if (sHolder == null)
                return;
            if (sHolder.mPlayerView.isPlaying()) {
                if (VideoPlayerView.isFullScreen()) {
                    VideoPlayerView.exitFullScreen();
                } else {
                    // Outside full screen the error is shown as a toast with the player's message
                    // for the code, then playback is torn down as on completion; in full screen
                    // only full screen is left.
                    ToastUtil.show(LiveVideoPlayer.getErrorMessage(errorCode));
                    sHolder.mPlayerView.stop();
                    unregisterAction();
                    sHolder = null;
                    sVO = null;
                }
            }
        };
    }

    private static void unregisterAction() {
    }

    //VO holder 移出或移回屏幕的回调
    @Override
    public void scrolledOutOfScreen() {
        // Only the item that is playing reacts when it scrolls away. In full screen the video
        // keeps playing, since the list item is not what the user is watching.
        if (sVO != null && sVO.equals(this)) {
            if (!VideoPlayerView.isFullScreen()) {
                onStopAction.call();
            }
        }
    }

    @Override
    public void scrolledInToScreen() {

    }

    /**
     * 如果当前VO正在播放视频则停止播放
     */
    public void onEventMainThread(NewsEvents.StopVideoEvent event) {
        // Every registered item receives the event, but only the one that is playing stops.
        if (event != null && sVO != null && sVO.equals(this)) {
            onStopAction.call();
        }
    }

    /**
     * Looks up the row's views once per holder. The player view gets its control and
     * bottom-progress panels here rather than in bind, so they are not added again when the holder
     * is reused.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //播放器层
        private PercentRelativeLayout mPlayerArea;
        private GlideImageView mVideoImg;

        private ImageView mVideoImgPaly;

        private VideoPlayerView mPlayerView;

        private TextView mTvSubject;
        //新闻标题
        private ThemedTextView mTitleTxt;
        private GlideImageView mUserImg;
        private ThemedTextView mNewsSourceTxt;
        private ThemedTextView mUpdateTimeTxt;
        private ThemedTextView mPlayNum;
        private ThemedTextView mCommentNum;

        private ThemedTextView mStickTv;
        //新闻分享
        private FrameLayout mShareBtn;

        public ViewHolder(View view) {
            super(view);
            //播放器区域
            mPlayerArea = (PercentRelativeLayout) view.findViewById(ModuleResources.id.player_area);
            mVideoImg = (GlideImageView) view.findViewById(ModuleResources.id.video_img);
            mVideoImgPaly = (ImageView) view.findViewById(ModuleResources.id.video_img_paly);
            mPlayerView = (VideoPlayerView) view.findViewById(ModuleResources.id.player_view);
            mTvSubject = (TextView) view.findViewById(ModuleResources.id.oi_tag_text);

            mTitleTxt = (ThemedTextView) view.findViewById(ModuleResources.id.title_txt);
            mUserImg = (GlideImageView) view.findViewById(ModuleResources.id.user_img);
            mNewsSourceTxt = (ThemedTextView) view.findViewById(ModuleResources.id.news_source_txt);
            mUpdateTimeTxt = (ThemedTextView) view.findViewById(ModuleResources.id.update_time_txt);
            mPlayNum = (ThemedTextView) view.findViewById(ModuleResources.id.play_num);
            mCommentNum = (ThemedTextView) view.findViewById(ModuleResources.id.player_news_comment_num);

            mStickTv = (ThemedTextView) view.findViewById(ModuleResources.id.stick_tv);

            mShareBtn = (FrameLayout) view.findViewById(ModuleResources.id.share_img_container);

            // This layout's delete button and plain comment count are always hidden, and the
            // player-style comment container is always shown.
            view.findViewById(ModuleResources.id.del_img_container).setVisibility(View.GONE);
            view.findViewById(ModuleResources.id.comment_num).setVisibility(View.GONE);
            view.findViewById(ModuleResources.id.player_news_comment_container).setVisibility(View.VISIBLE);
            mPlayerView.addPanel(new ControlPanel(true));
            mPlayerView.addPanel(new BottomProgressPanel());
        }
    }
}
