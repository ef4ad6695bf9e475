package com.bravero.log2;

import com.bravero.log.DefaultLogWriter;

/**
 * Prints each level through android.util.Log, as com.bravero.log's writer does.
 */
public class DefaultLevelPrinter extends DefaultLogWriter implements LevelPrinter {
    @Override
    public void wtf(String tag, String msg) {
        fatal(tag, msg);
    }
}
