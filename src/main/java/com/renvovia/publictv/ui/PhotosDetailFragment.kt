/*
 * Shows one photo at full width under its album title. newInstance puts the URL and title into the
 * arguments bundle, and onCreate reads them back before any view exists. onViewCreated sets the
 * title, then waits until the image view has been laid out before asking Picasso to load the URL.
 * The load goes through a transformation that scales the bitmap to that view's width. No load
 * starts when the URL is null, and a failed load shows the platform's error icon.
 */
package com.renvovia.publictv.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseFragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

/**
 * Bundle key for the photo URL; the album title is stored under ALBUM_TITLE, which is declared
 * beside the pager fragment in the same package.
 */
const val PHOTO_URL = "photo_url"


class PhotosDetailFragment: BaseFragment() {

    private var photoUrl: String? = null
    private var albumDisplayTitle: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate, so both fields are set before the view is
        // built; a missing key leaves a field null.
        photoUrl = arguments?.getString(PHOTO_URL)
        albumDisplayTitle = arguments?.getString(ALBUM_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photos_detail, container, false)
    }

    // Scales the bitmap to the image view's width, keeping its aspect ratio
    private val transformation: Transformation = object : Transformation {

        override fun transform(source: Bitmap): Bitmap {
            // the page may be gone by the time the image arrives: the bitmap is then kept as it is
            val desiredWidth = view?.findViewById<ImageView>(R.id.photo_detail_IV)?.width ?: source.width
            // Worked example: an 800x600 source has a ratio of 0.75, so a view 1080 px wide gives
            // a target height of 810.
            val aspectRatio: Double = source.height.toDouble() / source.width.toDouble()
            val desiredHeight = (desiredWidth * aspectRatio).toInt()
            val result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false)
            // createScaledBitmap can return the same bitmap when the size is unchanged; the source
            // is recycled only when a new bitmap was made, because the returned one must stay
            // usable.
            if (result != source) {
                source.recycle()
            }
            return result
        }

        // The key holds the current view width, so Picasso's cache does not reuse a result that
        // was scaled for a different width.
        override fun key(): String {
            return "transformation desiredWidth " + view?.findViewById<ImageView>(R.id.photo_detail_IV)?.width
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.albumTitle).text = albumDisplayTitle
        
        // Posting waits for layout, so the transformation reads the measured width instead of
        // zero.
        requireView().findViewById<ImageView>(R.id.photo_detail_IV).post {
            photoUrl?.apply {
                Picasso
                    .with(context)
                    .load(this)
                    .error(android.R.drawable.stat_notify_error)
                    .transform(transformation)
                    .into(requireView().findViewById<ImageView>(R.id.photo_detail_IV), object : Callback {
                        override fun onSuccess() {

                        }

                        override fun onError() {
                            Log.e("Ads","error")

                        }

                    })
            }
        }
    }

    companion object {
        fun newInstance(photoUrl: String?, albumTitle: String): PhotosDetailFragment {
            val fragment = PhotosDetailFragment()
            val argument = Bundle()
            argument.putString(PHOTO_URL, photoUrl)
            argument.putString(ALBUM_TITLE, albumTitle)
            fragment.arguments = argument
            return fragment
        }
    }
}
