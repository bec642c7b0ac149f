/*
 * Tests the request flow against a local GraphServer whose URL replaces
 * FaceBookGameRequest.GRAPH_URL before each test. It covers reading requests and keeping only this
 * app's, posting the reward and then deleting those requests, and the content the dialogs log
 * under their tags. Each test gets a new activity and server, and the server is stopped
 * afterwards.
 */
package com.jalreTo.facebookRequest;

import static org.cocos2dx.javascript.AppHost.callback;
import static org.cocos2dx.javascript.AppHost.js;
import static org.cocos2dx.javascript.AppHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.uc.capsasusun.R;

import java.util.Arrays;
import java.util.List;

import localserver.GraphServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private GraphServer server;
    private String appId;

    @Before
    public void launch() throws Exception {
        AppActivity activity = AppHost.launch();
        appId = activity.getString(R.string.facebook_app_id);
        server = new GraphServer();
        // GRAPH_URL is static, so every test sets it again; otherwise a later test would keep the
        // URL of a server that has already been stopped.
        FaceBookGameRequest.GRAPH_URL = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void requestsAreReadThenRewardedAndDeleted() throws Exception {
        // r1 carries a different application id, so only r2 and r3 match, and the reply names only
        // the first matching sender.
        server.addRequest("r1", "999", "other");
        server.addRequest("r2", appId, "sender2");
        server.addRequest("r3", appId, "sender3");

        FaceBookGameRequest.getGameRequest("tok");
        settle();
        assertEquals(callback("FaceBookGameRequest|true$sender2"), js().get(0));
        // The ids of the matching requests are kept in this static list, and the reward step later
        // deletes exactly these.
        assertEquals(Arrays.asList("r2", "r3"), FaceBookGameRequest.FB_REQUESTLIST);

        FaceBookGameRequest.getFBgameReward(server.url() + "reward?", "auth");
        settle();
        GraphServer.Post post = server.posts().get(0);
        // The reward path is the given prefix followed by the first matching sender as fbid, this
        // app's id and the token passed to getGameRequest. The second argument becomes the bearer
        // header.
        assertEquals("/reward?fbid=sender2&appid=" + appId + "&token=tok", post.path);
        assertEquals("Bearer auth", post.authorization);
        // After a successful reward, both matching requests are gone from the server, and both
        // statics are reset to null.
        assertEquals(Arrays.asList("r1"), server.requestIds());
        assertNull(FaceBookGameRequest.FB_REQUESTLIST);
        assertNull(FaceBookGameRequest.FB_TOKEN);
    }

    @Test
    public void noRequestOfThisAppAnswersFalse() throws Exception {
        server.addRequest("r1", "999", "other");
        FaceBookGameRequest.getGameRequest("tok");
        settle();
        assertEquals(Arrays.asList(callback("FaceBookGameRequest|false")), js());
    }

    @Test
    public void refusedRewardDeletesNothing() throws Exception {
        server.addRequest("r1", appId, "sender");
        FaceBookGameRequest.getGameRequest("tok");
        settle();
        // With status 500 the reward fails, and both the server and FB_REQUESTLIST still hold r1
        // afterwards.
        server.postStatus = 500;
        FaceBookGameRequest.getFBgameReward(server.url() + "reward?", "auth");
        settle();
        assertEquals(Arrays.asList("r1"), server.requestIds());
        assertEquals(Arrays.asList("r1"), FaceBookGameRequest.FB_REQUESTLIST);
    }

    @Test
    public void dialogsShowTheirContent() {
        FaceBookGameRequest.requestInGameFirendList("m1", "t1");
        FaceBookGameRequest.requestNoGameFirendList("m2", "t2");
        FaceBookGameRequest.sendGiftToFirend("APP_USERS", "m3", "t3");
        // requestGame logs a fixed invite text as both message and title, and sets no filter.
        FaceBookShare.requestGame();
        assertEquals(Arrays.asList("message=m1 title=t1 filters=APP_USERS", "message=m2 title=t2 filters=APP_NON_USERS",
                "message=m3 title=t3 filters=APP_USERS",
                "message=Come play this game with me title=Come play this game with me filters=null"),
                messages(GameRequestDialog.TAG));

        // An empty link and a null image fall back to a built-in store link and picture, with
        // "?v=" and digits appended to the image. The description is "code：", then the code, two
        // spaces and the message.
        FaceBookShare.faceBookShare("c1", "", null, "T", "M");
        FaceBookShare.faceBookShare("c2", "https://game", "https://img", "T", "M");
        List<String> shares = messages(ShareDialog.TAG);
        assertTrue(shares.get(0), shares.get(0).matches("preview=game action=games.saves \\{game=\\{og:type=game, og:title=T, "
                + "og:url=https://play.google.com/store/apps/details\\?id=com.example.dicegame, "
                + "og:image=http://www.game-studio.example/fun.jpg\\?v=\\d+, og:description=code：c1  M}}"));
        // A link and an image that are given are used unchanged, except that the image also gets
        // "?v=" appended.
        assertTrue(shares.get(1), shares.get(1).contains("og:url=https://game, og:image=https://img?v="));
    }

    private static List<String> messages(String tag) {
        // Returns only the messages, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(java.util.stream.Collectors.toList());
    }
}
