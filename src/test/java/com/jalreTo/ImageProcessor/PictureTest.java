/*
 * Drives the picture bridge end to end. It writes a 4×4 PNG into the public Pictures folder, has
 * ImageProJavaBridge open ImageSelectorActivity, taps the first thumbnail and checks the path that
 * JS receives. It then uploads the file to a local GraphServer and checks the bearer header, the
 * JSON body and the JPEG marker bytes. It also expects a fail callback for a 500 status, a path
 * that does not exist and a stopped server, and expects no script at all after a cancelled pick.
 */
package com.jalreTo.ImageProcessor;

import static org.cocos2dx.javascript.AppHost.callback;
import static org.cocos2dx.javascript.AppHost.js;
import static org.cocos2dx.javascript.AppHost.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaiky.imagespickers.ImageSelectorActivity;
import com.uc.capsasusun.R;

import java.io.File;
import java.io.FileOutputStream;

import localserver.GraphServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    /** One method: the picker bridge keeps the first activity it was given. */
    @Test
    public void choosePictureAndUpload() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File png = new File(pictures, "a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Makes BitmapFactory refuse bytes that are not an image, so decoding fails as it would on
        // a device; the failed-decode upload further down depends on this.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        AppActivity activity = AppHost.launch();
        ShadowActivity shadow = shadowOf(activity);

        ImageProJavaBridge.choosePicture(1);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(ImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());

        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, started.intent).setup().get();
        settle();
        ViewGroup content = picker.findViewById(android.R.id.content);
        // The thumbnail is found by position: the first child of the content view, then that
        // view's first child, then its first child. Any change to the picker's layout breaks this
        // lookup.
        ImageView thumbnail = (ImageView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(R.drawable.global_img_default, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        thumbnail.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not carry the picker's result back on its own, so it is delivered by
        // hand. The bridge then sends "choosePicture|<requestCode>|<path>", here with request code
        // 1.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        assertEquals(callback("choosePicture|1|" + png.getPath()), js().get(js().size() - 1));

        GraphServer server = new GraphServer();
        // The arguments are URL, file path, content text, token and a kind. The kind also names
        // the callback: "changeHead" is answered as "changeHeadUpdateImgResult" and "feed" as
        // "FeedUpdateImgResult".
        ImageProJavaBridge.uploadImg(server.url() + "upload", png.getPath(), "hi", "tok", "changeHead");
        settle();
        assertEquals(callback("changeHeadUpdateImgResult|success"), js().get(js().size() - 1));
        GraphServer.Post post = server.posts().get(0);
        assertEquals("Bearer tok", post.authorization);
        JsonObject body = JsonParser.parseString(post.body).getAsJsonObject();
        assertEquals("hi", body.get("content").getAsString());
        byte[] jpeg = Base64.decode(body.get("pic").getAsString(), Base64.DEFAULT);
        // 0xFFD8 is the JPEG start-of-image marker, so the PNG was re-encoded as JPEG before its
        // bytes were Base64-encoded into "pic".
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));

        server.postStatus = 500;
        ImageProJavaBridge.uploadImg(server.url() + "upload", png.getPath(), "", "tok", "feed");
        settle();
        assertEquals(callback("FeedUpdateImgResult|fail"), js().get(js().size() - 1));
        // A file that does not decode, and a server that cannot be reached, report fail too.
        ImageProJavaBridge.uploadImg(server.url() + "upload", png.getPath() + ".missing", "", "tok", "changeHead");
        settle();
        assertEquals(callback("changeHeadUpdateImgResult|fail"), js().get(js().size() - 1));
        // After stop the URL no longer accepts connections, which exercises the unreachable-server
        // branch.
        server.stop();
        ImageProJavaBridge.uploadImg(server.url() + "upload", png.getPath(), "", "tok", "feed");
        settle();
        assertEquals(callback("FeedUpdateImgResult|fail"), js().get(js().size() - 1));

        // Records how many scripts have been sent so far, so the test can show that the cancelled
        // pick adds none.
        int sent = js().size();
        ImageProJavaBridge.choosePicture(2);
        started = shadow.getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(sent, js().size());
    }
}
