/*
 * Carries a URL, request data and optional auth data, leaving the handling of success and error to
 * subclasses.
 */
package com.quavorix.cma.utility;

/**
 * A request for a resource, answered once through success or error.
 */
public abstract class LFGResourceRequest {
    public String url;
    public String data;
    protected String authData;

    public LFGResourceRequest(String url, String data) {
        this.url = url;
        this.data = data;
    }

    public abstract void success(String response);

    public abstract void error(String message);

    public String getData() {
        return data;
    }

    public String getAuthData() {
        return authData;
    }

    public void setAuthData(String authData) {
        this.authData = authData;
    }

    /**
     * Replaces the url given to the constructor; url and data are also public fields that callers
     * can set directly.
     */
    public void setReqUrl(String url) {
        this.url = url;
    }
}
