package com.quavorix.cma.fido;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a FIDO server reply read for its internal error; a reply without a server
 * response reads as an empty internal error.
 */
public class FIDOErrorResponse {
    @SerializedName("serverResponse")
    private ServerResponse serverResponse = new ServerResponse();

    public ServerResponse getServerResponse() {
        return serverResponse;
    }

    public static class ServerResponse {
        @SerializedName("internalError")
        private String internalError = "";

        public String getInternalError() {
            return internalError;
        }
    }
}
