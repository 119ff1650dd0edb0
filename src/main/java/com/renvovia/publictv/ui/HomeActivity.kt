/*
 * Deprecated screen with a bottom navigation bar whose selection only swaps the text of a single
 * message view for the matching section title. The listener is attached in onCreate after the
 * layout is set, because it looks up the message view on every selection.
 */
package com.renvovia.publictv.ui

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renvovia.publictv.R

@Deprecated("Do not use this anymore")
class HomeActivity : AppCompatActivity() {

    /**
     * Each known tab sets its title and returns true, so the tab is drawn as selected.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_home -> {
                findViewById<TextView>(R.id.message).setText(R.string.title_home)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_live_tv -> {
                findViewById<TextView>(R.id.message).setText(R.string.title_live_tv)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_search -> {
                findViewById<TextView>(R.id.message).setText(R.string.title_search)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_notifications -> {
                findViewById<TextView>(R.id.message).setText(R.string.title_notifications)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_profile -> {
                findViewById<TextView>(R.id.message).setText(R.string.title_profile)
                return@OnNavigationItemSelectedListener true
            }
        }
        // Ids outside the five listed also return true, so any other item becomes selected without
        // changing the message.
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val navView: BottomNavigationView = findViewById(R.id.navigation)
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }

}
