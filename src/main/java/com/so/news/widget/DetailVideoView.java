/*
 * Runs an inline video player made of stacked layers: the player surface, a bottom controller with
 * seek bar and full-screen button, a buffering spinner, a black overlay, a centered play icon, a
 * close button and a loading panel on top. startVideo first checks whether a native library must
 * be downloaded; if so, it shows download progress in the loading text and calls itself again once
 * the download succeeds, otherwise it creates the player and sets its data source. Player
 * callbacks then drive the UI, with firstStart separating the initial load (loading panel with a
 * percentage) from later rebuffering (the small buffer overlay). When the initial buffering
 * reaches 100, the controller appears and the player's height is animated through a handler
 * message. release tears the player down and removes this view from its parent, so it must be
 * added to a layout again before reuse.
 */
package com.so.news.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.qihoo.download.base.AbsDownloadTask;
import com.qihoo.download.impl.so.SoDownloadManager;
import com.qihoo.download.impl.so.SoDownloadManager.IDowloadSoListener;
import com.qihoo.qplayer.QihooMediaPlayer;
import com.qihoo.qplayer.QihooMediaPlayer.OnBufferingUpdateListener;
import com.qihoo.qplayer.QihooMediaPlayer.OnCompletionListener;
import com.qihoo.qplayer.QihooMediaPlayer.OnErrorListener;
import com.qihoo.qplayer.QihooMediaPlayer.OnPositionChangeListener;
import com.qihoo.qplayer.QihooMediaPlayer.OnPreparedListener;
import com.qihoo.qplayer.QihooMediaPlayer.OnSeekCompleteListener;
import com.qihoo.qplayer.view.QihooVideoView;
import com.so.news.R;
import com.so.news.activity.MainActivity;
import com.so.news.utils.VideoUtil;
import com.so.news.utils.LogUtil;
import com.so.news.utils.ToastHelper;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.activity.VideoFullActivity;
import com.so.news.kandian.music.MusicPlayerController;

import java.lang.ref.WeakReference;

/**
 * @classname:DetailVideoView
 * @description: 支持SO的视频播放器，会根据SO的下载完成程度而确定是否删除缓冲界面
 */
public class DetailVideoView extends FrameLayout {
	/**
	 * Used twice: as the controller's bottom margin and as the extra height onMeasure adds below
	 * the player, so the controller keeps its place under the video.
	 */
	private static final int controllerBottomMarginDp = 3;
	/**
	 * Each instance has its own black overlay, created in initView and shown or hidden through
	 * showPlace and dissPlace.
	 */
	private ImageView ivPausePlace;
	/**
	 * Message codes handled by ControllerHandler, each mapped to exactly one method of this view.
	 */
	private static final int MSG_PAUSE = 3;
	private static final int MSG_RESIZE_VIDEO = 2;
	private static final int MSG_RELEASE = 1;
	private static final int MSG_DISS_PLACE = 5;
	private static final int MSG_SHOW_PLACE = 4;
	private Context context;
	private ImageView ivCloseLoading;
	private ImageButton ibFull;
	private ImageView ivPause;
	private OnStartPlayListener onPlayListener;
	boolean isPrepared;
	private ProgressBar pbBuffer;
	String title, url;
	RelativeLayout rlBuffer, rlController, rlPause;
	SeekBar sbProgress;
	QihooVideoView videoView;
	private RelativeLayout rlLoading;
	TextView tvBuffer, tvLoading;
	ImageView ivClose;
	/**
	 * Saved playback position to resume from: onError stores the player's current position here,
	 * and zero means start from the beginning. onPrepared consumes it and resets it to zero.
	 */
	int position = 0;
	/**
	 * Set in startVideo from the screen width and read by onMeasure and by the height animation.
	 */
	int videoWidth;
	private int videoHeight;
	/**
	 * 16:9 ratio. For example, a 1080 px wide screen gives 1080 * 9 / 16 = 607 px of height after
	 * integer division.
	 */
	private final int videoWidthRatio = 16;
	private final int videoHeightRatio = 9;
	/**
	 * A fixed id lets the time label's BELOW rule refer to the play icon inside rlPause.
	 */
	private final int ivPauseId = 0x12345678;// 播放按钮圆心的ID
	private final int tvTimeMarginTopDp = 5;// 播放控制器时间标签距离播放按钮圆心的上边距
	private final int closeMarginTopDp = 8;// 关闭按钮距离Video的上边距
	private final int closeMarginRightDp = 8;// 关闭按钮距离Video的右边距
	/**
	 * Native library download progress, 0 to 100. During the first load it is averaged with the
	 * player's buffering percent, and it is reset to 0 when buffering reaches 100.
	 */
	int soBuffer = 0;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds this view.
	 * The weak reference lets the view be collected while messages are still queued.
	 */
	ControllerHandler handler = new ControllerHandler(
			new WeakReference<DetailVideoView>(this));

