/*
 * Resolver for the "local" channel: returns the configured local city name through
 * LocalNameResolver, as one shared instance.
 */
package common.utils.stream;

import rx.functions.Func1;

final class LocalResolver implements Func1 {
    private static final Func1 instance = new LocalResolver();

    private LocalResolver() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return CidResolver.LocalNameResolver.resolve((String) o);
    }
}
