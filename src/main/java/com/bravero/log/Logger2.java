/*
 * Static logging front end: init stores the tag, builds a composite of logcat and file printers,
 * announces the tag to them and creates a fresh LogConfig. Each log call goes through getPrinter,
 * which runs init with the default tag if it has not run yet.
 */
package com.bravero.log;

public final class Logger2 {
    private static String defaultTag = "HITLOG";
    private static Printer printer;
    private static LogConfig config;

    private Logger2() {}

    public static LogConfig init(String tag) {
        defaultTag = tag;
        printer = new CompositePrinter(new LogcatPrinter(), new FilePrinter());
        printer.printTag(tag);
        config = new LogConfig();
        return config;
    }

    public static Printer getPrinter() {
        if (printer == null) {
            init(defaultTag);
        }
        return printer;
    }

    /**
     * Returns null until init has run, because unlike getPrinter it does not trigger
     * initialization.
     */
    public static LogConfig getConfig() {
        return config;
    }

    public static void debug(String tag, String message) {
        getPrinter().printDebug(tag, message);
    }

    public static void error(String tag, String message) {
        getPrinter().printError(tag, message, null);
    }

    public static void info(String tag, String message) {
        getPrinter().printInfo(tag, message);
    }
}
