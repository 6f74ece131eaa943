package app.account.converter;

import b.d.c.t;

import e.b0;
import e.v;

import h.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Gson 请求数据转换器
 *
 */
public final class GsonRequestBodyConverter<T> implements e_2<T, b0> {

    public static final v MEDIA_TYPE = v.a("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final b.d.c.e_2 gson;
    public final t<T> adapter;

    public GsonRequestBodyConverter(b.d.c.e_2 gson, t<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public b0 convert(T value) throws IOException {
        f.c_2 buffer = new f.c_2();
        Writer writer = new OutputStreamWriter(buffer.f(), UTF_8);
        b.d.c.y.c_2 jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        jsonWriter.close();
        return b0.a(MEDIA_TYPE, buffer.i());
    }
}
