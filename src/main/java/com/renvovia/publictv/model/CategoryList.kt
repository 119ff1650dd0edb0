package com.renvovia.publictv.model

/**
 * The category tree of `category/list`.
 */
class CategoryList(val data: Array<DataCategory>)
