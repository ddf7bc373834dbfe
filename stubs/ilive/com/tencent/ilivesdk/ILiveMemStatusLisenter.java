// Stand-in for the Tencent iLive SDK (not served): members' video turning on and off (ILiveConstants.TYPE_MEMBER_CHANGE_*).
package com.tencent.ilivesdk;

public interface ILiveMemStatusLisenter {
    boolean onEndpointsUpdateInfo(int eventid, String[] updateList);
}
