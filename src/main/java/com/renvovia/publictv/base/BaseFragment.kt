/*
 * Base fragment that gives subclasses a CompositeDisposable for RxJava subscriptions, a Firebase
 * Analytics instance set in onCreate, and a shared load-error handler. Subscriptions added to the
 * container are disposed in onDestroy, so their callbacks stop once the fragment is gone.
 */
package com.renvovia.publictv.base

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.renvovia.publictv.R

import io.reactivex.disposables.CompositeDisposable

open class BaseFragment : Fragment() {

    /**
     * Subclasses add their subscriptions here; onDestroy clears them all.
     */
    val compsiteDisposable: CompositeDisposable = CompositeDisposable()

    lateinit var firebaseAnalytics: FirebaseAnalytics

    val lifecycleActivity: FragmentActivity? get() = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must have a context by onCreate; if context is null, the !! throws a
        // NullPointerException.
        firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }!!

    }

    /** A request failed: the screen's progress bar stops and the user is told. */
    open fun showLoadError(error: Throwable) {
        // Runs only while attached to an activity; requireView still throws if no view exists, and
        // the layout must contain a progressBar id.
        if (lifecycleActivity != null) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            Toast.makeText(context, "No Result: " + error.message, Toast.LENGTH_SHORT).show()
        }
    }

    // Saves no fragment state.
    override fun onSaveInstanceState(outState: Bundle) {
    }


    override fun onDestroy() {
        // clear disposes every held subscription but leaves the container reusable, unlike
        // dispose.
        compsiteDisposable.clear()
        super.onDestroy()
    }
}
