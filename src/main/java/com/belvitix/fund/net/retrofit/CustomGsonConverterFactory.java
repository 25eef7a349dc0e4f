/*
 * Retrofit converter factory that builds Gson-backed converters for any request or response type
 * and passes along a keepOriginJson flag. For each type it fetches Gson's TypeAdapter and wraps it
 * in a new converter. The flag is read when a converter is created, so each converter keeps the
 * value it saw.
 */
package com.belvitix.fund.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class CustomGsonConverterFactory extends Converter.Factory {

    public static CustomGsonConverterFactory create(Gson gson, boolean keepOriginJson) {
        // Fails fast on a null Gson, so the error appears at setup rather than on the first call.
        if (gson == null) throw new NullPointerException("gson == null");
        return new CustomGsonConverterFactory(gson, keepOriginJson);
    }

    private final Gson gson;
    private volatile boolean keepOriginJson;

    private CustomGsonConverterFactory(Gson gson, boolean keepOriginJson) {
        this.gson = gson;
        this.keepOriginJson = keepOriginJson;
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter, keepOriginJson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonRequestBodyConverter<>(gson, adapter, keepOriginJson);
    }
}
