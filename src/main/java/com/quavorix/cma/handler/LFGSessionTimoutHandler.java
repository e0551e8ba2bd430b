package com.quavorix.cma.handler;

import android.os.Handler;

public class LFGSessionTimoutHandler extends Handler {
    protected Runnable lfgSessionTimoutRunnable;
    protected Callback callback;

    public LFGSessionTimoutHandler() {
        super();
    }

    /**
     * The callback is kept so restartTimer can reuse it.
     */
    public void startTimer(Callback callback) {
        this.callback = callback;
        removeCallbacks(lfgSessionTimoutRunnable);
        lfgSessionTimoutRunnable = () -> {
            callback.callbackFn();
        };
        // 2280000 ms, which is 38 minutes.
        postDelayed(lfgSessionTimoutRunnable, 2280000);
    }

    public void startFidoTimer(Callback callback) {
        this.callback = callback;
        lfgSessionTimoutRunnable = () -> {
            callback.callbackFn();
        };
        // 20000 ms, which is 20 seconds.
        postDelayed(lfgSessionTimoutRunnable, 20000);
    }

    public void stopTimer() {
        // Removes the most recently scheduled runnable; startTimer removes the earlier one itself.
        removeCallbacks(lfgSessionTimoutRunnable);
    }

    /**
     * Always restarts with the 38-minute delay, even if the last timer was the FIDO one.
     */
    public void restartTimer() {
        stopTimer();
        startTimer(callback);
    }

    public interface Callback {
        void callbackFn();
    }
}
