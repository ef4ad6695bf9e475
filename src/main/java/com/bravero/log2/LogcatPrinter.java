package com.bravero.log2;

import android.util.Log;

/**
 * Prints to logcat through the settings' LevelPrinter. Only log level 0 prints; any other level
 * silences it. A message carries the thread name and the calling methods (the settings' method
 * count) when the settings ask for them.
 */
public class LogcatPrinter implements Printer {

    private String defaultTag = "";
    /**
     * Set by tagWithMethodCount for the next call only.
     */
    private String oneShotTag;
    private int oneShotMethodCount = -1;

    @Override
    public Printer tagWithMethodCount(String tag, int methodCount) {
        oneShotTag = tag;
        oneShotMethodCount = methodCount;
        return this;
    }

    @Override
    public void tag(String tag) {
        defaultTag = tag;
    }

    /**
     * Returns the tag to print under, or null when the settings silence logging.
     */
    private String resolveTag(String tag) {
        String resolved = tag != null ? tag : (oneShotTag != null ? oneShotTag : defaultTag);
        oneShotTag = null;
        LogSettings settings = Logger2.getSettings();
        return settings == null || settings.getLogLevel() != 0 ? null : resolved;
    }

    private String decorate(String msg) {
        LogSettings settings = Logger2.getSettings();
        int methodCount = oneShotMethodCount >= 0 ? oneShotMethodCount : settings.getMethodCount();
        oneShotMethodCount = -1;
        StringBuilder sb = new StringBuilder();
        if (settings.isShowThread()) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        int skip = settings.getStackOffset();
        int printed = 0;
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if (printed >= methodCount) {
                break;
            }
            String cls = frame.getClassName();
            if (cls.startsWith("com.bravero.log2.") || cls.startsWith("java.lang.Thread") || cls.startsWith("dalvik.")) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            sb.append(cls).append('.').append(frame.getMethodName()).append(" (").append(frame.getFileName())
                    .append(':').append(frame.getLineNumber()).append(")\n");
            printed++;
        }
        return sb.append(msg).toString();
    }

    @Override
    public void logWithTag(String tag, String msg) {
        String t = resolveTag(tag);
        if (t != null) Logger2.getSettings().getPrinter().debug(t, decorate(msg));
    }

    @Override
    public void logWithTagAndThrowable(String tag, String msg, Throwable throwable) {
        String t = resolveTag(tag);
        if (t == null) return;
        if (throwable != null) {
            Logger2.getSettings().getPrinter().error(t, decorate(msg + "\n" + Log.getStackTraceString(throwable)));
        } else {
            Logger2.getSettings().getPrinter().verbose(t, decorate(msg));
        }
    }

    @Override
    public void logThrowable(String msg, Throwable throwable) {
        String t = resolveTag(null);
        if (t != null) Logger2.getSettings().getPrinter().error(t, decorate(msg + "\n" + Log.getStackTraceString(throwable)));
    }

    @Override
    public void debug(String msg) {
        debugWithTag(null, msg);
    }

    @Override
    public void debugWithTag(String tag, String msg) {
        String t = resolveTag(tag);
        if (t != null) Logger2.getSettings().getPrinter().debug(t, decorate(msg));
    }

    @Override
    public void info(String msg) {
        infoWithTag(null, msg);
    }

    @Override
    public void infoWithTag(String tag, String msg) {
        String t = resolveTag(tag);
        if (t != null) Logger2.getSettings().getPrinter().info(t, decorate(msg));
    }
}
