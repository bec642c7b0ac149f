/*
 * Image loader for the picker config: Glide loads the path into the view, center-cropped, and
 * shows a default drawable until the image arrives.
 */
package com.jalreTo.ImageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaiky.imagespickers.ImageLoader;
import com.uc.capsasusun.R;

/**
 * 集成Glide加载图片
 */
public class GlideLoader  implements ImageLoader{

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.global_img_default)
                .centerCrop()
                .into(imageView);
    }
}
