/*
 * An immutable record of one state change: its source, its destination and the trigger that caused
 * it.
 */
package com.mirodex.transition;

public class Transition<S, T> {

    private final S source;
    private final S destination;
    private final T trigger;

    public Transition(S source, S destination, T trigger) {
        this.source = source;
        this.destination = destination;
        this.trigger = trigger;
    }

    public S getSource() {
        return this.source;
    }

    public S getDestination() {
        return this.destination;
    }

    /**
     * Compares with source.equals, so a null source throws; a transition from A to A gives true.
     */
    public boolean isSelfLoop() {
        return this.getSource().equals(this.getDestination());
    }
}
