// Replacement for the school's REST server: the course player's paths (permission, class config, catalog, school config) and its media files.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Courses hold Wares, each with Sections (SectionId, SectionName, VideoId, Duration in seconds,
 * optional HasMp3, IsAudition, HasPractice, PdfH5Url, LimitStartTime / LimitEndTime / LimitDate).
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
        answer.addProperty("LimitDuration", course.has("LimitDuration") ? course.get("LimitDuration").getAsInt() : -1);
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
        for (String limit : new String[]{"LimitStartTime", "LimitEndTime", "LimitDate"}) {
            if (section.has(limit)) {
                answer.add(limit, section.get(limit));
            }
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
