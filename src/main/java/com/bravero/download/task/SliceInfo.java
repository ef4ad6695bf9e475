/*
 * Contract for one slice's download state (URL, paths, start position and progress), which
 * SliceDownloader reads and updates.
 */
package com.bravero.download.task;

public interface SliceInfo
{
    String getUrl();

    long getStartPosition();

    long getRemainingBytes();

    long getCompletedBytes();

    void setContentLength(long contentLength);

    void setPartialContentEnabled(boolean enabled);

    long getTotalBytes();

    String getSliceFilePath();
    
    String getTaskFilePath();

    boolean isCompleted();
}
