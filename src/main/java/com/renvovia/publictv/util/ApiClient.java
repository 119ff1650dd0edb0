package com.renvovia.publictv.util;

import com.renvovia.publictv.io.RetrofitApiServiceBuilder;

import retrofit2.Retrofit;

/**
 * The news server's Retrofit (Gson) for {@link com.renvovia.publictv.interfaces.ApiInterface}.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static Retrofit getApiClient() {
        // The same Retrofit as the news service, so both use one base URL and date format.
        return RetrofitApiServiceBuilder.retrofit;
    }
}
