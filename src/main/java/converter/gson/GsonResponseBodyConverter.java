package converter.gson;

import c3.i_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.h_2;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import p2.i0_2;

final class GsonResponseBodyConverter<T> implements i_2<i0_2, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T a(i0_2 value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.b());

        T read;
        try {
            read = adapter.read(jsonReader);
            // Content left after the first value is rejected rather than silently ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new h_2("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed on success and on failure alike.
            value.close();
        }
        return read;
    }
}
