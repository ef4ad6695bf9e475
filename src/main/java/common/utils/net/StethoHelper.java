package common.utils.net;

import okhttp3.Interceptor;

/**
 * Hands debug builds the network interceptor of the Stetho inspector. Stetho is not part of this
 * build (no registry here serves it), so there is no interceptor to hand out and the client is
 * built without one.
 */
public class StethoHelper {
    private static final StethoHelper instance = new StethoHelper();

    public static StethoHelper getInstance() {
        return instance;
    }

    private StethoHelper() {
    }

    public Interceptor getInterceptor() {
        return null;
    }
}
