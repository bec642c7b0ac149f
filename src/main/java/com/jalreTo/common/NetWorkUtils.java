package com.jalreTo.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Static helpers for blocking HTTP calls, Gson parsing and reporting connectivity to the
 * JavaScript side. init must run first: until then context is null, so the connectivity checks
 * always report 0, and cachedThreadPool is null.
 */
public class NetWorkUtils {

    private static final MediaType FORM_URLENCODED = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static Context context;
    /**
     * Prefix of the JS call. sendToJs appends the message and then closes the string literal and
     * the call.
     */
    private static String callJSMethod = "GlobalSDKManager.nativeToJsCallBack(\"";
    public static ExecutorService cachedThreadPool;


    /**
     * 添加初始化方法
     *
     * @param context
     */
    public static void init(Context context) {
        NetWorkUtils.context = context;
        Log.e("init", "NetWorkUtils init");
        // FaceBookGameRequest runs its blocking requests on this pool, so init must run before
        // those helpers are called.
        cachedThreadPool = Executors.newCachedThreadPool();
    }

    /**
     * post请求
     *
     * @param url
     * @return
     * @throws IOException
     */

    public static String doPost(String url, String json, String token,HttpCallBack back) throws IOException {
        // execute() blocks the calling thread, so call this off the main thread. On a non-2xx
        // status or a network error, failed() is called and then an IOException is thrown.
        // Otherwise success() gets the body and status code. The return value is always "", so
        // results arrive only through the callback.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(FORM_URLENCODED, json);
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + token)
                .url(url)
                .post(body)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            back.success(response.body().string(),response.code());
        } catch (IOException e) {
            back.failed(e.toString());
            throw e;
        }

        return "";
    }

    /**
     * doGet
     *
     * @param
     * @return
     */
    public static String doGet(String url, HttpCallBack back) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Every IOException, a network error or the one thrown for a non-2xx status, is caught,
        // printed and handed to failed(). Callers therefore never see an exception.
        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            back.success(response.body().string(),response.code());

        } catch (IOException e) {
            e.printStackTrace();
            back.failed(e.toString());
        }

        return "";
    }


    /**
     * doDelete
     *
     * @param url
     * @return
     * @throws IOException
     */
    public static String doDelete(String url, HttpCallBack back) throws IOException {
        // Like doPost on a non-2xx status: failed() is called and then the call throws. A network
        // error only throws. success() is called otherwise.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            back.failed(response.toString());
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        back.success(response.body().string(),response.code());

        return "";
    }

    /**
     * Json转Bean
     *
     * @param json  json
     * @param clazz bean的类型
     * @param <T>   泛型
     * @return 返回Bean
     */
    public static <T> T getGsonBean(String json, Class<T> clazz) {
        T t;
        Gson gson = new Gson();
        // Malformed JSON gives null. Other Gson exceptions still propagate.
        try {
            t = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
        return t;
    }

    /**
     * Json转Bean的List
     *
     * @param json  json
     * @param clazz bean的类型
     * @param <T>   泛型
     * @return 返回List<Bean>
     */
    public static <T> List<T> getGsonListBean(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, TypeToken.getParameterized(LinkedList.class, clazz).getType());
    }

    /**
     * 把JSON数组 转换成 相应的JAVA对象列表
     *
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        Gson gson = new Gson();
        ArrayList<T> mList = new ArrayList<T>();
        JsonParser parser = new JsonParser();  //创建JSON解析器
        /** com.google.gson.JsonArray
         * public final class JsonArray extends JsonElement implements Iterable<JsonElement>
         * getAsJsonArray 得到为json数组
         */
        JsonArray array = parser.parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            mList.add(gson.fromJson(elem, clazz));
        }
        return mList;
    }

    /**
     * Sends connectedTypeCallBack|<ConnectivityManager type> of the active network, -1 when none.
     */
    public static void getConnectedType() {
        NetworkInfo info = activeNetworkInfo();
        sendToJs("connectedTypeCallBack|" + (info != null ? info.getType() : -1), callJSMethod);
    }

    /**
     * The active network, or null when there is none or init has not run.
     */
    private static NetworkInfo activeNetworkInfo() {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }

    /**
     * 判断有无网络连接
     */
    public static void isNetworkConnected() {
        boolean connect = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                connect = info.isAvailable();
            }

            // The result is sent to JS as networkConnectedCallBack|1 or |0 instead of being
            // returned.
            if (!connect && info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                connect = info.isAvailable();
            }
        }
        sendToJs("networkConnectedCallBack|" + (connect ? "1" : "0"), callJSMethod);
    }


    /**
     * Sends APNTypeCallBack|<type name> of the active network (e.g. WIFI, MOBILE), empty when none.
     */
    public static void getAPNType() {
        NetworkInfo info = activeNetworkInfo();
        sendToJs("APNTypeCallBack|" + (info != null ? info.getTypeName() : ""), callJSMethod);
    }

    /**
     * 判断移动数据是否开启
     */
    public static void isMobileConnected() {
        // Reports 1 only when the active network is mobile and available. For example, an active
        // Wi-Fi connection reports 0.
        boolean connect = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();

            if (info != null
                    && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                connect = info.isAvailable();
            }
        }
        sendToJs("isMobileConnectedCallBack|" + (connect ? "1" : "0"), callJSMethod);
    }

    private static void sendToJs(String message, String method) {
        // Example: "networkConnectedCallBack|1" becomes
        // GlobalSDKManager.nativeToJsCallBack("networkConnectedCallBack|1"); and is evaluated on
        // the GL thread, where the JS engine runs.
        final String command = method + message + "\");";
        ((AppActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("isNetworkConnected", "  ->  " + command);
                Cocos2dxJavascriptJavaBridge.evalString(command);
            }
        });
    }
}
