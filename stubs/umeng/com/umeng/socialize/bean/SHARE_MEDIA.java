// Stand-in for the Umeng share SDK (not served): the platforms the share sheet offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
