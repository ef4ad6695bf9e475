package common.utils.net;

import b.ab;
import b.t;

import java.io.IOException;

/**
 * One per built client. Its type decides which ServiceInfo supplies the common params.
 */
final class CommonParamsInterceptor implements t {
    private final int type;

    public static t create(int type) { return new CommonParamsInterceptor(type); }

    private CommonParamsInterceptor(int type) { this.type = type; }

    @Override
    public ab a(t.a_2 chain) throws IOException {
        return ApiClientFactory.applyCommonParams(type, chain);
    }
}
