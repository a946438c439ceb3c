package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: the course catalogue (data: catalog.json — sessions, programs and categories),
 * shared by the areas that list or show courses. An item reference is "s" + session_id or "p" +
 * program_id.
 */
public final class Catalog {

    private Catalog() {
    }

    public static JsonObject session(Backend b, String id) {
        return find(b.data("catalog").getAsJsonArray("sessions"), "session_id", id);
    }

    public static JsonObject program(Backend b, String id) {
        return find(b.data("catalog").getAsJsonArray("programs"), "program_id", id);
    }

    public static JsonObject category(Backend b, String id) {
        return find(b.data("catalog").getAsJsonArray("categories"), "category_id", id);
    }

    /**
     * A list entry as the app's mixed practice lists read it: a session with "sessionId", a
     * program with "programId" (the older list models), or null for an unknown reference.
     */
    public static JsonObject item(Backend b, String ref) {
        boolean isSession = ref.startsWith("s");
        JsonObject source = isSession ? session(b, ref.substring(1)) : program(b, ref.substring(1));
        if (source == null) return null;
        JsonObject item = new JsonObject();
        item.addProperty(isSession ? "sessionId" : "programId", ref.substring(1));
        for (String name : new String[]{"title", "logo_cover", "member_level", "free_duration", "content_type",
                "calorie", "practice_times", "series_type"}) {
            if (source.has(name)) item.add(name, source.get(name));
        }
        if (source.has("tv_description")) item.add("tvDescription", source.get("tv_description"));
        if (isSession) {
            item.add("intensity", source.get("intensity"));
        } else {
            item.addProperty("session_count", source.getAsJsonArray("sessions").size());
        }
        return item;
    }

    /**
     * A category as the app reads it: its fields, and category_list with its items resolved; with
     * limit > 0 at most limit items, has_more telling whether there were more.
     */
    public static JsonObject render(Backend b, JsonObject category, int limit) {
        JsonObject result = new JsonObject();
        for (String name : category.keySet()) {
            if (!name.equals("items")) result.add(name, category.get(name));
        }
        JsonArray list = new JsonArray();
        JsonArray items = category.has("items") ? category.getAsJsonArray("items") : new JsonArray();
        for (JsonElement ref : items) {
            if (limit > 0 && list.size() == limit) break;
            JsonObject item = item(b, ref.getAsString());
            if (item != null) list.add(item);
        }
        result.add("category_list", list);
        result.addProperty("has_more", limit > 0 && items.size() > limit);
        return result;
    }

    private static JsonObject find(JsonArray array, String key, String id) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.get(key).getAsString().equals(id)) return object;
        }
        return null;
    }
}
