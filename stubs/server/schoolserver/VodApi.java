// Replacement for the school's REST server: the vod/ paths (study records of recorded courses).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class VodApi {

    static void register(SchoolServer s) {
        s.post("vod/SynLocalStudyRecord", VodApi::synLocalStudyRecord);
        s.getOpen("cityjson", VodApi::cityJson);
    }

    /**
     * Takes the RecordList of local study records into "StudyRecords": a record is taken when it
     * is the signed-in user's, its StartTime and EndTime read as "yyyy-MM-dd HH:mm:ss.SSS" with the
     * end after the start, and its TimeView is positive. A LocalId already held is taken again,
     * keeping the longer TimeView. Answers the LocalIds taken (SuccessRecords) and refused
     * (ErrorRecords).
     */
    static Object synLocalStudyRecord(Call call) {
        JsonArray success = new JsonArray();
        JsonArray error = new JsonArray();
        JsonElement list = call.get("RecordList");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject record = e.getAsJsonObject();
                JsonElement localId = Call.field(record, "LocalId");
                if (localId == null) {
                    continue;
                }
                if (isValid(record, call.userId())) {
                    keep(call.server.list("StudyRecords"), record, localId.getAsBigInteger());
                    success.add(localId);
                } else {
                    error.add(localId);
                }
            }
        }
        JsonObject info = new JsonObject();
        info.add("SuccessRecords", success);
        info.add("ErrorRecords", error);
        return info;
    }

    private static boolean isValid(JsonObject record, int userId) {
        JsonElement user = Call.field(record, "UserId");
        JsonElement timeView = Call.field(record, "TimeView");
        Date start = time(Call.field(record, "StartTime"));
        Date end = time(Call.field(record, "EndTime"));
        return user != null && user.getAsInt() == userId
                && timeView != null && timeView.getAsInt() > 0
                && start != null && end != null && end.after(start);
    }

    private static Date time(JsonElement e) {
        if (e == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(e.getAsString());
        } catch (ParseException ex) {
            return null;
        }
    }

    private static void keep(JsonArray records, JsonObject record, BigInteger localId) {
        for (int i = 0; i < records.size(); i++) {
            JsonObject held = records.get(i).getAsJsonObject();
            if (Call.field(held, "LocalId").getAsBigInteger().equals(localId)) {
                if (Call.field(record, "TimeView").getAsInt() >= Call.field(held, "TimeView").getAsInt()) {
                    records.set(i, record);
                }
                return;
            }
        }
        records.add(record);
    }

    /**
     * GET cityjson: the caller's public address as the address-lookup service answers it, the one
     * {...} that LocalStatisticsManager reads "cip" from. This server is reached on this machine.
     */
    static Object cityJson(Call call) {
        String answer = "var returnCitySN = {\"cip\": \"" + call.str("RemoteAddress") + "\", \"cname\": \"本机\"};";
        return answer.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
