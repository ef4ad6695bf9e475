/*
 * Stand-in for the 360 downloader: one download task, as its listeners see it (how much of how
 * much has arrived).
 */
package com.qihoo.download.base;

public class AbsDownloadTask {
    private final String name;
    private long downloaded;
    private long total;

    public AbsDownloadTask(String name, long total) {
        this.name = name;
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public long getDownloadedSize() {
        return downloaded;
    }

    public long getTotalSize() {
        return total;
    }
}
