package common.utils.net;

import b.ab;
import b.t;

import java.io.IOException;

/**
 * Stateless singleton. Every chain goes to CustomGlideModule.interceptC, which holds all the
 * behavior.
 */
final class CustomModuleInterceptorC implements t {
    private static final CustomModuleInterceptorC instance
            = new CustomModuleInterceptorC();
    public static t getInstance(){
        return instance;
    }

    private CustomModuleInterceptorC(){

    }

    @Override
    public ab a(t.a_2 chain) throws IOException {
        return CustomGlideModule.interceptC(chain);
    }
}
