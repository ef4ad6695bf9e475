package com.bravero.account.user;

import com.bravero.account.AccountManager;
import com.bravero.base_utilities.ClassSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account API's signature: u_sign is the digest of the sorted parameters with u_salt and the app secret, then u_salt.
 * A password goes in the signed form body, not in the address.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SignatureTest {
    private static HttpUrl sign(String url) {
        Request request = new Request.Builder().url(url).build();
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(SignatureTest.class.getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> request);
        return ApiClientFactory.addSignature(chain);
    }

    @Test
    public void signsTheSortedParametersWithSaltAndSecret() {
        HttpUrl signed = sign("http://localhost/user/login?protocol=1&mobile=13900000001&password=a%2Bb");
        String salt = signed.queryParameter("u_salt");
        String sign = signed.queryParameter("u_sign");
        assertEquals(8, salt.length());
        assertEquals(40, sign.length());
        TreeMap<String, String> sorted = new TreeMap<>();
        sorted.put("protocol", "1");
        sorted.put("mobile", "13900000001");
        sorted.put("password", "a+b");
        sorted.put("u_salt", salt);
        StringBuilder text = new StringBuilder();
        for (String key : sorted.keySet()) text.append(text.length() == 0 ? "" : "&").append(key).append('=').append(sorted.get(key));
        assertEquals(ClassSupport.digest(text + "&" + AccountManager.appSecret) + salt, sign);
        assertTrue(AccountManager.appSecret.length() > 0);
        assertNotEquals(salt, sign("http://localhost/user/logout?protocol=1").queryParameter("u_salt"));
    }

    @Test
    public void passwordsGoInTheBodyNotTheAddress() {
        List<Request> sent = new ArrayList<>();
        UserService service = new retrofit2.Retrofit.Builder().baseUrl("http://localhost/")
                .callFactory(request -> {
                    sent.add(request);
                    throw new IllegalStateException("not sent");
                })
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build().create(UserService.class);
        service.login("13900000001", "pw", "", "").subscribe(user -> { }, error -> { });
        service.register("13900000001", "pw", "1").subscribe(user -> { }, error -> { });
        service.findPassword("13900000001", "pw", "1").subscribe(user -> { }, error -> { });
        service.changePassword("13900000001", "pw", "1").subscribe(user -> { }, error -> { });
        assertEquals(4, sent.size());
        for (Request request : sent) {
            assertNull(request.url().toString(), request.url().queryParameter("password"));
            assertEquals("pw", ((FormBody) request.body()).value(0));
        }
    }
}
