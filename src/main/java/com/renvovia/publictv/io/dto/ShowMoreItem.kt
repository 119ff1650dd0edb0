/*
 * Carries a single string field, emptystring, without any Gson mapping annotations.
 */
package com.renvovia.publictv.io.dto

data class ShowMoreItem(
    val emptystring : String
)
