/*
 * A multilevel list row with two text lines; its nesting level goes to the RecyclerViewItem
 * constructor.
 */
package com.renvovia.publictv.io.dto

import com.multilevelview.models.RecyclerViewItem

class NavItemDto(itemLevel: Int, val text: String, val secondaryText: String) : RecyclerViewItem(itemLevel) {
    private val ItemLevel: Int
    init {
        ItemLevel = itemLevel;
    }

}
