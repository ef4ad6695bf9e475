/*
 * An Android service that plays one song at a time by id, driven by start commands whose "action"
 * extra picks the operation, and reporting each change by broadcast. startMusic checks the "cache"
 * preference flag and a file in the cache directory. A cached file plays from a file descriptor;
 * otherwise GetSongUrlByIdTask fetches a URL, which on older Android versions goes through the
 * HttpGetProxy created in onCreate so the stream is also cached. isStartPrepared, isPrepared and
 * currentId record whether prepareAsync was called, whether preparation finished, and which id is
 * wanted now.
 */
package com.so.news.kandian.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.so.news.utils.MusicUtil;
import com.so.news.kandian.OnNetRequestListener;
import com.so.news.model.Result;
import com.so.news.kandian.model.Url;
import com.so.news.kandian.row.RowVideo;
import com.so.news.kandian.task.GetSongUrlByIdTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PlayerService extends Service {

	private MediaPlayer player;

	private HttpGetProxy proxy;

	private boolean isPrepared = false;

	private boolean isStartPrepared = false;

	private String currentId = "";

	/**
	 * Set while a URL fetch is in flight, so only one fetch runs at a time.
	 */
	boolean isRequest = false;

	final void dealCompletion(MediaPlayer mp) {
		Intent completeIntent = new Intent("com.qihoo.completion");
		sendBroadcast(completeIntent);
		// release ends the service and calls System.exit, so nothing runs after it.
		release();
	}

	private void dealException() {
		Intent pauseIntent = new Intent("com.qihoo.exception");
		sendBroadcast(pauseIntent);
	}

	private void dealPause() {
		if (null != player && player.isPlaying()) {
			player.pause();
			Intent pauseIntent = new Intent("com.qihoo.pause");
			sendBroadcast(pauseIntent);
		}
	}

	private void dealPlay() {
		// Starts only after onPrepared has run; before that the request is ignored.
		if (isPrepared && null != player) {
			player.start();
			Intent pauseIntent = new Intent("com.qihoo.start");
			sendBroadcast(pauseIntent);
		}
	}

	final void dealPrepared(MediaPlayer mp) {
		mp.start();
		Intent startIntent = new Intent("com.qihoo.start");
		sendBroadcast(startIntent);
		// Set after start, so dealPlay and dealState treat the song as ready only from here on.
		isPrepared = true;
	}

	private void dealStart(Intent intent) {
		RowVideo.tryRelease();
		String id = intent.getStringExtra("key_id_music");
		// The same id with preparation already requested restarts from 0 when ready. If not yet
		// ready it does nothing, because the pending prepare starts playback itself. A different
		// id, or no pending prepare, frees the player and loads the new id.
		if (isStartPrepared) {
			if (null != id && !"".equals(id.trim()) && null != currentId && !"".equals(currentId.trim())
					&& id.trim().equals(currentId.trim())) {
				if (isPrepared) {
					if (null != player) {
						player.seekTo(0);
						player.start();
						Intent startIntent = new Intent("com.qihoo.start");
						sendBroadcast(startIntent);
					} else {
						// The player is gone although the flags say ready, so the flags and id are
						// cleared and the song is loaded again.
						isPrepared = false;
						isStartPrepared = false;
						currentId = "";
						startMusic(id);
					}
				}
			} else {
				releaseMediaPlayer();
				startMusic(id);
			}
		} else {
			releaseMediaPlayer();
			startMusic(id);
		}
	}

	private void dealState(Intent intent) {
		// 1: not prepared, 2: playing, 3: paused
		int state = 1;
		// isPrepared guards the isPlaying call. The requester's key_type extra, default 1, is
		// echoed back so it can match the broadcast to its own request.
		if (isPrepared) {
			if (player.isPlaying()) {
				state = 2;
			} else {
				state = 3;
			}
		} else {
			state = 1;
		}
		Intent stateIntent = new Intent("com.qihoo.play.state");
		stateIntent.putExtra("key_play_state", state);
		int type = intent.getIntExtra("key_type", 1);
		stateIntent.putExtra("key_type", type);
		sendBroadcast(stateIntent);
	}

	final void dealStop() {
		Intent pauseIntent = new Intent("com.qihoo.stop");
		sendBroadcast(pauseIntent);
		// The stop broadcast goes out even when there is no player; release, which ends the
		// process, runs only when one exists.
		if (null != player) {
			isPrepared = false;
			release();
		}
	}

	private void dealToggle() {
		// Does not check isPrepared, unlike dealPlay.
		if (null != player) {
			if (player.isPlaying()) {
				player.pause();
				Intent pauseIntent = new Intent("com.qihoo.pause");
				sendBroadcast(pauseIntent);
			} else {
				player.start();
				Intent pauseIntent = new Intent("com.qihoo.start");
				sendBroadcast(pauseIntent);
			}
		}
	}

	private String getCachePath(Context context, String id) {
		String path = null;
		SharedPreferences sp = context.getSharedPreferences("cache",
				Context.MODE_WORLD_READABLE);
		// The file is checked only when the flag is true. If it then lies outside the cache
		// directory, is missing or is empty, the flag is cleared so the next attempt goes to the
		// network.
		boolean hasCache = sp.getBoolean(id, false);
		if (hasCache) {
			File file = new File(MusicUtil.CACHEDIR_DEFAULT + File.separator + id);
			if (isInCacheDir(file) && file.exists() && file.length() > 0) {
				path = file.getAbsolutePath();
			} else {
				SharedPreferences sharedPreferences = getSharedPreferences("cache",
						Context.MODE_WORLD_WRITEABLE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(id, false);
				editor.commit();
			}
		}
		return path;
	}

	private static boolean isInCacheDir(File file) {
		try {
			String base = new File(MusicUtil.CACHEDIR_DEFAULT).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private void init() {
		initMediaPlayer();
		initProxy();
	}

	private void initMediaPlayer() {
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				dealPrepared(mp);
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				dealCompletion(mp);
			}
		});
	}

	private void initProxy() {
		// The proxy listens on this fixed local port and starts its accept loop immediately.
		proxy = new HttpGetProxy(this, 30361);
		proxy.startProxy();
	}

	final void launchMusic(String id, String source, boolean isLocal) {
		if (null == player) {
			initMediaPlayer();
		}
		// reset clears any previous data source so setDataSource can be called again.
		player.reset();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			if (isLocal) {
				if (null != source && !"".equals(source.trim())) {
					File file = new File(source);
					FileInputStream inputStream = new FileInputStream(file);
					// The player takes the file's descriptor, so the stream is closed once it is
					// set.
					player.setDataSource(inputStream.getFD());
					inputStream.close();
				}
			} else {
				// Only versions above KITKAT_WATCH give the remote URL straight to the player;
				// older ones stream through the proxy.
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
					player.setDataSource(source);
				} else {
					// older systems stream through the local caching proxy
					source = proxy.getLocalURL(id, source);
					player.setDataSource(source);
				}
			}
			player.prepareAsync();
			// Marks preparation as requested; isPrepared becomes true only when dealPrepared runs.
			isStartPrepared = true;
		} catch (Exception e) {
			e.printStackTrace();
			isStartPrepared = false;
			isPrepared = false;
			dealException();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// release exits the process, so this is the last thing the service does.
		release();
	}

	final void release() {
		// Clears the id before freeing the player, so a fetch callback still running finds no
		// match and does not relaunch.
		currentId = "";
		releaseMediaPlayer();
		stopSelf();
		System.exit(0);
	}

	private void releaseMediaPlayer() {
		// Flags are cleared first, so any command that checks them treats the player as not ready.
		isStartPrepared = false;
		isPrepared = false;
		if (null != player) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				// player was not started yet, nothing to stop
			}
			player.reset();
			player.release();
			player = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = null;
		// After a sticky restart the intent can be null; no action is then taken.
		if (null != intent) {
			action = intent.getStringExtra("action");
		}
		if (null != action && !"".equals(action)) {
			if (action.equals("com.qihoo.start")) {
				dealStart(intent);
			} else if (action.equals("com.qihoo.pause")) {
				dealPause();
			} else if (action.equals("com.qihoo.stop")) {
				dealStop();
			} else if (action.equals("com.qihoo.play.state")) {
				dealState(intent);
			} else if (action.equals("com.qihoo.toggle")) {
				dealToggle();
			} else if (action.equals("com.qihoo.play")) {
				dealPlay();
			} else if (action.equals("com.qihoo.exception")) {
				dealException();
			}
		}
		return START_STICKY;
	}

	private void startMusic(final String id) {
		boolean needRequest = false;
		String path = null;
		// An empty id releases everything instead of loading.
		if (null == id || "".equals(id.trim())) {
			needRequest = false;
			release();
		} else {
			path = getCachePath(this, id);
			if (null == path || "".equals(path.trim())) {
				needRequest = true;
			} else {
				File file = new File(path);
				if (!file.exists() || file.length() == 0) {
					needRequest = true;
					SharedPreferences sharedPreferences = getSharedPreferences("cache",
							Context.MODE_WORLD_WRITEABLE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean(id, false);
					editor.commit();
				} else {
					needRequest = false;
					launchMusic(id, path, true);
				}
			}
		}
		// no usable cache: fetch the song url from the network
		if (needRequest && !isRequest) {
			isRequest = true;
			new GetSongUrlByIdTask(id, this).exe(new OnNetRequestListener<Result<Url>>() {
				@Override
				public void onNetRequest(int code, Result<Url> result) {
					isRequest = false;
					// A result for an id that is no longer current is dropped. If another id was
					// requested meanwhile and has not begun preparing, that id is loaded now.
					if (!id.equals(currentId)) {
						if (!isStartPrepared && null != currentId && !"".equals(currentId.trim())) {
							startMusic(currentId);
						}
						return;
					}
					if (result != null && result.getStatus() == 0 && result.getData() != null) {
						String songUrl = result.getData().getUrl();
						if (null != songUrl && !"".equals(songUrl.trim())) {
							// Every whitespace character becomes %20, so a URL with spaces can be
							// given to the player.
							songUrl = songUrl.replaceAll("\\s", "%20");
							launchMusic(id, songUrl, false);
						} else {
							release();
						}

					} else {
						dealStop();
						release();
					}
				}
			});

		}
		// Runs even while a fetch is in flight, so a later call only changes the wanted id and the
		// callback above picks it up.
		currentId = id;
	}
}
