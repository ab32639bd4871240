package com.example.rutlookupchile;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    @Headers("X-Access-Token: YOUR_ACCESS_TOKEN")
    @POST("lookup")
    Call<ResponseBody> lookupRut(@Body JsonObject json);
}
