/*
 * Output contract with one method per severity, verbose through fatal, each taking a tag and an
 * already formatted message.
 */
package com.bravero.log;

public interface LogWriter {
    void verbose(String tag, String msg);
    void debug(String tag, String msg);
    void info(String tag, String msg);
    void warn(String tag, String msg);
    void error(String tag, String msg);
    void fatal(String tag, String msg);
}
