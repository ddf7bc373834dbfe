// Replacement for the school's REST server: the live class paths (pass check, status, enter and exit reports, chat history, questions, course info, confirmed pop-ups).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * A live ("Lives") has StartTime and EndTime ("yyyy-MM-dd HH:mm:ss", this machine's zone); its
 * status comes from the time now: 0 not started, 4 within TEACHER_COMING_MINUTES of the start,
 * 1 on (5 while its Paused flag is set), 3 ended.
 */
class LiveApi {

    static final int TEACHER_COMING_MINUTES = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY_MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("HH:mm");

    static void register(SchoolServer s) {
        s.post("Training/GetVASStatus", LiveApi::getVASStatus);
        s.post("Live/CheckVideoState", LiveApi::checkVideoState);
        s.post("Live/EnterVideoLive", call -> report(call, "Enter"));
        s.post("Live/ExitVideoLive", call -> report(call, "Exit"));
        s.post("Live/GetChatMessages", LiveApi::getChatMessages);
        s.post("Live/SameAsks", LiveApi::sameAsks);
        s.post("Live/SubmitSameAskContent", LiveApi::submitAsk);
        s.post("Live/SubmitSameAskCount", LiveApi::submitAskCount);
        s.post("Course/GetCourseInfo", LiveApi::getCourseInfo);
        s.post("System/SubmitPopWindow", LiveApi::submitPopWindow);
    }

    /**
     * The school's live service pass (TrainingId, else the user's school) is in force through its
     * PassEndDate ("yyyy-MM-dd"); a school without one has none.
     */
    static Object getVASStatus(Call call) throws SchoolServer.Fail {
        int schoolId = call.num("TrainingId") > 0 ? call.num("TrainingId") : call.user.get("SchoolId").getAsInt();
        JsonObject school = call.server.find("Schools", "SchoolId", schoolId);
        if (school == null) {
            throw new SchoolServer.Fail("院校不存在");
        }
        JsonElement end = Call.field(school, "PassEndDate");
        JsonObject info = new JsonObject();
        info.addProperty("IsValid", end != null && !LocalDate.now().isAfter(LocalDate.parse(end.getAsString())));
        return info;
    }

    static Object checkVideoState(Call call) throws SchoolServer.Fail {
        JsonObject live = live(call, call.num("LiveId"));
        LocalDateTime start = LocalDateTime.parse(live.get("StartTime").getAsString(), TIME);
        LocalDateTime end = LocalDateTime.parse(live.get("EndTime").getAsString(), TIME);
        LocalDateTime now = LocalDateTime.now();
        int status;
        if (!now.isBefore(end)) {
            status = 3;
        } else if (!now.isBefore(start)) {
            status = bool(live, "Paused") ? 5 : 1;
        } else {
            status = now.isBefore(start.minusMinutes(TEACHER_COMING_MINUTES)) ? 0 : 4;
        }
        JsonObject info = new JsonObject();
        info.addProperty("LiveStatus", status);
        info.add("LiveId", live.get("LiveId"));
        info.add("LiveName", live.get("LiveName"));
        info.add("CourseId", live.get("CourseId"));
        info.addProperty("LiveTime", start.format(DAY_MINUTE) + "-" + end.format(MINUTE));
        info.addProperty("RealStartTime", now.isBefore(start) ? 0 : start.atZone(ZoneId.systemDefault()).toEpochSecond());
        info.addProperty("IsPopWindow", bool(live, "IsPopWindow"));
        info.addProperty("IsAudition", bool(live, "IsAudition"));
        for (String name : new String[]{"TeacherName", "TeacherImg", "Content"}) {
            info.add(name, Call.field(live, name));
        }
        // The share page and the slides are the server's own pages.
        for (String name : new String[]{"ShareLinkUrl", "PdfUrl"}) {
            JsonElement path = Call.field(live, name);
            info.addProperty(name, path == null ? "" : call.server.url() + path.getAsString());
        }
        return info;
    }

    /** Keeps the report in "LiveReports": who, which live (VideoId), Enter or Exit (with ExitType), when. */
    static Object report(Call call, String action) throws SchoolServer.Fail {
        live(call, call.num("VideoId"));
        JsonObject report = new JsonObject();
        report.addProperty("UserId", call.userId());
        report.addProperty("LiveId", call.num("VideoId"));
        report.addProperty("ClassId", call.num("ClassId"));
        report.addProperty("Action", action);
        if ("Exit".equals(action)) {
            report.addProperty("ExitType", call.num("ExitType"));
        }
        report.addProperty("Device", call.str("Device"));
        report.addProperty("Time", LocalDateTime.now().format(TIME));
        call.server.list("LiveReports").add(report);
        return null;
    }

