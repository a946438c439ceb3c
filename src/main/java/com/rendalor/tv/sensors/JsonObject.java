package com.rendalor.tv.sensors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event properties: put does not throw; a pair JSON cannot hold (such as NaN) is left out.
 */
public class JsonObject extends JSONObject {

    @Override
    public JsonObject put(String name, boolean value) {
        return put(name, (Object) value);
    }

    @Override
    public JsonObject put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public JsonObject put(String name, long value) {
        return put(name, (Object) value);
    }

    @Override
    public JsonObject put(String name, double value) {
        return put(name, (Object) value);
    }

    @Override
    public JsonObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
