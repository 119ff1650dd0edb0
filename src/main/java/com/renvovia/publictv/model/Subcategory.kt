package com.renvovia.publictv.model

/**
 * A category of the `category/list` tree with its own sub-categories, as the side menu reads it.
 */
class Subcategory(
    val id: String,
    val category_name: String,
    val fetch_url: String,
    val category_order_number: Int,
    val subcategory: List<Subcategory>
)
