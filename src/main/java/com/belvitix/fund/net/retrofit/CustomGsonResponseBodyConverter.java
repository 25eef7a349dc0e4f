/*
 * Converts a Retrofit response body into T with a Gson TypeAdapter and rejects bodies that hold
 * extra content after the first JSON value. With keepOriginJson set, the whole body is first read
 * into a string and parsed from that copy. The raw text is then handed to results that implement
 * IOriginalJsonConverter. Otherwise parsing streams from the body's reader. The body is closed in
 * both paths, even when parsing fails.
 */
package com.belvitix.fund.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final boolean keepOriginJson;

    CustomGsonResponseBodyConverter(Gson gson,
                                    TypeAdapter<T> adapterRef,
                                    boolean keepOriginJson) {
        this.gson = gson;
        this.adapter = adapterRef;
        this.keepOriginJson = keepOriginJson;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        if (keepOriginJson) {
            String responseText = value.string();
            MediaType mediaType = value.contentType();
            // The charset falls back to UTF-8 when the content type is absent or names no charset.
            Charset charset = mediaType == null ? StandardCharsets.UTF_8 : mediaType.charset(StandardCharsets.UTF_8);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(responseText.getBytes());
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset == null ? StandardCharsets.UTF_8 : charset);
            JsonReader jsonReader = gson.newJsonReader(inputStreamReader);
            T result = null;
            try {
                result = adapter.read(jsonReader);
                // The raw text is attached before the trailing-content check, so it is set even if
                // that check then throws.
                if (result instanceof IOriginalJsonConverter) {
                    ((IOriginalJsonConverter) result).setOriginJson(responseText);
                }
                JsonToken token = jsonReader.peek();
                // Example: a body of {"a":1} {"b":2} parses the first object, then peek sees
                // another value and the whole conversion fails.
                if (token != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } finally {
                value.close();
            }
        }
        // Streaming path: no copy of the text is kept, so the original JSON is not available to
        // the result.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        T result = null;
        try {
            result = adapter.read(jsonReader);
            JsonToken token = jsonReader.peek();
            if (token != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
