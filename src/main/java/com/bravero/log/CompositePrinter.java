/*
 * Fans each Printer call out to a list of printers in the order they were added, so one call from
 * Logger2 reaches both logcat and file output.
 */
package com.bravero.log;

import java.util.ArrayList;
import java.util.List;

public class CompositePrinter implements Printer {
    /**
     * Insertion order is dispatch order, and duplicates are kept, so a printer added twice
     * receives every message twice.
     */
    private List<Printer> printers = new ArrayList<>();

    public CompositePrinter(Printer... printerList) {
        for (Printer printer : printerList) {
            addPrinter(printer);
        }
    }

    @Override
    public void printTag(String tag) {
        // If one printer throws, the printers after it in the list are not called for this
        // message.
        for (Printer printer : printers) {
            printer.printTag(tag);
        }
    }

    @Override
    public void printDebug(String tag, String parsedLog) {
        for (Printer printer : printers) {
            printer.printDebug(tag, parsedLog);
        }
    }

    @Override
    public void printError(String tag, String parsedLog, Throwable throwable) {
        for (Printer printer : printers) {
            printer.printError(tag, parsedLog, throwable);
        }
    }

    @Override
    public void printInfo(String tag, String parsedLog) {
        for (Printer printer : printers) {
            printer.printInfo(tag, parsedLog);
        }
    }

    public void addPrinter(Printer printer) {
        printers.add(printer);
    }
}
