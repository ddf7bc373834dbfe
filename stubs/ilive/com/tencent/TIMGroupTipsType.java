// Stand-in for the Tencent TIM SDK (not served): kinds of group notices.
package com.tencent;

public enum TIMGroupTipsType {
    Join, Quit
}
