/*
 * Drives VodLimitManager with two kinds of limit: a duration limit that counts down only while the
 * clock runs, and a clock limit that fires when a time window closes. Each limit is built with
 * fired::add, and the number it passes (1 or 2 here) ends up in fired. The static helpers that
 * give a window's left time and its text are checked on their own.
 */
package com.velmemex.course.limit;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VodLimitTest {

    private final List<Integer> fired = new ArrayList<>();
    private final VodLimitManager manager = new VodLimitManager();

    @Test
    public void durationCountsDownOnlyWhileRunningThenFires() throws Exception {
        manager.addLimit(new TimeDurationLimit(fired::add, 2, 1));
        manager.startClock();
        manager.pauseClock();
        // The clock was paused at once, so 1.5 s of real time must leave the full 2 s.
        Thread.sleep(1500);
        assertEquals(2, manager.getTimeDurationLeftTime());

        manager.resumeClock();
        // Polls for up to 50 × 100 ms = 5 s, idling the main looper at each step so posted ticks
        // run.
        for (int i = 0; i < 50 && fired.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, manager.getTimeDurationLeftTime());
        assertEquals(List.of(1), fired);
        manager.destroy();
    }

    @Test
    public void clockFiresWhenTheWindowCloses() {
        int now = (int) (System.currentTimeMillis() / 1000);
        // A window that opened 60 s ago and closes in 30 s leaves 30 s, or 29 if a second ticks
        // over between the two clock reads.
        int left = VodLimitManager.getLeftTime(now - 60, now + 30);
        assertTrue(left > 28 && left <= 30);
        manager.addLimit(new TimeClockLimit(fired::add, left, 2));
        manager.startClock();
        // Moves the looper's clock, not real time: one second short of the window's end nothing
        // has fired, and two more seconds pass the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left - 1));
        assertTrue(fired.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(2), fired);
    }

    @Test
    public void windowLeftTimeAndText() {
        int now = (int) (System.currentTimeMillis() / 1000);
        // A 0..0 window gives -1; a window not yet open and one already closed both give 0.
        assertEquals(-1, VodLimitManager.getLeftTime(0, 0));
        assertEquals(0, VodLimitManager.getLeftTime(now + 60, now + 120));
        assertEquals(0, VodLimitManager.getLeftTime(now - 120, now - 60));

        TimeZone zone = TimeZone.getDefault();
        // Fixing the zone keeps the formatted wall times stable; the two instants are 720 s apart,
        // hence 16:17 and 16:29. The finally block restores the default for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("2020年08月26日 16:17##2020年08月26日 16:29",
                    VodLimitManager.getStringTimeDuration(1598429820, 1598430540));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
