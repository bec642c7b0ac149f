/*
 * Static helpers called from the game's JavaScript. Some read a value (the Facebook app id
 * resource, the device model, the SIM operator name) and send it back as a "name|value" string
 * through sendToJs on the GL thread. Others act directly: copying text to the clipboard on the UI
 * thread, or opening an SMS composer. init must run first, because copy and getSimOperatorName use
 * the context it stores.
 */
package com.jalreTo.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.uc.capsasusun.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 游戏通用工具
 */
public class GameUtils {
    private static Context context;
    private static String callJSMethod = "GlobalSDKManager.nativeToJsCallBack(\"";

    public static void init(Context context) {
        GameUtils.context = context;
        Log.e("init", "GameUtils init");
    }

    /**
     * 获取FaceBookAppid
     */
    public static void getFBAppId() {
        // Reads the facebook_app_id string through AppActivity.ctx rather than the stored context,
        // and answers getFBAppId|<id>.
        String fbAppId = AppActivity.ctx.getResources().getString(R.string.facebook_app_id);
        sendToJs("getFBAppId|" + fbAppId, callJSMethod);
    }

    public static void getSystemModel() {     //获取手机型号
        sendToJs("getSystemModel|" + Build.MODEL, callJSMethod);
    }


    public static void copy(final String text) {    //复制到剪切板
        // The clipboard is set from the UI thread, so the work is posted there. The clip has a
        // null label and holds the text as plain text.
        Runnable r = new Runnable() {
            public void run() {
                //剪切板的管理
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    //创建clipData：内含clipDescription，mItem
                    ClipData clipData = ClipData.newPlainText(null, text);
                    clipboard.setPrimaryClip(clipData);
                }
            }
        };
        AppActivity.ctx.runOnUiThread(r);
    }

    /**
     * 原生接口获取运营商信息
     */
    public static void getSimOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getSimOperatorName();
        // Only a non-null name is sent, as getSimOperatorName|<name>.
        if (operatorName != null) {
            sendToJs("getSimOperatorName|" + operatorName, callJSMethod);
            Log.d("GameUtils", "原生获得运营商名字: " + operatorName);
        }
    }

    /**
     * 发送短信的方法
     *
     * @param callNumber 需要发送的手机号
     * @param bodyText   发送的文本内容
     */
    public static void editDXInfo(String callNumber, String bodyText) {
        // The smsto: scheme with ACTION_SENDTO opens a messaging app with the number and the
        // sms_body text filled in.
        Uri smsToUri = Uri.parse("smsto:" + callNumber);//发短信

        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", bodyText);

        AppActivity.ctx.startActivity(intent);
    }


    /**
     * 向js端传递相应组件的回调数据
     *
     * @param s    需要发送的内容
     * @param base 回调类型
     */
    private static void sendToJs(String s, String base) {
        // Same format as JavaScriptUtil.sendToJs: a device model X yields
        // GlobalSDKManager.nativeToJsCallBack("getSystemModel|X");
        final String script = base + s + "\");";
        AppActivity context = (AppActivity) Cocos2dxActivity.getContext();
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("GameUtils", "  ->  " + script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }


}
