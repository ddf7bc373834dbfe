package com.velmemex.live.presenters;

import android.util.Log;

import com.velmemex.base.global.CommonConstant;
import com.velmemex.base.utils.UserInfoUtils;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the business server that hands out live signatures (CommonConstant.BASIC_SERVER_BASE_URL).
 * Blocking: call it off the main thread.
 */
public class UserServerHelper {
    private static final String TAG = "UserServerHelper";
    private static final UserServerHelper INSTANCE = new UserServerHelper();

    public static UserServerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reports the user's role in the room (MySelfInfo's id status) and the action (1 left the room).
     * Nothing is kept on failure, e.g. while no server address is configured.
     */
    public void reportMe(int role, int action) {
        try {
            JSONObject body = new JSONObject();
            body.put("token", UserInfoUtils.getToken());
            body.put("id", UserInfoUtils.getPhone());
            body.put("role", role);
            body.put("action", action);
            HttpURLConnection connection = (HttpURLConnection) new URL(CommonConstant.BASIC_SERVER_BASE_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            Log.i(TAG, "reportMe: " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Log.w(TAG, "reportMe 失败: " + e);
        }
    }
}
