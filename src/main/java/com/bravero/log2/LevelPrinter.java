/*
 * One method per log severity, each taking a tag and a message; LogSettings.getPrinter falls back
 * to DefaultLevelPrinter.
 */
package com.bravero.log2;

/**
 * 通过 {@link LevelPrinter} 将信息分类打印到各个 Level
 */
public interface LevelPrinter{
    void verbose(String tag, String msg);
    void debug(String tag, String msg);
    void info(String tag, String msg);
    void warn(String tag, String msg);
    void error(String tag, String msg);
    void wtf(String tag, String msg);
}
