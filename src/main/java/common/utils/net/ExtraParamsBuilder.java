package common.utils.net;

import b.t;

/**
 * Raw type. call() casts its argument to t.a_2 and fails for anything else.
 */
final class ExtraParamsBuilder implements e.c.o {
    private final int type;

    public static e.c.o create(int type) { return new ExtraParamsBuilder(type); }

    private ExtraParamsBuilder(int type) { this.type = type; }

    @Override
    public Object call(Object arg) {
        return ApiClientFactory.buildExtraParams(type, (t.a_2) arg);
    }
}
