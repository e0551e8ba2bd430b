/*
 * Fetches any full URL given at call time as a streamed, unbuffered response body.
 */
package com.quavorix.cma.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileService {
    @GET
    @Streaming
    Call<ResponseBody> getFile(@Url String fileUrl);
}
