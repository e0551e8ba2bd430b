package com.quavorix.cma.api;

import com.quavorix.cma.utility.NoneProdCertificatesAndHostsTruster;

import okhttp3.OkHttpClient;

/**
 * OkHttp client that trusts every certificate and host name; only for non-production hosts.
 */
public class UnsafeOkHttpClient {

    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            return new OkHttpClient.Builder()
                    .sslSocketFactory(NoneProdCertificatesAndHostsTruster.trustAllContext().getSocketFactory(),
                            NoneProdCertificatesAndHostsTruster.TRUST_ALL)
                    .hostnameVerifier((hostname, session) -> true)
                    .build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
