package com.bravero.log;

import android.util.Log;

import com.bravero.base_utilities.StorageUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends the lines to "<printer tag>.txt" in the app's "log" folder. Only log level 0 writes.
 */
public class FilePrinter implements Printer {

    private String defaultTag = "log";

    @Override
    public void printTag(String tag) {
        defaultTag = tag;
    }

    private synchronized void write(String level, String tag, String msg) {
        LogConfig config = Logger2.getConfig();
        if (config == null || config.getLogLevel() != 0) {
            return;
        }
        File dir = new File(StorageUtils.getDirPath("log"));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, defaultTag + ".txt"), true)) {
            writer.write(time + " " + level + "/" + (tag != null ? tag : defaultTag) + ": " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printDebug(String tag, String parsedLog) {
        write("D", tag, parsedLog);
    }

    @Override
    public void printError(String tag, String parsedLog, Throwable throwable) {
        write("E", tag, throwable == null ? parsedLog : parsedLog + "\n" + Log.getStackTraceString(throwable));
    }

    @Override
    public void printInfo(String tag, String parsedLog) {
        write("I", tag, parsedLog);
    }
}
