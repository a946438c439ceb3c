package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in backend, area "player" (calories from catalog.json): what the players report about a
 * practice — the play time, the completion logs, the quit of a course's practice time.
 *
 * Per-account state: "playtime" (the play time reports), "completions" (the completion logs:
 * is_complete=1 of a session (type 2), a program's session (40) or a whole program (11)), "quits"
 * (the courses whose practice ended) and "practice" (item references, newest last, that the
 * home's recent practice lists); a program's "program_schedule" (see DetailHandlers) moves on.
 * The user record (getmeinfo) is kept in step: its play_time in minutes, calories and
 * practice_days (the days, in the server's zone, with a play time report or a completion) grow
 * from what they were before the first report ("practice_base"), and is_played_session is set.
 */
final class PlayerHandlers {

    private static final int ACTION_SESSION_COMPLETE = 2;
    private static final int ACTION_COMPLETE_PROGRAM = 11;
    private static final int ACTION_COMPLETE_SESSION_OF_PROGRAM = 40;
    /** deleteUserExecLog action: 1 a session, 2 a program's session */
    private static final int QUIT_SESSION = 1;
    private static final int QUIT_PROGRAM = 2;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private PlayerHandlers() {
    }

    static void register(Backend b) {
        b.route("statistic/playtime", call -> {
            Backend.Account account = call.requireAccount();
            String sessionId = call.requireParam("session_id");
            if (Catalog.session(b, sessionId) == null) throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "课程不存在");
            long playTime = number(call.requireParam("play_time"));
            long at = number(call.requireParam("practice_current_time"));
            if (playTime < 0) throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
            JsonObject report = new JsonObject();
            report.addProperty("session_id", sessionId);
            report.addProperty("program_id", call.param("program_id"));
            report.addProperty("play_time", playTime);
            report.addProperty("practice_current_time", at);
            synchronized (account) {
                account.list("playtime").add(report);
                stats(b, account);
            }
            return "";
        });

        // Completions are counted here; every action is handed on to the area that registered the
        // path before (which keeps the log), or kept here when there is none.
        Backend.Handler[] previous = new Backend.Handler[1];
        previous[0] = b.route("user/userActionLog", call -> {
            Backend.Account account = call.requireAccount();
            int type = call.intParam("type", -1);
            boolean complete = "1".equals(call.param("is_complete"));
            if (complete && (type == ACTION_SESSION_COMPLETE || type == ACTION_COMPLETE_SESSION_OF_PROGRAM
                    || type == ACTION_COMPLETE_PROGRAM)) {
                String objId = call.requireParam("objId");
                boolean session = type == ACTION_SESSION_COMPLETE;
                if ((session ? Catalog.session(b, objId) : Catalog.program(b, objId)) == null) {
                    throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "课程不存在");
                }
                JsonObject completion = new JsonObject();
                completion.addProperty("type", type);
                completion.addProperty("objId", objId);
                completion.addProperty("practice_current_time", number(call.param("practice_current_time", "0")));
                synchronized (account) {
                    account.list("completions").add(completion);
                    JsonArray practice = account.list("practice");
                    JsonPrimitive ref = new JsonPrimitive((session ? "s" : "p") + objId);
                    practice.remove(ref);
                    practice.add(ref);
                    account.user.addProperty("is_played_session", true);
                    if (type == ACTION_COMPLETE_SESSION_OF_PROGRAM) finished(account, objId, call.intParam("session_index", 0));
                    stats(b, account);
                }
            }
            if (previous[0] != null) return previous[0].handle(call);
            if (type < 0) throw new Backend.ApiError(Backend.ERROR_PARAM, "缺少参数type");
            JsonObject action = new JsonObject();
            for (String name : call.form.keySet()) action.addProperty(name, call.form.get(name));
            account.list("actions").add(action);
            return "";
        });

        // The practice of a course ends (the app sends it on completion): kept in "quits".
        b.route("user/tvQuitSessionOrProgramPracticeTime", call -> {
            Backend.Account account = call.requireAccount();
            int action = call.intParam("action", -1);
            String objId = call.requireParam("objId");
            if (action != QUIT_SESSION && action != QUIT_PROGRAM) throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
            if (action == QUIT_PROGRAM) call.requireParam("sessionId");
            synchronized (account) {
                JsonArray quits = account.list("quits");
                JsonObject quit = new JsonObject();
                quit.addProperty("action", action);
                quit.addProperty("objId", objId);
                quit.addProperty("sessionId", call.param("sessionId"));
                quits.add(quit);
            }
            return "";
        });
    }

    /**
     * A program's session (its index counted from 1) is done: the program's schedule, shared with
     * the detail area, counts the sessions before its session_index as finished.
     */
    private static void finished(Backend.Account account, String programId, int sessionIndex) {
        if (!account.state.has("program_schedule")) account.state.add("program_schedule", new JsonObject());
        JsonObject schedules = account.state.getAsJsonObject("program_schedule");
        JsonObject schedule = schedules.getAsJsonObject(programId);
        if (schedule == null) {
            schedule = new JsonObject();
            schedule.addProperty("is_join", false);
            schedule.addProperty("session_index", 0);
            schedules.add(programId, schedule);
        }
        schedule.addProperty("session_index", Math.max(schedule.get("session_index").getAsInt(), sessionIndex));
        schedule.addProperty("upload_time", System.currentTimeMillis() / 1000);
    }

    /** The user record's practice figures, from the account's reports and completions. */
    private static void stats(Backend b, Backend.Account account) {
        if (!account.state.has("practice_base")) {
            JsonObject base = new JsonObject();
            for (String name : new String[]{"play_time", "calories", "practice_days"}) {
                base.addProperty(name, account.user.has(name) ? account.user.get(name).getAsLong() : 0);
            }
            account.state.add("practice_base", base);
        }
        JsonObject base = account.state.getAsJsonObject("practice_base");
        long seconds = 0;
        long calories = 0;
        Set<Object> days = new HashSet<>();
        for (JsonElement element : account.list("playtime")) {
            JsonObject report = element.getAsJsonObject();
            long playTime = report.get("play_time").getAsLong();
            seconds += playTime;
            JsonElement perMinute = Catalog.session(b, report.get("session_id").getAsString()).get("calorie_per_minute");
            if (perMinute != null) calories += Math.round(perMinute.getAsDouble() * playTime / 60);
            days.add(day(report));
        }
        for (JsonElement completion : account.list("completions")) {
            days.add(day(completion.getAsJsonObject()));
        }
        account.user.addProperty("play_time", base.get("play_time").getAsLong() + seconds / 60);
        account.user.addProperty("calories", base.get("calories").getAsLong() + calories);
        account.user.addProperty("practice_days", base.get("practice_days").getAsLong() + days.size());
    }

    private static Object day(JsonObject record) {
        return Instant.ofEpochSecond(record.get("practice_current_time").getAsLong()).atZone(ZONE).toLocalDate();
    }

    private static long number(String value) throws Backend.ApiError {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
        }
    }
}
