package com.renvovia.publictv.interfaces;

import com.renvovia.publictv.model.CategoryList;
import com.renvovia.publictv.model.DistrictListData;
import com.renvovia.publictv.model.search.searchData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The news server's calls made through ApiClient: the category tree, a district's news and search.
 */
public interface ApiInterface {

    @GET("category/list")
    Call<CategoryList> getCategoryList();

    /**
     * The id is put into the path, e.g. "7" asks news/get_by_district/7.
     */
    @GET("news/get_by_district/{Id}")
    Call<DistrictListData> getDistrictContent(@Path("Id") String id);

    /**
     * The text goes as a query, e.g. "rain" asks find?search=rain.
     */
    @GET("find")
    Call<searchData> fetchSearch(@Query("search") String text);
}
