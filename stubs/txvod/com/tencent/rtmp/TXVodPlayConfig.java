// Stand-in for the Tencent VOD player SDK (com.tencent.rtmp), which is served only with Arm native libraries.
package com.tencent.rtmp;

/**
 * Player settings. The stand-in keeps no cache, so only the retry count changes its behaviour.
 */
public class TXVodPlayConfig {
    String cacheFolderPath;
    int maxCacheItems;
    int connectRetryCount = 3;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int count) {
        maxCacheItems = count;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }
}
