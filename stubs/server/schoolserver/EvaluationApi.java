// Replacement for the school's REST server: the course evaluation paths (the items, the student's marks).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * "EvaluationItems" are a course's items (CourseId, TypeName, ItemId, ItemName), listed under
 * their types in order. A student evaluates a course once: "CourseEvaluations" keeps UserId,
 * CourseId and Scores (ItemId to a mark of 1 to 5, every item marked).
 */
class EvaluationApi {

    static void register(SchoolServer s) {
        s.post("Evaluation/GetCourseEvaluationList", EvaluationApi::getList);
        s.post("Evaluation/CommitCourseEvaluation", EvaluationApi::commit);
    }

    static Object getList(Call call) throws SchoolServer.Fail {
        JsonObject scores = scores(call, course(call));
        Map<String, JsonArray> types = new LinkedHashMap<>();
        for (JsonObject item : items(call)) {
            JsonObject answer = new JsonObject();
            answer.add("ItemId", item.get("ItemId"));
            answer.add("ItemName", item.get("ItemName"));
            answer.addProperty("Score", scores == null ? 0 : scores.get(item.get("ItemId").getAsString()).getAsInt());
            types.computeIfAbsent(item.get("TypeName").getAsString(), name -> new JsonArray()).add(answer);
        }
        JsonArray typeList = new JsonArray();
        for (Map.Entry<String, JsonArray> type : types.entrySet()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("TypeName", type.getKey());
            answer.add("ItemList", type.getValue());
            typeList.add(answer);
        }
        JsonObject info = new JsonObject();
        info.add("TypeList", typeList);
        return info;
    }

    static Object commit(Call call) throws SchoolServer.Fail {
        int courseId = course(call);
        if (scores(call, courseId) != null) {
            throw new SchoolServer.Fail("您已评价过该课程");
        }
        Map<String, Integer> given = new LinkedHashMap<>();
        JsonElement list = call.get("ItemList");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject mark = e.getAsJsonObject();
                given.put(Call.field(mark, "ItemId").getAsString(), Call.field(mark, "Score").getAsInt());
            }
        }
        JsonObject scores = new JsonObject();
        for (JsonObject item : items(call)) {
            Integer score = given.get(item.get("ItemId").getAsString());
            if (score == null || score < 1 || score > 5) {
                throw new SchoolServer.Fail("请为每一项评分");
            }
            scores.addProperty(item.get("ItemId").getAsString(), score);
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("UserId", call.userId());
        evaluation.addProperty("CourseId", courseId);
        evaluation.add("Scores", scores);
        call.server.list("CourseEvaluations").add(evaluation);
        return null;
    }

    private static int course(Call call) throws SchoolServer.Fail {
        if (call.server.find("Courses", "CourseId", call.num("CourseId")) == null) {
            throw new SchoolServer.Fail("课程不存在");
        }
        return call.num("CourseId");
    }

    private static List<JsonObject> items(Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : call.server.list("EvaluationItems")) {
            if (e.getAsJsonObject().get("CourseId").getAsInt() == call.num("CourseId")) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    /** The student's marks on the course, or null before evaluating it. */
    private static JsonObject scores(Call call, int courseId) {
        for (JsonElement e : call.server.list("CourseEvaluations")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("UserId").getAsInt() == call.userId() && o.get("CourseId").getAsInt() == courseId) {
                return o.getAsJsonObject("Scores");
            }
        }
        return null;
    }
}
