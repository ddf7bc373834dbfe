package com.velmemex.course.limit;

/**
 * Called when a viewing limit runs out: type 1 the duration budget, type 2 the clock window.
 */
public interface IVodLimitCallback {
    void canNotContinue(int type);
}
