/*
 * Keeps one socket at a time and changes that field only on the main thread. onStartCommand and
 * the reconnect runnable run there, and OkHttp's listener callbacks, which arrive on other
 * threads, post back to the handler before reading the field or broadcasting. Each new start
 * closes the previous socket and cancels a pending reconnect, and onDestroy does the same, so no
 * reconnect outlives the service.
 */
package com.velmemex.course.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velmemex.base.utils.BuildConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

import me.goldze.mvvmhabit.utils.KLog;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The web socket to the school server for online checks while a course plays. Started with the
 * user's phone and training id; an intent with KEY_STOP_WEB_SOCKET stops it. Each check the server
 * sends ({"CheckId", "Type"}) is broadcast as WEB_SOCKET_BROADCAST_POP_WINDOW with checkId and
 * Type. A lost connection is opened again after RECONNECT_DELAY until the service stops.
 */
public class CourseWebSocketService extends Service {
    private static final long RECONNECT_DELAY = 5000;
    private static final int CLOSE_NORMAL = 1000;
    private static final String CHANNEL_ID = "course_web_socket";
    private static final int NOTIFICATION_ID = 20;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private String phone;
    private int trainingId;

    /**
     * A single Runnable instance, so close can cancel a pending reconnect with removeCallbacks.
     */
    private final Runnable reconnectRunnable = this::connect;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("KEY_STOP_WEB_SOCKET", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The stop request came through startForegroundService, which wants the service in
                // the foreground before it ends.
                getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "课程验证", NotificationManager.IMPORTANCE_MIN));
                startForeground(NOTIFICATION_ID, new Notification.Builder(this, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.stat_notify_sync).build());
            }
            stopSelf();
        } else if (intent != null) {
            phone = intent.getStringExtra("key_phone");
            // Missing extras give a null phone and a training id of 0; both are kept for later
            // reconnects.
            trainingId = intent.getIntExtra("KEY_CURRENT_TRAINING_ID", 0);
            connect();
        }
        // START_NOT_STICKY: if the process is killed, the service is not restarted until it is
        // started again.
        return START_NOT_STICKY;
    }

    /** Opens the socket for the signed-in user, closing one opened before (a new sign-in). */
    private void connect() {
        close();
        // HttpUrl.get throws IllegalArgumentException for a configured string it cannot parse as a
        // URL.
        HttpUrl url = HttpUrl.get(BuildConfigHelper.getVodOnlineCheckUrl()).newBuilder()
                .addQueryParameter("Phone", phone)
                .addQueryParameter("TrainingId", String.valueOf(trainingId))
                .build();
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                KLog.e("web socket收到消息:" + text);
                try {
                    JSONObject message = new JSONObject(text);
                    Intent intent = new Intent("WEB_SOCKET_BROADCAST_POP_WINDOW");
                    intent.setPackage(getPackageName());
                    // getInt throws JSONException when CheckId or Type is missing or cannot be
                    // read as an int, so such a message is logged and not broadcast.
                    intent.putExtra("checkId", message.getInt("CheckId"));
                    intent.putExtra("Type", message.getInt("Type"));
                    handler.post(() -> sendBroadcast(intent));
                } catch (JSONException e) {
                    KLog.e("web socket消息无法解析:" + e);
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                // Handled like a failure; the check in reconnectLater tells a socket this service
                // closed apart from one the server closed.
                reconnectLater(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                KLog.e("web socket连接失败:" + t);
                reconnectLater(socket);
            }
        });
    }

    private void reconnectLater(WebSocket socket) {
        handler.post(() -> {
            // close sets webSocket to null and connect replaces it, so a callback from a socket
            // that is no longer current fails this test and schedules nothing. Only the loss of
            // the live socket leads to a single reconnect, 5 seconds later.
            if (socket == webSocket) {
                webSocket = null;
                handler.postDelayed(reconnectRunnable, RECONNECT_DELAY);
            }
        });
    }

    private void close() {
        // Cancels a queued reconnect first, so a connect started by a new start command is not
        // followed by a second one.
        handler.removeCallbacks(reconnectRunnable);
        if (webSocket != null) {
            webSocket.close(CLOSE_NORMAL, null);
            webSocket = null;
        }
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started; binding to it returns no interface.
        return null;
    }
}
