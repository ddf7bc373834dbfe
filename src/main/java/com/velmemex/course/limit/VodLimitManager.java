/*
 * Holds one section's limits in insertion order and passes startClock, pauseClock, resumeClock and
 * destroy on to each of them; a lookup by type returns the first match. The two static helpers
 * work on server times given in epoch seconds.
 */
package com.velmemex.course.limit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：管理小节的观看限制(1:时长限制 TimeDurationLimit, 2:时间段限制 TimeClockLimit),每种类型最多一个。
 */
public class VodLimitManager {

    private final List<AbVodBaseLimit> limits = new ArrayList<>();

    /**
     * 获取时间段内剩余可观看时间(秒)。服务器时间是秒。
     * -1: no window (a bound of 0, or the end not after the start); 0: now is outside the window.
     */
    public static int getLeftTime(int startTime, int endTime) {
        // With start 1000 and end 2000, now 1500 gives 500 and now 999 or 2000 gives 0; a start of
        // 0 or an end of 1000 gives -1.
        if (startTime <= 0 || endTime <= startTime) {
            return -1;
        }
        long now = System.currentTimeMillis() / 1000;
        if (now < startTime || now >= endTime) {
            return 0;
        }
        return (int) (endTime - now);
    }

    /**
     * 获取有效学习时间,格式 "开始##结束",如 "2020年08月26日 16:17##2020年08月26日 16:29"。
     */
    public static String getStringTimeDuration(int startTime, int endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Seconds are widened to long before the multiplication by 1000, which would overflow an
        // int for present-day times; the format uses the device's default time zone.
        return sdf.format(new Date(startTime * 1000L)) + "##" + sdf.format(new Date(endTime * 1000L));
    }

    public void addLimit(AbVodBaseLimit limit) {
        // getLimit returns only the earliest limit of a type, so a later limit of the same type
        // added here is never found.
        limits.add(limit);
    }

    public boolean hasLimit() {
        return !limits.isEmpty();
    }

    public boolean hasLimit(int type) {
        return getLimit(type) != null;
    }

    public AbVodBaseLimit getLimit(int type) {
        for (AbVodBaseLimit limit : limits) {
            if (limit.getType() == type) {
                return limit;
            }
        }
        return null;
    }

    public void startClock() {
        for (AbVodBaseLimit limit : limits) {
            limit.setClock();
        }
    }

    public void pauseClock() {
        for (AbVodBaseLimit limit : limits) {
            limit.pauseClock();
        }
    }

    public void resumeClock() {
        for (AbVodBaseLimit limit : limits) {
            limit.resumeClock();
        }
    }

    /**
     * Stops every limit and forgets them.
     */
    public void destroy() {
        for (AbVodBaseLimit limit : limits) {
            limit.destroy();
        }
        // After clearing, startClock and the other calls passed on to the limits do nothing until
        // limits are added again.
        limits.clear();
    }

    /**
     * 剩余可观看时长(秒),没有时长限制时为 -1。
     */
    public int getTimeDurationLeftTime() {
        AbVodBaseLimit limit = getLimit(1);
        if (limit == null) {
            return -1;
        }
        // Clamps an overrun count to 0, so -1 always means there is no duration limit.
        return Math.max(limit.getLeftTime(), 0);
    }
}
