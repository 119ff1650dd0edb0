package com.renvovia.publictv.model

import com.renvovia.publictv.io.dto.Results

/**
 * A district's news, as `ApiInterface.getDistrictContent` gives it.
 */
class DistrictListData(val data: Data) {
    class Data(val results: Array<Results>)
}
