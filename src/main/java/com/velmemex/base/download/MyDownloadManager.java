/*
 * resumeDownload builds the POST, registers the call in the calls map and enqueues it. The call's
 * thread streams the body to the save path and reports each step through post. post runs on the
 * main thread and drops reports from calls that are no longer registered. change then stores the
 * record when its state differs and tells the listener. stopDownload and removeDownload unregister
 * and cancel the call first, which silences any reports still queued.
 */
package com.velmemex.base.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.velmemex.base.bean.DownloadInfoBean;
import com.velmemex.base.global.HttpRequestUrlGlobal;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.UserInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.KLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps the video downloads of this app. Each {@link DownloadInfoBean} is a row of the database
 * "download.db", so the list outlives a restart; a download that was running when the app stopped
 * comes back paused (CANCELLED). A download posts the user's token and the video id to
 * vod/StudentDownLoadVideo and writes the answered file to the record's save path; an answer in
 * JSON is the server's refusal. States and progress change on the main thread only, where the
 * listener hears of them.
 */
public class MyDownloadManager {
    /**
     * videoId is the primary key, so save replaces the one row of a video rather than adding
     * another.
     */
    private static final String TABLE = "download";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Holds the application context, which DownloadService compares with a caller's to decide
     * whether to build a new manager.
     */
    final Context context;
    private final SQLiteOpenHelper dbHelper;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadInfoBean> downloadInfoList = new ArrayList<>();
    /**
     * The running call of each download; answers of a call no longer here are dropped.
     */
    private final Map<DownloadInfoBean, Call> calls = new HashMap<>();
    private DownloadListener listener;

    public interface DownloadListener {
        void onDownloadChanged(DownloadInfoBean info);
    }

    MyDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        // Version 1 with an empty onUpgrade, so the schema in onCreate is the only one.
        dbHelper = new SQLiteOpenHelper(this.context, "download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (videoId INTEGER PRIMARY KEY, fileSavePath TEXT,"
                        + " state TEXT, progress INTEGER, fileLength INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        try (Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                DownloadInfoBean info = new DownloadInfoBean();
                info.setVideoId(cursor.getInt(cursor.getColumnIndexOrThrow("videoId")));
                info.setFileSavePath(cursor.getString(cursor.getColumnIndexOrThrow("fileSavePath")));
                // valueOf throws IllegalArgumentException for text that is not a State name. save
                // writes name(), so rows it stored read back.
                info.setState(HttpHandler.State.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("state"))));
                info.setProgress(cursor.getLong(cursor.getColumnIndexOrThrow("progress")));
                info.setFileLength(cursor.getLong(cursor.getColumnIndexOrThrow("fileLength")));
                // A row left WAITING, STARTED or LOADING has no call in this process. It is marked
                // CANCELLED in memory only, and the row keeps its old state until the next change
                // saves it.
                if (isRunning(info)) {
                    info.setState(HttpHandler.State.CANCELLED);
                }
                downloadInfoList.add(info);
            }
        }
    }

    /**
     * Returns the manager's own list, not a copy, so changes made through it affect the manager.
     */
    public List<DownloadInfoBean> getDownloadInfoList() {
        return downloadInfoList;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Whether some download is waiting or running.
     */
    public boolean isBusy() {
        for (DownloadInfoBean info : downloadInfoList) {
            if (isRunning(info)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRunning(DownloadInfoBean info) {
        return info.getState() == HttpHandler.State.WAITING || info.getState() == HttpHandler.State.STARTED
                || info.getState() == HttpHandler.State.LOADING;
    }

    /**
     * Adds the download of a video, saved as "video/&lt;videoId&gt;.mp4" in the app's files, and starts it.
     */
    public DownloadInfoBean addNewDownload(int videoId) {
        DownloadInfoBean info = new DownloadInfoBean();
        info.setVideoId(videoId);
        // For video 42 this gives <filesDir>/video/42.mp4.
        info.setFileSavePath(new File(new File(context.getFilesDir(), "video"), videoId + ".mp4").getPath());
        // The record is listed before resumeDownload, so the listener's first WAITING notice
        // already finds it in the list.
        downloadInfoList.add(info);
        resumeDownload(info);
        return info;
    }

    /**
     * Starts a paused or failed download again from its beginning.
     */
    public void resumeDownload(DownloadInfoBean info) {
        JsonObject body = new JsonObject();
        body.addProperty("Token", UserInfoUtils.getToken());
        body.addProperty("VideoId", info.getVideoId());
        Request request = new Request.Builder()
                .url(BuildConfigHelper.getBaseUrl() + HttpRequestUrlGlobal.STUDENT_DOWNLOAD_VIDEO)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        Call call = client.newCall(request);
        // A new call replaces any earlier one for this record, so reports from the older call fail
        // post's identity check.
        calls.put(info, call);
        info.setProgress(0);
        // Progress restarts at 0 and -1 marks the length as unknown until the response arrives.
        info.setFileLength(-1);
        change(info, HttpHandler.State.WAITING);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.e("视频下载失败:" + e);
                post(call, info, HttpHandler.State.FAILURE, 0, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    MediaType type = responseBody.contentType();
                    // An HTTP error, or a body whose subtype is "json" (for example
                    // application/json), is treated as failure. The body is read out only to log
                    // it.
                    if (!response.isSuccessful() || (type != null && "json".equals(type.subtype()))) {
                        KLog.e("视频下载失败:" + response.code() + " " + responseBody.string());
                        post(call, info, HttpHandler.State.FAILURE, 0, -1);
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and listeners see that
                    // value until SUCCESS.
                    long length = responseBody.contentLength();
                    post(call, info, HttpHandler.State.STARTED, 0, length);
                    File file = new File(info.getFileSavePath());
                    file.getParentFile().mkdirs();
                    long received = 0;
                    // FileOutputStream truncates an existing file, which is why a resumed download
                    // starts from byte 0.
                    try (InputStream in = responseBody.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            received += read;
                            // One report goes out per read of at most 8192 bytes. A 20000-byte
                            // body may give 8192, 16384, 20000. change saves only when the state
                            // differs, so the row is written on the first LOADING report, not on
                            // each chunk.
                            post(call, info, HttpHandler.State.LOADING, received, length);
                        }
                    }
                    // The final length is the bytes actually written, so a length of -1 becomes
                    // the real size.
                    post(call, info, HttpHandler.State.SUCCESS, received, received);
                } catch (IOException e) {
                    KLog.e("视频下载失败:" + e);
                    post(call, info, HttpHandler.State.FAILURE, 0, -1);
                }
            }
        });
    }

    /**
     * Pauses a download (it keeps its record, CANCELLED).
     */
    public void stopDownload(DownloadInfoBean info) {
        // Removing the call before cancelling makes post drop every report the call still has
        // queued.
        Call call = calls.remove(info);
        if (call != null) {
            call.cancel();
        }
        // The saved row keeps whatever progress the main thread last set, since the progress is
        // not reset here.
        change(info, HttpHandler.State.CANCELLED);
    }

    /**
     * Stops a download and deletes its file and record.
     */
    public void removeDownload(DownloadInfoBean info) throws DbException {
        Call call = calls.remove(info);
        if (call != null) {
            call.cancel();
        }
        // A missing file makes delete return false, which is ignored.
        new File(info.getFileSavePath()).delete();
        downloadInfoList.remove(info);
        try {
            // A database error is rethrown as DbException. By then the call is cancelled, the file
            // deleted and the record removed from the list.
            dbHelper.getWritableDatabase().delete(TABLE, "videoId = ?", new String[]{String.valueOf(info.getVideoId())});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Hands what a call's thread saw to the main thread, unless the call was stopped meanwhile.
     */
    private void post(Call call, DownloadInfoBean info, HttpHandler.State state, long progress, long length) {
        mainHandler.post(() -> {
            // Reference comparison: a report counts only if its call is still the registered one
            // for this record.
            if (calls.get(info) != call) {
                return;
            }
            if (state == HttpHandler.State.SUCCESS || state == HttpHandler.State.FAILURE) {
                // Finished calls are unregistered, so a later stopDownload finds no call to
                // cancel.
                calls.remove(info);
            }
            info.setProgress(progress);
            info.setFileLength(length);
            change(info, state);
        });
    }

    private void change(DownloadInfoBean info, HttpHandler.State state) {
        // The row is written only on a state change, but the listener hears every call, including
        // progress-only updates.
        if (state != info.getState()) {
            info.setState(state);
            save(info);
        }
        if (listener != null) {
            listener.onDownloadChanged(info);
        }
    }

    private void save(DownloadInfoBean info) {
        ContentValues values = new ContentValues();
        values.put("videoId", info.getVideoId());
        values.put("fileSavePath", info.getFileSavePath());
        values.put("state", info.getState().name());
        values.put("progress", info.getProgress());
        values.put("fileLength", info.getFileLength());
        try {
            // CONFLICT_REPLACE makes this an insert-or-update keyed by videoId. A failure is only
            // logged, and the in-memory record keeps its new state.
            dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            KLog.e("下载记录保存失败:" + e);
        }
    }
}
