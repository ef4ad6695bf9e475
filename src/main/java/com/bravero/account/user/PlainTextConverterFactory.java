/*
 * Lets UserService methods send and receive raw String bodies as text/plain instead of going
 * through JSON.
 */
package com.bravero.account.user;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converter factory for plain-text String bodies.
 */
public class PlainTextConverterFactory extends retrofit2.Converter.Factory {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    @Override
    public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, retrofit2.Retrofit retrofit) {
        // Returning null for other types tells Retrofit to try the next factory, which here is
        // Gson.
        if (String.class.equals(type)) {
            return StringBodyConverter.getInstance();
        } else {
            return null;
        }
    }

    @Override
    public retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, retrofit2.Retrofit retrofit) {
        if (String.class.equals(type)) {
            // A new converter per lookup; it wraps the string as a text/plain body with no JSON
            // quoting.
            return new retrofit2.Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(TEXT_PLAIN, value);
                }
            };
        } else {
            return null;
        }
    }

}
