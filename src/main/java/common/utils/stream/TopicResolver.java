/*
 * Resolver for "event" channel ids: returns the part after the single underscore through
 * SuffixResolver, as one shared instance.
 */
package common.utils.stream;

import rx.functions.Func1;

final class TopicResolver implements Func1 {
    private static final Func1 instance = new TopicResolver();

    private TopicResolver() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return CidResolver.SuffixResolver.resolve((String) o);
    }
}
