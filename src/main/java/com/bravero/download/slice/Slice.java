/*
 * Models one byte range of a download task and measures its progress from the size of its local
 * file. All of its state lives in the nested serializable SliceInfo, so SliceManager can save the
 * slice list and rebuild slices from it. When the content length arrives, setContentLength asks
 * the manager to split the range, and slice 0 then sets its own length.
 */
package com.bravero.download.slice;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;

class Slice implements com.bravero.download.task.SliceInfo {

    protected SliceInfo info = new SliceInfo();

    private final SliceManager manager;

    protected Slice(SliceManager manager, int index, String url, String originalFilePath, String filePath, long length) {
        this.manager = manager;
        this.info.index = index;
        this.info.url = url;
        this.info.originalPath = originalFilePath;
        this.info.length = length;
        if (index == 0) {
            this.info.filePath = filePath;
        } else {
            // Slice 0 writes straight to the task file and the others get a numbered part file,
            // e.g. index 2 with a.bin gives a.bin.part2.
            this.info.filePath = MessageFormat.format("{0}.part{1}", filePath, Integer.valueOf(index));
        }

        // Every slice except the last one is 10 MiB long, so the offset follows from the index.
        if (this.info.length == -1L) {
            this.info.offset = 0L;
        } else {
            // e.g. index 3 starts at 31457280.
            this.info.offset = 10485760L * index;
        }

    }

    /**
     * Rebuilds a slice from saved state and keeps the given SliceInfo object itself, not a copy.
     */
    protected Slice(SliceManager manager, SliceInfo info) {
        this.manager = manager;
        this.info = info;
    }

    protected int getIndex() {
        return this.info.index;
    }

    @Override
    public String getUrl() {
        return this.info.url;
    }

    @Override
    public String getTaskFilePath() {
        return this.info.originalPath;
    }

    @Override
    public String getSliceFilePath() {
        return this.info.filePath;
    }

    private long getLocalFileLength() {
        File f = new File(this.info.filePath);
        // A missing or empty file counts as zero bytes.
        return f.exists() && f.length() > 0L ? f.length() : 0L;
    }

    @Override
    public long getCompletedBytes() {
        // The last 128 KiB of the local file are not counted as completed.
        long diff = this.getLocalFileLength();
        if (diff > 131072L) {
            diff -= 131072L;
        } else {
            diff = 0L;
        }

        // e.g. a 200000-byte file reports 68928 completed bytes, so getStartPosition resumes
        // 131072 bytes before the file's end.
        return diff;
    }

    @Override
    public long getStartPosition() {
        // Absolute byte position to resume from, e.g. slice 1 with 68928 completed bytes resumes
        // at 10554688.
        return this.info.offset + this.getCompletedBytes();
    }

    @Override
    public long getRemainingBytes() {
        // Gives -1 while the length is unknown, which also keeps isCompleted false.
        return this.info.length < 0L ? -1L : this.info.length - this.getCompletedBytes();
    }

    @Override
    public void setContentLength(long length) {
        // The reported length covers only what is still to come, so the full size is completed
        // bytes plus length. Any slice with partial content and a known length calls
        // splitIntoSlices, but only slice 0 updates its own length.
        boolean isSplit = this.info.partialContent && length != -1L
                && this.manager.splitIntoSlices(this.getCompletedBytes() + length);
        if (this.getIndex() == 0) {
            if (this.info.partialContent && length != -1L) {
                // Example: slice 0 with nothing completed is told 25 MiB; if the manager splits,
                // slice 0 keeps 10 MiB and new slices take the rest, otherwise it takes all 25
                // MiB.
                if (!isSplit) {
                    this.info.length = this.getCompletedBytes() + length;
                } else {
                    this.info.length = 10485760L;
                }
            } else {
                // Without range support the size is treated as unknown.
                this.info.length = -1L;
            }
        }

    }

    @Override
    public long getTotalBytes() {
        return this.info.length;
    }

    @Override
    public boolean isCompleted() {
        return this.getRemainingBytes() == 0L;
    }

    @Override
    public void setPartialContentEnabled(boolean enabled) {
        this.info.partialContent = enabled;
    }

    public SliceInfo getSliceInfo() {
        return this.info;
    }

    protected static class SliceInfo implements Serializable {

        private int index;
        private String url;
        private String originalPath;
        private String filePath;
        private long offset = 0L;
        protected long length = -1L;
        private boolean partialContent = true;

        public String getFilePath() {
            return this.filePath;
        }
    }
}