	/**
	 * Static so it holds no implicit reference to the view. Each message looks the view up through
	 * the weak reference and is dropped if the view is gone.
	 */
	static class ControllerHandler extends Handler {
		private WeakReference<DetailVideoView> reference;

		public ControllerHandler(WeakReference<DetailVideoView> reference) {
			super();
			this.reference = reference;
		}

		@Override
		public void handleMessage(Message msg) {
			DetailVideoView handlerProxy = reference.get();
			switch (msg.what) {
			case MSG_RESIZE_VIDEO:
				if (handlerProxy != null)
					handlerProxy.resetVideoWidAndHeight();
				break;
			case MSG_RELEASE:
				if (handlerProxy != null)
					handlerProxy.release();
				break;
			case MSG_PAUSE:
				if (handlerProxy != null)
					handlerProxy.pause();
				break;
			case MSG_SHOW_PLACE:
				if (handlerProxy != null)
					handlerProxy.showPlace();
				break;
			case MSG_DISS_PLACE:
				if (handlerProxy != null)
					handlerProxy.dissPlace();
				break;
			}
		}

	}

	/**
	 * Applied directly here; external callers go through showPlacePause and dissmissPlacePause,
	 * which post MSG_SHOW_PLACE or MSG_DISS_PLACE.
	 */
	final void showPlace() {
		if (ivPausePlace != null)
			ivPausePlace.setVisibility(View.VISIBLE);
	}

	final void dissPlace() {
		if (ivPausePlace != null)
			ivPausePlace.setVisibility(View.GONE);
	}

	/**
	 * Stays true until the initial buffering reaches 100. It decides which buffering UI is used,
	 * whether pause() has any effect and whether onMeasure overrides the size. release sets it
	 * back to true.
	 */
	boolean firstStart = true;// 是否第一次播放

	/**
	 * Each constructor only builds the overlay layers; the player itself is created lazily by
	 * startVideo.
	 */
	public DetailVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DetailVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public DetailVideoView(Context context) {
		super(context);
		initView(context);

	}

