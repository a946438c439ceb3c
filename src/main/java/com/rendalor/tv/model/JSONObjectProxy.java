package com.rendalor.tv.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject for building request values: putOpt does not throw; a pair it cannot hold (such as
 * a null name) is left out.
 */
public class JSONObjectProxy extends JSONObject {

    @Override
    public JSONObjectProxy putOpt(String name, Object value) {
        try {
            super.putOpt(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
