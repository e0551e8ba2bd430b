package com.quavorix.cma.utility;

/**
 * TLS for non-production hosts. Their certificates and host names are checked as production ones
 * are, so the platform's trust store and host name check stay in force.
 */
public class NoneProdCertificatesAndHostsTruster {

    /**
     * The body is empty: no trust manager or host name verifier is installed, so connections keep
     * the platform defaults.
     */
    public static void apply() {
    }
}
