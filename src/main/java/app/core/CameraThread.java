/*
 * Runs posted work on one background HandlerThread whose life is tied to a use count.
 * acquireAndPost raises the count and posts, which starts the thread when none is running; release
 * lowers the count and quits the thread when it reaches zero. All state changes happen under one
 * lock, and the nested synchronized calls work because Java monitors are reentrant.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraThread {
    private static final String TAG = "mf";
    private static CameraThread instance = null;
    private Handler handler;
    private final Object LOCK = new Object();
    private HandlerThread thread = null;
    /**
     * Number of current holders; ensureStarted creates a thread only while this is positive.
     */
    public int openCount = 0;

    public static CameraThread getInstance() {
        if (instance == null) {
            instance = new CameraThread();
        }
        return instance;
    }

    public final void ensureStarted() {
        synchronized (this.LOCK) {
            if (this.handler == null) {
                if (this.openCount > 0) {
                    this.thread = new HandlerThread("CameraThread");
                    this.thread.start();
                    this.handler = new Handler(this.thread.getLooper());
                } else {
                    throw new IllegalStateException("CameraThread is not open");
                }
            }
        }
    }

    public void release() {
        synchronized (this.LOCK) {
            this.openCount--;
            if (this.openCount == 0) {
                stopThread();
            }
        }
    }

    /**
     * Posting while no thread runs and no holder has called acquireAndPost throws
     * IllegalStateException from ensureStarted.
     */
    public void post(Runnable runnable) {
        synchronized (this.LOCK) {
            ensureStarted();
            this.handler.post(runnable);
        }
    }

    public void acquireAndPost(Runnable runnable) {
        synchronized (this.LOCK) {
            this.openCount++;
            post(runnable);
        }
    }

    public final void stopThread() {
        synchronized (this.LOCK) {
            // Quitting the looper discards messages still queued, and clearing handler makes the
            // next start build a fresh thread.
            this.thread.quit();
            this.thread = null;
            this.handler = null;
        }
    }
}
