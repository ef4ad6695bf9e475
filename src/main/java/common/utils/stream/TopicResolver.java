package common.utils.stream;

import e.c.o;

/**
 * Stateless, so one shared instance resolves every "event" id.
 */
final class TopicResolver implements o {
    private static final o instance = new TopicResolver();

    private TopicResolver() {
    }

    public static o getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return CidResolver.SuffixResolver.resolve((String) o);
    }
}
