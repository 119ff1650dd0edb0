package com.renvovia.publictv.ui

import android.os.Bundle
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseActivity
import com.renvovia.publictv.io.dto.PhotoEntity

/** A photo album's pages. */
class PhotosDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photos = intent.getParcelableArrayListExtra<PhotoEntity>(PHOTOS_LIST)!!
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PhotosPagerFragment.newInstance(photos, intent.getStringExtra(ALBUM_TITLE) ?: ""))
            .commit()
    }
}
