/*
 * Base activity whose onCreate sets the shared baseactivity layout, so subclasses that call
 * super.onCreate first already have it inflated.
 */
package com.renvovia.publictv.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.renvovia.publictv.R

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baseactivity)

    }
}
