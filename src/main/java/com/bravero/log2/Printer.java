/*
 * Logging interface of the log2 package. MultiPrinter implements it by fan-out, and
 * tagWithMethodCount returns a Printer so Logger2.tagged can hand one back.
 */
package com.bravero.log2;

public interface Printer {
    Printer tagWithMethodCount(String tag, int methodCount);

    void tag(String tag);

    void logWithTag(String tag, String msg);
    void logWithTagAndThrowable(String tag, String msg, Throwable throwable);
    void logThrowable(String msg, Throwable throwable);
    void debug(String msg);
    void debugWithTag(String tag, String msg);
    void info(String msg);
    void infoWithTag(String tag, String msg);
}
