/*
 * Gives process-wide access to one session timeout handler, passing start, FIDO start, stop and
 * restart calls straight to it.
 */
package com.quavorix.cma.services;

import com.quavorix.cma.handler.LFGSessionTimoutHandler;

public final class LFGSessionTimeoutService {

    private LFGSessionTimeoutService() {
    }

    private boolean isTimerStarted;
    private final LFGSessionTimoutHandler lfgSessionTimeoutHandler = new LFGSessionTimoutHandler();
    private static LFGSessionTimeoutService INSTANCE;

    /**
     * Creates the single instance lazily on the first call.
     */
    public static LFGSessionTimeoutService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LFGSessionTimeoutService();
        }
        return INSTANCE;
    }

    public void startTimer(LFGSessionTimoutHandler.Callback callback) {
        lfgSessionTimeoutHandler.startTimer(callback);
    }

    public void startFidoTimer(LFGSessionTimoutHandler.Callback callback) {
        lfgSessionTimeoutHandler.startFidoTimer(callback);
    }

    public void stopTimer() {
        lfgSessionTimeoutHandler.stopTimer();
    }

    public void restartTimer() {
        lfgSessionTimeoutHandler.restartTimer();
    }

    /**
     * This flag is kept apart from the handler: the timer methods here never change it, so callers
     * must keep it in step through setTimerStarted.
     */
    public boolean isTimerStarted() {
        return isTimerStarted;
    }

    public void setTimerStarted(boolean timerStarted) {
        isTimerStarted = timerStarted;
    }
}
