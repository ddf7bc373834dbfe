/*
 * Counts down mLeftTime once per second on a worker thread and checks the limit on mHandler's
 * thread. setClock starts CountThread at most once and resumes it. pauseClock and resumeClock
 * toggle its pause flag after the base class's handling, and destroy stops it. For example, with a
 * left time of 3 and no pauses, the ticks at about 1, 2 and 3 seconds bring it to 2, 1 and 0; the
 * third run calls canNotContinue and destroys the thread.
 */
package com.velmemex.course.limit;

import android.os.Handler;

import me.goldze.mvvmhabit.utils.KLog;

public class TimeDurationLimit extends AbVodBaseLimit {

    private CountThread countThread = null;
    private Runnable mRunnable = () -> {
        KLog.e("限制:剩余时间:"  + mLeftTime);
        if (debugTextView!=null) {
            debugTextView.setText("限制:剩余:" + mLeftTime);
        }

        // Once time has run out, the thread is stopped even with no callback set; the callback
        // fires only when one is set.
        if (iVodLimitCallback != null && mLeftTime <= 0) {
            KLog.e("限制:触发限制:"  + mLeftTime);
            KLog.e("限制:时间戳:" + System.currentTimeMillis());

            iVodLimitCallback.canNotContinue(mType);
            destroy();
        } else if (mLeftTime <= 0) {
            destroy();
        }
    };

    public TimeDurationLimit(IVodLimitCallback iVodLimitCallback, int leftTime, int type) {
        super(iVodLimitCallback, leftTime, type);
        KLog.e("限制:剩余时间:"  + leftTime);
    }

    @Override
    void setClock() {
        // A running thread is reused, so repeated calls only resume it. After destroy clears the
        // field, a new thread is made.
        if (countThread == null) {
            countThread = new CountThread();
            countThread.setHandler(mHandler);
            countThread.start();
        }
        resumeClock();
    }

    void destroy() {
        KLog.e("限制:清除开始");
        if (countThread != null) {
            countThread.destroyThread();
            countThread = null;
            KLog.e("限制:清除结束:"+(countThread==null));

        }
    }

    @Override
    public void pauseClock() {
        super.pauseClock();
        if (countThread != null) {
            countThread.pauseThread();
        }
    }

    @Override
    public void resumeClock() {
        super.resumeClock();
        if (countThread != null) {
            countThread.resumeThread();
        }
    }

    private class CountThread extends Thread {
        private volatile boolean isStop = false;
        private volatile boolean isPause = false;

        private Handler handler = null;

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        public void pauseThread() {
            isPause = true;
        }

        public void resumeThread() {
            isPause = false;
        }

        public void destroyThread() {
            isStop = true;
        }

        @Override
        public void run() {
            while (!isStop) {
                try {
                    long start = System.currentTimeMillis();
                    sleep(1000);
                    KLog.e("线程:时长间隔:" + (System.currentTimeMillis() - start) + "标志位:" + isStop);
                    // A pause or stop set during the sleep skips that tick. After destroyThread,
                    // the loop exits at its next check, at most one sleep later.
                    if (!isPause && !isStop) {
                        mLeftTime--;
                        handler.post(mRunnable);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
