// Stand-in for the Tencent VOD player SDK (com.tencent.rtmp), which is served only with Arm native libraries.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A player that decodes nothing but keeps the clock of a real one.
 * <p>
 * Media format it understands: a file whose first line is {@code duration: <seconds>} (the rest
 * is ignored). {@link #startPlay} reads that line on a background thread, over HTTP(S) GET or
 * from a {@code file://} path, retrying {@link TXVodPlayConfig#setConnectRetryCount} times. If the
 * media cannot be reached or read, {@code PLAY_ERR_NET_DISCONNECT} is reported. Otherwise it
 * reports {@code PLAY_EVT_VOD_PLAY_PREPARED}, then (auto play) {@code PLAY_EVT_PLAY_BEGIN} and a
 * {@code PLAY_EVT_PLAY_PROGRESS} each second with {@code EVT_PLAY_PROGRESS} /
 * {@code EVT_PLAY_DURATION} (whole seconds), and {@code PLAY_EVT_PLAY_END} at the duration.
 * Playback time follows {@link SystemClock#uptimeMillis()} times the rate, and every event is
 * delivered on the main thread. A seek reports loading, loading end and, while playing, begin, after
 * {@link #seek} has returned.
 */
public class TXVodPlayer {
    private static final long PROGRESS_INTERVAL = 1000;
    private static final String DURATION_PREFIX = "duration:";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private int renderMode;
    private float rate = 1.0f;

    /** Bumped by every start and stop, so results of an older start are dropped. */
    private int generation;
    private boolean prepared;
    private boolean playing;
    private boolean ended;
    private int duration;
    /** Position in ms at positionUptime, while playing it advances with the clock. */
    private long positionMs;
    private long positionUptime;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = currentPositionMs();
            if (now >= duration * 1000L) {
                positionMs = duration * 1000L;
                playing = false;
                ended = true;
                sendProgress();
                send(TXLiveConstants.PLAY_EVT_PLAY_END, null);
                return;
            }
            sendProgress();
            mainHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * @return 0 when the request was taken, -1 for an empty url
     */
    public int startPlay(String url) {
        stopPlay(false);
        if (url == null || url.isEmpty()) {
            return -1;
        }
        final int myGeneration = generation;
        final int attempts = Math.max(0, config.connectRetryCount) + 1;
        new Thread(() -> {
            int mediaDuration = -1;
            for (int i = 0; i < attempts && mediaDuration < 0; i++) {
                mediaDuration = readDuration(url);
            }
            final int result = mediaDuration;
            mainHandler.post(() -> onMediaRead(myGeneration, result));
        }, "TXVodPlayer-load").start();
        return 0;
    }

    private void onMediaRead(int myGeneration, int mediaDuration) {
        if (myGeneration != generation) {
            return;
        }
        if (mediaDuration < 0) {
            send(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, null);
            return;
        }
        duration = mediaDuration;
        prepared = true;
        send(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, null);
        if (autoPlay && myGeneration == generation && !playing && !ended) {
            resume();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        positionMs = currentPositionMs();
        playing = false;
        mainHandler.removeCallbacks(ticker);
    }

    public void resume() {
        if (!prepared || playing) {
            return;
        }
        ended = false;
        positionUptime = SystemClock.uptimeMillis();
        playing = true;
        send(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, null);
        mainHandler.removeCallbacks(ticker);
        mainHandler.postDelayed(ticker, PROGRESS_INTERVAL);
    }

    /**
     * @param seconds target position, kept within the media
     */
    public void seek(int seconds) {
        if (!prepared) {
            return;
        }
        positionMs = Math.max(0, Math.min(seconds, duration)) * 1000L;
        positionUptime = SystemClock.uptimeMillis();
        ended = false;
        final int myGeneration = generation;
        mainHandler.post(() -> {
            if (myGeneration != generation) {
                return;
            }
            send(TXLiveConstants.PLAY_EVT_PLAY_LOADING, null);
            send(TXLiveConstants.PLAY_EVT_VOD_LOADING_END, null);
            if (playing) {
                send(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, null);
            }
        });
    }

    public void setRate(float rate) {
        positionMs = currentPositionMs();
        positionUptime = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        generation++;
        mainHandler.removeCallbacks(ticker);
        prepared = false;
        playing = false;
        ended = false;
        duration = 0;
        positionMs = 0;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private long currentPositionMs() {
        if (!playing) {
            return positionMs;
        }
        return positionMs + (long) ((SystemClock.uptimeMillis() - positionUptime) * rate);
    }

    private void sendProgress() {
        Bundle bundle = new Bundle();
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) Math.min(currentPositionMs() / 1000, duration));
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration);
        send(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
    }

    private void send(int event, Bundle bundle) {
        if (listener != null) {
            listener.onPlayEvent(this, event, bundle == null ? new Bundle() : bundle);
        }
    }

    /**
     * @return the duration in seconds from the media's first line, or -1 when unreadable
     */
    private static int readDuration(String url) {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if (url.startsWith("file://")) {
                File file = new File(url.substring("file://".length()));
                if (!file.isFile()) {
                    return -1;
                }
                in = new FileInputStream(file);
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return -1;
                }
                in = connection.getInputStream();
            }
            String line = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
            if (line == null || !line.startsWith(DURATION_PREFIX)) {
                return -1;
            }
            return Integer.parseInt(line.substring(DURATION_PREFIX.length()).trim());
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
