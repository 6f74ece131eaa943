package app.account.converter;

import app.account.annotation.DataPath;

import b.d.c.t;

import e.b0;
import e.d0;

import h.e_2;
import h.m;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class JsonConverterFactory extends e_2.a_2 {
    public final b.d.c.e_2 gson;

    /**
     * Create an instance using a default {@link b.d.c.e_2} instance for conversion. Encoding to
     * JSON and decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static JsonConverterFactory create() {
        return create(new b.d.c.e_2());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static JsonConverterFactory create(b.d.c.e_2 gson) {
        return new JsonConverterFactory(gson);
    }

    public JsonConverterFactory(b.d.c.e_2 gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public e_2<d0, ?> a(Type type, Annotation[] annotations, m retrofit) {
        t<?> adapter = gson.a(b.d.c.x.a_2.get(type));
        String path = "";
        for (Annotation annotation : annotations) {
            if (annotation instanceof DataPath) {
                path = ((DataPath) annotation).value();
            }
        }
        return new GsonResponseBodyConverter<>(gson, adapter, path);
    }

    @Override
    public e_2<?, b0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, m retrofit) {
        t<?> adapter = gson.a(b.d.c.x.a_2.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
