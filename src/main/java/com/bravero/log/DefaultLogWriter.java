package com.bravero.log;

import android.util.Log;

/**
 * Writes each level through android.util.Log.
 */
public class DefaultLogWriter implements LogWriter {
    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void fatal(String tag, String msg) {
        Log.wtf(tag, msg);
    }
}
