/*
 * Reports the device locale's country code to JavaScript. getCountryZipCode reads the code, and
 * sendToJs wraps it in a nativeToJsCallBack call that runs on the GL thread.
 */
package com.jalreTo.common;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CountryZipCodeUtils {
    private static Context context;
    private static String callJSMethod = "GlobalSDKManager.nativeToJsCallBack(\"";


    public static void init(Context context) {
        CountryZipCodeUtils.context = context;
        Log.e("init", "CountryZipCodeUtils init");
    }

    public static void getCountryZipCode() {
        // Gives a code such as US, which is sent as getCountryCode|US. A locale with no country
        // sends getCountryCode| with an empty value.
        String country = Locale.getDefault().getCountry();
        Log.e("CountryZipCodeUtils", "CountryID--->>>" + country);
        sendToJs("getCountryCode|" + country, callJSMethod);
    }


    private static void sendToJs(String s, String base) {
        // With callJSMethod the script becomes
        // GlobalSDKManager.nativeToJsCallBack("getCountryCode|US");
        final String script = base + s + "\");";
        AppActivity context = (AppActivity) Cocos2dxActivity.getContext();
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("checkCountryID", "  ->  " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

}
