package com.renvovia.publictv.base

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.disposables.CompositeDisposable

open class BaseFragment : Fragment() {

    val compsiteDisposable: CompositeDisposable = CompositeDisposable()

    lateinit var firebaseAnalytics: FirebaseAnalytics

    val lifecycleActivity: FragmentActivity? get() = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }!!

    }

    // Saves no fragment state.
    override fun onSaveInstanceState(outState: Bundle) {
    }


    override fun onDestroy() {
        compsiteDisposable.clear()
        super.onDestroy()
    }
}
