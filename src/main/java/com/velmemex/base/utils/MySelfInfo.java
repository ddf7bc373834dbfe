package com.velmemex.base.utils;

/**
 * The user's own state in the live room: idStatus 1 is the host, 0 a viewing member.
 */
public class MySelfInfo {
    private static final MySelfInfo INSTANCE = new MySelfInfo();
    private int idStatus;

    public static MySelfInfo getInstance() {
        return INSTANCE;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }
}
