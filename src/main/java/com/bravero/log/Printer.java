/*
 * Sink for tagged log lines at debug, info and error level, plus a one-time tag announcement.
 */
package com.bravero.log;

public interface Printer {

    void printTag(String tag);

    void printDebug(String tag, String parsedLog);

    void printError(String tag, String parsedLog, Throwable throwable);

    void printInfo(String tag, String parsedLog);
}
