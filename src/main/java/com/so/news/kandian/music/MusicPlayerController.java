/*
 * Sends playback commands to PlayerService by starting it with an Intent whose "action" extra
 * names the command, plus extras such as a music id or a type where needed. One shared instance is
 * created eagerly and handed out by getInstance. notifyInvidate instead broadcasts the pause
 * action string with a loading flag.
 */
package com.so.news.kandian.music;

import android.content.Context;
import android.content.Intent;

public class MusicPlayerController {
	/**
	 * Built when the class loads, so getInstance needs no locking and returns the same object each
	 * time.
	 */
	private static MusicPlayerController controller = new MusicPlayerController();

	private MusicPlayerController() {
	}

	public static MusicPlayerController getInstance() {
		return controller;
	}

	public void start(Context context, String id) {
		Intent intent = new Intent(context, PlayerService.class);
		intent.putExtra("action", "com.qihoo.start");
		intent.putExtra("key_id_music", id);
		context.startService(intent);
	}

	public void pause(Context context) {
		Intent intent = new Intent(context, PlayerService.class);
		intent.putExtra("action", "com.qihoo.pause");
		context.startService(intent);
	}

	public void stop(Context context) {
		Intent intent = new Intent(context, PlayerService.class);
		intent.putExtra("action", "com.qihoo.stop");
		context.startService(intent);
	}

	public void notifyInvidate(Context context) {
		// Here the pause string is the broadcast action rather than an extra, so registered
		// receivers get it and the service is not started.
		Intent intent = new Intent("com.qihoo.pause");
		intent.putExtra("key_loading", true);
		context.sendBroadcast(intent);
	}

	public void requestPlayState(Context context, int type) {
		Intent intent = new Intent(context, PlayerService.class);
		intent.putExtra("action", "com.qihoo.play.state");
		// The caller's type is passed on unchanged and not checked here.
		intent.putExtra("key_type", type);
		context.startService(intent);
	}

	public void toggle(Context context) {
		Intent intent = new Intent(context, PlayerService.class);
		intent.putExtra("action", "com.qihoo.toggle");
		context.startService(intent);

	}

	public void play(Context context) {
		Intent intent = new Intent(context, PlayerService.class);
		intent.putExtra("action", "com.qihoo.play");
		context.startService(intent);
	}
}
