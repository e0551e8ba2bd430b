/*
 * Schedules one callback to run after the LFConstants.POOR_NETWORK_MESSAGE delay and lets it be
 * cancelled before it fires. The no-argument Handler constructor ties it to the looper of the
 * thread that creates it.
 */
package com.quavorix.cma.handler;

import android.os.Handler;
import android.util.Log;

import com.quavorix.cma.constants.LFConstants;

public class LFGPoorNetworkHandler extends Handler {
    private Runnable lfgPoorNetworkRunnable;

    public LFGPoorNetworkHandler() {
        super();
    }

    public void toDelay(final Callback callback) {
        // The stored runnable is replaced on each call, and cancelDelay removes only the runnable
        // from the latest toDelay call.
        lfgPoorNetworkRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i(this.getClass().getSimpleName(), "RUNNABLE: Checking is poor network ");
                callback.callbackFn();
            }
        };
        postDelayed(lfgPoorNetworkRunnable, LFConstants.POOR_NETWORK_MESSAGE);
    }

    public void cancelDelay() {
        removeCallbacks(lfgPoorNetworkRunnable);
    }

    public interface Callback {
        void callbackFn();
    }
}
