package com.velmemex.base.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Owns the one download manager of the app, and runs while the app uses it so that downloads go
 * on behind the pages.
 */
public class DownloadService extends Service {
    private static MyDownloadManager downloadManager;

    /**
     * The manager of this application (a new application, as after a restart, reads the records
     * again).
     */
    public static synchronized MyDownloadManager getDownloadManager(Context context) {
        if (downloadManager == null || downloadManager.context != context.getApplicationContext()) {
            downloadManager = new MyDownloadManager(context);
            context.startService(new Intent(context, DownloadService.class));
        }
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
