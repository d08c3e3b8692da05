/*
 * Lets Retrofit send and receive raw strings. Retrofit asks its converter factories in order, and
 * this one answers only when the declared body type is exactly String; for any other type it
 * returns null so a later factory is tried. Outgoing strings are wrapped with a fixed plain-text
 * UTF-8 media type.
 */
package com.drasavik.depin.model.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts String request and response bodies as plain text. Every other type is declined (null),
 * so the next factory (Gson) takes it.
 */
public class StringConverterFactory extends Converter.Factory {

    /**
     * Parsed once and shared by all request converters; the charset parameter makes
     * RequestBody.create encode the string as UTF-8.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Matches String.class exactly, so types such as List<String> or Object are not handled
        // here.
        if (String.class.equals(type)) {
            return new StringConverter();
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Same exact check for request bodies, so only String parameters are sent as plain text.
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    // Sends the text unchanged, with the content type above.
                    return RequestBody.create(MEDIA_TYPE, value);
                }
            };
        }
        return null;
    }
}
