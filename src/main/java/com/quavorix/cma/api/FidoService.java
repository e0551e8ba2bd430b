/*
 * Declares the FIDO2 server endpoints: challenge and response POSTs for authentication and for
 * registration, plus a DELETE carrying a body to remove a credential. Every method is named call,
 * and the overloads differ only by request body type.
 */
package com.quavorix.cma.api;

import com.quavorix.cma.fido.PreAuthRequest;
import com.quavorix.cma.fido.PreAuthResponse;
import com.quavorix.cma.fido.PreAuthResponseRequest;
import com.quavorix.cma.fido.PreAuthResponseResponse;
import com.quavorix.cma.fido.PreRegisterRequestBody;
import com.quavorix.cma.fido.PreRegisterRespBody;
import com.quavorix.cma.fido.RegResponseBody;
import com.quavorix.cma.fido.RegisterRequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

public interface FidoService {

    @POST("auth/challenge")
    Call<PreAuthResponse> call(@Body PreAuthRequest param);

    @POST("auth/response")
    Call<PreAuthResponseResponse> call(@Body PreAuthResponseRequest param);

    @POST("reg/challenge")
    Call<PreRegisterRespBody> call(@Body PreRegisterRequestBody param);

    @POST("reg/response")
    Call<RegResponseBody> call(@Body RegisterRequestBody param);

    /**
     * The leading slash resolves the path from the host root, not under the base URL's api path.
     */
    @HTTP(method = "DELETE", path = "/credential", hasBody = true)
    Call<Object> call(@Body JSONObject fidoReq);
}
