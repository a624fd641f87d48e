/*
 * Retrofit endpoint: GET posts.json relative to the base URL, read as a JSONResponse.
 */
package com.dalvovik.formic.Adapter;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestInterface {

    @GET("posts.json")
    Call<JSONResponse> getJSON();

}
