/*
 * String keys under which components are registered with ComponentManager; the image component
 * uses IMAGE_PRO. The fields are static but not final.
 */
package com.jalreTo.common;

public class ComponentName {
    public static String ADMOB = "ADMOB";                        //admob组件

    public static String FACEBOOK = "FACEBOOK";                  //facebook组件

    public static String GOOGLE_PAY = "GOOGLE_PAY";              // GooglePay组件

    public static String FCM = "FCM";                            // FCM推送组件

    public static String AVIDLY_ADS = "AVIDLY_ADS";             // AvidlyAds组件

    public static String IMAGE_PRO = "IMAGE_PRO";               // 图片选择与上传组件
}
