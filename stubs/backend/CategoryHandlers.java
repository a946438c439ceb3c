package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend, area "category" (data: category.json, courses from catalog.json): a category's
 * detail (the generic one and the teachers' page categories), and practice by goal — a goal
 * label's filter tags and its resource list, filtered by the tags sent ({filter id: "tag id,..."};
 * the "all" tag id lifts a filter) and by the list asked for (search_type 0 all, 1 programs,
 * 2 sessions, 3 teachers' programs), paged by page_num.
 */
final class CategoryHandlers {

    private static final String[] LISTS = {"program_list", "session_list", "kol_list"};

    private CategoryHandlers() {
    }

    static void register(Backend b) {
        JsonObject data = b.data("category");

        b.route("session/tvsession/tvcategorydetail", call -> {
            JsonObject category = Catalog.category(b, call.requireParam("category_id"));
            if (category == null || category.get("source_type").getAsInt() != call.intParam("source_type", -1)) {
                throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "分类不存在");
            }
            return Catalog.render(b, category, 0);
        });

        b.route("session/tvsession/getTvKolListDetail", call -> {
            JsonObject category = Catalog.category(b, call.requireParam("category_id"));
            if (category == null) throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "分类不存在");
            return Catalog.render(b, category, 0);
        });

        b.route("go/api/course/filter_tag/list", call -> {
            JsonObject result = new JsonObject();
            result.add("list", label(data, call).get("filters"));
            return result;
        });

        b.route("go/api/course/resource_tv/list", call -> {
            JsonObject label = label(data, call);
            int searchType = call.intParam("search_type", 0);
            int pageNum = call.intParam("page_num", 1);
            JsonObject tags;
            try {
                tags = JsonParser.parseString(call.param("tag", "{}")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
            }
            JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
            for (JsonElement ref : label.getAsJsonArray("items")) {
                if (!matches(data, ref.getAsString(), tags)) continue;
                JsonObject item = Catalog.item(b, ref.getAsString());
                if (item == null) continue;
                int list = item.has("sessionId") ? 1 : item.get("series_type").getAsInt() == 2 ? 2 : 0;
                if (searchType == 0 || searchType == list + 1) lists[list].add(item);
            }
            int pageSize = data.get("page_size").getAsInt();
            JsonObject result = new JsonObject();
            for (int i = 0; i < LISTS.length; i++) result.add(LISTS[i], Backend.page(lists[i], pageNum, pageSize));
            result.add("list_info", data.get("list_info"));
            result.addProperty("search_type", searchType);
            result.addProperty("page_num", pageNum);
            return result;
        });
    }

    private static JsonObject label(JsonObject data, Backend.Call call) throws Backend.ApiError {
        JsonObject label = data.getAsJsonObject("labels").getAsJsonObject(call.requireParam("label_id"));
        if (label == null) throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
        return label;
    }

    /** Whether the item holds, for each filter sent, one of its tag ids (a filter with the all tag passes). */
    private static boolean matches(JsonObject data, String ref, JsonObject tags) {
        JsonObject itemTags = data.getAsJsonObject("item_tags").getAsJsonObject(ref);
        for (Map.Entry<String, JsonElement> filter : tags.entrySet()) {
            List<String> ids = Arrays.asList(filter.getValue().getAsString().split(","));
            if (ids.contains(data.get("all_tag_id").getAsString())) continue;
            JsonArray held = itemTags == null ? null : itemTags.getAsJsonArray(filter.getKey());
            boolean any = false;
            if (held != null) {
                for (JsonElement id : held) any |= ids.contains(id.getAsString());
            }
            if (!any) return false;
        }
        return true;
    }
}
