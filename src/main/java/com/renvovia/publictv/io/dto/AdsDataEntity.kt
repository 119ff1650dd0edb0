/*
 * Ads payload: the list of ad results under "results" plus paging metadata under "meta".
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class  AdsDataEntity(
    @SerializedName("results")
    @Expose
    var resultsEntity: List<AdsResultsEntity>,

    @SerializedName("meta")
    @Expose
    var meta: AdsMetaEntity
    )
