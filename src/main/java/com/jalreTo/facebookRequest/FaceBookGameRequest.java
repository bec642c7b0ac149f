/*
 * Connects the game's JavaScript to Facebook game requests: reading pending requests, claiming a
 * reward for them, deleting them afterwards, and opening request dialogs. getGameRequest stores
 * the token, fetches the user's app requests on the shared thread pool, keeps the ids sent for
 * this app in FB_REQUESTLIST and the first sender in FB_ID. getFBgameReward then posts those
 * values and, on success, deleteRequest removes each stored request; a successful deletion of the
 * last listed id clears the list and token. NetWorkUtils.init must have run first, since the pool
 * comes from it.
 */
package com.jalreTo.facebookRequest;

import android.util.Log;

import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.jalreTo.common.FacebookGameRequest;
import com.jalreTo.common.HttpCallBack;
import com.jalreTo.common.NetWorkUtils;
import com.uc.capsasusun.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FaceBookGameRequest {

    private static String callJSMethod = "GlobalSDKManager.nativeToJsCallBack(\"";

    public static List<String> FB_REQUESTLIST;

    /**
     * Read once when the class is initialised, so AppActivity.ctx must be set before any member of
     * this class is first used.
     */
    public static String APP_FACEBOOKID = AppActivity.ctx.getResources().getString(R.string.facebook_app_id);

    /**
     * Set by getGameRequest and set to null after the last listed request is deleted.
     */
    public static String FB_TOKEN = "";

    /**
     * Filled from the sender of the first request that matches this app; left unchanged when none
     * matches.
     */
    public static String FB_ID = ""; //获取对方的facebook的id

    /**
     * Base address of the Graph API (a setting); the request and delete calls start from it.
     */
    public static String GRAPH_URL = "https://graph.facebook.com/";

    /**
     * 领取奖励
     */
    public static void getFBgameReward(String url ,String authorization) {
        try {
            String params = "fbid="+FB_ID+"&appid="+APP_FACEBOOKID+"&token="+FB_TOKEN;
            String res = url +params;
            // doPost blocks on the calling thread, so this method must be called off the main
            // thread. The body is empty and authorization goes out as a Bearer header.
            NetWorkUtils.doPost(res,"",authorization, new HttpCallBack() {
                @Override
                public void success(String json, int code) {
                    Log.d("jj", "success reward== " + json + "  code = " + code);
                    // Deletion of the stored requests starts only after the reward call succeeds.
                    deleteRequest();
                }

                @Override
                public void failed(String msg) {
                    Log.d("jj", "defail == " + msg);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除对方的邀请
     */
    public static void deleteRequest() {
        // Each deletion is queued on the pool, so the deletions run concurrently and may finish in
        // any order. The loop keeps its own reference, as the last deletion may clear the field.
        List<String> requests = FB_REQUESTLIST;
        for (int i = 0; i < requests.size(); i++) {
            // The index lets each queued deletion tell whether it holds the last entry; with three
            // ids, only the deletion with index 2 clears the state, whenever it finishes.
            deleteGameRequest(requests.get(i), i);
            Log.e("jj","FB_REQUESTLIST size == "+requests.size());
        }
    }


    /**
     * 删除Game Request
     */
    public static void deleteGameRequest(final String id, final int index) {
        // The token is read when the deletion is queued, before the last deletion can clear it.
        final String token = FB_TOKEN;
        NetWorkUtils.cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // doDelete calls failed() on a non-2xx status and then throws; the exception
                    // is printed at the catch below.
                    NetWorkUtils.doDelete(GRAPH_URL + id + "?access_token=" + token, new HttpCallBack() {
                        @Override
                        public void success(String json, int code) {
                            // For example, with three listed ids only a successful deletion with
                            // index 2 sets the list and token to null; the others leave them
                            // unchanged.
                            if (FB_REQUESTLIST != null && index == FB_REQUESTLIST.size() - 1) {
                                FB_REQUESTLIST = null;
                                FB_TOKEN = null;
                            }
                        }

                        @Override
                        public void failed(String msg) {
                            Log.e("jj", "fail delete == " + msg);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 获取自己和别人在游戏中的关系 id
     *
     * @param token
     */
    public static void getGameRequest(final String token) {
        NetWorkUtils.cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The token is stored before the fetch, so it is kept even when the fetch fails.
                FB_TOKEN = token;
                NetWorkUtils.doGet(GRAPH_URL + "me/apprequests?access_token=" + token,new HttpCallBack() {
                    @Override
                    public void success(String json, int code) {
                        // getGsonBean returns null on malformed JSON, which leaves the new list
                        // empty and reports false.
                        FacebookGameRequest gameRequests = NetWorkUtils.getGsonBean(json, FacebookGameRequest.class);
                        // A fresh list replaces the one from any earlier call.
                        FB_REQUESTLIST = new ArrayList<String>();
                        int firstMatchIndex = -1;
                        if (gameRequests != null) {
                            for (int i = 0; i < gameRequests.getData().size(); i++) {
                                // Only requests whose application id equals this app's Facebook id
                                // are kept.
                                if (String.valueOf(APP_FACEBOOKID).equals(gameRequests.getData().get(i).getApplication().getId())) {
                                    Log.d("jj", "邀请得玩家id == " + gameRequests.getData().get(i).getFrom().getId());
                                    FB_REQUESTLIST.add(gameRequests.getData().get(i).getId());
                                    if (firstMatchIndex == -1) {
                                        // Only the first matching sender is stored; later matches
                                        // add their request ids but leave FB_ID alone.
                                        FB_ID = gameRequests.getData().get(i).getFrom().getId();
                                        firstMatchIndex = i;
                                    }
                                }
                            }
                        }
                        // For example, a first match from sender 123 sends
                        // "FaceBookGameRequest|true$123".
                        sendToJs(firstMatchIndex != -1 ? "FaceBookGameRequest|true$"+FB_ID : "FaceBookGameRequest|false", callJSMethod);
                    }

                    @Override
                    public void failed(String msg) {
                        // A failed fetch sends the same message as finding no matching request.
                        sendToJs("FaceBookGameRequest|false", callJSMethod);
                        Log.e("jj", "访问请求接口失败 == " + msg);
                    }
                });
            }
        });
    }


    /**
     *  FaceBook 邀请
     */
    public static void requestInGameFirendList(String message,String title){
        Log.d("fb请求","msg == " + message + " -> title == " + title);
        // APP_USERS limits the picker to friends who already use the app.
        GameRequestDialog requestDialog = new GameRequestDialog(AppActivity.ctx);
        GameRequestContent gameRequestContent = new
                GameRequestContent.Builder()
                .setMessage(message)
                .setFilters(GameRequestContent.Filters.APP_USERS)
                .setTitle(title)
                .build();
        requestDialog.show(gameRequestContent);
    }

    /**
     * Facebook
     * @param message
     * @param title
     */
    public static void requestNoGameFirendList(String message,String title){
        Log.d("fb请求","msg == " + message + " -> title == " + title);
        // APP_NON_USERS limits the picker to friends who do not use the app yet.
        GameRequestDialog requestDialog = new GameRequestDialog(AppActivity.ctx);
        GameRequestContent gameRequestContent = new
                GameRequestContent.Builder()
                .setMessage(message)
                .setFilters(GameRequestContent.Filters.APP_NON_USERS)
                .setTitle(title)
                .build();
        requestDialog.show(gameRequestContent);
    }

    /**
     * Facebook
     * @param message
     * @param title
     */
    public static void sendGiftToFirend(String filter,String message,String title){
        Log.d("fb请求","msg == " + message + " -> title == " + title);
        GameRequestDialog requestDialog = new GameRequestDialog(AppActivity.ctx);
        // The filter string must exactly match a Filters constant name such as "APP_USERS";
        // Enum.valueOf throws IllegalArgumentException for anything else.
        GameRequestContent gameRequestContent = new
                GameRequestContent.Builder()
                .setMessage(message)
                .setFilters(GameRequestContent.Filters.valueOf(filter))
                .setTitle(title)
                .build();
        requestDialog.show(gameRequestContent);
    }

    private static void sendToJs(String message, String method) {
        // The escaped message sits inside a double-quoted JavaScript string, and evaluation is
        // queued on the GL thread because callers may run on pool threads.
        final String command = method + escapeJsString(message) + "\");";
        ((AppActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("FaceBookGameRequest", "  ->  " + command);
                Cocos2dxJavascriptJavaBridge.evalString(command);
            }
        });
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Backslashes and both quote kinds get a backslash, so a"b becomes a\"b.
            if (c == '\\' || c == '"' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
