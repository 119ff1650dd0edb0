package com.renvovia.publictv.model.search

import com.google.gson.annotations.SerializedName
import com.renvovia.publictv.io.dto.SearchNewsEntity

/**
 * The news part of a `find` answer, as `ApiInterface.fetchSearch` gives it.
 */
class searchData(val data: Data) {
    class Data(@SerializedName("News") val news: Array<SearchNewsEntity>)
}
