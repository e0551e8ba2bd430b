/*
 * Holds two process-wide flags in one lazily created instance: whether a poor-network timer is
 * running and whether its dialog is showing. Both start false and change only through their
 * setters.
 */
package com.quavorix.cma.services;

public final class LFGPoorNetworkService {

    private boolean isTimerStarted;
    private boolean isPoorNetworkDialogShown;

    private static LFGPoorNetworkService INSTANCE;

    /**
     * Creates the instance on the first call, and every later call returns that same one.
     */
    public static LFGPoorNetworkService getInstance(){
        if(INSTANCE==null){
            INSTANCE = new LFGPoorNetworkService();
        }
        return INSTANCE;
    }
    private LFGPoorNetworkService(){}

    public boolean isPoorNetworkDialogShown() {
        return isPoorNetworkDialogShown;
    }

    public void setPoorNetworkDialogShown(boolean poorNetworkDialogShown) {
        isPoorNetworkDialogShown = poorNetworkDialogShown;
    }

    public boolean isTimerStarted() {
        return isTimerStarted;
    }

    public void setTimerStarted(boolean timerStarted) {
        isTimerStarted = timerStarted;
    }
}
