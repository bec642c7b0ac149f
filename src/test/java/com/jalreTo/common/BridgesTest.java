/*
 * Checks each small JS bridge in a freshly launched AppActivity. After every call, settle() runs,
 * and the scripts recorded under the Cocos2dx JS log tag are compared with the expected
 * nativeToJsCallBack strings. It covers device info and the clipboard, the locale's country,
 * network state, permission requests, sharing to a chat app chosen by package name, and the JSON,
 * Base64 and HTTP helpers.
 */
package com.jalreTo.common;

import static org.cocos2dx.javascript.AppHost.callback;
import static org.cocos2dx.javascript.AppHost.js;
import static org.cocos2dx.javascript.AppHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jalreTo.Line.LineShare;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import localserver.GraphServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = AppHost.launch();
    }

    @Test
    public void gameUtilsAnswerJs() throws Exception {
        GameUtils.getFBAppId();
        GameUtils.getSystemModel();
        GameUtils.getSimOperatorName();
        settle();
        // No SIM name: nothing is sent for it.
        assertEquals(Arrays.asList(callback("getFBAppId|" + activity.getString(com.uc.capsasusun.R.string.facebook_app_id)),
                callback("getSystemModel|" + Build.MODEL)), js());

        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperatorName("Op");
        GameUtils.getSimOperatorName();
        GameUtils.copy("hello");
        settle();
        // Index 2 is the third script overall, because the log still holds the two scripts from
        // the first round.
        assertEquals(callback("getSimOperatorName|Op"), js().get(2));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        GameUtils.editDXInfo("123", "hi");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:123", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
    }

    @Test
    public void countryCodeIsTheLocaleCountry() throws Exception {
        Locale saved = Locale.getDefault();
        // JP is still expected after the default locale is restored before settle(), so the
        // country must be read during the call itself. The finally block keeps later tests in the
        // same JVM on their own default locale.
        Locale.setDefault(Locale.JAPAN);
        try {
            CountryZipCodeUtils.getCountryZipCode();
        } finally {
            Locale.setDefault(saved);
        }
        settle();
        assertEquals(Collections.singletonList(callback("getCountryCode|JP")), js());
    }

    @Test
    public void networkStateIsReported() throws Exception {
        // Runs against the default network that Robolectric provides; the first expected script,
        // "isMobileConnectedCallBack|1", shows that it counts as mobile and connected.
        NetWorkUtils.isMobileConnected();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // mTypeName is set by reflection so that getAPNType has a name to report, as in
        // "APNTypeCallBack|WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Drains the first call before the network is changed, so its answer still reflects the
        // default network.
        settle();
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        reportNetwork();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        reportNetwork();
        // Trace: with Wi-Fi, the answers are connected 1, mobile 0, type 1 (TYPE_WIFI) and name
        // WIFI. With no active network, they are connected 0, mobile 0, type -1 and an empty name.
        assertEquals(Arrays.asList(callback("isMobileConnectedCallBack|1"),
                callback("networkConnectedCallBack|1"), callback("isMobileConnectedCallBack|0"),
                callback("connectedTypeCallBack|1"), callback("APNTypeCallBack|WIFI"),
                callback("networkConnectedCallBack|0"), callback("isMobileConnectedCallBack|0"),
                callback("connectedTypeCallBack|-1"), callback("APNTypeCallBack|")), js());
    }

    /**
     * Asks for all four network states, then waits, so each round adds four scripts.
     */
    private static void reportNetwork() throws Exception {
        NetWorkUtils.isNetworkConnected();
        NetWorkUtils.isMobileConnected();
        NetWorkUtils.getConnectedType();
        NetWorkUtils.getAPNType();
        settle();
    }

    @Test
    public void permissionIsAskedAndAnswered() throws Exception {
        // The permission is given by its short name. The bridge asks for the Manifest.permission
        // of that name, using request code 1.
        PermisssionUtil.requestPermisssion("CAMERA");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // The results are fed in by hand, first denied, then granted, and each one becomes one
        // script in that order.
        activity.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(Arrays.asList(callback("requestPermisssion|CAMERA|fail"), callback("requestPermisssion|CAMERA|success")), js());

        // Once the permission is already granted, the bridge answers success without asking again,
        // so the last requested permission is still the earlier CAMERA request.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.SEND_SMS);
        PermisssionUtil.requestPermisssion("SEND_SMS");
        settle();
        assertEquals(callback("requestPermisssion|SEND_SMS|success"), js().get(2));
        assertEquals(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void lineShareNeedsLine() throws Exception {
        // With the target app not installed, the first argument is shown as a toast instead of
        // sharing anything.
        LineShare.shareLine("no LINE", "https://link", "desc");
        settle();
        assertEquals("no LINE", ShadowToast.getTextOfLatestToast());

        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        // Once a package with that name is installed, sharing starts a chooser that wraps an
        // ACTION_SEND aimed at the app's chat selector. Its text is the description, a newline,
        // then the link.
        shadowOf(activity.getPackageManager()).installPackage(line);
        LineShare.shareLine("no LINE", "https://link", "desc");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("jp.naver.line.android.activity.selectchat.SelectChatActivity", send.getComponent().getClassName());
        assertEquals("desc\nhttps://link", send.getStringExtra(Intent.EXTRA_TEXT));
        // There is still only one toast, so the successful share shows none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void helpersParseEncodeAndReportFailures() throws Exception {
        // Malformed JSON yields null rather than an exception.
        assertNull(NetWorkUtils.getGsonBean("{not json", FacebookGameRequest.class));
        List<FacebookGameRequest.IdBean> ids = NetWorkUtils.fromJsonList("[{\"id\":\"1\"},{\"id\":\"2\"}]", FacebookGameRequest.IdBean.class);
        assertEquals("2", ids.get(1).getId());
        assertEquals("2", NetWorkUtils.getGsonListBean("[{\"id\":\"1\"},{\"id\":\"2\"}]", FacebookGameRequest.IdBean.class).get(1).getId());
        assertNull(JavaScriptUtil.bitmapToBase64(null));
        // A null bitmap gives null. "/9j/" is how the Base64 of the bytes FF D8 FF begins, which
        // shows the bitmap was encoded as JPEG.
        assertTrue(JavaScriptUtil.bitmapToBase64(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)).startsWith("/9j/"));

        GraphServer server = new GraphServer();
        // A one-element array lets the anonymous callback write to a local variable. The
        // assertions come without settle(), so doGet has already called back by the time it
        // returns.
        String[] failure = new String[1];
        // A 404 reaches failed() and doGet throws nothing.
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void success(String data, int code) {
            }

            @Override
            public void failed(String error) {
                failure[0] = error;
            }
        };
        NetWorkUtils.doGet(server.url() + "missing", callBack);
        // The server is stopped here so that the second doGet reaches a port that refuses the
        // connection.
        server.stop();
        assertTrue(failure[0], failure[0].contains("code=404"));
        // So does a server that cannot be reached.
        failure[0] = null;
        NetWorkUtils.doGet(server.url() + "missing", callBack);
        assertTrue(failure[0], failure[0].contains("ConnectException"));
    }
}
