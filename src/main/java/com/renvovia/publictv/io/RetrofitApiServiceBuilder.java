package com.renvovia.publictv.io;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The news server's {@link RetrofitService}, on one Retrofit that ApiClient shares.
 */
public final class RetrofitApiServiceBuilder {

    /** The news server: the app's one setting for it, pointing at this machine. */
    public static final String BASE_URL = "http://127.0.0.1:8092/";

    /** The date format of the news server's time_stamp values. */
    public static final String TIME_STAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Built once when the class loads. The RxJava2 adapter lets the service return reactive types,
     * and Gson reads dates in TIME_STAMP_FORMAT.
     */
    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(
                    new GsonBuilder().setDateFormat(TIME_STAMP_FORMAT).create()))
            .build();

    /**
     * One service for the whole app, created from the shared Retrofit.
     */
    public static final RetrofitService service = retrofit.create(RetrofitService.class);

    private RetrofitApiServiceBuilder() {
    }

    public static RetrofitService getService() {
        return service;
    }
}
