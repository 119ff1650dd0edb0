/*
 * Entity-typed twin of Data: Gson fills a results list and a meta object from the "results" and
 * "meta" keys.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataEntity(
    @SerializedName("results")
    @Expose
    var resultsEntity: List<ResultsEntity>,
    @SerializedName("meta")
    @Expose
var meta: MetaEntity
)
