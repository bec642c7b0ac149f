/*
 * Shared test helpers. Scripts sent to JS are read back from ShadowLog entries tagged with
 * Cocos2dxJavascriptJavaBridge.TAG, and waiting is done by comparing the pool's completed task
 * count with its task count.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalreTo.common.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Launches the app in Robolectric and lets its background and main-thread work finish. */
public final class AppHost {

    public static AppActivity launch() {
        // setup() runs create, start and resume, so ActivityBase ends up resumed and runOnResumed
        // work runs at once.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs the main looper until NetWorkUtils' pool has finished what it was given (10 s at most). */
    public static void settle() throws InterruptedException {
        // The cast relies on cachedThreadPool being a ThreadPoolExecutor, because only that type
        // exposes the task counts used below.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) NetWorkUtils.cachedThreadPool;
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idling runs main-thread posts, which may hand new tasks to the pool, and the sleep
            // gives pool threads time to work. The loop stops once every submitted task has
            // completed, or after 10 000 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (pool.getCompletedTaskCount() < pool.getTaskCount() && System.currentTimeMillis() < end);
        // A final idle delivers the main-thread posts that pool tasks made just as they finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts JS has received so far. */
    public static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The script that GlobalSDKManager.nativeToJsCallBack gets for message. */
    public static String callback(String message) {
        return "GlobalSDKManager.nativeToJsCallBack(\"" + message + "\");";
    }
}
