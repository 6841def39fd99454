package converter.gson;

import c3.i_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import p2.a0_2;
import p2.g0_2;

final class GsonRequestBodyConverter<T> implements i_2<T, g0_2> {
    /**
     * The charset declared here must match the writer's charset below, or the receiver decodes the
     * bytes wrongly.
     */
    private static final a0_2 MEDIA_TYPE = a0_2.b("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public g0_2 a(T value) throws IOException {
        z2.c_2 buffer = new z2.c_2();
        // Encodes as UTF-8 to agree with MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.p(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain, so every byte is in the buffer before it is read.
        jsonWriter.close();
        return g0_2.c(MEDIA_TYPE, buffer.t());
    }
}
