/*
 * Robolectric tests for AppActivity and the component layer. One test registers a recording
 * component in the manager shared through ActivityBase, then drives the activity through its whole
 * lifecycle and checks each callback arrives in order. Another checks that ComponentManager keeps
 * the first component per name and finds components by type. The last checks that
 * Component.dispatchEvent becomes a GlobalEventManager.emit script, read back through
 * AppHost.js(), only while the activity is resumed, with held events sent on resume.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppHost.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.jalreTo.ImageProcessor.ImageProComponent;
import com.jalreTo.common.ActivityBase;
import com.jalreTo.common.Component;
import com.jalreTo.common.ComponentManager;
import com.jalreTo.common.ComponentName;
import com.jalreTo.common.ILifecycleObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Records which callbacks it was handed. */
    static class Recorder extends Component {
        /**
         * Callback names in arrival order; tests compare the whole list, so a missing, repeated or
         * reordered callback fails them.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void init() { calls.add("init"); }
        @Override public void onCreate(Activity a, Bundle b) { calls.add("onCreate"); }
        @Override public void onStart(Activity a) { calls.add("onStart"); }
        @Override public void onRestart(Activity a) { calls.add("onRestart"); }
        @Override public void onResume(Activity a) { calls.add("onResume"); }
        @Override public void onPause(Activity a) { calls.add("onPause"); }
        @Override public void onStop(Activity a) { calls.add("onStop"); }
        @Override public void onDestroy(Activity a) { calls.add("onDestroy"); }
        @Override public void onSaveInstanceState(Activity a, Bundle b) { calls.add("onSaveInstanceState"); }
        @Override public void onRestoreInstanceState(Activity a, Bundle b) { calls.add("onRestoreInstanceState"); }
        @Override public void onActivityResult(Activity a, int request, int result, Intent data) { calls.add("onActivityResult"); }
    }

    @Test
    public void startInitialisesBridgesAndHandsLifecycleToComponents() {
        Recorder recorder = new Recorder();
        // Registered before the activity is built, so the component is already present when
        // creation hands callbacks out.
        ActivityBase.getComponentManager().addComponent("RECORDER", recorder);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class)
                .create().start().restoreInstanceState(new Bundle()).resume();
        AppActivity activity = controller.get();
        assertSame(activity, AppActivity.ctx);
        // Creating the activity registers an ImageProComponent under ComponentName.IMAGE_PRO.
        assertTrue(ActivityBase.getComponentManager().getComponentByName(ComponentName.IMAGE_PRO) instanceof ImageProComponent);

        // restart() runs onRestart and then onStart again, which gives the second onStart in the
        // expected list; resume() is not called again, so there is no second onResume.
        controller.pause().saveInstanceState(new Bundle()).stop().restart();
        Intent asked = new Intent("pick");
        activity.startActivityForResult(asked, 5);
        // Robolectric's shadow delivers the result for request code 5, which reaches the component
        // as onActivityResult; the recorder ignores the codes.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        controller.destroy();
        // onCreate comes before init, so the activity hands onCreate to components before the
        // manager's init runs.
        assertEquals(Arrays.asList("onCreate", "init", "onStart", "onRestoreInstanceState", "onResume", "onPause",
                "onSaveInstanceState", "onStop", "onRestart", "onStart", "onActivityResult", "onDestroy"), recorder.calls);
    }

    @Test
    public void componentManagerKeepsFirstRegistrationAndFindsByType() {
        ComponentManager manager = new ComponentManager();
        Recorder first = new Recorder();
        manager.addComponent("A", first);
        // A second registration under an existing name is ignored: "A" still gives the first
        // recorder.
        manager.addComponent("A", new Recorder());
        // A null component is not stored, so "B" later gives null.
        manager.addComponent("B", null);
        assertSame(first, manager.getComponentByName("A"));
        // addComponent gives the component the name it was registered under.
        assertEquals("A", first.getName());
        assertNull(manager.getComponentByName("B"));
        // Lookup by an interface type finds the recorder, so a Component counts as an
        // ILifecycleObserver; the null under "B" does not appear.
        assertEquals(Collections.singletonList(first), manager.findComponent(ILifecycleObserver.class));
        assertEquals(Collections.emptyList(), manager.findComponent(ImageProComponent.class));
        manager.init();
        // init reaches only the stored component, and only once, though "A" was offered twice.
        assertEquals(Collections.singletonList("init"), first.calls);
    }

    @Test
    public void dispatchEventReachesJsOnlyWhileResumed() {
        // setup() creates, starts and resumes the activity, so events sent now count as sent while
        // resumed.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        Recorder component = new Recorder();
        component.dispatchEvent("win", Collections.singletonMap("a", 1));
        // Runs work posted to the main looper, where the stub runOnGLThread sends it, before js()
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The payload is turned into JSON and then percent-encoded: {"a":1} becomes
        // %7B%22a%22%3A1%7D.
        String script = "GlobalEventManager.emit(\"win\", JSON.parse(decodeURIComponent(\"%7B%22a%22%3A1%7D\")));";
        assertEquals(Collections.singletonList(script), js());

        controller.pause();
        // A null payload goes out as an empty object, %7B%7D, as the check after resume shows.
        component.dispatchEvent("lose", null);
        shadowOf(Looper.getMainLooper()).idle();
        // While paused, no new script reaches JS.
        assertEquals(1, js().size());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After resume, the held "lose" event arrives, so events sent while paused are kept, not
        // dropped.
        assertEquals(Arrays.asList(script, "GlobalEventManager.emit(\"lose\", JSON.parse(decodeURIComponent(\"%7B%7D\")));"), js());
        // A space reaches JS as %20, which decodeURIComponent turns back into a space.
        component.dispatchEvent("tie", Collections.singletonMap("b", "x y"));
        shadowOf(Looper.getMainLooper()).idle();
        // The third script, at index 2, is the "tie" event.
        assertEquals("GlobalEventManager.emit(\"tie\", JSON.parse(decodeURIComponent(\"%7B%22b%22%3A%22x%20y%22%7D\")));", js().get(2));
    }
}
