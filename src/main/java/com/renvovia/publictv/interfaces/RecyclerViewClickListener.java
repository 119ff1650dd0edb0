package com.renvovia.publictv.interfaces;

import android.view.View;

/**
 * Told which row of a list was clicked.
 */
public interface RecyclerViewClickListener {

    /**
     * Called with the clicked row's view and its position.
     */
    void recyclerViewListClicked(View v, int position);
}
