/*
 * Resolver for ordinary channel ids: returns the id unchanged through IdentityResolver, as one
 * shared instance.
 */
package common.utils.stream;

import rx.functions.Func1;

/**
 * The raw Func1 type means the argument is cast to String at call time.
 */
final class CommonResolver implements Func1 {
    private static final Func1 instance = new CommonResolver();

    private CommonResolver() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return CidResolver.IdentityResolver.resolve((String) o);
    }
}
