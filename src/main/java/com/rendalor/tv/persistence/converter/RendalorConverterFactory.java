package com.rendalor.tv.persistence.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.rendalor.tv.model.Wrapper;
import com.rendalor.tv.persistence.RendalorException;
import com.rendalor.tv.util.GsonUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's envelope {"error_code": 0, "error_desc": "...", "result": ...}. An
 * error_code other than Wrapper.SUCCESS fails the call with a RendalorException carrying the code
 * and description. Otherwise the call's type is read from result; a Wrapper is read from the whole
 * envelope, and a String is the result's text (JSON text when result is an object or array).
 */
public final class RendalorConverterFactory extends Converter.Factory {

    private final Gson mGson;

    private RendalorConverterFactory(Gson gson) {
        mGson = gson;
    }

    public static RendalorConverterFactory create() {
        return new RendalorConverterFactory(GsonUtil.gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> convert(type, body);
    }

    private Object convert(Type type, ResponseBody body) throws IOException {
        JsonElement root;
        try {
            root = JsonParser.parseString(body.string());
        } catch (JsonParseException e) {
            throw new RendalorException(-1, "数据解析失败", e);
        } finally {
            body.close();
        }
        if (!root.isJsonObject()) {
            return mGson.fromJson(root, type);
        }
        JsonObject envelope = root.getAsJsonObject();
        Wrapper wrapper = mGson.fromJson(envelope, Wrapper.class);
        if (wrapper.error_code != Wrapper.SUCCESS) {
            throw new RendalorException(wrapper.error_code, wrapper.error_desc);
        }
        if (type == Wrapper.class) {
            return wrapper;
        }
        JsonElement result = envelope.get(Wrapper.RESULT);
        if (type == String.class) {
            if (result == null || result.isJsonNull()) {
                return "";
            }
            return result.isJsonPrimitive() ? result.getAsString() : result.toString();
        }
        Object value = result == null ? null : mGson.fromJson(result, type);
        if (value == null) {
            throw new RendalorException(-1, "数据为空");
        }
        return value;
    }
}
