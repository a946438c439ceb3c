package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in backend, area "detail" (data: detail.json, courses from catalog.json): the detail of a
 * program and of a session, joining and leaving them, the user action log and the client clock
 * check.
 *
 * Per-account state: "program_schedule" (program id -> {is_join, session_index, upload_time}; the
 * sessions before session_index are finished), "joined_sessions" (session ids), "purchased"
 * (KOL program ids bought one by one), "actions" (the action log), and "practice" (item
 * references, newest last, that the home's recent practice lists): a joined program or session is
 * added to it and removed again on leaving.
 */
final class DetailHandlers {

    /** the action type that joins a program */
    private static final int ACTION_JOIN_PROGRAM = 15;
    /** setProgramSchedule status that removes the program */
    private static final int PROGRAM_REMOVE = 3;
    /** setSessionSchedule status: join, leave */
    private static final int SESSION_JOIN = 1;
    private static final int SESSION_LEAVE = 2;

    private DetailHandlers() {
    }

    static void register(Backend b) {
        JsonObject data = b.data("detail");

        b.route("go/api/course/program/detail", call -> {
            String id = call.requireParam("program_id");
            JsonObject program = Catalog.program(b, id);
            if (program == null) throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "课程不存在");
            return program(b, data, call.account(), program);
        });

        b.route("go/api/course/session/detail", call -> {
            String id = call.requireParam("session_id");
            JsonObject session = Catalog.session(b, id);
            if (session == null) throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "课程不存在");
            return session(b, data, call.account(), session);
        });

        // Joins a program (type 15); every action is kept in the log. An area that registered the
        // path before gets the other types handed on.
        Backend.Handler[] previous = new Backend.Handler[1];
        previous[0] = b.route("user/userActionLog", call -> {
            Backend.Account account = call.requireAccount();
            int type = call.intParam("type", -1);
            if (type == ACTION_JOIN_PROGRAM) {
                String id = call.requireParam("objId");
                if (Catalog.program(b, id) == null) throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "课程不存在");
                synchronized (account) {
                    schedule(account, id).addProperty("is_join", true);
                    practice(account, "p" + id, true);
                }
            } else if (previous[0] != null) {
                return previous[0].handle(call);
            } else if (type < 0) {
                throw new Backend.ApiError(Backend.ERROR_PARAM, "缺少参数type");
            }
            JsonObject action = new JsonObject();
            for (String name : call.form.keySet()) action.addProperty(name, call.form.get(name));
            account.list("actions").add(action);
            return "";
        });

        // Removes a program: it leaves the user's list and its progress is cleared.
        b.route("program/setProgramSchedule", call -> {
            Backend.Account account = call.requireAccount();
            String id = call.requireParam("program_id");
            if (Catalog.program(b, id) == null) throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "课程不存在");
            if (call.intParam("status", -1) != PROGRAM_REMOVE) throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
            synchronized (account) {
                JsonObject schedule = schedule(account, id);
                schedule.addProperty("is_join", false);
                schedule.addProperty("session_index", 0);
                practice(account, "p" + id, false);
            }
            return "";
        });

        b.route("session/setSessionSchedule", call -> {
            Backend.Account account = call.requireAccount();
            String id = call.requireParam("session_id");
            if (Catalog.session(b, id) == null) throw new Backend.ApiError(Backend.ERROR_NOT_FOUND, "课程不存在");
            int status = call.intParam("status", -1);
            if (status != SESSION_JOIN && status != SESSION_LEAVE) throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
            synchronized (account) {
                JsonArray joined = account.list("joined_sessions");
                joined.remove(new JsonPrimitive(id));
                if (status == SESSION_JOIN) joined.add(id);
                practice(account, "s" + id, status == SESSION_JOIN);
            }
            return "";
        });

        // Whether the TV's clock (create_time, seconds) is close enough to this server's.
        b.route("base/clientconfig/checkClientTime", call -> {
            long clientTime;
            try {
                clientTime = Long.parseLong(call.requireParam("create_time"));
            } catch (NumberFormatException e) {
                throw new Backend.ApiError(Backend.ERROR_PARAM, "参数错误");
            }
            long skew = Math.abs(System.currentTimeMillis() / 1000 - clientTime);
            JsonObject result = new JsonObject();
            result.addProperty("check_result", skew <= data.get("client_time_tolerance_seconds").getAsLong());
            return result;
        });
    }

    /** A program as the app's Plan reads it, with the account's schedule and its sessions. */
    private static JsonObject program(Backend b, JsonObject data, Backend.Account account, JsonObject program) {
        String id = program.get("program_id").getAsString();
        JsonObject result = common(data, program);
        result.addProperty("program_id", id);
        result.add("series_type", program.get("series_type"));
        JsonObject schedule = account == null ? new JsonObject() : schedule(account, id).deepCopy();
        if (!schedule.has("is_join")) schedule.addProperty("is_join", false);
        if (!schedule.has("session_index")) schedule.addProperty("session_index", 0);
        int sessionIndex = schedule.get("session_index").getAsInt();
        JsonArray sessions = new JsonArray();
        int calorie = 0;
        for (JsonElement sessionId : program.getAsJsonArray("sessions")) {
            JsonObject session = session(b, data, account, Catalog.session(b, sessionId.getAsString()));
            session.addProperty("session_index", sessions.size());
            session.addProperty("is_finish", sessions.size() < sessionIndex);
            calorie += session.get("calorie").getAsInt();
            sessions.add(session);
        }
        result.add("sessions", sessions);
        result.addProperty("session_count", sessions.size());
        result.addProperty("calorie", calorie);
        result.add("program_schedule", schedule);
        result.addProperty("practice_person", joined(b, "p" + id));
        JsonObject kol = data.getAsJsonObject("kol").getAsJsonObject(id);
        if (kol != null) {
            result.add("short_video", kol.get("short_video"));
            result.add("coach_info", kol.get("coach_info"));
        }
        result.addProperty("purchase_permission", account != null && account.list("purchased").contains(new JsonPrimitive(id)));
        return result;
    }

    /** A session as the app's Session reads it: intensities, actions, and the account's join. */
    private static JsonObject session(Backend b, JsonObject data, Backend.Account account, JsonObject session) {
        String id = session.get("session_id").getAsString();
        JsonObject result = common(data, session);
        result.addProperty("session_id", id);
        result.add("calorie", session.get("calorie"));
        result.add("intensity", session.get("intensity").deepCopy());
        JsonArray intensity = session.getAsJsonArray("intensity");
        result.add("tv_video_url", intensity.isEmpty() ? new JsonPrimitive("") : intensity.get(0).getAsJsonObject().get("tv_video_url"));
        JsonArray actions = data.getAsJsonObject("actions").getAsJsonArray(id);
        result.add("action_list", actions == null ? new JsonArray() : actions.deepCopy());
        JsonObject meditation = data.getAsJsonObject("meditation").getAsJsonObject(id);
        if (meditation != null) {
            for (String name : meditation.keySet()) result.add(name, meditation.get(name));
        }
        result.addProperty("is_join", account != null && account.list("joined_sessions").contains(new JsonPrimitive(id)));
        result.addProperty("practice_person", joined(b, "s" + id));
        return result;
    }

    /** The fields that programs and sessions share. */
    private static JsonObject common(JsonObject data, JsonObject course) {
        JsonObject result = new JsonObject();
        for (String name : new String[]{"title", "logo_cover", "logo_detail", "free_duration", "content_type", "practice_times"}) {
            if (course.has(name)) result.add(name, course.get(name));
        }
        String description = course.has("tv_description") ? course.get("tv_description").getAsString() : "";
        result.addProperty("resource_level", course.get("member_level").getAsInt() > 1);
        result.addProperty("practice_effect", description);
        result.addProperty("rich_content", data.get("rich_content").getAsString()
                .replace("${title}", course.get("title").getAsString()).replace("${description}", description));
        return result;
    }

    /** The account's schedule of a program, created on first use. */
    private static JsonObject schedule(Backend.Account account, String programId) {
        synchronized (account) {
            if (!account.state.has("program_schedule")) account.state.add("program_schedule", new JsonObject());
            JsonObject schedules = account.state.getAsJsonObject("program_schedule");
            if (!schedules.has(programId)) {
                JsonObject schedule = new JsonObject();
                schedule.addProperty("is_join", false);
                schedule.addProperty("session_index", 0);
                schedule.addProperty("upload_time", 0);
                schedules.add(programId, schedule);
            }
            return schedules.getAsJsonObject(programId);
        }
    }

    /** Adds ref at the newest end of the account's practice list, or removes it. */
    private static void practice(Backend.Account account, String ref, boolean add) {
        JsonArray practice = account.list("practice");
        while (practice.remove(new JsonPrimitive(ref))) {
            // every earlier mention goes
        }
        if (add) practice.add(ref);
    }

    /** How many accounts hold ref in their practice list. */
    private static int joined(Backend b, String ref) {
        int count = 0;
        for (Backend.Account account : b.accounts.values()) {
            if (account.list("practice").contains(new JsonPrimitive(ref))) count++;
        }
        return count;
    }
}
