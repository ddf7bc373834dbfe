// Replacement for the school's REST server: the Message/ paths (one message of the user's school).
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MessageApi {

    /** The type of the wrong-question book's messages, answered by CorrectionMessageDetail only. */
    static final int CORRECTION_TYPE = 11;

    static void register(SchoolServer s) {
        s.post("Message/GetMessageDetail", call -> detail(call, false));
        s.post("Message/CorrectionMessageDetail", call -> detail(call, true));
    }

    /** The message MessageId of the user's school, when its type belongs to the path. */
    static Object detail(Call call, boolean correction) throws SchoolServer.Fail {
        for (JsonElement e : call.server.list("Messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("MessageId").getAsInt() == call.num("MessageId")
                    && m.get("SchoolId").getAsInt() == call.user.get("SchoolId").getAsInt()
                    && (m.get("MessageType").getAsInt() == CORRECTION_TYPE) == correction) {
                return m;
            }
        }
        throw new SchoolServer.Fail("消息不存在");
    }
}
