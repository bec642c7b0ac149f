/*
 * Runs the app in Robolectric as a scriptable host. It seeds a local GraphServer with requests,
 * launches AppActivity and gives it a SIM, a mobile network and strict image decoding. It then
 * calls static bridge methods named in a text list, one after another. After each call it settles
 * background work and prints only what is new since the previous call: scripts and dialog logs,
 * activities started for a result, POSTs received, changes to the server's request ids, the latest
 * toast and, for copy calls, the clipboard.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.jalreTo.facebookRequest.FaceBookGameRequest;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import localserver.GraphServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start, not a test: launches AppActivity, then plays the game's JS calls given in -Dcalls
 * ("Class.method(arg,arg);..."), printing what each produced. -Dapprequests="id:appId:senderId,..."
 * seeds the Graph stand-in. Run: mvn -B -q test -Dtest=Launcher -Dcalls="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Only log entries with these tags are printed: the scripts sent to JS and the logs of the two
     * dialogs.
     */
    private static final Set<String> SHOWN_TAGS = Set.of(Cocos2dxJavascriptJavaBridge.TAG, GameRequestDialog.TAG,
            ShareDialog.TAG);

    @Test
    public void launch() throws Exception {
        GraphServer server = new GraphServer();
        // Each seed has the form id:appId:senderId. Entries that do not split into exactly three
        // parts are skipped, including the single empty entry produced when the property is
        // absent.
        for (String seed : System.getProperty("apprequests", "").split(",")) {
            String[] parts = seed.split(":");
            if (parts.length == 3) {
                server.addRequest(parts[0], parts[1], parts[2]);
            }
        }
        AppActivity activity = AppHost.launch();
        // The host device: a SIM, an active mobile network that has its type name, and image
        // decoding that fails on a file that is not an image, as Android's does.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperatorName("Host SIM");
        // A connected, available mobile network. mTypeName is set by reflection so that the APN
        // type has a name to report.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", "MOBILE");
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        FaceBookGameRequest.GRAPH_URL = server.url();
        System.out.println("Graph and game server stand-in ({server} in calls): " + server.url());
        // Without -Dcalls, four information calls run by default.
        String calls = System.getProperty("calls", "GameUtils.getFBAppId();GameUtils.getSystemModel();"
                + "CountryZipCodeUtils.getCountryZipCode();NetWorkUtils.isNetworkConnected()");
        ShadowActivity shadow = shadowOf(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // These counters and the id snapshot mark what has already been printed, so each call
        // reports only its own effects.
        int logsSeen = 0;
        int toastsSeen = 0;
        int postsSeen = 0;
        List<String> requestsHeld = server.requestIds();
        for (String call : calls.split(";")) {
            // Group 1 is the simple class name, group 2 the method name and group 3 the raw
            // argument text.
            Matcher m = Pattern.compile("\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*").matcher(call);
            if (!m.matches()) {
                System.out.println("not a call: " + call);
                continue;
            }
            System.out.println("> " + call.trim());
            // {server} in an argument becomes the server URL. The -1 limit keeps empty trailing
            // fields, so "a,," gives three arguments; no single argument can contain a comma.
            String given = m.group(3).replace("{server}", server.url());
            String[] args = given.isEmpty() ? new String[0] : given.split(",", -1);
            invoke(m.group(1), m.group(2), args);
            AppHost.settle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
                if (SHOWN_TAGS.contains(item.tag)) {
                    System.out.println("  " + item.tag + ": " + item.msg);
                }
            }
            logsSeen = logs.size();
            ShadowActivity.IntentForResult started;
            // Drains every activity started for a result during this call.
            while ((started = shadow.getNextStartedActivityForResult()) != null) {
                System.out.println("  started (request code " + started.requestCode + "): " + describe(started.intent));
            }
            List<GraphServer.Post> posts = server.posts();
            // Bodies longer than 200 characters, such as Base64 images, are cut to 200 and marked
            // with "...".
            for (GraphServer.Post post : posts.subList(postsSeen, posts.size())) {
                System.out.println("  server got POST " + post.path + " (Authorization: " + post.authorization
                        + ") " + (post.body.length() > 200 ? post.body.substring(0, 200) + "..." : post.body));
            }
            postsSeen = posts.size();
            // The lists are compared by value, so any addition or deletion prints the new list
            // once.
            if (!server.requestIds().equals(requestsHeld)) {
                requestsHeld = server.requestIds();
                System.out.println("  server holds requests " + requestsHeld);
            }
            // Only the latest toast is printed, even if the call showed several.
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The clipboard keeps its content across calls, so it is printed only after calls
            // whose text contains "copy(".
            if (clipboard.hasPrimaryClip() && call.contains("copy(")) {
                System.out.println("  clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
            }
        }
        server.stop();
    }

    /**
     * Finds the class by walking target/classes for a file named simpleName.class and takes the
     * first match in walk order. It then takes the first public static method with the given name
     * and argument count. Parameters of type int are parsed from the trimmed text, and every other
     * parameter receives the raw string.
     */
    private static void invoke(String simpleName, String methodName, String[] args) throws Exception {
        Path classes = Paths.get("target", "classes");
        String classFile;
        try (Stream<Path> files = Files.walk(classes)) {
            classFile = files.map(p -> classes.relativize(p).toString())
                    .filter(p -> p.endsWith(File.separator + simpleName + ".class"))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no class " + simpleName));
        }
        // The relative path without ".class", with separators turned into dots, gives the class
        // name: com/jalreTo/common/GameUtils.class becomes com.jalreTo.common.GameUtils.
        Class<?> type = Class.forName(classFile.replace(".class", "").replace(File.separatorChar, '.'));
        for (Method method : type.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length
                    && Modifier.isStatic(method.getModifiers())) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // Text that is not a number makes Integer.parseInt throw
                    // NumberFormatException, which ends the run.
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(args[i].trim()) : args[i];
                }
                method.invoke(null, values);
                return;
            }
        }
        throw new IllegalArgumentException("no static method " + simpleName + "." + methodName + " with " + args.length + " arguments");
    }

    /**
     * Appends the data and every extra to Intent.toString(). A nested Intent, such as a chooser's
     * target, is described recursively in brackets, and a String[] is listed element by element.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.toString());
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getDataString());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(" ").append(key).append("=")
                        .append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                                : value instanceof String[] ? Arrays.toString((String[]) value) : value);
            }
        }
        return text.toString();
    }
}
