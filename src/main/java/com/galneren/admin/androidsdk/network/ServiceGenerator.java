/*
 * Builds Retrofit ApiService instances on an OkHttp client that adds headers and logs full bodies.
 * create also adds a User-Agent interceptor and the retry call adapter, and it reports build
 * failures to the error listener with code 12. createAdServer skips all three and only logs
 * failures. Both methods return null when building throws, so callers must check the result before
 * use.
 */
package com.galneren.admin.androidsdk.network;

import com.galneren.admin.androidsdk.apis.GalnerenIOException;
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.GalnerenError;
import com.galneren.admin.androidsdk.utils.GalnerenLogger;
import com.galneren.admin.androidsdk.utils.LogE;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    private static final boolean enableLogging = true;

    public static ApiService create(String apiUrl, Map<String, String> headersMap, GalnerenErrorListener errorListener) {
        try {
            OkHttpClient httpClient = null;
            CommonInterceptor commonInterceptor = new CommonInterceptor(headersMap, errorListener);

            // Level.BODY logs the headers and the full request and response bodies of every call
            // through GalnerenLogger.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new GalnerenLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Added first, so it runs before CommonInterceptor and the logger; the logged request
            // therefore already carries the User-Agent.
            builder.interceptors().add(new UserAgentInterceptor(UserAgentInterceptor.UA));


            httpClient = builder.addInterceptor(commonInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(apiUrl)
                    .addCallAdapterFactory(RetryCallAdapterFactory.create())
                    .client(httpClient)
                    .build();
            return retrofit.create(ApiService.class);
        } catch (Exception exception) {
            // The listener gets code 12 with the exception's message, which can be null.
            errorPublisher(exception, 12, errorListener);
            LogE.printMe(exception);
            CommonUtils.logError(exception);
        }
        return null;
    }

    private static void errorPublisher(Exception exception, int errorCode, GalnerenErrorListener errorListener) {
        GalnerenError galnerenError = new GalnerenError(errorCode, exception.getMessage(), "");
        // A null listener is allowed; in that case the failure reaches only the logs.
        if (errorListener != null){
            errorListener.onError(galnerenError);
        }
    }

    public static ApiService createAdServer(String apiUrl, Map<String, String> headersMap) {
        try {
            OkHttpClient httpClient = null;
            // Passes no error listener, so failures from this client are not reported to callers.
            CommonInterceptor commonInterceptor = new CommonInterceptor(headersMap, null);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new GalnerenLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();


            httpClient = builder.addInterceptor(commonInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(apiUrl)
                    .client(httpClient)
                    .build();
            return retrofit.create(ApiService.class);
        } catch (Exception exception) {
            LogE.printMe(exception);
            CommonUtils.logError(exception);
        }
        return null;
    }




    public static class UserAgentInterceptor implements Interceptor {
        /**
         * Read once, when the class loads, from the http.agent system property, which holds the
         * platform's default agent string.
         */
        public static final String UA =
                System.getProperty("http.agent");
        private final String userAgent;

        public UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public Response intercept(Chain chain) throws GalnerenIOException {
            Response response = null;
            try {
                Request originalRequest = chain.request();
                // header replaces any User-Agent already on the request; it does not add a second
                // one.
                Request requestWithUserAgent = originalRequest.newBuilder()
                        .header("User-Agent", userAgent)
                        .build();
                response = chain.proceed(requestWithUserAgent);
            } catch (IOException e) {
                e.printStackTrace();
                CommonUtils.logError(e);
            }
            if (response == null){
                throw new GalnerenIOException("intercept value is NULL");
            }
            return response;
        }
    }

}
