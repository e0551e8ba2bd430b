/*
 * Posts an empty request to the hub gateway data endpoint.
 */
package com.quavorix.cma.api;

import retrofit2.Call;
import retrofit2.http.POST;

public interface PassthruService
{
    @POST("/secure/service/hub-gateway-service-app/rest/hub-gateway/gatewayData")
    Call<String> passthru();
}
