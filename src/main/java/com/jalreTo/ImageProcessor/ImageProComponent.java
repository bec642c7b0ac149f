package com.jalreTo.ImageProcessor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jalreTo.ImageLoader.GlideLoader;
import com.jalreTo.common.Component;
import com.jalreTo.common.HttpCallBack;
import com.jalreTo.common.JavaScriptUtil;
import com.jalreTo.common.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * Opens the image picker and uploads the chosen picture. Every result reaches JS through
 * GlobalSDKManager.nativeToJsCallBack.
 */
public class ImageProComponent extends Component {
    private Context context;
    /**
     * choosePicture overwrites this with the type itself, so the picker's result carries 1 or 2.
     */
    private int pickerRequestCode = 123;

    /**
     * Static and shared across uploads. uploadImg sets this JS result prefix, and each upload's
     * callbacks report under the value it had when that upload started.
     */
    private static String callBackData = "";
    private static String uploadImgCallBackMethodName = "GlobalSDKManager.nativeToJsCallBack(\"";
    private static String changeHead = "changeHead";
    private static String feed = "feed";

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
    }

    /**
     * The picker's answer: on RESULT_OK for the last request code, JS gets the first chosen path
     * as "choosePicture|<requestCode>|<path>". A cancelled pick sends nothing.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == pickerRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra(ImageSelector.EXTRA_RESULT);
            if (paths != null && !paths.isEmpty()) {
                JavaScriptUtil.sendToJs("choosePicture|" + requestCode + "|" + paths.get(0), uploadImgCallBackMethodName);
            }
        }
    }

    /**
     * 弹出图库选择器，本地图库或者拍照
     *
     * @param type 1 代表修改头像
     *             2 代表修改背景墙
     */
    public void choosePicture(int type) {
        // A fresh empty layout is passed as the picker's container on each call.
        LinearLayout layout = new LinearLayout(context);
        // Types other than 1 and 2 open nothing.
        switch (type) {
            case 1:
                // The request code equals the type, so a result with code 1 means a head change.
                pickerRequestCode = 1;
                ImageConfig headImageConfig = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(Color.BLUE)
                        .titleBgColor(Color.BLUE)
                        .titleSubmitTextColor(Color.WHITE)
                        .titleTextColor(Color.WHITE)
                        .singleSelect()  // 单选, 此为默认模式
                        .crop()    // 裁剪
                        .showCamera()  // 是否显示拍照
                        .filePath("/headImg") //保存的路径
                        .setContainer(layout)
                        .requestCode(pickerRequestCode)
                        .build();
                // The context given to init must be an AppActivity; any other Context throws
                // ClassCastException here.
                ImageSelector.open((AppActivity) context, headImageConfig);
                break;
            case 2:
                // A result with code 2 means a background change.
                pickerRequestCode = 2;
                // Same settings as type 1, but without the camera option.
                ImageConfig backgroundImageConfig = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(Color.BLUE)
                        .titleBgColor(Color.BLUE)
                        .titleSubmitTextColor(Color.WHITE)
                        .titleTextColor(Color.WHITE)
                        .singleSelect()  // 单选, 此为默认模式
                        .crop()    // 裁剪
                        .filePath("/headImg") //保存的路径
                        .setContainer(layout)
                        .requestCode(pickerRequestCode)
                        .build();
                ImageSelector.open((AppActivity) context, backgroundImageConfig);
                break;
        }
    }


    /**
     * 把本地图片Uri转换成base64,并上传到网络
     *
     * @param url       图片上传的url
     * @param imagePath 图片的本地Uri
     * @param authToken  图片上传时的authToken
     * @param content   图片的描述
     */
    public void uploadImg(String url, String imagePath, String authToken, String content, String type) {
        try {
            // Reads the file at imagePath and sends it as a base64 JPEG under "pic". A file that does
            // not decode reports fail without a request.
            String base64 = getImage(Uri.parse(imagePath));
            JsonObject jsonObject = new JsonObject();
            // A null or empty content is left out of the body instead of being sent blank.
            if (content != null && !content.isEmpty()) {
                jsonObject.addProperty("content", content);
            }
            jsonObject.addProperty("pic", base64);
            // type must not be null. A type other than changeHead or feed keeps the prefix from
            // the previous call.
            if (type.equals(changeHead)) {
                callBackData = "changeHeadUpdateImgResult";
            } else if (type.equals(feed)) {
                callBackData = "FeedUpdateImgResult";
            }
            final String resultPrefix = callBackData;

            Log.d("ImageProComponent", "  uploadImg ->   type -> " + type + " -> ImageProComponent.callBackData -> " + callBackData + " -> content -> " + content);
            if (base64 == null) {
                JavaScriptUtil.sendToJs(resultPrefix + "|fail", uploadImgCallBackMethodName);
                return;
            }
            NetWorkUtils.doPost(url, jsonObject.toString(), authToken, new HttpCallBack() {
                @Override
                public void success(String response, int code) {
                    if (200 == code) {
                        // JS receives, for example, "changeHeadUpdateImgResult|success". Any
                        // status other than 200 reports fail.
                        JavaScriptUtil.sendToJs(resultPrefix + "|success", uploadImgCallBackMethodName);
                    } else {
                        JavaScriptUtil.sendToJs(resultPrefix + "|fail", uploadImgCallBackMethodName);
                    }
                }

                @Override
                public void failed(String error) {
                    Log.d("ImageProComponent", "faile  ");
                    JavaScriptUtil.sendToJs(resultPrefix + "|fail", uploadImgCallBackMethodName);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The Uri's string form is decoded as a file path, so imagePath must be a plain path. Returns
     * null when the file does not decode (missing, not an image, or a content Uri).
     */
    private String getImage(Uri imgUri) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgUri.toString());
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks; they are stripped so the payload is one unbroken
        // base64 line.
        return Base64.encodeToString(bytes, Base64.DEFAULT).replace("\n", "");
    }


}
