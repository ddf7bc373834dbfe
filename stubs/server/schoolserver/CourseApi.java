// Replacement for the school's REST server: the course player's paths (permission, class config, catalog, school config) and its media files.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Courses hold Wares, each with Sections (SectionId, SectionName, VideoId, Duration in seconds,
 * optional HasMp3, IsAudition, HasPractice, PdfH5Url, and a learning window: LimitStartTime /
 * LimitEndTime as "HH:mm" repeating daily, or as "yyyy-MM-dd HH:mm" on the day LimitDate, answered
 * as epoch seconds). A course's LimitDuration is its daily viewing budget in seconds: the answer
 * holds what is left after today's viewing of the user's course: the study records (StudyRecords'
 * TimeView) and, for each heartbeat KeyId entered today, the server time from its enter beat to its
 * latest beat.
 * A section without VideoId has no video. A user's progress on a section is the entry of
 * "SectionStudy" with its UserId and SectionId (LastStudyTime, MaxStudyTime, IsFinish).
 * Media (GET vod/Media?VideoId=N, no token) is the player stand-in's format: a first line
 * "duration: <seconds>". The class and school configs are asked without a token, as the app does.
 */
class CourseApi {

    static void register(SchoolServer s) {
        s.post("User/GetCoursePermission", CourseApi::getCoursePermission);
        s.postOpen("Class/GetClassConfig", CourseApi::getClassConfig);
        s.post("Course/GetCourseWareList", CourseApi::getCourseWareList);
        s.postOpen("Training/GetSchoolConfig", CourseApi::getSchoolConfig);
        s.getOpen("vod/Media", CourseApi::media);
    }

    /**
     * AccountStatus 1 when the user's class holds the course, 3 when the user's ExpireDate
     * (yyyy-MM-dd) has passed, else 2.
     */
    static Object getCoursePermission(Call call) {
        JsonObject answer = new JsonObject();
        int status = 2;
        JsonObject klass = call.server.find("Classes", "ClassId", call.num("ClassId"));
        if (klass != null && call.user.get("ClassId").getAsInt() == call.num("ClassId")
                && klass.getAsJsonArray("CourseIds").contains(new com.google.gson.JsonPrimitive(call.num("CourseId")))) {
            status = 1;
            if (call.user.has("ExpireDate")
                    && call.user.get("ExpireDate").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
                status = 3;
            }
        }
        answer.addProperty("AccountStatus", status);
        return answer;
    }

    static Object getClassConfig(Call call) throws SchoolServer.Fail {
        JsonObject klass = call.server.find("Classes", "ClassId", call.num("ClassId"));
        if (klass == null) {
            throw new SchoolServer.Fail("班级不存在");
        }
        JsonObject answer = new JsonObject();
        answer.add("PopWindowStyle", klass.get("PopWindowStyle"));
        answer.add("IsDrag", klass.get("IsDrag"));
        return answer;
    }

    static Object getCourseWareList(Call call) throws SchoolServer.Fail {
        JsonObject course = call.server.find("Courses", "CourseId", call.num("CourseId"));
        if (course == null) {
            throw new SchoolServer.Fail("课程不存在");
        }
        JsonArray wares = new JsonArray();
        for (JsonElement w : course.getAsJsonArray("Wares")) {
            JsonObject ware = w.getAsJsonObject();
            JsonArray sections = new JsonArray();
            for (JsonElement e : ware.getAsJsonArray("Sections")) {
                sections.add(section(call, e.getAsJsonObject()));
            }
            JsonObject answerWare = new JsonObject();
            answerWare.add("WareId", ware.get("WareId"));
            answerWare.add("WareName", ware.get("WareName"));
            answerWare.add("CourseSectionList", sections);
            wares.add(answerWare);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("LimitDuration", course.has("LimitDuration") ? leftDuration(call, course) : -1);
        answer.add("WareList", wares);
        return answer;
    }

    private static JsonObject section(Call call, JsonObject section) {
        int sectionId = section.get("SectionId").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("SectionId", sectionId);
        answer.add("SectionName", section.get("SectionName"));
        boolean hasVideo = section.has("VideoId");
        answer.addProperty("HasVideo", hasVideo);
        JsonArray videos = new JsonArray();
        if (hasVideo) {
            int videoId = section.get("VideoId").getAsInt();
            answer.addProperty("VideoId", videoId);
            String url = call.server.url() + "vod/Media?VideoId=" + videoId;
            for (JsonElement definition : call.server.list("VideoDefinitions")) {
                JsonObject video = new JsonObject();
                video.add("DefinitionName", definition);
                video.addProperty("URL", url);
                videos.add(video);
            }
            if (flag(section, "HasMp3")) {
                answer.addProperty("MP3Path", url + "&Audio=true");
            }
        }
        answer.add("VideoList", videos);
        answer.addProperty("IsAudition", flag(section, "IsAudition"));
        answer.addProperty("HasPractice", flag(section, "HasPractice"));
        answer.addProperty("PdfH5Url", section.has("PdfH5Url") ? call.server.url() + section.get("PdfH5Url").getAsString() : null);
        answer.addProperty("ShareLinkUrl", call.server.url() + "share/section?SectionId=" + sectionId);
        if (section.has("LimitStartTime")) {
            answer.addProperty("LimitStartTime", epochSeconds(section.get("LimitStartTime").getAsString()));
            answer.addProperty("LimitEndTime", epochSeconds(section.get("LimitEndTime").getAsString()));
            answer.addProperty("LimitDate", section.has("LimitDate") ? section.get("LimitDate").getAsString() : "");
        }
        JsonObject study = null;
        for (JsonElement e : call.server.list("SectionStudy")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("UserId").getAsInt() == call.userId() && o.get("SectionId").getAsInt() == sectionId) {
                study = o;
            }
        }
        answer.addProperty("LastStudyTime", study == null ? 0 : study.get("LastStudyTime").getAsInt());
        answer.addProperty("MaxStudyTime", study == null ? 0 : study.get("MaxStudyTime").getAsInt());
        answer.addProperty("IsFinish", study != null && study.get("IsFinish").getAsBoolean());
        answer.addProperty("IsPopFaceAtStart", study == null || !study.get("IsFinish").getAsBoolean());
        return answer;
    }

