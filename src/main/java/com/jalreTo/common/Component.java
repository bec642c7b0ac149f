/*
 * Base class for components held by ComponentManager. It stores the name the component was
 * registered under and gives empty defaults for every lifecycle callback, so subclasses override
 * only the ones they need. init is left abstract. dispatchEvent turns a message and an argument
 * map into a GlobalEventManager.emit script and runs it in the JavaScript engine.
 */
package com.jalreTo.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Component implements IComponent, ILifecycleObserver {

    /**
     * Empty until setName is called. ComponentManager.addComponent sets it, and dispatchEvent uses
     * it as the log tag.
     */
    protected String componentName = "";



    @Override
    public void setName(String name) {
        this.componentName = name;
    }

    @Override
    public String getName() {
        return componentName;
    }
    @Override
    public void onCreate(Activity activity, Bundle bundle) {

    }

    /**
     * Called without arguments by ComponentManager.init for each registered component.
     */
    public abstract void init();

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void dispatchEvent(String message, Map<String, Object> eventArgs) {
        JSONObject eventJson = new JSONObject();
        if (eventArgs != null && !eventArgs.isEmpty()) {
            for (Map.Entry<String, Object> entry : eventArgs.entrySet()) {
                try {
                    // putOpt skips an entry whose key or value is null, so that argument is absent
                    // from the JSON. A value JSON cannot hold, such as a NaN double, throws; it is
                    // logged and skipped.
                    eventJson.putOpt(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    Log.d(componentName, e.getMessage(), e);
                }
            }
        }

        final StringBuilder msgBuilder = new StringBuilder();
        try {
            // For message "login" and args {"a":1} the script is GlobalEventManager.emit("login",
            // JSON.parse(decodeURIComponent("%7B%22a%22%3A1%7D"))); and the message itself goes in
            // unencoded.
            msgBuilder.append("GlobalEventManager.emit(\"");
            msgBuilder.append(message);
            msgBuilder.append("\", JSON.parse(decodeURIComponent(\"");
            // URL-encoding keeps quotes in the JSON from ending the JS string literal; JS decodes
            // and then parses. For example, {"a":1} becomes %7B%22a%22%3A1%7D. URLEncoder writes a
            // space as +, which decodeURIComponent keeps, so it is sent as %20.
            msgBuilder.append(URLEncoder.encode(eventJson.toString(), "utf-8").replace("+", "%20"));
            msgBuilder.append("\")));");
        } catch (UnsupportedEncodingException e) {
            Log.e(componentName, e.getMessage(), e);
        }

        final String evalString = msgBuilder.toString();
        Log.d(componentName, "evalString -> " + evalString);
        // The script is handed first to runOnResumed and then to runOnGLThread, because
        // Cocos2dxJavascriptJavaBridge.evalString is run on the GL thread.
        ActivityBase.getContext().runOnResumed(new Runnable() {
            @Override
            public void run() {
                Log.d(componentName, "execute eval string on ui thread -> " + evalString);
                ActivityBase.getContext().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(componentName, "execute eval string on gl thread -> " + evalString);
                        Cocos2dxJavascriptJavaBridge.evalString(evalString);
                    }
                });
            }
        });
    }
}