	/**
	 * Creates a fresh player and wires all of its callbacks. It is called only when videoView is
	 * null, so after release a new player and a new set of listeners are made.
	 */
	private void initVideoView(final Context context) {
		isPrepared = false;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoView = new QihooVideoView(context);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		// Index 0 puts the player beneath every overlay added in initView.
		addView(videoView, 0, params);
		videoView.setKeepScreenOn(true);
		videoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(QihooMediaPlayer mp) {
				isPrepared = true;

				if (videoView != null) {
					// With no saved position, playback starts with the loading UI. With a saved
					// position, firstStart is cleared so the loading panel is skipped, and
					// playback resumes once onSeekComplete fires.
					if (position == 0) {
						firstStart = true;
						videoView.start();
					} else {
						firstStart = false;
						videoView.seekTo(position);
						// Cleared so the next preparation starts from the beginning unless another
						// error stores a position.
						position = 0;
					}
				}

			}
		});
		videoView.setOnSeekCompleteListener(new OnSeekCompleteListener() {

			@Override
			public void onSeekComplete(QihooMediaPlayer mp) {
				// Converts the position to a percentage of the duration, e.g. 30000 of 120000
				// gives 25.
				int progress = (int) (((float) mp.getCurrentPosition() / (float) mp
						.getDuration()) * 100);
				sbProgress.setProgress(progress);
				// Restarts playback after every seek, covering both the resume path from
				// onPrepared and user seeks.
				mp.start();

			}
		});
		videoView.setOnPositionChangeListener(new OnPositionChangeListener() {

			@Override
			public void onPlayPositionChanged(QihooMediaPlayer mp, int playPosition) {
				int progress = (int) (((float) playPosition / (float) mp.getDuration()) * 100);
				sbProgress.setProgress(progress);
			}
		});
		videoView.setOnBufferListener(new OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(QihooMediaPlayer mp, int percent) {
				// During the first load the loading text shows progress. If the library download
				// is also running, the two percentages are averaged, e.g. buffering 40 and
				// soBuffer 80 show 60.
				if (firstStart) {
					if (percent >= 0 && percent < 100) {
						if (soBuffer > 0)
							percent = (percent + soBuffer) / 2;
						tvLoading.setText(String.format(getResources()
								.getString(R.string.loading), percent));
					} else if (percent == 100) {
						soBuffer = 0;

						ivClose.setVisibility(View.VISIBLE);
						rlController.setVisibility(View.VISIBLE);
						handler.sendEmptyMessage(MSG_RESIZE_VIDEO);
						setLoadingVisibility(View.GONE);
						firstStart = false;
						dissmissPlacePause();
						PowerManager powerManager = (PowerManager) getContext()
								.getSystemService(Context.POWER_SERVICE);
						// If the screen is off when loading finishes, playback is paused at once.
						// This works because firstStart was cleared just above.
						boolean isScreenOn = powerManager.isScreenOn();
						if (!isScreenOn) {
							pause();
						}
					}
				} else {
					// After the first load, buffering below 100 shows the small spinner overlay
					// and 100 hides it.
					if (tvBuffer != null)
						tvBuffer.setText(String.format(getResources().getString(
								R.string.buffer), percent));
					if (percent >= 0 && percent < 100) {
						if (!rlBuffer.isShown()) {
							rlBuffer.setVisibility(View.VISIBLE);
						}
					} else if (percent == 100) {
						if (rlBuffer.isShown())
							rlBuffer.setVisibility(View.GONE);
					}
				}
			}
		});
		videoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks before preparation are ignored. A nonzero saved position means an error
				// interrupted playback, so startVideo reloads the source and seeks to it;
				// otherwise the existing player simply resumes.
				if (isPrepared) {
					if (videoView.isPlaying()) {
						pause();
					} else {
						dissmissPlacePause();
						if (BaseUtil.isNetAvailable(context)) {
							if (position == 0) {
								start();
							} else {
								startVideo();
							}
							rlPause.setVisibility(View.GONE);
						} else {
							ToastHelper.getInstance(context).show(
									R.string.no_network, true);
							// Posted rather than called; pause only acts once firstStart is false.
							handler.sendEmptyMessage(MSG_PAUSE);
						}
					}
				}
			}
		});
		videoView.setOnCompletetionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(QihooMediaPlayer mp) {

				// Posted so the release, which stops and removes this player, runs after the
				// completion callback returns.
				handler.sendEmptyMessage(MSG_RELEASE);
			}
		});
		videoView.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(QihooMediaPlayer mp, int what, int extra) {
				BaseUtil.umengEventAnalytic(getContext(),
						"Detail_video_play_fail");
				// Saved so the next start resumes from the point of failure.
				position = mp.getCurrentPosition();
				if (firstStart) {
					// This exact failure text is what tvLoading's click handler checks before
					// offering a retry.
					tvLoading.setText(getResources().getString(
							R.string.loading_failed));
				} else {
					if (!BaseUtil.isNetAvailable(context)) {// 无网络时提示并暂停
						ToastHelper.getInstance(context).show(
								R.string.no_network, true);
						handler.sendEmptyMessage(MSG_PAUSE);
					}
				}

				return false;
			}
		});
		requestFocus();
	}

	/**
	 * Adds the layers in drawing order: controller, buffer spinner, black overlay, play icon,
	 * close button, and finally the loading panel. In a FrameLayout, later children draw above
	 * earlier ones.
	 */
	private void initView(final Context context) {
		setBackgroundResource(R.color.black);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);

		final FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Inflated without attaching, so the custom bottom-gravity params passed to addView take
		// effect.
		rlController = (RelativeLayout) inflater.inflate(
				R.layout.video_controller, this, false);

		videoParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		videoParams.bottomMargin = BaseUtil.dip2px(context, controllerBottomMarginDp);
		rlController.setBackgroundColor(Color.TRANSPARENT);
		addView(rlController, videoParams);
		// -------------------------------------------------------------------------------
		ibFull = (ImageButton) findViewById(R.id.ib_full);
		sbProgress = (SeekBar) findViewById(R.id.star);
		// Starts disabled; its progress is set by the player's position and seek listeners.
		sbProgress.setEnabled(false);

		// ------------------------------------------------------------------------------
		rlBuffer = (RelativeLayout) inflater.inflate(
				R.layout.buffer_relative_layout, this, false);
		pbBuffer = (ProgressBar) rlBuffer.findViewById(R.id.pb_buffer);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pbBuffer.getLayoutParams();
		// Makes the spinner a 30 dp square.
		lp.width = BaseUtil.dip2px(context, 30);
		lp.height = lp.width;
		pbBuffer.setLayoutParams(lp);
		tvBuffer = (TextView) rlBuffer.findViewById(R.id.tv_buffer);
		tvBuffer.setText(String.format(getResources().getString(R.string.buffer),
				0));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(rlBuffer, params);
		// -------------------------------------------------------------------------------
		ivPausePlace = new ImageView(context);
		ivPausePlace.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(ivPausePlace, p);
		ivPausePlace.setVisibility(View.GONE);
		rlPause = new RelativeLayout(context);
		ivPause = new ImageView(context);
		ivPause.setBackgroundResource(R.drawable.play);
		RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		ivPause.setId(ivPauseId);
		rlPause.addView(ivPause, rlParam);
		RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvParam.addRule(RelativeLayout.BELOW, ivPauseId);
		tvParam.topMargin = VideoUtil.dip2px(context, tvTimeMarginTopDp);
		tvParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		FrameLayout.LayoutParams pauseParam = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pauseParam.gravity = Gravity.CENTER;
		addView(rlPause, pauseParam);
		rlPause.setVisibility(View.GONE);
		rlBuffer.setVisibility(View.GONE);
		rlController.setVisibility(View.GONE);
		sbProgress
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Only user drags seek. The percent maps to the duration, e.g. 50 of
						// 200000 seeks to 100000.
						if (fromUser) {
							float rate = progress / 100f;
							videoView.seekTo((int) (rate * videoView
									.getDuration()));
							rlPause.setVisibility(View.GONE);
						}
					}
				});

		ibFull.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the current position, url and title as extras to the full-screen
				// activity.
				int position = videoView.getCurrentPosition();
				Intent intent = new Intent(context, VideoFullActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				context.startActivity(intent);

			}
		});
		// -----------------------------------------------------------------------------
		ivClose = new ImageView(context);
		FrameLayout.LayoutParams closeParam = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParam.gravity = Gravity.RIGHT | Gravity.TOP;
		closeParam.rightMargin = BaseUtil.dip2px(context, closeMarginRightDp);
		closeParam.topMargin = BaseUtil.dip2px(context, closeMarginTopDp);
		ivClose.setImageResource(R.drawable.close);
		addView(ivClose, closeParam);
		ivClose.setVisibility(View.GONE);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Releasing also detaches this view from its parent.
				release();

			}
		});
		// -----------------------------------------------------------------------------

		rlLoading = (RelativeLayout) inflater.inflate(
				R.layout.loading_relative_layout, this, false);
		tvLoading = (TextView) rlLoading.findViewById(R.id.tv_loading);
		tvLoading.setText(String.format(getResources().getString(R.string.loading),
				0));
		tvLoading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry happens only after a load failure and with a non-blank url. It resets the
				// text to 0% and feeds the same source to the existing player.
				if (tvLoading.getText().toString().trim()
						.equals(getResources().getString(
								R.string.loading_failed))
						&& videoView != null && url != null
						&& !"".equals(url.trim())) {
					tvLoading.setText(String.format(
							getResources().getString(R.string.loading), 0));
					videoView.setDataSource(url);
				}
			}
		});
		ivCloseLoading = (ImageView) rlLoading.findViewById(R.id.iv_close);
		ivCloseLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				release();

			}
		});
		// Added last so the loading panel covers every other layer until the first load completes.
		addView(rlLoading);
		ivClose.setVisibility(View.GONE);
		rlController.setVisibility(View.GONE);
		setLoadingVisibility(View.VISIBLE);
	}

	/**
	 * Animates the player height from the loading panel's measured height to videoHeight over 500
	 * ms. Each frame updates the layout params, tells the player the new size and calls
	 * requestLayout, so onMeasure (with firstStart now false) grows this view along with it.
	 */
	final void resetVideoWidAndHeight() {
		if (videoView != null) {
			int heightBuffer = rlLoading.getMeasuredHeight();
			LogUtil.logMessage("srcheight..." + heightBuffer
					+ ",videoheight..." + videoHeight);
			ValueAnimator animator = ValueAnimator.ofInt(new int[] { heightBuffer, videoHeight });
			animator.setDuration(500L);
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {

					int value = (Integer) animation.getAnimatedValue();
					if (videoView != null) {
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView
								.getLayoutParams();
						params.width = videoWidth;
						params.height = value;
						videoView.setLayoutParams(params);
						videoView.resetVideoWidAndHeight(videoWidth, value);
						requestLayout();
					}

				}
			});
			animator.start();
		}
	}

	final void setLoadingVisibility(int visibility) {
		rlLoading.setVisibility(visibility);
	}

	/**
	 * 模拟视频控制器的点击
	 */
	public void click() {
		// Reuses the player's own click handler, so it toggles between pause and resume and does
		// nothing before preparation.
		if (videoView != null)
			videoView.performClick();
	}

	/**
	 * 移除置于控件上的黑色图片
	 */
	public void dissmissPlacePause() {
		// Posts the change through the handler instead of touching the overlay directly, so it is
		// applied on the handler's thread.
		if (handler != null)
			handler.sendEmptyMessage(MSG_DISS_PLACE);
	}

	/**
	 * @return：当前播放器
	 */
	public QihooVideoView getVideoView() {
		return videoView;
	}

	/**
	 * @param title
	 *            视频标题
	 * @param url
	 *            视频播放地址
	 */
	public void init(String title, String url, String pics) {
		this.title = title;
		// The stored url is already encoded; both startVideo and the retry click use it unchanged.
		this.url = VideoUtil.encode(url);
	}

	/** Loads the video and plays it from the start. */
	public void play(String url, String title) {
		// startVideo still seeks to a nonzero saved position if an earlier error stored one.
		init(title, url, null);
		startVideo();
	}

	/**
	 * @return 当前视频播放器是否正在播放
	 */
	public boolean isPlay() {
		return videoView != null ? videoView.isPlaying() : false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Once the first load is over, the width becomes the screen width and the height becomes
		// the player's height plus the controller margin, overriding whatever the parent offered.
		if (videoView != null && !firstStart) {
			setMeasuredDimension(videoWidth, videoView.getLayoutParams().height
					+ BaseUtil.dip2px(context, controllerBottomMarginDp));
		}
	}

	/**
	 * 视频播放暂停的方法，不会删除播放器
	 */
	public void pause() {
		// Has no effect during the first load, because firstStart is still true.
		if (videoView != null && !firstStart) {
			videoView.pause();
			rlPause.setVisibility(View.VISIBLE);
			rlBuffer.setVisibility(View.GONE);
		}
	}

	/**
	 * 删除播放器。
	 */
	public void release() {
		// The reference is cleared so the next startVideo builds a new player through
		// initVideoView.
		if (videoView != null) {
			videoView.stop();
			videoView.release();
			removeView(videoView);
			videoView = null;
		}
		isPrepared = false;
		rlBuffer.setVisibility(View.GONE);
		rlController.setVisibility(View.GONE);
		// Returns every overlay to its state before the first load, with the play icon shown and
		// the loading panel at 0%.
		rlPause.setVisibility(View.VISIBLE);
		firstStart = true;
		dissPlace();
		ivClose.setVisibility(View.GONE);
		tvLoading.setText(String.format(getResources().getString(R.string.loading),
				0));
		setLoadingVisibility(View.VISIBLE);
		// After removing itself, this view is no longer in any layout, so the caller must add it
		// again before playing.
		ViewParent viewParent = getParent();
		if (viewParent instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) viewParent;
			viewGroup.removeView(this);
		}
	}

	/**
	 * @param onPlayListener
	 *            实现播放视频器的外部操作的回调
	 */
	public void setOnPlayListener(OnStartPlayListener onPlayListener) {
		this.onPlayListener = onPlayListener;
	}

	/**
	 * 置于黑色图片
	 */
	public void showPlacePause() {
		if (handler != null)
			handler.sendEmptyMessage(MSG_SHOW_PLACE);
	}

	/**
	 * 立刻开始播放，不会判断当前网络状态，以及没有界面的功能，如播放器界面的创建
	 */
	public void start() {
		// The listener is notified even when no player exists.
		if (onPlayListener != null) {
			onPlayListener.onPlay();
		}
		if (videoView != null) {
			rlPause.setVisibility(View.GONE);
			videoView.start();
		}
	}

	public void startVideo() {
		// Stops music playback before any video starts.
		MusicPlayerController.getInstance().stop(context);
		// 判断是否需要下载so
		if (SoDownloadManager.getInstance().needDownloadSo(context)
				&& !MainActivity.isDownloadSo) {
			// While the library is downloading, no player is created. On success startVideo is
			// called again, which repeats this check before playing.
			SoDownloadManager.getInstance().setListener(
					new IDowloadSoListener() {

						@Override
						public void onDownloadSucess(AbsDownloadTask task) {
							startVideo();
						}

						@Override
						public void onDownloadSizeChanged(AbsDownloadTask task) {
							// E.g. 3 MB of 4 MB gives 75. It is shown halved (37) as the first
							// half of the loading progress, and onBufferingUpdate later averages
							// it with the buffering percent.
							soBuffer = (int) (((float) task.getDownloadSize() / task
									.getTotalSize()) * 100);
							if (tvLoading != null)
								tvLoading.setText(String.format(
										getResources().getString(
												R.string.loading),
										soBuffer / 2));
						}

						@Override
						public void onDownloadFailed(AbsDownloadTask task) {
							if (tvLoading != null)
								tvLoading.setText(getResources().getString(
										R.string.loading_failed));

						}

					});
			SoDownloadManager.getInstance().downloadSo(context);
		} else {
			if (onPlayListener != null) {
				onPlayListener.onPlay();
			}
			rlPause.setVisibility(View.GONE);
			// Keeps an existing player, so calls after an error reuse it with the same listeners.
			if (videoView == null) {
				initVideoView(context);
			}
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// 获得屏幕宽度
			int screenWidth = dm.widthPixels;
			if (screenWidth > 0) {
				videoWidth = screenWidth;
				videoHeight = screenWidth * videoHeightRatio / videoWidthRatio;
			}

			// A fresh start sizes the player to 0x0 and lets the height animation grow it later. A
			// resume skips the loading phase, so the player is given its final size right away.
			if (position == 0)
				videoView.initVideoWidAndHeight(0,
						0);
			else
				videoView.resetVideoWidAndHeight(videoWidth,
						videoHeight);
			// Setting the source is what leads to the onPrepared listener above, which then starts
			// playback or seeks.
			videoView.setDataSource(url);
		}
	}

	/**
	 * 停止视频播放
	 */
	public void stop() {
		// Only stops the player; it neither releases it nor changes any overlay.
		if (videoView != null) {
			videoView.stop();
		}
	}

	/**
	 * 回调接口
	 */
	public interface OnStartPlayListener {
		/**
		 * 视频的start方式，必须回调
		 */
		public void onPlay();
	}

}
