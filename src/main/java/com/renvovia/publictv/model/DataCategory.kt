package com.renvovia.publictv.model

/**
 * A top-level category of the side menu: the same fields as its sub-categories.
 */
typealias DataCategory = Subcategory
