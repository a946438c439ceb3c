package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend, area "home" (data: home.json, courses from catalog.json): the home screen's
 * first load — the tab list, the server tabs' pages, and the requests of the fixed tabs (all
 * practice, teachers' classes, mine): banners, operation positions, goals, the user guide, the
 * category index, the user's recent practice, the gift campaign, the personal plan, the VIP ads,
 * tips and the calorie table.
 */
final class HomeHandlers {

    private HomeHandlers() {
    }

    static void register(Backend b) {
        JsonObject data = b.data("home");

        b.route("go/api/tv/tab/list", call -> data.get("tabs"));

        b.route("session/tvsession/tvTabDetail", call -> {
            JsonObject detail = byKey(data, "tab_details", call.requireParam("tab_id"));
            JsonObject result = new JsonObject();
            result.add("top_detail", Catalog.render(b, detail.getAsJsonObject("top_detail"), 0));
            JsonArray themes = new JsonArray();
            for (JsonElement theme : detail.getAsJsonArray("theme_detail")) {
                themes.add(Catalog.render(b, theme.getAsJsonObject(), 0));
            }
            result.add("theme_detail", themes);
            return result;
        });

        b.route("user/memberFee/payTip", call -> byKey(data, "pay_tip", call.requireParam("page_type")));

        b.route("base/clientconfig/tvuserguide", call -> byKey(data, "user_guide", call.requireParam("page_type")));

        b.route("session/selectsession/tvLabelList", call -> data.get("labels"));

        b.route("user/memberfee/tvOperationPosition", call -> {
            // one slot per page type asked for
            JsonObject positions = data.getAsJsonObject("operation_positions");
            JsonObject result = new JsonObject();
            for (String pageType : call.requireParam("page_type_arr").split(",")) {
                JsonObject position = positions.getAsJsonObject(pageType.trim());
                if (position != null) result.add(position.get("slot").getAsString(), position.get("banner"));
            }
            return result;
        });

        b.route("session/tvsession/tvcategorylist", call -> {
            int sourceType = call.intParam("source_type", 1);
            int limit = data.get("category_list_limit").getAsInt();
            JsonArray result = new JsonArray();
            for (JsonElement category : b.data("catalog").getAsJsonArray("categories")) {
                JsonObject object = category.getAsJsonObject();
                if (object.get("source_type").getAsInt() == sourceType) result.add(Catalog.render(b, object, limit));
            }
            return result;
        });

        // The account's practised courses (state "practice": item references, newest last).
        b.route("session/tvsession/gettvuserpractice", call -> {
            JsonArray practised = call.requireAccount().list("practice");
            int num = call.intParam("num", 4);
            JsonArray result = new JsonArray();
            for (int i = practised.size() - 1; i >= 0 && result.size() < num; i--) {
                JsonObject item = Catalog.item(b, practised.get(i).getAsString());
                if (item != null && !result.contains(item)) result.add(item);
            }
            return result;
        });

        // The gift campaign, for signed-in accounts only (a guest gets none): its courses, and how
        // many of them the account has practised.
        b.route("user/memberfee/tvGiftActivity", call -> {
            Backend.Account account = call.requireAccount();
            JsonObject gift = data.getAsJsonObject("gift_activity");
            boolean guest = account.user.get("accountType").getAsInt() == 14;
            JsonObject result = new JsonObject();
            JsonArray resources = new JsonArray();
            int finished = 0;
            for (JsonElement ref : guest ? new JsonArray() : gift.getAsJsonArray("items")) {
                resources.add(Catalog.item(b, ref.getAsString()));
                if (account.list("practice").contains(ref)) finished++;
            }
            result.addProperty("popup_status", guest ? 0 : gift.get("popup_status").getAsInt());
            for (String name : new String[]{"start_time", "end_time", "vip_days", "activity_img"}) {
                result.addProperty(name, guest ? "" : gift.get(name).getAsString());
            }
            result.add("resource_list", resources);
            result.addProperty("total_count", resources.size());
            result.addProperty("finish_count", finished);
            return result;
        });

        // The account's personal plan (state "intelligence", set by onboarding); none: empty.
        b.route("go/api/tv/intelligence/get_user", call -> {
            JsonElement plan = call.requireAccount().state.get("intelligence");
            return plan != null ? plan : new JsonObject();
        });

        b.route("session/tvsession/getTvKolList", call -> {
            JsonObject kol = data.getAsJsonObject("kol");
            JsonObject result = new JsonObject();
            for (String list : new String[]{"page_category_list", "kol_category_list"}) {
                JsonArray categories = new JsonArray();
                for (JsonElement id : kol.getAsJsonArray(list)) {
                    categories.add(Catalog.render(b, Catalog.category(b, id.getAsString()), 0));
                }
                result.add(list, categories);
            }
            return result;
        });

        b.route("user/memberFee/getTvVipAds", call -> data.get("vip_ads"));

        b.route("user/getTvTipContent", call -> data.get("tip_content"));

        // calories per minute of practice, by session id
        b.route("session/calorieconfig", call -> {
            JsonObject result = new JsonObject();
            for (JsonElement session : b.data("catalog").getAsJsonArray("sessions")) {
                JsonObject object = session.getAsJsonObject();
                result.add(object.get("session_id").getAsString(), object.get("calorie_per_minute"));
            }
            return result;
        });
    }

    private static JsonObject byKey(JsonObject data, String table, String key) throws Backend.ApiError {
        JsonObject value = data.getAsJsonObject(table).getAsJsonObject(key);
        if (value == null) throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
        return value;
    }
}
