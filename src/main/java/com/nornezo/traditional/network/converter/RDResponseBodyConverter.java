/*
 * Converts a Retrofit response body to T in two passes over the same text. org.json first checks
 * that "code" is 0 and throws ApiException with "msg" otherwise; then the Gson adapter parses the
 * full text.
 */
package com.nornezo.traditional.network.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.nornezo.traditional.network.exception.ApiException;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义JSON转换类
 */
final class RDResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    RDResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // 先读取返回的json字符串
        String response = value.string().trim();
        // string() consumes the body, so the text is kept and reused for both parses.
        value.close();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // 特殊处理，判断code返回码是否为0
            int code = jsonObject.getInt("code");
            if (code != 0) {
                String msg = jsonObject.getString("msg");
                throw new ApiException(code, msg);
            }
            // A new reader over the saved string is needed because the original stream has already
            // been read.
            StringReader stringReader = new StringReader(response);
            JsonReader jsonReader = gson.newJsonReader(stringReader);
            return adapter.read(jsonReader);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("WasuDataHttpUtils","json转换失败："+response);
            throw new IOException("返回格式错误");
        }
    }
}
