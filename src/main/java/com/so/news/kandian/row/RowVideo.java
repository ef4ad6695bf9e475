/*
 * Renders a video list row and starts playback of its video, either inline through the row's
 * QHVideoController or full screen in VideoFullActivity. createViewHolder inflates the row and
 * caches its views in VideoHolder. bindViewHolder fills those views from an Info, releasing a
 * still-playing controller before it re-initialises that controller with the new item. The static
 * currVideoView holds the last controller that reported a start, so a newly started controller
 * releases it first, and tryPause or tryRelease can act on it. startVideo allows full-screen
 * playback only with CPU support and, on mobile data, puts a traffic dialog in front whose choice
 * is kept in shared preferences.
 */
package com.so.news.kandian.row;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.qplayer.CpuUtils;
import com.so.news.R;
import com.so.news.utils.ToastHelper;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.SharePreferenceUtil;
import com.so.news.kandian.activity.VideoFullActivity;
import com.so.news.kandian.model.FavouriteInfo;
import com.so.news.kandian.model.Info;
import com.so.news.widget.QHVideoController;
import com.so.news.widget.QHVideoController.OnStartPlayListener;
import com.so.news.widget.TrafficDialog;
import com.so.news.widget.TrafficDialog.OnDialogViewClickListener;

/**
 * Row type is Video.
 */
public class RowVideo extends Row {
    /**
     * All rows share this field. Each onStart listener replaces it, and nothing clears it after
     * release, so tryPause and tryRelease depend on their getVideoView check.
     */
    static QHVideoController currVideoView;

