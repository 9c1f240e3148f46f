/*
 * Sliding-window limiter for sending likes. tryAcquire keeps the times of accepted sends and
 * refuses a send once permits of them fall inside the last window.
 */
package com.rendadex.zero.business.live.like;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * 点赞发送限流：每 seconds 秒内最多 permits 次
 */
public class LikeLimiter {
    public int permits = 1;
    public long windowMillis = 1000;
    public final ArrayDeque<Long> sent = new ArrayDeque<>();

    public void setLimit(int permits, int seconds) {
        this.permits = permits;
        // Multiplying as long keeps large seconds values from overflowing int.
        this.windowMillis = seconds * 1000L;
    }

    /**
     * Example with permits 3 and a 2 s window: sends at 0, 100 and 200 ms pass, and one at 500 ms
     * is refused and not recorded. At 2000 ms the 0 ms entry ages out, so that send passes.
     */
    public boolean tryAcquire() {
        long now = SystemClock.uptimeMillis();
        while (!sent.isEmpty() && now - sent.peekFirst() >= windowMillis) {
            sent.pollFirst();
        }
        if (sent.size() >= permits) {
            return false;
        }
        sent.addLast(now);
        return true;
    }
}
