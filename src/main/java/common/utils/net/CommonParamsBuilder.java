package common.utils.net;

import b.t;

/**
 * Raw type. call() casts its argument to t.a_2 first.
 */
final class CommonParamsBuilder implements e.c.o {
    private final int type;

    public static e.c.o create(int type) { return new CommonParamsBuilder(type); }

    private CommonParamsBuilder(int type) { this.type = type; }

    @Override
    public Object call(Object arg) { return ApiClientFactory.buildCommonParams(type, (t.a_2) arg); }
}
