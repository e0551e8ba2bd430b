/*
 * Pairs each handler kind with a token string and a delay. The poor-network entry uses 50000, not
 * LFConstants.POOR_NETWORK_MESSAGE.
 */
package com.quavorix.cma.constants.enums;

public enum LFGHandlerType {
    POOR_NETWORK_HANDLER("POOR_NETWORK_HANLDER", 50000);

    private final String token;
    private final long delayTime;

    private LFGHandlerType(String token, long delayTime) {
        this.token = token;
        this.delayTime = delayTime;
    }

    public String getToken() {
        return token;
    }

    public long getDelayTime() {
        return delayTime;
    }
}
