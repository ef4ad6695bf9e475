package com.mirodex.transition;

import com.github.oxo42.stateless4j.delegates.FuncBoolean;
import com.mirodex.callback.Action1;
import com.mirodex.internal.AbstractTransition;

/**
 * A {@link AbstractTransition} implementation to a fixed destination state.
 *
 * @param <S> The type used to identify the states.
 * @param <T> The type used to identify the triggers.
 */
public class StateTransition<S, T>
        extends AbstractTransition<S, T> {

    /**
     * Fixed at construction; every execution reports this same state.
     */
    private final S destination;

    public StateTransition(T trigger, S destination, FuncBoolean guard) {
        super(trigger, guard);
        this.destination = destination;
    }

    /**
     * The source and args are ignored. The destination is always passed to dest and the method
     * always returns true. The guard is not consulted here; callers check isGuardSatisfied
     * separately.
     */
    @Override
    public boolean execute(S source, Object[] args, Action1<S> dest) {
        dest.accept(destination);
        return true;
    }

}
