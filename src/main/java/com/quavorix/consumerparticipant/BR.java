package com.quavorix.consumerparticipant;

/**
 * A centralized list of all the constant binding identifiers for layouts.
 *
 */
public class BR {
    /**
     * Identifier 0 refers to all bindings at once, while other fields number specific properties.
     */
    public static final int _all = 0;
    /**
     * The error type binding
     */
    public static final int errType = 1;
}
