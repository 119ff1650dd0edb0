/*
 * Hosts SearchFragment in fragment_container and forwards the launching intent's "text" extra as
 * the fragment's "text" argument, which becomes the search query.
 */
package com.renvovia.publictv.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseActivity

class Searching : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.getStringExtra("text")
        val fragmentManager: FragmentManager = supportFragmentManager
        val ft: FragmentTransaction = fragmentManager.beginTransaction()
        val searchFragment = SearchFragment()
        searchFragment.arguments = Bundle().apply { putString("text", extras) }
        // replace runs on every onCreate, including after recreation.
        ft.replace(R.id.fragment_container, searchFragment)
        ft.commit()
    }

}
