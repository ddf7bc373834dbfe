// Replacement for the school's REST server: the course player's online checks (the web socket's address, a check sent on request, the students' answers).
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Online checks live in "VodOnlineChecks" (CheckId, UserId, Type 1 window or 2 face, SendTime, and
 * once answered Passed, SubmitTime, CourseId, SectionId, VideoRecordTime). Confirmed check pop-ups
 * (System/SubmitPopWindow) are kept by LiveApi in "PopWindows".
 */
class ConfirmApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(SchoolServer s) {
        s.getOpen("VodOnlineCheck", ConfirmApi::socket);
        s.postOpen("System/SendVodOnlineCheck", ConfirmApi::sendVodOnlineCheck);
        s.post("User/SubmitVodOnlineCheck", ConfirmApi::submitVodOnlineCheck);
    }

    /** The web socket upgrade goes on to the socket endpoint, with the same Phone. */
    static Object socket(Call call) {
        String phone = call.str("Phone") == null ? "" : call.str("Phone");
        return URI.create(call.server.onlineChecks.url() + "VodOnlineCheck?Phone="
                + URLEncoder.encode(phone, StandardCharsets.UTF_8));
    }

    /** The school asks the user (UserId) for a check of Type 1 (window) or 2 (face) now; Info is its CheckId. */
    static Object sendVodOnlineCheck(Call call) throws SchoolServer.Fail {
        int type = call.num("Type");
        if (type != 1 && type != 2) {
            throw new SchoolServer.Fail("验证类型错误");
        }
        int checkId = 1;
        for (JsonElement e : call.server.list("VodOnlineChecks")) {
            checkId = Math.max(checkId, e.getAsJsonObject().get("CheckId").getAsInt() + 1);
        }
        JsonObject message = new JsonObject();
        message.addProperty("CheckId", checkId);
        message.addProperty("Type", type);
        if (call.server.onlineChecks.send(call.num("UserId"), message.toString()) == 0) {
            throw new SchoolServer.Fail("学员不在线");
        }
        JsonObject check = message.deepCopy();
        check.addProperty("UserId", call.num("UserId"));
        check.addProperty("SendTime", LocalDateTime.now().format(TIME));
        call.server.list("VodOnlineChecks").add(check);
        return checkId;
    }

    /** The user's answer to one of their window checks. */
    static Object submitVodOnlineCheck(Call call) throws SchoolServer.Fail {
        pass(call);
        return null;
    }

    /** The user (by window, or by a matching face in System/CompareFace) passed their check CheckId. */
    static void pass(Call call) throws SchoolServer.Fail {
        JsonObject check = call.server.find("VodOnlineChecks", "CheckId", call.num("CheckId"));
        if (check == null || check.get("UserId").getAsInt() != call.userId()) {
            throw new SchoolServer.Fail("验证不存在");
        }
        check.addProperty("SubmitTime", LocalDateTime.now().format(TIME));
        for (String name : new String[]{"CourseId", "SectionId", "VideoRecordTime"}) {
            check.addProperty(name, call.num(name));
        }
        // Marked last, so a reader that sees Passed also sees the answer's fields.
        check.addProperty("Passed", true);
    }
}
