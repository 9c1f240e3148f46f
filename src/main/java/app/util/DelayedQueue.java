/*
 * Presents queued items one at a time on the main thread. Each item taken from the queue is passed
 * to onItemStart, and 3 seconds later to onItemReady, before the next item starts. The running
 * flag keeps at most one item active, and only the delayed callback or cancel clears it.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

public class DelayedQueue<T> {

    public Queue<T> queue;
    /**
     * True from an item's onItemStart until its delayed callback or a cancel.
     */
    public boolean running;
    public QueueListener<T> listener;

    public Handler handler = new Handler(Looper.getMainLooper());

    public boolean cancel() {
        // All pending messages on the handler are dropped, so the current item never gets its own
        // onItemReady. The listener gets null instead, and the next queued item starts at once;
        // items still in the queue are kept.
        handler.removeCallbacksAndMessages(null);
        running = false;
        if (listener != null) {
            listener.onItemReady(null);
        }
        dispatchNext();
        return true;
    }

    public boolean enqueue(T t) {
        if (queue == null) {
            queue = new LinkedList<>();
        }
        queue.add(t);
        dispatchNext();
        return true;
    }

    public void setListener(QueueListener<T> listener) {
        this.listener = listener;
    }

    public final void dispatchNext() {
        if (!running && null != queue && queue.size() > 0) {
            T t = queue.poll();
            // A null element stops dispatch without setting running, so the remaining items wait
            // until the next enqueue or cancel.
            if (null == t) {
                return;
            }
            running = true;
            if (listener != null) {
                listener.onItemStart(t);
            }
            // 3秒后结束当前项并处理下一项
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    running = false;
                    if (listener != null) {
                        listener.onItemReady(t);
                    }
                    dispatchNext();
                }
            }, 3000L);
        }
    }

    public interface QueueListener<T> {
        /**
         * The boolean results of both callbacks are ignored by the queue.
         */
        boolean onItemStart(T t);

        boolean onItemReady(T t);
    }
}
