/*
 * Stand-in for the 360 downloader of the video player's native library. There is no library to
 * fetch: the first download "completes" at once (its listener hears the size change and the
 * success on the main thread) and from then on no download is needed.
 */
package com.qihoo.download.impl.so;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.download.base.AbsDownloadTask;

public class SoDownloadManager {
    private static final SoDownloadManager INSTANCE = new SoDownloadManager();
    private static final String LIBRARY = "libqplayer.so";
    /** The size the stand-in reports for the library. */
    private static final long LIBRARY_SIZE = 1 << 20;

    /** Hears how the download of the player library goes. */
    public interface IDowloadSoListener {
        void onDownloadSucess(AbsDownloadTask task);

        void onDownloadSizeChanged(AbsDownloadTask task);

        void onDownloadFailed(AbsDownloadTask task);
    }

    private IDowloadSoListener listener;
    private boolean downloaded;

    public static SoDownloadManager getInstance() {
        return INSTANCE;
    }

    public void setListener(IDowloadSoListener listener) {
        this.listener = listener;
    }

    public synchronized boolean needDownloadSo(Context context) {
        return !downloaded;
    }

    public void downloadSo(Context context) {
        final AbsDownloadTask task = new AbsDownloadTask(LIBRARY, LIBRARY_SIZE);
        synchronized (this) {
            downloaded = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IDowloadSoListener target = listener;
                if (target != null) {
                    target.onDownloadSizeChanged(task);
                    target.onDownloadSucess(task);
                }
            }
        });
    }
}
