package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend, area "onboarding" (data: onboarding.json, courses from catalog.json): the
 * onboarding questionnaire. intelligence/set_user takes the answers (gender, body_shape,
 * goal_body_shape, body_position, level; action 0 or 1) and builds the account's personal plan:
 * days of catalogue sessions that suit the level, those that work the chosen body position
 * first; action 2 starts the stored answers' plan again from today. The plan is kept in the
 * account's state "intelligence"; intelligence/get_user serves it with the day reached counted
 * from its start, and hands on to the earlier handler when none is stored.
 */
final class OnboardingHandlers {

    private static final long DAY_SECONDS = 24 * 60 * 60;

    private OnboardingHandlers() {
    }

    static void register(Backend b) {
        JsonObject data = b.data("onboarding");

        b.route("go/api/tv/intelligence/set_user", call -> {
            Backend.Account account = call.requireAccount();
            JsonObject answers;
            if (call.param("action", "0").equals("2")) {
                answers = account.state.getAsJsonObject("intelligence_answers");
                if (answers == null) throw new Backend.ApiError(Backend.ERROR_PARAM, "请先完成问卷");
            } else {
                answers = new JsonObject();
                for (String name : data.getAsJsonObject("answers").keySet()) {
                    int value = call.intParam(name, 0);
                    if (value < 1 || value > data.getAsJsonObject("answers").get(name).getAsInt()) {
                        throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
                    }
                    answers.addProperty(name, value);
                }
            }
            synchronized (account) {
                account.state.add("intelligence_answers", answers);
                account.state.add("intelligence", plan(b, data, answers));
            }
            return null;
        });

        Backend.Handler[] earlier = new Backend.Handler[1];
        earlier[0] = b.route("go/api/tv/intelligence/get_user", call -> {
            JsonElement stored = call.requireAccount().state.get("intelligence");
            if (stored == null) return earlier[0] == null ? new JsonObject() : earlier[0].handle(call);
            JsonObject plan = stored.getAsJsonObject().deepCopy();
            long days = (System.currentTimeMillis() / 1000 - plan.get("start_time").getAsLong()) / DAY_SECONDS;
            plan.addProperty("current_practice_day", days + 1);
            return plan;
        });
    }

    /** The plan: "days" days from now, each of the level's sessions_per_day sessions in turn. */
    private static JsonObject plan(Backend b, JsonObject data, JsonObject answers) {
        String level = answers.get("level").getAsString();
        List<String> ids = new ArrayList<>();
        JsonArray levelSessions = data.getAsJsonObject("level_sessions").getAsJsonArray(level);
        JsonArray positionSessions = data.getAsJsonObject("position_sessions")
                .getAsJsonArray(answers.get("body_position").getAsString());
        for (JsonElement id : levelSessions) {
            if (positionSessions.contains(id)) ids.add(id.getAsString());
        }
        for (JsonElement id : levelSessions) {
            if (!ids.contains(id.getAsString())) ids.add(id.getAsString());
        }
        int perDay = data.getAsJsonObject("sessions_per_day").get(level).getAsInt();
        JsonArray dayList = new JsonArray();
        int next = 0;
        for (int day = 1; day <= data.get("days").getAsInt(); day++) {
            JsonArray sessions = new JsonArray();
            for (int i = 0; i < perDay; i++) {
                JsonObject session = Catalog.session(b, ids.get(next++ % ids.size())).deepCopy();
                session.remove("calorie_per_minute");
                session.addProperty("session_index", i + 1);
                session.addProperty("is_done", 0);
                sessions.add(session);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("day_index", day);
            entry.add("session_list", sessions);
            dayList.add(entry);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("start_time", System.currentTimeMillis() / 1000);
        plan.addProperty("current_practice_day", 1);
        plan.add("day_list", dayList);
        return plan;
    }
}
