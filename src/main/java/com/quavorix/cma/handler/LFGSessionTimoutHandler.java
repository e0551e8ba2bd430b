/*
 * Runs a stored callback once a timeout has passed. startTimer uses the SESSION_TIMEOUT delay and
 * startFidoTimer uses SESSION_TIMEOUT_20Sec. The callback and the pending runnable are kept in
 * fields, so stopTimer can cancel the runnable and restartTimer can schedule again with the same
 * callback.
 */
package com.quavorix.cma.handler;

import android.os.Handler;

import com.quavorix.cma.constants.LFConstants;

public class LFGSessionTimoutHandler extends Handler {
    protected Runnable lfgSessionTimoutRunnable;
    protected Callback callback;

    public LFGSessionTimoutHandler() {
        super();
    }

    public void startTimer(Callback callback) {
        this.callback = callback;
        removeCallbacks(lfgSessionTimoutRunnable);
        lfgSessionTimoutRunnable = () -> {
            callback.callbackFn();
        };
        postDelayed(lfgSessionTimoutRunnable, LFConstants.SESSION_TIMEOUT);
    }

    public void startFidoTimer(Callback callback) {
        this.callback = callback;
        lfgSessionTimoutRunnable = () -> {
            callback.callbackFn();
        };
        postDelayed(lfgSessionTimoutRunnable, LFConstants.SESSION_TIMEOUT_20Sec);
    }

    public void stopTimer() {
        // Removes the most recently scheduled runnable; startTimer removes the earlier one itself.
        removeCallbacks(lfgSessionTimoutRunnable);
    }

    public void restartTimer() {
        stopTimer();
        // This always schedules again with the standard SESSION_TIMEOUT delay, even when the
        // current timer was started by startFidoTimer.
        startTimer(callback);
    }

    public interface Callback {
        void callbackFn();
    }
}
