/*
 * Holds logging settings with their defaults and hands out a LogWriter, creating a
 * DefaultLogWriter on first request when none was set.
 */
package com.bravero.log;

public final class LogConfig {
    private int methodCount = 2; // 打印的跳数
    private int methodOffset = 0; // 调用深度
    private boolean showThreadInfo = true; // 日志是否包含线程信息
    private LogWriter printer; // 日志输出
    private int logLevel = 0;

    /**
     * Static, so the prefix is shared by every LogConfig rather than held per instance.
     */
    static String tagPrefix = ""; // 日志Tag前缀

    /**
     * Returns this so setters can be chained on the object that Logger2.init returns.
     */
    public LogConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    public LogWriter getPrinter() {
        if (printer == null) {
            printer = new DefaultLogWriter();
        }
        return printer;
    }

}
