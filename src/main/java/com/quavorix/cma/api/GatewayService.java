/*
 * Posts a raw JSON string to the hub gateway data endpoint, returning the raw reply text.
 */
package com.quavorix.cma.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GatewayService
{
    @Headers("Content-Type: application/json")
    @POST("/secure/service/hub-gateway-service-app/rest/hub-gateway/gatewayData")
    Call<String> call(@Body String param);
}
