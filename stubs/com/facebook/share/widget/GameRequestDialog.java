package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.GameRequestContent;

/**
 * Stand-in for the Facebook SDK's game request dialog (a sign-in/social service, served only as
 * AARs): show() logs under TAG what the dialog would show.
 */
public class GameRequestDialog {
    public static final String TAG = "GameRequestDialog";

    public GameRequestDialog(Activity activity) {
    }

    /**
     * Only logs; no dialog opens and no result comes back, unlike the SDK.
     */
    public void show(GameRequestContent content) {
        Log.i(TAG, "message=" + content.getMessage() + " title=" + content.getTitle()
                + " filters=" + content.getFilters());
    }
}