    /** "HH:mm" is today's time, "yyyy-MM-dd HH:mm" that day's, in the server's time zone. */
    private static long epochSeconds(String time) {
        try {
            if (time.length() <= 5) {
                time = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + time;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("bad time in school.json: " + time, e);
        }
    }

    private static int leftDuration(Call call, JsonObject course) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date());
        int used = 0;
        for (JsonElement e : call.server.list("StudyRecords")) {
            JsonObject record = e.getAsJsonObject();
            JsonElement courseId = Call.field(record, "CourseId");
            JsonElement start = Call.field(record, "StartTime");
            if (courseId != null && courseId.getAsInt() == course.get("CourseId").getAsInt()
                    && Call.field(record, "UserId").getAsInt() == call.userId()
                    && start != null && start.getAsString().startsWith(today)) {
                used += Call.field(record, "TimeView").getAsInt();
            }
        }
        Map<String, long[]> viewings = new HashMap<>();
        for (JsonElement e : call.server.list("HeartBeats")) {
            JsonObject beat = e.getAsJsonObject();
            if (beat.get("CourseId").getAsInt() == course.get("CourseId").getAsInt()
                    && beat.get("UserId").getAsInt() == call.userId()) {
                long time = beat.get("Time").getAsLong();
                viewings.computeIfAbsent(beat.get("KeyId").getAsString(), key -> new long[]{time, time})[1] = time;
            }
        }
        long viewedMs = 0;
        for (long[] span : viewings.values()) {
            if (day.format(new Date(span[0])).equals(today)) {
                viewedMs += span[1] - span[0];
            }
        }
        used += (int) (viewedMs / 1000);
        return Math.max(course.get("LimitDuration").getAsInt() - used, 0);
    }

    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    static Object getSchoolConfig(Call call) throws SchoolServer.Fail {
        JsonObject school = call.server.find("Schools", "SchoolId", call.num("InstitutionId"));
        if (school == null) {
            throw new SchoolServer.Fail("机构不存在");
        }
        JsonObject settings = school.getAsJsonObject("Settings");
        JsonObject answer = new JsonObject();
        answer.addProperty("RemoveRepeatByIsFinished", flag(settings, "RemoveRepeatByIsFinished"));
        answer.addProperty("IsDownloadVideo", flag(settings, "DownloadVideo"));
        return answer;
    }

    /** The media of a video that a section of some course holds. */
    static Object media(Call call) throws SchoolServer.Fail {
        for (JsonElement c : call.server.list("Courses")) {
            for (JsonElement w : c.getAsJsonObject().getAsJsonArray("Wares")) {
                for (JsonElement e : w.getAsJsonObject().getAsJsonArray("Sections")) {
                    JsonObject section = e.getAsJsonObject();
                    if (section.has("VideoId") && section.get("VideoId").getAsInt() == call.num("VideoId")) {
                        return ("duration: " + section.get("Duration").getAsInt() + "\n").getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        }
        throw new SchoolServer.Fail(404, "视频不存在");
    }
}
