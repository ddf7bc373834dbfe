/*
 * Fires the limit callback once after mLeftTime seconds. setClock cancels any pending run and
 * reposts mRunnable on mHandler after mLeftTime × 1000 ms, so calling it again restarts the wait;
 * destroy cancels it.
 */
package com.velmemex.course.limit;

import me.goldze.mvvmhabit.utils.KLog;

public class TimeClockLimit extends AbVodBaseLimit {

    public TimeClockLimit(IVodLimitCallback iVodLimitCallback, int leftTime, int type) {
        super(iVodLimitCallback, leftTime, type);
    }

    private Runnable mRunnable = () -> {
        KLog.e("限制:剩余可观看时间不足:触发");
        if (iVodLimitCallback != null) {
            iVodLimitCallback.canNotContinue(mType);
        }
    };

    void setClock(){
        KLog.e("限制:剩余可观看时间:"+mLeftTime);
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, mLeftTime * 1000);
        }
    }

    void destroy(){
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
