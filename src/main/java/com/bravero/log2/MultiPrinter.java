/*
 * Composite Printer that repeats every call on each wrapped printer, in the order they were added;
 * Logger2 builds it from a logcat and a file printer.
 */
package com.bravero.log2;

import java.util.ArrayList;
import java.util.List;

public class MultiPrinter implements Printer {

    /**
     * The only state here; whatever a tag changes is held by the wrapped printers.
     */
    private List<Printer> printers = new ArrayList<>();

    /**
     * The varargs order sets the output order, and more printers can be added later through
     * addPrinter.
     */
    public MultiPrinter(Printer... printers) {
        for (Printer printer : printers) {
            addPrinter(printer);
        }
    }

    public void addPrinter(Printer printer) {
        printers.add(printer);
    }

    @Override
    public Printer tagWithMethodCount(String tag, int methodCount) {
        for (Printer printer : printers) {
            printer.tagWithMethodCount(tag, methodCount);
        }
        return this;
    }

    @Override
    public void tag(String tag) {
        for (Printer printer : printers) {
            printer.tag(tag);
        }
    }

    @Override
    public void debug(String msg) {
        for (Printer printer : printers) {
            printer.debug(msg);
        }
    }

    @Override
    public void logWithTag(String tag, String msg) {
        for (Printer printer : printers) {
            printer.logWithTag(tag, msg);
        }
    }

    @Override
    public void info(String msg) {
        for (Printer printer : printers) {
            printer.info(msg);
        }
    }

    /**
     * Each printer gets the same message and the same Throwable instance.
     */
    @Override
    public void logThrowable(String msg, Throwable throwable) {
        for (Printer printer : printers) {
            printer.logThrowable(msg, throwable);
        }
    }

    @Override
    public void logWithTagAndThrowable(String tag, String msg, Throwable throwable) {
        for (Printer printer : printers) {
            printer.logWithTagAndThrowable(tag, msg, throwable);
        }
    }

    @Override
    public void debugWithTag(String tag, String msg) {
        for (Printer printer : printers) {
            printer.debugWithTag(tag, msg);
        }
    }

    @Override
    public void infoWithTag(String tag, String msg) {
        for (Printer printer : printers) {
            printer.infoWithTag(tag, msg);
        }
    }


}
