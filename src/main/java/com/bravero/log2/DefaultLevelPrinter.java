package com.bravero.log2;

import android.util.Log;

/**
 * Prints each level through android.util.Log.
 */
public class DefaultLevelPrinter implements LevelPrinter {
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
    public void wtf(String tag, String msg) {
        Log.wtf(tag, msg);
    }
}
