package com.quavorix.cma.api;

import okhttp3.OkHttpClient;

/**
 * OkHttp client for non-production hosts. Their certificates and host names are checked as
 * production ones are, against the platform's trust store.
 */
public class UnsafeOkHttpClient {

    public static OkHttpClient getUnsafeOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }
}
