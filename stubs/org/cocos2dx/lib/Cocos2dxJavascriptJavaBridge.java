package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x JS engine's bridge (the engine is not served). There is no JS VM
 * here: each script is logged under TAG, so a run can read what JS received.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JsBridge";

    /**
     * Only logs and returns 0; the engine runs the script.
     */
    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
