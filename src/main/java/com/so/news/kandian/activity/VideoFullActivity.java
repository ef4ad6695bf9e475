package com.so.news.kandian.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.qplayer.QihooMediaPlayer;
import com.qihoo.qplayer.view.QihooVideoView;
import com.so.news.R;
import com.so.news.activity.BaseNoFragmentActivity;
import com.so.news.kandian.music.MusicPlayerController;
import com.so.news.utils.ToastHelper;

/**
 * Plays a video across the whole screen, in landscape: the "url" extra from where the inline player
 * ("position", in ms) stopped, with the "title" extra over it. The screen closes when the video
 * ends or fails.
 */
public class VideoFullActivity extends BaseNoFragmentActivity {

	private QihooVideoView videoView;
	private int position;
	private boolean pausedInBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		position = getIntent().getIntExtra("position", 0);
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		MusicPlayerController.getInstance().stop(getApplicationContext());

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		videoView = new QihooVideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		TextView titleView = new TextView(this);
		titleView.setId(R.id.title);
		titleView.setTextColor(Color.WHITE);
		titleView.setText(title);
		root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		setContentView(root);

		videoView.setOnPreparedListener(new QihooMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(QihooMediaPlayer player) {
				if (position > 0) {
					videoView.seekTo(position);
				}
				videoView.start();
			}
		});
		videoView.setOnCompletetionListener(new QihooMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(QihooMediaPlayer player) {
				finish();
			}
		});
		videoView.setOnErrorListener(new QihooMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(QihooMediaPlayer player, int what, int extra) {
				ToastHelper.getInstance(getApplicationContext()).show(R.string.loading_failed);
				finish();
				return true;
			}
		});
		videoView.setDataSource(url);
	}

	@Override
	protected void onPause() {
		if (videoView != null && videoView.isPlaying()) {
			position = videoView.getCurrentPosition();
			videoView.pause();
			pausedInBackground = true;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null && pausedInBackground) {
			pausedInBackground = false;
			videoView.seekTo(position);
			videoView.start();
		}
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			videoView.stop();
			videoView.release();
			videoView = null;
		}
		super.onDestroy();
	}
}
