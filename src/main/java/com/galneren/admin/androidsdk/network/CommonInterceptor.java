package com.galneren.admin.androidsdk.network;

import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the given headers on each request; failures are reported to the listener by the calls themselves.
 */
public class CommonInterceptor implements Interceptor {

    private final Map<String, String> headers;

    public CommonInterceptor(Map<String, String> headers, GalnerenErrorListener errorListener) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
