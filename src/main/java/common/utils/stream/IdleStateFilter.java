package common.utils.stream;

import e.c.o;

/**
 * Lets a scroll state through only when it is 0, meaning idle.
 */
final class IdleStateFilter implements o{
    private static final o instance = new IdleStateFilter();

    private IdleStateFilter() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ScrollIdleListener.isIdle((Integer) o);
    }
}
