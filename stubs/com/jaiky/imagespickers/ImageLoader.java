package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the image picker library's loader hook (the library is not served): the picker
 * draws each picture through it.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
