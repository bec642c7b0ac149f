package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the image picker library's entry point (the library is not served): open() starts
 * the stand-in picker for result with the config's request code. The chosen paths come back in
 * the EXTRA_RESULT string list.
 */
public class ImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    public static void open(Activity activity, ImageConfig config) {
        ImageSelectorActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class),
                config.getRequestCode());
    }
}
