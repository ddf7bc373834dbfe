// Replacement for the school's REST server: the live class paths (pass check, status, enter and exit reports).
package schoolserver;

import com.google.gson.JsonElement;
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
        for (String name : new String[]{"ShareLinkUrl", "PdfUrl", "TeacherName", "TeacherImg", "Content"}) {
            info.add(name, Call.field(live, name));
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
