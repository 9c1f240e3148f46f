/*
 * Checks that a limit of 2 per 1 lets two acquisitions through, then refuses until a full second
 * has passed.
 */
package com.rendadex.zero.business.live.like;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LikeLimiterTest {
    @Test
    public void twoLikesPerSecondAreSent() {
        LikeLimiter limiter = new LikeLimiter();
        limiter.setLimit(2, 1);
        assertTrue(limiter.tryAcquire());
        assertTrue(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        // Robolectric's `SystemClock.sleep` moves the emulated clock, so at 999 ms the third like
        // is still refused and at 1000 ms it is allowed.
        SystemClock.sleep(999);
        assertFalse(limiter.tryAcquire());
        SystemClock.sleep(1);
        assertTrue(limiter.tryAcquire());
    }
}
