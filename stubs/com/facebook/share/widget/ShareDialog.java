package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareOpenGraphContent;

/**
 * Stand-in for the Facebook SDK's share dialog (a sign-in/social service, served only as AARs):
 * show() logs under TAG the Open Graph action and object it would share.
 */
public class ShareDialog {
    public static final String TAG = "ShareDialog";

    public ShareDialog(Activity activity) {
    }

    /**
     * Only logs; no share dialog opens, unlike the SDK.
     */
    public void show(ShareOpenGraphContent content) {
        Log.i(TAG, "preview=" + content.getPreviewPropertyName() + " action=" + content.getAction());
    }
}
