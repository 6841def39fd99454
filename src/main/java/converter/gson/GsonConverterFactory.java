package converter.gson;

import c3.e0_2;
import c3.i_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Factory for converters that write and read bodies as JSON with Gson.
 */
public final class GsonConverterFactory extends i_2.a_2 {
    /**
     * Creates an instance that uses a default {@code Gson} for conversion.
     */
    public static GsonConverterFactory create() {
        // Uses Gson with its default configuration; call withGson to supply a configured instance.
        return withGson(new Gson());
    }

    /**
     * Creates an instance that uses {@code gson} for conversion.
     */
    public static GsonConverterFactory withGson(Gson gson) {
        // Rejects null here, so a missing Gson fails at creation instead of at the first
        // conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public i_2 c(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, e0_2 retrofit) {
        // The adapter is resolved once per call and kept by the converter, which reuses it for
        // every value it writes.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public i_2 d(Type type, Annotation[] annotations, e0_2 retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
