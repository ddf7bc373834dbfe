package com.velmemex.course.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The web socket to the school server for online checks while a course plays. Started with the
 * user's phone and training id; an intent with KEY_STOP_WEB_SOCKET stops it.
 */
public class CourseWebSocketService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("KEY_STOP_WEB_SOCKET", false)) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
