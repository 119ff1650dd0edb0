/*
 * Declares the SDK's HTTP calls as a Retrofit interface, and ServiceGenerator builds its
 * implementation. Every method takes its URL through @Url instead of a fixed path, so the base URL
 * is used only to resolve relative URLs. Each method returns a Call that the caller runs with
 * execute or enqueue. The Gson converter turns POST bodies into JSON and parses typed replies.
 */
package com.galneren.admin.androidsdk.network;

import com.google.gson.JsonElement;
import com.galneren.admin.androidsdk.model.ContentResponse;
import com.galneren.admin.androidsdk.model.ReadContentRequest;
import com.galneren.admin.androidsdk.model.allapis.AllApiEndPoints;
import com.galneren.admin.androidsdk.model.allmodule.AllModuleRequest;
import com.galneren.admin.androidsdk.model.allmodule.AllModuleResponse;
import com.galneren.admin.androidsdk.model.eventlog.EventArrayModel;
import com.galneren.admin.androidsdk.model.eventlog.EventLogResponse;
import com.galneren.admin.androidsdk.model.notificationevent.NotificationEventLog;
import com.galneren.admin.androidsdk.model.notificationevent.NotificationEventResponse;
import com.galneren.admin.androidsdk.model.register.RegisterRequest;
import com.galneren.admin.androidsdk.model.register.RegisterResponse;
import com.galneren.admin.androidsdk.utils.PublisherConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<AllApiEndPoints> getAllApis(@Url String url);

    @GET
    Call<PublisherConfig> getPublisherConfig(@Url String url);

    @POST
    Call<RegisterResponse> getRegisterUser(@Url String url, @Body RegisterRequest registerRequest);

    @POST
    Call<EventLogResponse> postEventLog(@Url String url, @Body EventArrayModel eventLog);

    @POST
    Call<NotificationEventResponse> postNotificationEventLog(@Url String url, @Body ArrayList<NotificationEventLog> notificationEventLog);

    @GET
    Call<List<ContentResponse>> getContentForNotification(@Url String url);

    /**
     * Object and JsonElement results leave the reply's shape open: Gson returns maps and lists, or
     * a raw tree, for the caller to inspect.
     */
    @GET
    Call<Object> getAdGebra(@Url String url);

    @GET
    Call<JsonElement> getAdResponse(@Url String url);

    @POST
    Call<ResponseBody> postImpression(@Url String url);

    @POST
    Call<AllModuleResponse> getAllModuleIssues(@Url String url, @Body ArrayList<AllModuleRequest> moduleRequests);

    @GET
    Call<ResponseBody> getImpression(@Url String url);

    @GET
    Call<Object> getTaboola(@Url String url);

    @POST
    Call<EventLogResponse> postContent(@Url String url, @Body ArrayList<ReadContentRequest> readContentRequests);
}
