/*
 * Stand-in for the 360 downloader: one download task, as its listeners see it (how much of how
 * much has arrived). The stand-in's downloads complete at once, so all of it has arrived.
 */
package com.qihoo.download.base;

public class AbsDownloadTask {
    private final String name;
    private final long total;

    public AbsDownloadTask(String name, long total) {
        this.name = name;
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public long getDownloadSize() {
        return total;
    }

    public long getTotalSize() {
        return total;
    }
}
