/*
 * Posts JSON string bodies to two consumer service endpoints, one for the landing-page user
 * profile and one for user data, both sending and accepting JSON and returning raw text.
 */
package com.quavorix.cma.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UPService {
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/secure/service/hub-consumer-service-app/rest/consumer/userProfileData?page=landing")
    Call<String> getUserProfile(@Body String userProfile);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/secure/service/hub-consumer-service-app/rest/consumer/userData")
    Call<String> getUserAccounts(@Body String userProfile);
}
