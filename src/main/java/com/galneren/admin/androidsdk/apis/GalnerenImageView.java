/*
 * Adds no behaviour to ImageView. Its four constructors pass every argument to the matching
 * ImageView constructor, so the view can be created in code or inflated from layout XML with
 * optional style attributes and resources.
 */
package com.galneren.admin.androidsdk.apis;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GalnerenImageView extends ImageView {

    public GalnerenImageView(Context context) {
        super(context);
    }

    public GalnerenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalnerenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GalnerenImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
