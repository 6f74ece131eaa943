/*
 * Reads a response body as text, DES-decrypts it when a non-empty key was given, and parses the
 * result into T with the type adapter.
 */
package app.account.converter;

import android.text.TextUtils;

import app.util.DesDecryptor;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

/**
 * Gson
 * <p>
 * 解析 Gson 数据
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final TypeAdapter<T> adapter;
    public final String decryptKey;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, String decryptKey) {
        this.adapter = adapter;
        this.decryptKey = decryptKey;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        if (!TextUtils.isEmpty(decryptKey)) {
            // If decryption throws, the stack trace is printed and the original undecrypted text
            // is parsed as JSON instead.
            try {
                response = DesDecryptor.decrypt(response, decryptKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            return adapter.fromJson(response);
        } finally {
            value.close();
        }
    }
}
