/*
 * Static helpers that cast a View to TextView or ImageView and apply a color, skipping null views.
 */
package com.cylaren.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class UiHelper {

    public static void tintTextView(View tv, int color) {
        // A null view casts without error, so the null check after it works. A non-TextView view
        // throws ClassCastException here.
        TextView textView = (TextView) tv;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void tintImageView(View image, int color) {
        ImageView imageView = (ImageView) image;

        if (imageView != null) {
            imageView.setColorFilter(color);
        }
    }
}
