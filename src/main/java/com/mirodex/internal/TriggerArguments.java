package com.mirodex.internal;

import com.github.oxo42.stateless4j.conversion.ParameterConversion;

/**
 * Class to encapsulate the classes of the arguments needed by a trigger.
 *
 * @param <TState>   The type used to identify the states.
 * @param <TTrigger> The type used to identify the triggers.
 */
public abstract class TriggerArguments<TState, TTrigger> {

    private final Class<?>[] parameterTypes;

    /**
     * @param parameterTypes The classes of the arguments, in order.
     */
    protected TriggerArguments(Class<?>... parameterTypes) {
        this.parameterTypes = parameterTypes;
    }

    /**
     * Check if the arguments are valid.
     *
     * @param args The arguments to check.
     */
    public void checkArguments(Object[] args) {
        // Assertions run only when enabled with -ea. Otherwise a null array reaches
        // ParameterConversion unchecked.
        assert args != null : "args is null";
        // Args are checked against the stored parameter types in order.
        ParameterConversion.validate(args, this.parameterTypes);
    }


}
