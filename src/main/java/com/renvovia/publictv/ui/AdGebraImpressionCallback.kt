/*
 * When Picasso reports a successful image load, this sends the ad's impression tracker URL, if
 * there is one, through NetWorkCall using the fragment's context.
 */
package com.renvovia.publictv.ui

import com.galneren.admin.androidsdk.model.adgebra.Adgebra
import com.galneren.admin.androidsdk.network.NetWorkCall
import com.squareup.picasso.Callback

class AdGebraImpressionCallback internal constructor(
    private val adgebra: Adgebra,
    private val fragment: CategoryFragment
) : Callback.EmptyCallback() {
    override fun onSuccess() {
        adgebra.impressionTrackerUrl?.let {
            NetWorkCall.getInstance(fragment.mContext)
                .impressionTracking(it, 0)
        }
    }
}
