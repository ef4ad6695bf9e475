/*
 * Chainable logging options returned by Logger2.init. Each setter returns this; the method count
 * is clamped to zero or more and the file count to at least one.
 */
package com.bravero.log2;

import android.text.TextUtils;

import java.io.File;

public final class LogSettings {

    private int methodCount = 2;
    private boolean showThread = true;
    private int stackOffset = 0;
    private int logLevel = 0;
    private int fileCount = 1;
    private LevelPrinter printer;

    /**
     * Static, so every LogSettings instance shares it and the last setFolder call wins.
     */
    static String logFolder = "";

    public LogSettings setMethodCount(int methodCount) {
        this.methodCount = methodCount < 0 ? 0 : methodCount;
        return this;
    }

    public LogSettings setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * How many daily log files the file printer keeps (at least 1).
     */
    public LogSettings setFileCount(int fileCount) {
        this.fileCount = fileCount < 1 ? 1 : fileCount;
        return this;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public boolean isShowThread() {
        return showThread;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getStackOffset() {
        return stackOffset;
    }

    public LevelPrinter getPrinter() {
        // The default printer is created on the first call and reused afterwards.
        if (printer == null) {
            printer = new DefaultLevelPrinter();
        }
        return printer;
    }

    /**
     * 设置文件目录
     * @param folder 目录名
     */
    public LogSettings setFolder(String folder) {
        // Null or empty values are stored as they are; otherwise a separator is appended when
        // missing, so "logs" becomes "logs/" on Unix.
        if (TextUtils.isEmpty(folder) || folder.endsWith(File.separator)) {
            logFolder = folder;
        } else {
            logFolder = folder + File.separator;
        }
        return this;
    }

}
