// Stand-in for the Tencent VOD player SDK (com.tencent.rtmp), which is served only with Arm native libraries.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
