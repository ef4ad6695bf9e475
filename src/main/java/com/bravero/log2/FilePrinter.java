package com.bravero.log2;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to one file per day ("log_yyyyMMdd.txt") in the settings' folder, keeping the
 * newest file count files. Writes nothing while no folder is set or the log level is not 0.
 */
public class FilePrinter implements Printer {

    private String defaultTag = "";
    private String oneShotTag;

    @Override
    public Printer tagWithMethodCount(String tag, int methodCount) {
        oneShotTag = tag;
        return this;
    }

    @Override
    public void tag(String tag) {
        defaultTag = tag;
    }

    private synchronized void write(String level, String tag, String msg) {
        String resolved = tag != null ? tag : (oneShotTag != null ? oneShotTag : defaultTag);
        oneShotTag = null;
        LogSettings settings = Logger2.getSettings();
        if (settings == null || settings.getLogLevel() != 0 || TextUtils.isEmpty(LogSettings.logFolder)) {
            return;
        }
        File dir = new File(LogSettings.logFolder + "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        File file = new File(dir, "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + resolved + ": " + msg + "\n");
        } catch (IOException e) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null && files.length > settings.getFileCount()) {
            Arrays.sort(files);
            for (int i = 0; i < files.length - settings.getFileCount(); i++) {
                files[i].delete();
            }
        }
    }

    @Override
    public void logWithTag(String tag, String msg) {
        write("D", tag, msg);
    }

    @Override
    public void logWithTagAndThrowable(String tag, String msg, Throwable throwable) {
        write(throwable != null ? "E" : "V", tag, throwable != null ? msg + "\n" + Log.getStackTraceString(throwable) : msg);
    }

    @Override
    public void logThrowable(String msg, Throwable throwable) {
        write("E", null, msg + "\n" + Log.getStackTraceString(throwable));
    }

    @Override
    public void debug(String msg) {
        write("D", null, msg);
    }

    @Override
    public void debugWithTag(String tag, String msg) {
        write("D", tag, msg);
    }

    @Override
    public void info(String msg) {
        write("I", null, msg);
    }

    @Override
    public void infoWithTag(String tag, String msg) {
        write("I", tag, msg);
    }
}
