/*
 * Pairs a list of results with its meta block, which Gson reads from the "results" and "meta"
 * keys.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("results")
    @Expose
    var results: ArrayList<Results>,
    @SerializedName("meta")
    @Expose
var meta: Meta
)
