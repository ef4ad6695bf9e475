package com.bravero.log;

import android.util.Log;

/**
 * Prints through the config's LogWriter, under LogConfig.tagPrefix + tag (the printer's own tag
 * when none is given). Only log level 0 prints.
 */
public class LogcatPrinter implements Printer {

    private String defaultTag = "";

    @Override
    public void printTag(String tag) {
        defaultTag = tag;
    }

    private LogWriter writer() {
        LogConfig config = Logger2.getConfig();
        return config == null || config.getLogLevel() != 0 ? null : config.getPrinter();
    }

    private String fullTag(String tag) {
        return LogConfig.tagPrefix + (tag != null ? tag : defaultTag);
    }

    @Override
    public void printDebug(String tag, String parsedLog) {
        LogWriter writer = writer();
        if (writer != null) writer.debug(fullTag(tag), parsedLog);
    }

    @Override
    public void printError(String tag, String parsedLog, Throwable throwable) {
        LogWriter writer = writer();
        if (writer != null) {
            writer.error(fullTag(tag), throwable == null ? parsedLog : parsedLog + "\n" + Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void printInfo(String tag, String parsedLog) {
        LogWriter writer = writer();
        if (writer != null) writer.info(fullTag(tag), parsedLog);
    }
}
