package com.renvovia.publictv.ui

import android.os.Bundle
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseActivity

/** The videos screen. */
class VideoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, VideoFragment()).commit()
    }
}
