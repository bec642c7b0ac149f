package com.jalreTo.ImageProcessor;

import android.content.Context;
import android.util.Log;

import com.jalreTo.common.ActivityBase;
import com.jalreTo.common.ComponentName;

/**
 * 图片处理静态接口
 */

public class ImageProJavaBridge {
    /**
     * Static entry points called from JS. Every call does nothing until init has run.
     */
    private static ImageProComponent imageProComponent;
    private static Context context;

    /**
     * Only the first init creates the component. Later calls update the static context, but the
     * component keeps the first one.
     */
    public static void init(Context context) {
        ImageProJavaBridge.context = context;
        if (imageProComponent == null) {
            imageProComponent = new ImageProComponent();
            imageProComponent.init(context);
            ActivityBase.getComponentManager().addComponent(ComponentName.IMAGE_PRO, imageProComponent);
        }
        Log.e("init", "ImageProJavaBridge init");
    }

    /**
     * 图片选择器
     *
     * @param type 传1为头像修改
     *             传2为背景墙修改
     */
    public static void choosePicture(int type) {
        if (imageProComponent != null) {
            imageProComponent.choosePicture(type);
        }
    }

    /**
     * @param url       上传url
     * @param imgUri    图片的Uri，Js端传过来的是String
     * @param content   图片描述
     * @param authToken  处理图片上传的authToken
     * @param callBackType 传递当前图片上传的类型 changeHead 或者 feed
     */
    public static void uploadImg(String url, String imgUri, String content, String authToken, String callBackType) {
        if (imageProComponent != null) {
            // The argument order differs here: authToken is passed before content.
            imageProComponent.uploadImg(url, imgUri, authToken, content, callBackType);
        }
    }

}
