// Stand-in for the Tencent iLive SDK (not served): event and source numbers.
package com.tencent.ilivesdk;

public class ILiveConstants {
    public static final int VIDEO_SRC_TYPE_CAMERA = 1;
    public static final int VIDEO_SRC_TYPE_SCREEN = 2;

    public static final int TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO = 3;
    public static final int TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO = 4;
    public static final int TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO = 7;
    public static final int TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO = 8;
}
