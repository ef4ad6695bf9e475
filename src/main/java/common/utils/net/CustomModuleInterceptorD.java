package common.utils.net;

import b.ab;
import b.t;

import java.io.IOException;

/**
 * Stateless singleton. Every chain goes to CustomGlideModule.interceptD, which holds all the
 * behavior.
 */
final class CustomModuleInterceptorD implements t {
    private static final CustomModuleInterceptorD instance
            = new CustomModuleInterceptorD();
    public static t getInstance(){
        return instance;
    }

    private CustomModuleInterceptorD(){

    }

    @Override
    public ab a(t.a_2 chain) throws IOException {
        return CustomGlideModule.interceptD(chain);
    }
}
