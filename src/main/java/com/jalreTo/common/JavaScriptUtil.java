/*
 * Helpers for the native-to-JavaScript bridge. sendToJs appends an argument to a call prefix,
 * closes the string and the call, and runs the result on the GL thread. bitmapToBase64 encodes a
 * bitmap as base64 JPEG text.
 */
package com.jalreTo.common;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JavaScriptUtil {

    public static void sendToJs(String arg, String callback) {
        // callback is the start of a call up to its opening quote.
        // GlobalSDKManager.nativeToJsCallBack(" with arg choosePicture|1|/a.jpg gives
        // GlobalSDKManager.nativeToJsCallBack("choosePicture|1|/a.jpg");
        final String script = callback + arg + "\");";

        AppActivity context = (AppActivity) Cocos2dxActivity.getContext();
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * 将bitmap转成String类型传递到JS
     *
     * @param bitmap 需要转换的图片
     * @return base64字符串，bitmap为空或出错时返回null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting. A null bitmap skips the whole block and
                // the method returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks, and they are kept in the result here.
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
                // close.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
