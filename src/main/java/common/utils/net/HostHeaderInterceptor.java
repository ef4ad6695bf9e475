/*
 * Debug-only interceptor built by DomainConfigManager.createDebugInterceptor; on every request it
 * lets interceptWithHostHeader look up the source domain matching the stored base URL and add it
 * as the Host header.
 */
package common.utils.net;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

final class HostHeaderInterceptor implements Interceptor {
    private final DomainConfigManager owner;
    /**
     * The base URL as registered, before domain replacement, so getHostHeader can still match a
     * source domain in it.
     */
    private final String m_newUrl;

    public static Interceptor create(DomainConfigManager owner, String newUrl) {
        return new HostHeaderInterceptor(owner, newUrl);
    }

    private HostHeaderInterceptor(DomainConfigManager owner, String newUrl) {
        this.owner = owner;
        m_newUrl = newUrl;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException { return owner.interceptWithHostHeader(m_newUrl, chain); }
}
