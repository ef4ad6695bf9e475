/*
 * Stateless OkHttp interceptor whose intercept hands each chain to CustomGlideModule.interceptC
 * and returns that response; getInstance returns the single instance created at class load.
 */
package common.utils.net;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

final class CustomModuleInterceptorC implements Interceptor {
    private static final CustomModuleInterceptorC instance
            = new CustomModuleInterceptorC();
    public static Interceptor getInstance(){
        return instance;
    }

    private CustomModuleInterceptorC(){

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return CustomGlideModule.interceptC(chain);
    }
}
