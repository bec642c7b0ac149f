/*
 * Opens Facebook dialogs from the game: a share dialog whose Open Graph "games.saves" action
 * carries a "game" object, and a plain game request dialog. faceBookShare falls back to a fixed
 * store link and a fixed image when the given ones are null or empty, builds the object, wraps it
 * in the action and the action in the content, then shows it. Both methods build their dialogs on
 * AppActivity.ctx, which must be set first.
 */
package com.jalreTo.facebookRequest;

import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Date;

import org.cocos2dx.javascript.AppActivity;

public class FaceBookShare {

    public static ShareDialog shareDialog;

    public static void faceBookShare(String code, String gameUrl, String imgUrl, String title, String msg) {
        shareDialog = new ShareDialog(AppActivity.ctx);
        String url = "";
        // Null and empty are treated alike, both getting the fixed store link.
        if (gameUrl == null || "".equals(gameUrl)) {
            url = "https://play.google.com/store/apps/details?id=com.example.dicegame";
        } else {
            url = gameUrl;
        }
        String img = "";
        if (imgUrl == null || "".equals(imgUrl)) {
            img = "http://www.game-studio.example/fun.jpg";
        } else {
            img = imgUrl;
        }
        // The current time in milliseconds is added as v=<millis> (after ? or, when the URL already
        // has a query, after &), so each share carries a different image URL.
        String params = String.valueOf(new Date().getTime());
        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("og:type", "game")
                .putString("og:title", title)
                .putString("og:url", url)
                .putString("og:image", img + (img.contains("?") ? "&v=" : "?v=") + params)
                .putString("og:description", "code：" + code + "  " + msg).build();
        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("games.saves").putObject("game", object).build();
        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("game").setAction(action).build();
        shareDialog.show(content);
        // The dialog is not kept after showing, so the field is non-null only while this method
        // runs.
        shareDialog = null;
    }

    public static void requestGame (){
        GameRequestDialog requestDialog = new GameRequestDialog(AppActivity.ctx);
        GameRequestContent gameRequestContent = new
                GameRequestContent.Builder()
                .setMessage("Come play this game with me")
                .setTitle("Come play this game with me")
                .build();
        // Fixed message and title with no friend filter, unlike the filtered dialogs in
        // FaceBookGameRequest.
        requestDialog.show(gameRequestContent);
    }
}
