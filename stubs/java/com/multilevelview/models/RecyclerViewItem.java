/*
 * Stand-in for MultiLevelRecyclerView's RecyclerViewItem (com.multilevelview is not served): an item of a
 * multi-level list, with its level and its children.
 */
package com.multilevelview.models;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewItem {

    private final int level;
    private final List<RecyclerViewItem> children = new ArrayList<>();

    public RecyclerViewItem(int level) {
        this.level = level;
    }

    public void addChildren(List<? extends RecyclerViewItem> children) {
        this.children.addAll(children);
    }
}
