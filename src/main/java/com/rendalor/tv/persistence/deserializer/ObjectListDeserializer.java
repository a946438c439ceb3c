package com.rendalor.tv.persistence.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rendalor.tv.model.ProgramDetail;
import com.rendalor.tv.model.SessionDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a mixed practice list (List<Object>): an element with a programId becomes a
 * ProgramDetail, one with a sessionId a SessionDetail; anything else is read as plain JSON data.
 * A value that is not an array gives an empty list.
 */
public class ObjectListDeserializer implements JsonDeserializer<List<Object>> {

    public static Type type() {
        return new TypeToken<List<Object>>() {
        }.getType();
    }

    @Override
    public List<Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<Object> list = new ArrayList<>();
        if (!json.isJsonArray()) {
            return list;
        }
        JsonArray array = json.getAsJsonArray();
        for (JsonElement element : array) {
            if (element == null || element.isJsonNull()) {
                continue;
            }
            Type elementType = Object.class;
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("programId")) {
                    elementType = ProgramDetail.class;
                } else if (object.has("sessionId")) {
                    elementType = SessionDetail.class;
                }
            }
            list.add(context.deserialize(element, elementType));
        }
        return list;
    }
}
