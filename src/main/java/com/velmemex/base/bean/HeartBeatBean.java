package com.velmemex.base.bean;

/**
 * Answer of vod/HeartBeat: the key of the viewing the beats belong to.
 */
public class HeartBeatBean {
    private String KeyId;

    public String getKeyId() {
        return KeyId;
    }
}
