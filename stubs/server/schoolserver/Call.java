// Replacement for the school's REST server: one request as a handler sees it.
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The request body and the signed-in user its Token names (null when none). Fields are looked up
 * ignoring case, as the school's server binds them.
 */
public class Call {
    public final SchoolServer server;
    public final JsonObject body;
    public final JsonObject user;

    Call(SchoolServer server, JsonObject body) {
        this.server = server;
        this.body = body;
        String token = str("Token");
        JsonObject found = null;
        if (token != null && !token.isEmpty()) {
            for (JsonElement e : server.list("Users")) {
                JsonObject u = e.getAsJsonObject();
                if (token.equals(u.get("Token").getAsString())) {
                    found = u;
                }
            }
        }
        this.user = found;
    }

    /** A field of o, ignoring case; null when missing or JSON null. */
    public static JsonElement field(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue().isJsonNull() ? null : e.getValue();
            }
        }
        return null;
    }

    public JsonElement get(String name) {
        return field(body, name);
    }

    public String str(String name) {
        JsonElement e = get(name);
        return e == null ? null : e.getAsString();
    }

    public int num(String name) {
        JsonElement e = get(name);
        return e == null ? 0 : e.getAsInt();
    }

    public int userId() {
        return user.get("UserId").getAsInt();
    }
}
