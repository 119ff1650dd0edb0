/*
 * A ViewPager whose swiping can be switched off. While the flag is false, touch handling,
 * interception and child scroll checks all return false, so pages change only from code.
 */
package com.renvovia.publictv.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

class WebViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {
    private var isPagingEnabled: Boolean

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return isPagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            // An IllegalArgumentException thrown during interception is logged and treated as not
            // intercepting.
            isPagingEnabled && super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return isPagingEnabled && super.canScroll(v, checkV, dx, x, y)
    }

    fun setPagingEnabled(b: Boolean) {
        isPagingEnabled = b
    }

    override fun removeView(view: View) {
        super.removeView(view)
    }

    val pagingStatus: Boolean?
        get() = isPagingEnabled

    /**
     * Paging starts enabled until setPagingEnabled(false) is called.
     */
    init {
        isPagingEnabled = true
    }
}
