/*
 * Posts form-encoded login data as a raw string; the absolute URL overrides whatever base URL the
 * creating Retrofit has.
 */
package com.quavorix.cma.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MobileAuthService {
    @Headers({
            "Content-Type: application/x-www-form-urlencoded"
    })
    @POST("https://hub2.finance-portal.example/oaam_server/mobileAppLogin.do")
    Call<String> authorize(@Body String param);
}
