/*
 * Callbacks matching the Activity lifecycle events and onActivityResult, each given the activity.
 * Component implements every one as an empty method for subclasses to override.
 */
package com.jalreTo.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface ILifecycleObserver {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void  onResume(Activity activity);

    void  onPause(Activity activity);

    void onStop(Activity activity);

    void  onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
