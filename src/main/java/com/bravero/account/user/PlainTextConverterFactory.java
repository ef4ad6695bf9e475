package com.bravero.account.user;

import b.aa;
import b.ac;
import b.u;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converter factory for plain-text String bodies.
 */
public class PlainTextConverterFactory extends d.d_2.a_2 {

    private static final u TEXT_PLAIN = u.a("text/plain");

    @Override
    public d.d_2<ac, ?> a(Type type, Annotation[] annotations, d.l retrofit) {
        if (String.class.equals(type)) {
            return StringBodyConverter.getInstance();
        } else {
            return null;
        }
    }

    @Override
    public d.d_2<?, aa> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, d.l retrofit) {
        if (String.class.equals(type)) {
            return new d.d_2<String, aa>() {
                @Override
                public aa a(String value) throws IOException {
                    return aa.create(TEXT_PLAIN, value);
                }
            };
        } else {
            return null;
        }
    }

}
