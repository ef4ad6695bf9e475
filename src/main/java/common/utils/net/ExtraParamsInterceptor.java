package common.utils.net;

import b.ab;
import b.t;

import java.io.IOException;

/**
 * One per built client. Its type decides which ServiceInfo supplies the extra params.
 */
final class ExtraParamsInterceptor implements t {
    private final int type;

    public static t create(int type) { return new ExtraParamsInterceptor(type); }

    private ExtraParamsInterceptor(int type) { this.type = type; }

    @Override
    public ab a(t.a_2 chain) throws IOException {
        return ApiClientFactory.applyExtraParams(type, chain);
    }
}
