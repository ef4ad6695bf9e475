/*
 * Stateless OkHttp interceptor whose intercept hands each chain to CustomGlideModule.interceptD
 * and returns that response; getInstance returns the single instance created at class load.
 */
package common.utils.net;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

final class CustomModuleInterceptorD implements Interceptor {
    private static final CustomModuleInterceptorD instance
            = new CustomModuleInterceptorD();
    public static Interceptor getInstance(){
        return instance;
    }

    private CustomModuleInterceptorD(){

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return CustomGlideModule.interceptD(chain);
    }
}