    /** A page of the live's "ChatMessages" (oldest first in the file): page 1 the newest PageSize, oldest first. */
    static Object getChatMessages(Call call) throws SchoolServer.Fail {
        JsonArray all = list(live(call, call.num("LiveId")), "ChatMessages");
        int size = call.num("PageSize") > 0 ? call.num("PageSize") : 20;
        int end = all.size() - (Math.max(call.num("PageIndex"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(end - size, 0); i < end; i++) {
            page.add(all.get(i));
        }
        JsonObject info = new JsonObject();
        info.add("Messages", page);
        return info;
    }

    /** The live's (SectionId) questions, newest first. */
    static Object sameAsks(Call call) throws SchoolServer.Fail {
        JsonArray asks = list(live(call, call.num("SectionId")), "SameAsks");
        JsonArray answer = new JsonArray();
        for (int i = asks.size() - 1; i >= 0; i--) {
            JsonObject ask = asks.get(i).getAsJsonObject().deepCopy();
            ask.addProperty("Count", ask.getAsJsonArray("UserIds").size());
            ask.remove("UserIds");
            answer.add(ask);
        }
        JsonObject info = new JsonObject();
        info.add("AskList", answer);
        return info;
    }

    static Object submitAsk(Call call) throws SchoolServer.Fail {
        JsonObject live = live(call, call.num("SectionId"));
        String content = call.str("Content");
        if (content == null || content.trim().isEmpty()) {
            throw new SchoolServer.Fail("提问内容不能为空");
        }
        int askId = 1;
        for (JsonElement e : call.server.list("Lives")) {
            for (JsonElement a : list(e.getAsJsonObject(), "SameAsks")) {
                askId = Math.max(askId, a.getAsJsonObject().get("AskId").getAsInt() + 1);
            }
        }
        JsonObject ask = new JsonObject();
        ask.addProperty("AskId", askId);
        ask.addProperty("NickName", call.user.get("RealName").getAsString());
        ask.addProperty("Content", content.trim());
        ask.addProperty("Answer", "");
        JsonArray users = new JsonArray();
        users.add(call.userId());
        ask.add("UserIds", users);
        list(live, "SameAsks").add(ask);
        return null;
    }

    /** "Me too": each user counts once on a question. */
    static Object submitAskCount(Call call) throws SchoolServer.Fail {
        for (JsonElement e : call.server.list("Lives")) {
            for (JsonElement a : list(e.getAsJsonObject(), "SameAsks")) {
                JsonObject ask = a.getAsJsonObject();
                if (ask.get("AskId").getAsInt() == call.num("AskId")) {
                    JsonArray users = ask.getAsJsonArray("UserIds");
                    if (users.contains(new JsonPrimitive(call.userId()))) {
                        throw new SchoolServer.Fail("您已同问过该问题");
                    }
                    users.add(call.userId());
                    return null;
                }
            }
        }
        throw new SchoolServer.Fail("问题不存在");
    }

    static Object getCourseInfo(Call call) throws SchoolServer.Fail {
        JsonObject course = call.server.find("Courses", "CourseId", call.num("CourseId"));
        if (course == null) {
            throw new SchoolServer.Fail("课程不存在");
        }
        JsonObject info = new JsonObject();
        for (String name : new String[]{"CourseId", "CourseName", "TeacherName", "Introduce"}) {
            info.add(name, Call.field(course, name));
        }
        return info;
    }

    /** Keeps a confirmed check pop-up in "PopWindows": who, Type (1 live, as the live's SectionId), which section or live, when. */
    static Object submitPopWindow(Call call) {
        JsonObject record = new JsonObject();
        record.addProperty("UserId", call.userId());
        for (String name : new String[]{"Type", "SectionId", "CourseId", "ClassId"}) {
            record.addProperty(name, call.num(name));
        }
        record.addProperty("Time", LocalDateTime.now().format(TIME));
        call.server.list("PopWindows").add(record);
        return null;
    }

    private static JsonArray list(JsonObject o, String name) {
        if (!o.has(name)) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    private static JsonObject live(Call call, int liveId) throws SchoolServer.Fail {
        JsonObject live = call.server.find("Lives", "LiveId", liveId);
        if (live == null) {
            throw new SchoolServer.Fail("直播不存在");
        }
        return live;
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = Call.field(o, name);
        return e != null && e.getAsBoolean();
    }
}
