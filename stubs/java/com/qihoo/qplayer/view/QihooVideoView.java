/*
 * Stand-in for the 360 QPlayer video SDK: the view that shows the video, driven by a stand-in
 * QihooMediaPlayer (see there). It draws a plain black picture of the size it is given.
 */
package com.qihoo.qplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.qplayer.QihooMediaPlayer;

public class QihooVideoView extends View {
    private final QihooMediaPlayer player = new QihooMediaPlayer();

    public QihooVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnPreparedListener(QihooMediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnSeekCompleteListener(QihooMediaPlayer.OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener);
    }

    public void setOnPositionChangeListener(QihooMediaPlayer.OnPositionChangeListener listener) {
        player.setOnPositionChangeListener(listener);
    }

    public void setOnBufferListener(QihooMediaPlayer.OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener);
    }

    public void setOnCompletetionListener(QihooMediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(QihooMediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setDataSource(String url) {
        player.setDataSource(url);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void seekTo(int millis) {
        player.seekTo(millis);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    /** Sets the size the video is first laid out at. */
    public void initVideoWidAndHeight(int width, int height) {
        resetVideoWidAndHeight(width, height);
    }

    /** Resizes the picture. */
    public void resetVideoWidAndHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }
}
