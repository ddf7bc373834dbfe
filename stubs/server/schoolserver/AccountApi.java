// Replacement for the school's REST server: the Account/ paths.
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

class AccountApi {

    static void register(SchoolServer s) {
        s.postOpen("Account/Login", AccountApi::login);
    }

    /**
     * Phone and Password (the MD5 hex of the password, as the app sends passwords) sign in: the
     * user gets a new token, which makes the one held elsewhere stale (20007 there).
     */
    static Object login(Call call) throws SchoolServer.Fail {
        String phone = call.str("Phone");
        String password = call.str("Password");
        for (JsonElement e : call.server.list("Users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("Phone").getAsString().equals(phone)
                    && md5(u.get("Password").getAsString()).equalsIgnoreCase(password)) {
                u.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
                return userInfo(call.server, u);
            }
        }
        throw new SchoolServer.Fail("账号或密码错误");
    }

    /** The user as the app saves its session: the user's fields, school and class. */
    static JsonObject userInfo(SchoolServer server, JsonObject u) {
        JsonObject info = u.deepCopy();
        info.remove("Password");
        JsonObject school = server.find("Schools", "SchoolId", u.get("SchoolId").getAsInt());
        info.addProperty("SchoolName", school.get("SchoolName").getAsString());
        JsonObject cls = server.find("Classes", "ClassId", u.get("ClassId").getAsInt());
        info.addProperty("ClassName", cls.get("ClassName").getAsString());
        return info;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