    /**
     * When old is 1 the info must be a FavouriteInfo, because it is cast to read the favourite
     * time. A curFrom of "daily" leaves the date unset.
     */
    public static void bindViewHolder(ViewHolder holder, int postion,
            final Info info,
            String curFrom,
            int old) {
        final VideoHolder viewHolder = (VideoHolder) holder;
        final Context context = holder.itemView.getContext();
        viewHolder.iconVideoWatched.setImageResource(R.drawable.ic_video_watched);
        final String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            viewHolder.title.setText(title);
            // A read value of 1 picks the read colour; any other value, including 0, picks the
            // unread one.
            int color = info.getRead() == 1 ? R.color.video_title_readed
                    : R.color.video_title_unreaded;
            int ctitle = context.getResources().getColor(color);
            viewHolder.title.setTextColor(ctitle);
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CPU check runs before the row is marked read, so on an unsupported
                    // device the title stays unread and only a toast appears.
                    if (CpuUtils.isSupport()) {
                        int color = context.getResources().getColor(
                                R.color.video_title_readed);
                        viewHolder.title.setTextColor(color);
                        info.setRead(1);
                        startVideo(context, info.getUrl(), info.getTitle());
                    } else {
                        ToastHelper.getInstance(context).show(R.string.need_cpu_toast);
                    }
                }
            });
        } else {
            // Clearing the listener stops a recycled row from opening the previous item's video.
            viewHolder.title.setText("");
            viewHolder.title.setOnClickListener(null);
        }

        if (old == 1) {
            String source = ((FavouriteInfo) info).getFavoTime();
            if (TextUtils.isEmpty(source)) {
                // With no favourite time the whole meta line is hidden but keeps its space,
                // because it is set INVISIBLE rather than GONE.
                viewHolder.source.setVisibility(View.INVISIBLE);
                viewHolder.timeDivider.setVisibility(View.INVISIBLE);
                viewHolder.time.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.source.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.INVISIBLE);
                viewHolder.timeDivider.setVisibility(View.INVISIBLE);
                source = viewHolder.source.getContext()
                        .getString(R.string.favo_times) + source;
                viewHolder.source.setText(source);
            }

        } else {
            final String source = info.getSrc();
            if (!TextUtils.isEmpty(source)) {
                viewHolder.source.setText(source);
                viewHolder.timeDivider.setVisibility(View.VISIBLE);
            } else {
                // Without a source the divider is removed, so no separator is drawn before the
                // date.
                viewHolder.timeDivider.setVisibility(View.GONE);
            }

            // For "daily" the date is neither set nor separated; any other value, including null,
            // shows the formatted pdate.
            if (!"daily".equals(curFrom)) {
                final String date = info.getPdate();
                viewHolder.time.setText(BaseUtil.formatTime(date));
            } else {
                viewHolder.timeDivider.setVisibility(View.GONE);
            }
        }

        final String cmt_cnt = info.getCmt_cnt();
        if (!TextUtils.isEmpty(cmt_cnt)) {
            viewHolder.commentCount.setText(cmt_cnt);
        }
        // A recycled holder may still be playing its earlier video. Releasing it here stops that
        // playback before the controller is reset to this item.
        if (viewHolder.qHVideoController.isPlay()) {
            viewHolder.qHVideoController.release();
        }

        viewHolder.qHVideoController.init(info.getTitle(), info.getUrl(),
                info.getImgurl(), info.getDuration());
        // Each start first releases the controller recorded by an earlier start, then records this
        // one as the current player.
        viewHolder.qHVideoController.setOnStartPlayListener(new OnStartPlayListener() {
            @Override
            public void onStart() {
                tryRelease();
                currVideoView = viewHolder.qHVideoController;
            }
        });
    }

    public static ViewHolder createViewHolder(Context context) {
        View view = View.inflate(context, R.layout.row_video, null);
        view.setBackgroundResource(R.drawable.layer_bottom_bg);

        final VideoHolder holder = new VideoHolder(view);
        holder.title = (TextView) view.findViewById(R.id.tt_title);
        holder.source = (TextView) view.findViewById(R.id.tt_src);
        holder.time = (TextView) view.findViewById(R.id.tt_date);

        holder.commentCount = (TextView) view.findViewById(R.id.tv_comment_count);
        holder.iconVideoWatched = (ImageView) view.findViewById(R.id.iv_watched);

        // Both views start hidden, and bindViewHolder never makes them visible, although it still
        // fills in the comment count.
        holder.commentCount.setVisibility(View.GONE);
        holder.iconVideoWatched.setVisibility(View.GONE);
        holder.qHVideoController = (QHVideoController) view.findViewById(R.id.video_controller);
        holder.timeDivider = (ImageView) view.findViewById(R.id.tt_date_divider);
        return holder;
    }

    /**
     * Releases the row's player. The cast assumes a VideoHolder, so a non-null holder of another
     * type throws ClassCastException.
     */
    public static void detatchFromWindow(ViewHolder holder) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        VideoHolder viewHolder = (VideoHolder) holder;
        if (viewHolder.qHVideoController != null) {
            viewHolder.qHVideoController.release();
        }
    }

    static void startVideo(final Context context, final String url,
            final String title) {
        // On an unsupported CPU the user gets a toast and nothing is launched.
        if (!CpuUtils.isSupport()) {
            ToastHelper.getInstance(context).show(R.string.need_cpu_toast);
            return;
        }
        // Off mobile data the activity opens at once, with no dialog.
        if (!BaseUtil.isNetTypeMobile(context)) {
            Intent intent = new Intent(context, VideoFullActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
            return;
        }

        // on mobile data, the traffic warning is skipped for 24 hours once the user chose so
        boolean noShow = SharePreferenceUtil.getCheckVideo24(context);
        if (noShow) {
            // The default of 0 makes a missing time count as expired. Now minus 0 exceeds
            // 86,400,000 ms (24 hours), so the dialog is shown again.
            long lastShowTime = SharePreferenceUtil
                    .getDialogVideoTime(context, 0);
            if ((System.currentTimeMillis() - lastShowTime) > (1000 * 60 * 60 * 24)) {
                noShow = false;
            }
        }
        // The dialog needs an Activity. A non-Activity context skips it and launches directly, and
        // a null context launches nothing.
        if (noShow || context == null || !(context instanceof Activity)) {
            if (context != null) {
                Intent intent = new Intent(context, VideoFullActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
            return;
        }
        TrafficDialog dialog = new TrafficDialog((Activity) context,
                SharePreferenceUtil.getCheckVideo24(context));
        dialog.showDialog();
        dialog.setOnDialogViewClickListener(new OnDialogViewClickListener() {
            // This starts from the stored flag and follows the checkbox through onChooseClick, so
            // the right button saves the last choice made.
            private boolean isChecked = SharePreferenceUtil
                    .getCheckVideo24(context);

            @Override
            public void onRightButtonClick() {
                SharePreferenceUtil.saveCheckVideo24(context, isChecked);
                if (isChecked) {
                    // The time is stored only when the box is checked, and it starts the 24-hour
                    // window that is read above.
                    SharePreferenceUtil.saveDialogVideoTime(context, System.currentTimeMillis());
                }
                Intent intent = new Intent(context, VideoFullActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }

            @Override
            public void onLeftButtonClick() {
                // The left button clears the flag and launches nothing.
                SharePreferenceUtil.saveCheckVideo24(context, false);
            }

            @Override
            public void onChooseClick(boolean isChecked) {
                this.isChecked = isChecked;
            }
        });
    }

    public static void tryPause() {
        // This does nothing when no start has been recorded or the recorded controller has no
        // video view.
        if (currVideoView == null || currVideoView.getVideoView() == null) {
            return;
        }
        currVideoView.pause();
    }

    public static void tryRelease() {
        if (currVideoView == null || currVideoView.getVideoView() == null) {
            return;
        }
        currVideoView.release();
    }

    /**
     * Caches the row's views so that each bind does not look them up again.
     */
    static class VideoHolder extends ViewHolder {
        TextView title;
        TextView source;
        TextView time;
        TextView commentCount;
        ImageView iconVideoWatched;
        ImageView timeDivider;
        QHVideoController qHVideoController;

        public VideoHolder(View itemview) {
            super(itemview);
        }
    }

}
