package converter.gson;

import retrofit2.Retrofit;
import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Factory for converters that write and read bodies as JSON with Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {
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
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is resolved once per call and kept by the converter, which reuses it for
        // every value it writes.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
