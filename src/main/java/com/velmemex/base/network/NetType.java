package com.velmemex.base.network;

/**
 * 网络类型; AUTO in {@link Network} means any of them.
 */
public enum NetType {
    AUTO,
    WIFI,
    MOBILE,
    NONE
}
