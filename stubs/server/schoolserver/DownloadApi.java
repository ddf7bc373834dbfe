// Replacement for the school's REST server: the students' video download path (vod/StudentDownLoadVideo).
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DownloadApi {

    static void register(SchoolServer s) {
        s.post("vod/StudentDownLoadVideo", DownloadApi::studentDownLoadVideo);
    }

    /**
     * The media file of the video VideoId (the one the player streams), when the user's school
     * allows downloads (Settings.DownloadVideo) and a course of the user's class holds that video.
     */
    static Object studentDownLoadVideo(Call call) throws SchoolServer.Fail {
        JsonObject school = call.server.find("Schools", "SchoolId", call.user.get("SchoolId").getAsInt());
        JsonElement allowed = school == null ? null : Call.field(school.getAsJsonObject("Settings"), "DownloadVideo");
        if (allowed == null || !allowed.getAsBoolean()) {
            throw new SchoolServer.Fail("机构未开启视频下载");
        }
        JsonObject klass = call.server.find("Classes", "ClassId", call.user.get("ClassId").getAsInt());
        for (JsonElement courseId : klass.getAsJsonArray("CourseIds")) {
            JsonObject course = call.server.find("Courses", "CourseId", courseId.getAsInt());
            for (JsonElement ware : course.getAsJsonArray("Wares")) {
                for (JsonElement section : ware.getAsJsonObject().getAsJsonArray("Sections")) {
                    JsonElement videoId = section.getAsJsonObject().get("VideoId");
                    if (videoId != null && videoId.getAsInt() == call.num("VideoId")) {
                        return CourseApi.media(call);
                    }
                }
            }
        }
        throw new SchoolServer.Fail("视频不存在");
    }
}
