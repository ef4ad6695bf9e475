/*
 * Rx filter, shared as one instance, that lets a scroll state through only when ScrollIdleListener
 * says it is idle.
 */
package common.utils.stream;

import rx.functions.Func1;

final class IdleStateFilter implements Func1{
    private static final Func1 instance = new IdleStateFilter();

    private IdleStateFilter() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // Unboxing means a null state would throw here rather than be filtered out.
        return ScrollIdleListener.isIdle((Integer) o);
    }
}
