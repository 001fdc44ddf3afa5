package com.nornezo.traditional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixnefen.pi_iroom.impl.AndroidLiveBaseApi;
import com.nornezo.traditional.liveroom.Config;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.ui.activity.LiveRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import stub.AppRoomServer;
import stub.RoomServer;
import stub.SignalServer;
import stub.StorageServer;

/** Live room: a presenter goes live, viewers watch, a viewer joins as co-host, the live ends. */
public class LiveRoomTest extends AppTestSupport {
    private AppRoomServer appServer;
    private SignalServer signals;
    private RoomServer roomServer;
    private StorageServer storage;

    @Before
    public void startLiveServers() throws Exception {
        appServer = new AppRoomServer();
        Config.appServerUrl = appServer.start();
        signals = new SignalServer();
        signals.start();
        roomServer = new RoomServer(signals);
        AndroidLiveBaseApi.roomServerUrl = roomServer.start();
        storage = new StorageServer();
        storage.start();
        System.setProperty("cos.endpoint", storage.getBaseUrl());
    }

    @After
    public void stopLiveServers() {
        roomServer.stop();
        signals.stop();
        appServer.stop();
        storage.stop();
    }

    private static void login(String userId) {
        Constants.userInfoBean = new Gson().fromJson("{\"user_id\":\"" + userId + "\"}", UserInfoBean.class);
    }

    /** Title and an album cover filled in, then start pressed; waits until the live is published. */
    private LiveRoomActivity goLive() throws Exception {
        login("1001");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class).setup().get();
        ((EditText) room.findViewById(R.id.et_title)).setText("昆曲夜课");
        room.findViewById(R.id.btns_cover).performClick();
        room.findViewById(R.id.tv_picture).performClick();
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[] {1, 2, 3});
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        waitFor("cover uploaded", () -> room.findViewById(R.id.layout_create).getVisibility() == View.VISIBLE
                && getField(room, "cover") != null);
        ((EditText) room.findViewById(R.id.et_one_pirce)).setText("30");
        room.findViewById(R.id.tv_begin).performClick();
        waitFor("live published", () -> Boolean.TRUE.equals(getField(room, "isStartLive")));
        return room;
    }

    static Object getField(Object target, String name) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void presenterGoesLiveAndIsPublished() throws Exception {
        LiveRoomActivity room = goLive();
        String roomId = (String) getField(room, "mRoomId");
        assertTrue(appServer.room(roomId) != null);
        assertEquals(View.INVISIBLE, room.findViewById(R.id.layout_create).getVisibility());
    }
}
