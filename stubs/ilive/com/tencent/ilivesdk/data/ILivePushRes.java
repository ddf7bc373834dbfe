// Stand-in for the Tencent iLive SDK (not served): the answer to starting a push stream, which a viewer never does.
package com.tencent.ilivesdk.data;

public class ILivePushRes {
}
