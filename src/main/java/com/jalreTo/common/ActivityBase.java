/*
 * Forwards each Android lifecycle callback to every component that ComponentManager finds for
 * ILifecycleObserver, always after the superclass has handled it. It also queues UI work until the
 * activity is resumed. The component manager is static, so every instance and subclass shares one
 * set of components. The resumed flag and the pending list are changed only on the UI thread: by
 * the runnable that runOnResumed posts, and by onResume and onPause.
 */
package com.jalreTo.common;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base activity of the game. It holds the app's ComponentManager and hands each lifecycle
 * callback to every registered ILifecycleObserver component.
 */
public class ActivityBase extends Cocos2dxActivity {

    /**
     * Created when the class loads, so getComponentManager works before any activity exists and
     * returns the same manager after the activity is re-created.
     */
    private static ComponentManager componentManager = new ComponentManager();

    /**
     * Work held by runOnResumed while the activity is not resumed.
     */
    private final List<Runnable> pendingOnResumed = new ArrayList<>();
    /**
     * Starts false, so any work given to runOnResumed before the first onResume is queued rather
     * than run.
     */
    private boolean resumed;

    public static ActivityBase getContext() {
        // The cast holds only while the current Cocos2dx context is an ActivityBase such as
        // AppActivity; any other context makes it throw ClassCastException.
        return (ActivityBase) Cocos2dxActivity.getContext();
    }

    public static ComponentManager getComponentManager() {
        return componentManager;
    }

    /**
     * Runs on the UI thread: at once while the activity is resumed, else at the next onResume.
     */
    public void runOnResumed(final Runnable runnable) {
        // The check is posted to the UI thread so that resumed and pendingOnResumed are only read
        // and written on the thread whose lifecycle callbacks change them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    runnable.run();
                } else {
                    pendingOnResumed.add(runnable);
                }
            }
        });
    }

    private List<Component> observers() {
        // Queried afresh at every callback instead of being kept in a field.
        return componentManager.findComponent(ILifecycleObserver.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Component component : observers()) {
            component.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Component component : observers()) {
            component.onStart(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (Component component : observers()) {
            component.onRestart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the observers run, so a runOnResumed call that an observer makes on the UI
        // thread during onResume runs at once instead of waiting for the next resume.
        resumed = true;
        for (Component component : observers()) {
            component.onResume(this);
        }
        // The queue is copied and then cleared before anything runs. A queued runnable that calls
        // runOnResumed again therefore cannot change the list being iterated, and since resumed is
        // already true, that new work runs immediately.
        List<Runnable> pending = new ArrayList<>(pendingOnResumed);
        pendingOnResumed.clear();
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the observers hear of the pause, so anything runOnResumed receives from
        // now on waits for the next onResume.
        resumed = false;
        for (Component component : observers()) {
            component.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (Component component : observers()) {
            component.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Component component : observers()) {
            component.onDestroy(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Component component : observers()) {
            component.onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (Component component : observers()) {
            component.onRestoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Component component : observers()) {
            component.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
