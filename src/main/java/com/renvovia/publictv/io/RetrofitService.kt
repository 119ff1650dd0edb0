/*
 * Retrofit interface for the app's HTTP endpoints, each returning an RxJava Observable or Single
 * of a response DTO. Paths are relative, so Retrofit prefixes its configured base URL, and {Id}
 * placeholders and @Query values come from the caller at each call.
 */
package com.renvovia.publictv.io

import com.renvovia.publictv.io.dto.AdsResponse
import com.renvovia.publictv.io.dto.CategoriesResponse
import com.renvovia.publictv.io.dto.CategoryListResponse
import com.renvovia.publictv.io.dto.CategoryResponse
import com.renvovia.publictv.io.dto.District
import com.renvovia.publictv.io.dto.ElectionDto
import com.renvovia.publictv.io.dto.HomeScreenResponseDto
import com.renvovia.publictv.io.dto.LiveTvResponseDto
import com.renvovia.publictv.io.dto.NewsDetailResponse
import com.renvovia.publictv.io.dto.NewsPagingResponse
import com.renvovia.publictv.io.dto.NotificationsResponseDto
import com.renvovia.publictv.io.dto.PushNotificationRequestDto
import com.renvovia.publictv.io.dto.PushNotificationResponseDto
import com.renvovia.publictv.io.dto.SearchResponseDto

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitService {

    @GET("category/list")
    fun fetchCategories(): Observable<CategoryListResponse>

    /**
     * The page size is fixed inside the path string, so callers cannot change it.
     */
    @GET("news/homepage?page_size=200")
    fun fetchHomeNews(): Observable<HomeScreenResponseDto>

    /**
     * The whole relative path is the caller's Id, with the page number added as a query parameter.
     */
    @GET("{Id}")
    fun fetchNewsByCategoryLoad(
      @Path("Id") Id: String,
      @Query("page")
      pagenumber: Int
    ): Observable<CategoriesResponse>

    /**
     * Same caller-supplied path as fetchNewsByCategoryLoad but with no page parameter.
     */
    @GET("{Id}")
    fun fetchNewsByCategory(@Path("Id") Id: String): Observable<CategoriesResponse>

    /**
     * Same path pattern, but the reply is parsed as CategoryResponse rather than
     * CategoriesResponse.
     */
    @GET("{Id}")
    fun fetchHybridCategory(@Path("Id") Id: String): Observable<CategoryResponse>

    @GET("livestream/list")
    fun fetchLiveTvUrl(): Observable<LiveTvResponseDto>

    @GET("district/list")
    fun getdistictList(): Observable<District>

    @GET("find")
    fun searchFromServer(@Query("search") searchString: String): Observable<SearchResponseDto>

    /**
     * The request carries a version number and an item_type string as query parameters alongside
     * the news id.
     */
    @GET("news/listbyid/{Id}")
    fun fetchNewsDetail(
      @Path("Id") newsId: String,
      @Query("version") version: Int,
      @Query("item_type") newsTypeId: String
    ): Observable<NewsDetailResponse>

    /**
     * Sends the request DTO as the POST body.
     */
    @POST("api/push/token")
    fun pushTokenToServer(@Body pushNotificationRequest: PushNotificationRequestDto):
      Observable<PushNotificationResponseDto>

    @GET("api/push/listdata")
    fun fetchNotificationsList(): Observable<NotificationsResponseDto>

    /**
     * Single emits exactly one ElectionDto or an error.
     */
    @GET("api/v1/results/cms/urldata")
    fun fetchElectionUrl(): Single<ElectionDto>

    /**
     * Unlike the homepage call, both the page size and the page number come from the caller.
     */
    @GET("news/get_by_category/{Id}")
    fun fetchNewsByPagination(
            @Path("Id") id: String,
            @Query("page_size") pageSize: Int,
            @Query("page") pageNumber: Int,
    ): Single<NewsPagingResponse>

    /**
     * The category id fills the path and location is sent as a query parameter; the reply is an
     * AdsResponse.
     */
    @GET("api/ads/list/mobile/category/{Id}")
    fun fetchAdsForcategory(
            @Path("Id") pageid: String,
            @Query("location") location: String,
    ): Single<AdsResponse>

}
