package com.mirodex.internal;

import com.github.oxo42.stateless4j.delegates.FuncBoolean;
import com.mirodex.callback.Action1;

/**
 * An transition definition linking a source and a destination state. The classes extending this
 * abstract transition must implement {@link #execute(Object, Object[], Action1)} method.
 *
 * @param <TState>   The type used to identify the states.
 * @param <TTrigger> The type used to identify the triggers.
 */
public abstract class AbstractTransition<TState, TTrigger> {

    /**
     * Subclasses only see the trigger and guard through the public accessors.
     */
    private final TTrigger trigger;
    private final FuncBoolean guard;

    /**
     * Shared constructor that sets the trigger and guard to be evaluated.
     *
     * @param trigger The transition trigger.
     * @param guard   The transition guard.
     */
    protected AbstractTransition(TTrigger trigger, FuncBoolean guard) {
        this.trigger = trigger;
        // Must be non-null, because isGuardSatisfied dereferences it on every call.
        this.guard = guard;
    }

    /**
     * Provide the transition trigger.
     *
     * @return the transition trigger.
     */
    public TTrigger getTrigger() {
        return this.trigger;
    }

    /**
     * Indicates if the guard is satisfied.
     *
     * @return 'true' if the guard is satisfied, 'false' otherwise.
     */
    public boolean isGuardSatisfied() {
        // Evaluated on each call, so the result can change between calls if the guard depends on
        // external state.
        return this.guard.call();
    }

    /**
     * Implementations report the resulting state through dest rather than returning it. The
     * boolean result is defined by each subclass; StateTransition always returns true.
     */
    public abstract boolean execute(TState source, Object[] args, Action1<TState> dest);

}
