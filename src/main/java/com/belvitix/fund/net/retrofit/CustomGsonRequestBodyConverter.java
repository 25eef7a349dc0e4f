/*
 * Serializes a Retrofit request argument into a JSON request body through the given TypeAdapter,
 * writing into an in-memory buffer before the bytes are handed to OkHttp.
 */
package com.belvitix.fund.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Converter;

/**
 * Writes a request body as UTF-8 JSON with the factory's Gson. keepOriginJson only matters for
 * replies, so it is kept here for symmetry with the response converter.
 */
final class CustomGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final boolean keepOriginJson;

    CustomGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean keepOriginJson) {
        this.gson = gson;
        this.adapter = adapter;
        this.keepOriginJson = keepOriginJson;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The UTF-8 writer matches the charset declared in MEDIA_TYPE, so non-ASCII text is
        // encoded the way the header says.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the whole writer chain into the buffer; reading the
        // buffer before this could miss characters still held by the writer.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
