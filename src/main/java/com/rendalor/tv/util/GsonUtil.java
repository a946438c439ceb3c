/*
 * Builds Gson instances whose scalar deserializers never throw on malformed values: a bad string,
 * number or boolean is logged and replaced by an empty string, zero or false. Integer, long and
 * float values are read as double and then narrowed, so fractional input is truncated toward zero
 * for the integer types. When the list adapter is on, a JSON array bound to a List is parsed by a
 * second Gson built without that adapter and stripped of null entries. Non-array input for a List
 * becomes an empty list.
 */
package com.rendalor.tv.util;

import com.rendalor.tv.persistence.deserializer.ObjectListDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class GsonUtil {
    /**
     * Default entry point, with the null-stripping List adapter enabled.
     */
    public static Gson gson() {
        return gson(true);
    }

    /**
     * If building the customised instance throws, a stock Gson without any custom adapters is
     * returned, so callers always get a usable instance.
     */
    public static Gson gson(boolean listTypeAdapter) {
        try {
            // Primitive and boxed classes are registered separately because Gson looks up adapters
            // by exact type, so int and Integer fields each need their own entry.
            GsonBuilder builder = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringDeserializer())
                    .registerTypeAdapter(ObjectListDeserializer.type(), new ObjectListDeserializer())
                    .registerTypeAdapter(int.class, new IntegerDeserializer())
                    .registerTypeAdapter(Integer.class, new IntegerDeserializer())
                    .registerTypeAdapter(long.class, new LongDeserializer())
                    .registerTypeAdapter(Long.class, new LongDeserializer())
                    .registerTypeAdapter(float.class, new FloatDeserializer())
                    .registerTypeAdapter(Float.class, new FloatDeserializer())
                    .registerTypeAdapter(double.class, new DoubleDeserializer())
                    .registerTypeAdapter(Double.class, new DoubleDeserializer())
                    .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                    .registerTypeAdapter(boolean.class, new BooleanDeserializer());
            // ListDeserializer passes false for its nested parse, which keeps it from being called
            // again for the same array.
            if (listTypeAdapter) {
                builder.registerTypeAdapter(List.class, new ListDeserializer());
            }
            return builder.create();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return new GsonBuilder().create();
    }

    public static class StringDeserializer implements JsonDeserializer<String> {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                // getAsJsonPrimitive throws for objects and arrays, so {"a":1} becomes "" after
                // logging. Numbers and booleans come back as their text.
                String value = json.getAsJsonPrimitive().getAsString();
                return value == null ? "" : value;
            } catch (Exception e) {
                new Exception(json.toString(), e).printStackTrace();
                return "";
            }
        }
    }

    public static class IntegerDeserializer implements JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                // Going through double accepts numeric strings and decimals: "42" gives 42 and 3.9
                // gives 3. Out-of-range values clamp to Integer.MAX_VALUE or MIN_VALUE under
                // Java's narrowing rules.
                return (int) json.getAsJsonPrimitive().getAsDouble();
            } catch (Exception e) {
                new Exception(json.toString(), e).printStackTrace();
                return 0;
            }
        }
    }

    public static class LongDeserializer implements JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                // Values above 2^53 lose precision on the way through double, so 9007199254740993
                // reads as 9007199254740992.
                return (long) json.getAsJsonPrimitive().getAsDouble();
            } catch (Exception e) {
                new Exception(json.toString(), e).printStackTrace();
                return 0L;
            }
        }
    }

    public static class FloatDeserializer implements JsonDeserializer<Float> {
        @Override
        public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                return (float) json.getAsJsonPrimitive().getAsDouble();
            } catch (Exception e) {
                new Exception(json.toString(), e).printStackTrace();
                return 0f;
            }
        }
    }

    public static class DoubleDeserializer implements JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                return json.getAsJsonPrimitive().getAsDouble();
            } catch (Exception e) {
                new Exception(json.toString(), e).printStackTrace();
                return 0d;
            }
        }
    }

    public static class BooleanDeserializer implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                boolean value;
                // Numbers map to true when non-zero, so 1 or 0.5 is true and 0 is false. Other
                // primitives go through getAsBoolean, which treats any string other than "true"
                // (ignoring case) as false.
                if (json.getAsJsonPrimitive().isNumber()) {
                    value = json.getAsJsonPrimitive().getAsDouble() != 0;
                } else {
                    value = json.getAsJsonPrimitive().getAsBoolean();
                }
                return value;
            } catch (Exception e) {
                new Exception(json.toString(), e).printStackTrace();
            }
            return false;
        }
    }

    public static class ListDeserializer implements JsonDeserializer<List<?>> {
        @Override
        public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json.isJsonArray()) {
                // The Gson without the List adapter keeps the full generic element type for this
                // parse without re-entering this deserializer.
                List<?> list = gson(false).fromJson(json, typeOfT);
                if (list == null) {
                    return Collections.emptyList();
                }
                // Removes every null element, so [1,null,2] yields [1,2]. This relies on the
                // mutable ArrayList that Gson creates for List types.
                list.removeAll(Collections.singleton(null));
                return list;
            }
            // Non-array JSON, such as an object or a string, becomes an immutable empty list, so
            // callers must not add to it.
            return Collections.emptyList();
        }
    }
}
