/*
 * Bridges runtime permission checks between the game's JavaScript and Android. init stores the
 * context and fills a map from short names such as "CAMERA" to Android permission strings, so it
 * must run before requestPermisssion or onRequestPermissionsResult, since both read that map. A
 * request either reports success at once, when the permission is already held, or asks the system
 * for it. onRequestPermissionsResult takes an Android permission string and a result, maps the
 * string back to its short name and sends "requestPermisssion|<name>|<result>" to JavaScript on
 * the GL thread.
 */
package com.jalreTo.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PermisssionUtil {
    private static Context context;
    private static String callJSMethod = "GlobalSDKManager.nativeToJsCallBack(\"";
    private static Map<String,String> permissionMap;

    public static void init(Context context){
        PermisssionUtil.context = context;
        permissionMap = new HashMap<> ();
        permissionMap.put("CAMERA", android.Manifest.permission.CAMERA);
        permissionMap.put("SEND_SMS", android.Manifest.permission.SEND_SMS);
        permissionMap.put("WRITE_EXTERNAL_STORAGE", android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionMap.put("READ_EXTERNAL_STORAGE", android.Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionMap.put("READ_PHONE_STATE", android.Manifest.permission.READ_PHONE_STATE);
        permissionMap.put("READ_SMS", android.Manifest.permission.READ_SMS);
        permissionMap.put("RECEIVE_SMS", android.Manifest.permission.RECEIVE_SMS);
    }

    /**
     * 权限请求
     */
    public static void requestPermisssion(String permission) {
        // The argument must be one of the seven short names put in init; any other name makes
        // HashMap.get return null here.
        String androidPermission = permissionMap.get(permission);
        Log.d("PermisssionUtil"," 权限请求 ->  " + androidPermission);
        // The check and the request use AppActivity.ctx, not the stored context. When the
        // permission is missing, the system is asked with request code 1 on either path and
        // nothing is sent to JavaScript from this method.
        if (PermissionChecker.checkSelfPermission(AppActivity.ctx, androidPermission)!= PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppActivity.ctx, androidPermission)) {
                ActivityCompat.requestPermissions(AppActivity.ctx, new String[]{androidPermission}, 1);
            }else{
                ActivityCompat.requestPermissions(AppActivity.ctx, new String[]{androidPermission}, 1);
            }
        }else{
            sendToJs("requestPermisssion|"+ permission + "|success", callJSMethod);
        }
    }

    public static void onRequestPermissionsResult(String permission,String result){
        // Reverse lookup by value; an Android string not in the map becomes "", giving
        // "requestPermisssion||<result>".
        permission = findPermissionKey(permission);
        sendToJs("requestPermisssion|"+ permission + "|" + result, callJSMethod);
    }

    private static String findPermissionKey(String permission){
        for (String key : permissionMap.keySet()) {
            if(permissionMap.get(key).equals(permission)){
                return key;
            }
        }
        return "";
    }

    private static void sendToJs(String message, String method) {
        // The message goes into a double-quoted JavaScript string without escaping, so it must
        // hold no double quote or backslash.
        final String command = method + message + "\");";
        ((AppActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(command);
            }
        });
    }

}
