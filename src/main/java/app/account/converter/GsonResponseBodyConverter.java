package app.account.converter;

import android.text.TextUtils;

import app.util.DesDecryptor;

import b.d.c.t;

import e.d0;

import h.e_2;

import java.io.IOException;

/**
 * Gson
 * <p>
 * 解析 Gson 数据
 */
public final class GsonResponseBodyConverter<T> implements e_2<d0, T> {

    public final t<T> adapter;
    public final String decryptKey;

    public GsonResponseBodyConverter(b.d.c.e_2 gson, t<T> adapter, String decryptKey) {
        this.adapter = adapter;
        this.decryptKey = decryptKey;
    }

    @Override
    public T convert(d0 value) throws IOException {
        String response = value.A();
        if (!TextUtils.isEmpty(decryptKey)) {
            try {
                response = DesDecryptor.decrypt(response, decryptKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            return adapter.a(response);
        } finally {
            value.close();
        }
    }
}
