/*
 * Static logging facade. init builds a MultiPrinter over a logcat and a file printer, tags it and
 * returns new LogSettings. Every other method forwards to that printer or those settings, so init
 * must run first.
 */
package com.bravero.log2;

/**
 * 日志打印工具
 *
 */
public final class Logger2 {

    private static Printer printer;
    private static LogSettings settings;

    private Logger2() {
        //no instance
    }

    /**
     * Calling init again replaces both the printer and the settings.
     */
    public static LogSettings init(String tag) {
        printer = new MultiPrinter(new LogcatPrinter(), new FilePrinter());
        printer.tag(tag);
        settings = new LogSettings();
        return settings;
    }

    public static LogSettings getSettings() {
        return settings;
    }

    public static Printer tagged(String tag) {
        return printer.tagWithMethodCount(tag,settings.getMethodCount());
    }

    public static void log(String msg) {
        logWithTag(null, msg);
    }

    /**
     * Despite its name, this logs through logWithTagAndThrowable with no tag and no throwable.
     */
    public static void debug(String msg) {
        verboseWithTag(null, msg);
    }

    /**
     * Routes to debugWithTag with a null tag, not to an info method.
     */
    public static void info(String msg) {
        debugWithTag(null, msg);
    }


    public static void logWithTag(String tag, String msg) {
        printer.logWithTag(tag, msg);
    }

    public static void logThrowable(String msg, Throwable throwable) {
        printer.logThrowable(msg, throwable);
    }

    /**
     * 打印异常日志
     */
    public static void logException(Throwable throwable) {
        logThrowable("", throwable);
    }

    public static void verboseWithTag(String tag, String msg) {
        printer.logWithTagAndThrowable(tag, msg, null);
    }

    public static void debugWithTag(String tag, String msg) {
        printer.debugWithTag(tag, msg);
    }

    public static void infoWithTag(String tag, String msg) {
        printer.infoWithTag(tag, msg);
    }


}
