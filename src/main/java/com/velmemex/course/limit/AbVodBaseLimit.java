/*
 * Shared state for a viewing limit: the callback to notify, the seconds left, the limit type and a
 * handler on the main thread. Subclasses implement setClock to start counting and destroy to stop.
 * The public setClock overload replaces all three values before starting again, and pause and
 * resume do nothing unless a subclass overrides them.
 */
package com.velmemex.course.limit;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 功能：观看限制的基类。mLeftTime 单位秒, mType 1:时长限制 2:时间段限制,
 * 回调在主线程(mHandler)上触发。
 */
public abstract class AbVodBaseLimit {
    protected IVodLimitCallback iVodLimitCallback;
    /**
     * volatile, so a count written on one thread is seen by getLeftTime on another.
     */
    protected volatile int mLeftTime;
    protected int mType;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected TextView debugTextView;

    public AbVodBaseLimit(IVodLimitCallback iVodLimitCallback, int leftTime, int type) {
        this.iVodLimitCallback = iVodLimitCallback;
        this.mLeftTime = leftTime;
        this.mType = type;
    }

    /**
     * Sets the callback, left time and type anew, then starts the clock again.
     */
    public void setClock(IVodLimitCallback iVodLimitCallback, int leftTime, int type) {
        this.iVodLimitCallback = iVodLimitCallback;
        this.mLeftTime = leftTime;
        this.mType = type;
        setClock();
    }

    abstract void setClock();

    abstract void destroy();

    public void pauseClock() {
    }

    public void resumeClock() {
    }

    public int getType() {
        return mType;
    }

    public int getLeftTime() {
        return mLeftTime;
    }
}
