// Replacement for the school's REST server: vod/HeartBeat (the course player's enter, online and exit beats).
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Each beat is kept in "HeartBeats" (KeyId, UserId, Token, ClassId, CourseId, SectionId,
 * Progress, WatchViewType, SubmitType: 0 enter or online, 1 pause or stop, 2 finished, and Time:
 * the server's epoch milliseconds when it came); an enter (empty KeyId) opens a viewing with a new
 * KeyId. The user's progress on the section goes to "SectionStudy" (LastStudyTime, MaxStudyTime,
 * IsFinish), which the catalog reads.
 * One device of a user watches at a time: the device that signed in or entered last holds the
 * user's Token. A beat of a viewing from a device whose token was replaced is answered 20007;
 * that device's next enter (the student chose to continue there) takes the Token back.
 */
class HeartBeatApi {

    static void register(SchoolServer s) {
        // Open, as a replaced token is still this user's device here; the rule is the handler's.
        s.postOpen("vod/HeartBeat", HeartBeatApi::heartBeat);
    }

    static Object heartBeat(Call call) throws SchoolServer.Fail {
        String token = call.str("Token");
        JsonObject user = call.user == null ? formerUser(call.server, token) : call.user;
        if (user == null) {
            throw new SchoolServer.Fail(SchoolServer.RESULT_LOGIN_ELSEWHERE, "登录已失效，请重新登录");
        }
        String keyId = call.str("KeyId");
        boolean isEnter = keyId == null || keyId.isEmpty();
        if (call.user == null) {
            if (!isEnter) {
                throw new SchoolServer.Fail(SchoolServer.RESULT_LOGIN_ELSEWHERE, "您的账号已在其他设备登录");
            }
            user.addProperty("Token", token);
        }
        int userId = user.get("UserId").getAsInt();
        if (isEnter) {
            keyId = UUID.randomUUID().toString().replace("-", "");
        } else if (!isViewingOf(call.server, keyId, userId)) {
            throw new SchoolServer.Fail("观看记录不存在");
        }
        int progress = call.num("Progress");
        JsonObject beat = new JsonObject();
        beat.addProperty("KeyId", keyId);
        beat.addProperty("UserId", userId);
        beat.addProperty("Token", token);
        for (String name : new String[]{"ClassId", "CourseId", "SectionId", "Progress", "WatchViewType", "SubmitType"}) {
            beat.addProperty(name, call.num(name));
        }
        beat.addProperty("Time", System.currentTimeMillis());
        call.server.list("HeartBeats").add(beat);
        study(call.server, userId, call.num("SectionId"), progress, call.num("SubmitType") == 2);
        JsonObject answer = new JsonObject();
        answer.addProperty("KeyId", keyId);
        return answer;
    }

    /** The user a replaced token belonged to, known from the beats it sent. */
    private static JsonObject formerUser(SchoolServer server, String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement e : server.list("HeartBeats")) {
            JsonObject beat = e.getAsJsonObject();
            if (token.equals(beat.get("Token").getAsString())) {
                return server.find("Users", "UserId", beat.get("UserId").getAsInt());
            }
        }
        return null;
    }

    private static boolean isViewingOf(SchoolServer server, String keyId, int userId) {
        for (JsonElement e : server.list("HeartBeats")) {
            JsonObject beat = e.getAsJsonObject();
            if (keyId.equals(beat.get("KeyId").getAsString())) {
                return beat.get("UserId").getAsInt() == userId;
            }
        }
        return false;
    }

    private static void study(SchoolServer server, int userId, int sectionId, int progress, boolean isFinish) {
        JsonObject study = null;
        for (JsonElement e : server.list("SectionStudy")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("UserId").getAsInt() == userId && o.get("SectionId").getAsInt() == sectionId) {
                study = o;
            }
        }
        if (study == null) {
            study = new JsonObject();
            study.addProperty("UserId", userId);
            study.addProperty("SectionId", sectionId);
            study.addProperty("MaxStudyTime", 0);
            study.addProperty("IsFinish", false);
            server.list("SectionStudy").add(study);
        }
        study.addProperty("LastStudyTime", progress);
        study.addProperty("MaxStudyTime", Math.max(progress, study.get("MaxStudyTime").getAsInt()));
        study.addProperty("IsFinish", isFinish || study.get("IsFinish").getAsBoolean());
    }
}
