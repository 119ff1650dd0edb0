package com.galneren.admin.androidsdk.interfaces;

import com.galneren.admin.androidsdk.model.adgebra.Adgebra;

/**
 * AdGebra ad related callbacks
 */
public interface AdGebraListener {

    /**
     * Supposed to do some operation on the adGebra OR display adgebra ad.
     * @param adgebraModel
     */
    void onAdGebraResponse(final Adgebra adgebraModel);
}
