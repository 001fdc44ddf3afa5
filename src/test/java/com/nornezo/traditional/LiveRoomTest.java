/*
 * Drives the live-room screens end to end under Robolectric against local servers started for each
 * test: an app server, a signal server, a room server tied to it, and a storage server. Their
 * addresses are written into the static config fields the app reads. The helpers walk the real UI:
 * goLive fills the title, cover and price and waits until isStartLive turns true; watch switches
 * to user 2001, clears the per-phone streaming guard and opens the live from the square; invite
 * runs the co-host invitation across both screens. Each screen holding a room peer is recorded in
 * peers, so the teardown can end or force-shut it and wait for its worker thread before the
 * servers stop.
 */
package com.nornezo.traditional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnefen.pi_iroom.impl.AndroidLiveBaseApi;
import com.ixnefen.pi_iroom.impl.MainThreadExecutor;
import com.ixnefen.third_party.FrameDrawer;
import com.ixnefen.third_party.RendererCommon;
import com.ixnefen.third_party.VideoFrame;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.liveroom.Config;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.activity.LiveRoomActivity;
import com.nornezo.traditional.ui.activity.VideoRecordProActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnefen.pi_iroom.PIiRoomPeer;
import com.ixnefen.pi_iroom.core.AbstractPeer;
import com.ixnefen.pi_iroom.SimplePeerCallback;
import com.nornezo.traditional.liveroom.ChatView;
import com.nornezo.traditional.liveroom.SimpleChatPresenter;
import com.nornezo.traditional.liveroom.app_server.RoomInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.activity.LiveDetailCelebrityActivity;
import com.nornezo.traditional.ui.activity.LiveRoomEndActivity;
import com.nornezo.traditional.ui.activity.LiveSquareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.Map;

import stub.AppRoomServer;
import stub.RoomServer;
import stub.SignalServer;
import stub.StorageServer;

/** Live room: a presenter goes live, viewers watch, a viewer joins as co-host, the live ends. */
public class LiveRoomTest extends AppTestSupport {
    /**
     * Replaced in each test by startLiveServers; the app reaches them only through the static URL
     * fields set there.
     */
    private AppRoomServer appServer;
    private SignalServer signals;
    private RoomServer roomServer;
    private StorageServer storage;
    /** Screens with a room peer, shut down after each test as leaving does (their threads outlive the test otherwise). */
    private final List<Activity> peers = new ArrayList<>();
    /**
     * Set by watch; the first test checks that this screen is still unfinished after the viewer
     * leaves.
     */
    private LiveSquareActivity square;
    /**
     * Kept so a test can drive the viewer screen's pause, stop and destroy steps itself.
     */
    private ActivityController<LiveDetailCelebrityActivity> viewerScreen;

    /**
     * The order matters: the room server is built on the signal server, and every URL is written
     * into its static field before any screen is built, so the first request already goes to these
     * servers.
     */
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
        CosXmlServiceConfig.endpoint = storage.getBaseUrl();
        // The picture CDN base becomes the storage server's region/bucket/ path, so an uploaded
        // cover's URL starts with it (checked in presenterGoesLiveAndIsPublished).
        CosUtil.pic_cdn = storage.getBaseUrl() + "/" + CosUtil.region + "/" + CosUtil.pic_bucket + "/";
    }

    @After
    public void stopLiveServers() throws Exception {
        for (Activity a : peers) {
            // A worker that is already shut down belongs to a peer that left during the test and
            // needs nothing more.
            if (worker(a).isShutdown()) {
                // left already
            } else if (a instanceof LiveRoomActivity && Boolean.TRUE.equals(field(a, "isStartLive"))) {
                // ended as the presenter ends it, up to the end screen (its answer must not reach the next test)
                shadowOf(Looper.getMainLooper()).idle();
                tap(a.findViewById(R.id.btn_chat_back));
                // Each poll takes one entry off the application's started-activity queue, so other
                // starts are skipped until LiveRoomEndActivity comes up.
                waitFor("the end screen", () -> {
                    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return next != null && next.getComponent().getClassName().equals(LiveRoomEndActivity.class.getName());
                });
            } else {
                ((PIiRoomPeer) field(a, "mPeer")).forceShutdown();
            }
            // Every branch ends here: the servers stop only after each peer's worker has
            // terminated, so no late request reaches a stopped server.
            waitFor("peer shut down", worker(a)::isTerminated);
        }
        roomServer.stop();
        signals.stop();
        appServer.stop();
        storage.stop();
    }

    /**
     * Sets the signed-in user by parsing a JSON object that holds only user_id; every other
     * UserInfoBean field keeps its default.
     */
    private static void login(String userId) {
        Constants.userInfoBean = new Gson().fromJson("{\"user_id\":\"" + userId + "\"}", UserInfoBean.class);
    }

    /** A public live (one-to-one switched off): see goLive(price). */
    public LiveRoomActivity goLive() throws Exception {
        return goLive(null);
    }

    /**
     * Title and an album cover filled in, and a one-to-one price (or, for null, one-to-one switched off), then start
     * pressed; waits until the live is published.
     */
    public LiveRoomActivity goLive(String price) throws Exception {
        // Logs in as 1001 first; the room screen then runs its whole setup lifecycle before the
        // shared steps are applied to it.
        login("1001");
        return goLive(price, Robolectric.buildActivity(LiveRoomActivity.class).setup().get());
    }

    /** A celebrity (user 1001) starts the app and taps the centre button: the recorder. */
    public static VideoRecordProActivity recorderFromTheApp() {
        // Preferences the splash screen reads at start: isFirst and the stored user JSON, so that
        // follow reaches MainActivity with 1001 signed in.
        SharedPreferencesUtils.getInstance().put("isFirst", "1");
        SharedPreferencesUtils.getInstance().put("UserInfo", "{\"user_id\":\"1001\",\"mobile\":\"13800000001\"}");
        MainActivity main = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        waitFor("centre button", () -> main.findViewById(R.id.ll_tab5).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ll_tab5).performClick();
        return follow(main, VideoRecordProActivity.class);
    }

    /** The recorder, then 开直播. */
    public static LiveRoomActivity openFromTheApp() {
        VideoRecordProActivity rec = recorderFromTheApp();
        rec.findViewById(R.id.btn_live).performClick();
        return follow(rec, LiveRoomActivity.class);
    }

    /** On room: see goLive(price). */
    public LiveRoomActivity goLive(String price, LiveRoomActivity room) throws Exception {
        // Registered before any step that can fail, so the teardown still shuts this peer down if
        // the flow stops midway.
        peers.add(room);
        ((EditText) room.findViewById(R.id.et_title)).setText("昆曲夜课");
        // The cover options, then the album entry, start an activity for result; its intent is
        // answered with a three-byte temp file as the picked image.
        room.findViewById(R.id.btns_cover).performClick();
        room.findViewById(R.id.tv_picture).performClick();
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        // These three bytes are checked later: presenterGoesLiveAndIsPublished reads the uploaded
        // cover back and expects length 3.
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[] {1, 2, 3});
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        // Empties the started-activity queue so the album intent is not taken for the next started
        // screen in watch or in the teardown.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Both conditions are polled together because the picked result is handled asynchronously;
        // begin is only pressed once the screen's cover string is filled.
        waitFor("cover uploaded", () -> room.findViewById(R.id.layout_create).getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty((String) field(room, "cover")));
        // With null, ll_one is tapped to switch one-to-one off; otherwise the price is typed and
        // ll_one is left alone. For example, price "30" leads to ytb "300" in the published row.
        if (price == null) {
            tap(room.findViewById(R.id.ll_one));
        } else {
            ((EditText) room.findViewById(R.id.et_one_pirce)).setText(price);
        }
        // tap runs the main looper after the click; the live counts as published only when the
        // screen's isStartLive flag reads true.
        tap(room.findViewById(R.id.tv_begin));
        waitFor("live published", () -> Boolean.TRUE.equals(field(room, "isStartLive")));
        return room;
    }

    /** A field of target, declared by its class or a superclass. */
    static Object field(Object target, String name) {
        // Walks from the runtime class up through its superclasses, so fields of a base activity
        // are found too; the first class that declares the name wins.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                // Any other reflection failure becomes an AssertionError, so callers need not
                // handle checked exceptions.
                throw new AssertionError(e);
            }
        }
        // Reached when no class in the chain declares the name.
        throw new AssertionError("no field " + name);
    }

    /** A viewer (user 2001, on another phone) opens the on-air live from the live square's celebrity tab. */
    public LiveDetailCelebrityActivity watch(LiveRoomActivity room) throws Exception {
        // User 2001 is signed in before the square opens, so the square and the viewer screen run
        // as that user.
        login("2001");
        otherPhone();
        // Pushes panel 27 with no extras; follow then requires LiveSquareActivity to be the
        // started screen.
        PanelManage.getInstance().PushView(27, null);
        square = follow(room, LiveSquareActivity.class);
        ((ViewPager) square.findViewById(R.id.viewPager)).setCurrentItem(1);
        // A one-element array lets the lambda hand the found view out of waitFor.
        View[] row = new View[1];
        View decor = square.getWindow().getDecorView();
        waitFor("the live listed", () -> (row[0] = find(decor, "昆曲夜课")) != null);
        View v = row[0];
        // Climbs from the title text to the RecyclerView's direct child, the whole row, so imgItem
        // is looked up inside that row only.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.imgItem).performClick();
        Intent[] next = new Intent[1];
        // Robolectric only records the start, so the intent is taken from the queue and the screen
        // is built with it explicitly below.
        waitFor("the live's screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LiveDetailCelebrityActivity.class.getName(), next[0].getComponent().getClassName());
        viewerScreen = Robolectric.buildActivity(LiveDetailCelebrityActivity.class, next[0]).setup();
        LiveDetailCelebrityActivity viewer = viewerScreen.get();
        peers.add(viewer);
        return viewer;
    }

    /** The one-streaming-peer guard of the SDK is per phone; the viewer's phone has none running. */
    private static void otherPhone() throws Exception {
        // Clears the SDK's static streamingActive flag that the presenter's peer set in this same
        // process, so the viewer's peer is not refused as a second streaming peer.
        setStatic(AbstractPeer.class, "streamingActive", false);
    }

    /**
     * Window containers keyed by user id, read from mSdkViews; the tests use its keys to tell
     * whose video is shown.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, FrameLayout> windows(Activity a) {
        return (Map<String, FrameLayout>) field(a, "mSdkViews");
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * if there is none.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The loop condition also tests for ViewGroup, so it runs zero times for a plain View.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void viewerWatchesTheLiveSendsAHeartAndLeaves() throws Exception {
        LiveRoomActivity room = goLive();
        String presenter = uid(room);
        LiveDetailCelebrityActivity viewer = watch(room);
        waitFor("the presenter's window", () -> windows(viewer).containsKey(presenter));
        assertTrue(windows(viewer).get(presenter).getParent() == viewer.findViewById(R.id.rootLayout));
        // Compared as an ordered list, so the room server must report the presenter before the
        // viewer, and no one else.
        assertEquals(Arrays.asList(presenter, uid(viewer)),
                roomServer.members((String) field(room, "mRoomId")));
        viewer.findViewById(R.id.img_zan).performClick();
        // The heart is added on the click itself, so the child count is checked without waiting.
        assertEquals("a heart floats up", 1, ((ViewGroup) viewer.findViewById(R.id.ll_love)).getChildCount());
        // Lets pending main-thread work settle before the comment entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(viewer.findViewById(R.id.layout_new));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_contact)).setText("好嗓子");
        // The send button belongs to the latest dialog, the one layout_new opened; the comment
        // then has to reach the presenter's feed through the servers.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send));
        waitFor("the comment in the presenter's feed", () -> texts(room.findViewById(R.id.interaction_recyclerView)).contains("好嗓子"));
        tap(viewer.findViewById(R.id.img_back));
        // After the back tap, the controller runs the lifecycle teardown; membership is checked
        // only once the viewer's worker has terminated.
        viewerScreen.pause().stop().destroy();
        waitFor("the viewer left the room", () -> worker(viewer).isTerminated());
        assertEquals(Arrays.asList(presenter), roomServer.members((String) field(room, "mRoomId")));
        assertTrue(viewer.isFinishing());
        // The square that watch opened must still be unfinished underneath.
        assertTrue("the screen below stays", !square.isFinishing());
    }

    /** The presenter invites viewer 2001 (戏迷小李) with a reason; returns the invite's row on the viewer's screen. */
    public View invite(LiveRoomActivity room, LiveDetailCelebrityActivity viewer, String why) {
        // tvReason exists only after img_live_lanmai is handled, so it is waited for rather than
        // read at once.
        room.findViewById(R.id.img_live_lanmai).performClick();
        waitFor("reason asked", () -> room.findViewById(R.id.tvReason) != null);
        ((EditText) room.findViewById(R.id.tvReason)).setText(why);
        room.findViewById(R.id.tv_invite).performClick();
        View[] name = new View[1];
        // Finds 戏迷小李 on the presenter's screen; its parent row holds the tv_invite for that
        // viewer.
        waitFor("viewer offered", () -> (name[0] = find(room.getWindow().getDecorView(), "戏迷小李")) != null);
        ((View) name[0].getParent()).findViewById(R.id.tv_invite).performClick();
        View[] reason = new View[1];
        // The reason text crosses the servers to the viewer's screen; its parent, the invite row,
        // is returned so the caller can press tv_accept.
        waitFor("invite received", () -> (reason[0] = find(viewer.getWindow().getDecorView(), why)) != null);
        return (View) reason[0].getParent();
    }

    @Test
    public void inviteReachesTheViewerWhoJoinsAsCoHost() throws Exception {
        LiveRoomActivity room = goLive();
        LiveDetailCelebrityActivity viewer = watch(room);
        String presenter = uid(room);
        waitFor("watching", () -> windows(viewer).containsKey(presenter));
        invite(room, viewer, "合唱《游园》").findViewById(R.id.tv_accept).performClick();
        String coHost = uid(viewer);
        waitFor("co-host's window at the presenter", () -> windows(room).containsKey(coHost));
        // Both users are now pushers, the presenter first and the co-host second.
        assertEquals(Arrays.asList(presenter, coHost), roomServer.pushers((String) field(room, "mRoomId")));
        viewer.findViewById(R.id.btn_chat_back).performClick();
        // Leaving through btn_chat_back removes only the co-host's window; the presenter's own
        // window stays.
        waitFor("co-host's window gone", () -> !windows(room).containsKey(coHost) && windows(room).containsKey(presenter));
        // One child left in rootLayout shows that the co-host container left the layout, not just
        // the map.
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.rootLayout)).getChildCount());
    }

    @Test
    public void endingTheLiveShowsTheEndScreenWithItsFigures() throws Exception {
        LiveRoomActivity room = goLive();
        LiveDetailCelebrityActivity viewer = watch(room);
        viewer.findViewById(R.id.img_zan).performClick();
        String live = uid(room);
        // Polled because the like is sent asynchronously; it must land in the praises table with
        // the presenter's uid as target.
        waitFor("liked", () -> backend.rows("praises").stream().anyMatch(p -> p.get("target_id").getAsString().equals(live)));
        waitFor("watching", () -> !windows(viewer).isEmpty());
        long onAir = System.currentTimeMillis() + 1000;
        waitFor("a second on air (the server counts the length in seconds)", () -> System.currentTimeMillis() >= onAir);
        room.findViewById(R.id.btn_chat_back).performClick();
        LiveRoomEndActivity end = follow(room, LiveRoomEndActivity.class);
        String started = backend.rows("lives").stream().filter(l -> l.get("live_id").getAsString().equals(live))
                .findFirst().get().get("live_time").getAsString();
        // Expected figures: the start time as stored, a length prefix of 00:00:0 (under ten
        // seconds), income 0, one viewer and one like.
        assertEquals(Arrays.asList(started, "00:00:0", "0", "1", "1"), Arrays.asList(text(end, R.id.tv_live_time),
                text(end, R.id.tv_live_length).substring(0, 7), text(end, R.id.tv_live_money), text(end, R.id.tv_live_people),
                text(end, R.id.tv_live_zan)));
        // Ending the live leaves the room with no pushers.
        assertTrue(roomServer.pushers((String) field(room, "mRoomId")).isEmpty());
        waitFor("the viewer left on the presenter's leave", () -> worker(viewer).isTerminated());
    }

    /** A user's tap; the main looper runs after it, as between two taps (ButterKnife drops a tap until it has). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room peer's worker thread of a screen; it ends when the peer has left. */
    static ExecutorService worker(Activity a) {
        // Three reflective hops: mPeer, then its core, then that core's executor.
        return (ExecutorService) field(field(field(a, "mPeer"), "core"), "executor");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void presenterGoesLiveAndIsPublished() throws Exception {
        // Reaches the room through the app's own path (splash, main, recorder) and goes live with
        // price 30.
        LiveRoomActivity room = goLive("30", openFromTheApp());
        String roomId = (String) field(room, "mRoomId");
        String presenter = uid(room);
        assertEquals(presenter, appServer.room(roomId).get("creator_uid").getAsString());
        assertEquals(Arrays.asList(presenter), roomServer.pushers(roomId));
        // The live row is keyed by a live_id equal to the presenter's uid.
        JsonObject live = backend.rows("lives").stream().filter(l -> l.get("live_id").getAsString().equals(presenter)).findFirst().get();
        // Expected row: room id, a play URL built as cdnPlayUrl + roomId + Urlpbsize, state 1, the
        // title, user 1001, live_type 3 and ytb 300 for the entered price 30.
        assertEquals(Arrays.asList(roomId, Config.cdnPlayUrl + roomId + Config.Urlpbsize, "1", "昆曲夜课", "1001", "3", "300"),
                Arrays.asList(live.get("room_id").getAsString(), live.get("live_url").getAsString(), live.get("state").getAsString(),
                        live.get("live_title").getAsString(), live.get("user_id").getAsString(), live.get("live_type").getAsString(),
                        live.get("ytb").getAsString()));
        // The cover URL starts with the pic_cdn set in startLiveServers, followed by
        // live_cover-1001.
        assertTrue(live.get("live_pic").getAsString().startsWith(CosUtil.pic_cdn + "live_cover-1001"));
        // Reads the cover back from storage; length 3 matches the three bytes written in goLive.
        assertEquals(3, ContentTest.get(live.get("live_pic").getAsString()).length());
        assertEquals(View.INVISIBLE, room.findViewById(R.id.layout_create).getVisibility());
        assertEquals(Arrays.asList(presenter), new ArrayList<>(windows(room).keySet()));
        // Polled until the on-air timer reads 00:02; the viewer count stays 0 because no one
        // joined.
        waitFor("the live's timer", () -> "00:02".equals(text(room, R.id.tv_time)));
        assertEquals("0", text(room, R.id.tv_viewer));
    }

    /** The room is created with the password as password and the stream size as given (the arguments were shifted by one). */
    @Test
    public void createdRoomCarriesPasswordAndStreamSize() {
        RoomInfo[] created = new RoomInfo[1];
        // A dynamic proxy records only onStartJoin's RoomInfo; every other call returns false for
        // boolean methods and null otherwise.
        ChatView view = (ChatView) Proxy.newProxyInstance(ChatView.class.getClassLoader(), new Class<?>[] {ChatView.class}, (p, m, a) -> {
            if (m.getName().equals("onStartJoin")) {
                created[0] = (RoomInfo) a[0];
            }
            // Returning null for a primitive boolean from a proxy would throw, hence false.
            return m.getReturnType() == boolean.class ? false : null;
        });
        new SimpleChatPresenter(view).createRoom("梅花", 720, 1280);
        waitFor("room created", () -> created[0] != null);
        JsonObject room = appServer.room(created[0].getRoom_id());
        // For createRoom("梅花", 720, 1280), the stored room must hold password 梅花, stream_height
        // 720, stream_width 1280, an empty extra_info and locked true.
        assertEquals(Arrays.asList("梅花", "720", "1280", "", "true"), Arrays.asList(room.get("password").getAsString(),
                room.get("stream_height").getAsString(), room.get("stream_width").getAsString(), room.get("extra_info").getAsString(),
                room.get("locked").getAsString()));
    }

    /** Seven windows take three rows of the screen: none is placed below it. */
    @Test
    public void sevenWindowsStayOnScreen() throws Exception {
        login("1001");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class).setup().get();
        peers.add(room);
        // Asks the screen's peer callback directly for seven containers in room 880000, with user
        // ids u0 to u6.
        SimplePeerCallback callback = (SimplePeerCallback) field(room, "mSimplePeerCallback");
        List<FrameLayout> windows = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            windows.add((FrameLayout) callback.createWindowContainer("880000", "u" + i, null));
        }
        // The first window's height is taken as the cell size.
        int cell = ((FrameLayout.LayoutParams) windows.get(0).getLayoutParams()).height;
        for (FrameLayout w : windows) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) w.getLayoutParams();
            // Each window's bottom edge must stay within three cells plus 3 px; with a cell of
            // 400, the bound is 1203.
            assertTrue(lp.topMargin + lp.height <= 3 * cell + 3);
        }
    }

    /** A key other than back (volume) leaves the live on air. */
    @Test
    public void volumeKeyKeepsTheLiveOnAir() throws Exception {
        LiveRoomActivity room = goLive();
        // Sends only an ACTION_DOWN for volume-down.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // Waits on an empty task: by then the worker has run everything queued before it, and a
        // shut-down executor would reject the task instead.
        worker(room).submit(() -> { }).get();
        assertFalse("the peer left the room", worker(room).isShutdown());
        assertEquals(Arrays.asList(uid(room)), roomServer.pushers((String) field(room, "mRoomId")));
    }

    /** A live that ended leaves the phone's SDK free: the next live is not refused as a second streaming peer (2030). */
    @Test
    public void nextLiveAfterAnEndedOneIsNotRefused() throws Exception {
        LiveRoomActivity first = goLive();
        first.findViewById(R.id.btn_chat_back).performClick();
        // Both the worker's end and the screen finishing are awaited before the second goLive
        // builds a new room screen as 1001.
        waitFor("the ended live's screen closed", () -> worker(first).isTerminated() && first.isFinishing());
        // The test passes only if this second live reaches isStartLive.
        goLive();
    }

    /** A player's retry timer cancelled when the player stops does not fire afterwards. */
    @Test
    public void cancelledRetryTimerDoesNotFire() {
        MainThreadExecutor executor = new MainThreadExecutor();
        boolean[] fired = new boolean[1];
        // runOnUiThreadDelayed returns the handle that cancelDelayedTask takes.
        Object retry = executor.runOnUiThreadDelayed(() -> fired[0] = true, 1000);
        executor.cancelDelayedTask(retry);
        // Advances the main looper by 2 s, past the 1 s delay; a task that was still posted would
        // run and set fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(fired[0]);
    }

    /** A frame drawn with a 90 degree matrix reaches the drawer turned, at its turned size. */
    @Test
    public void frameDrawnWithAMatrixIsTurned() {
        // drawn and size capture what FrameDrawer passes to drawOes; the other draw calls are
        // ignored.
        float[][] drawn = new float[1][];
        int[] size = new int[2];
        RendererCommon.GlDrawer drawer = new RendererCommon.GlDrawer() {
            @Override
            public void drawOes(int id, float[] texMatrix, int w, int h, int x, int y, int vw, int vh) {
                drawn[0] = texMatrix;
                size[0] = w;
                size[1] = h;
            }

            @Override
            public void drawRgb(int id, float[] texMatrix, int w, int h, int x, int y, int vw, int vh) {
            }

            @Override
            public void drawYuv(int[] ids, float[] texMatrix, int w, int h, int x, int y, int vw, int vh) {
            }
        };
        // A 1280x720 OES texture buffer with texture id 1.
        VideoFrame.TextureBuffer camera = new VideoFrame.TextureBuffer() {
            @Override
            public int getWidth() {
                return 1280;
            }

            @Override
            public int getHeight() {
                return 720;
            }

            @Override
            public int getTextureId() {
                return 1;
            }

            @Override
            public a getType() {
                return a.OES;
            }
        };
        android.graphics.Matrix turn = new android.graphics.Matrix();
        turn.setRotate(90);
        new FrameDrawer().drawFrame(new VideoFrame(camera, 0, 0), drawer, turn);
        // A 90 degree turn swaps the sides, so 1280x720 arrives as 720x1280.
        assertEquals("720x1280", size[0] + "x" + size[1]);
        float[] unitX = new float[4];
        // Multiplies the drawn texture matrix by the x unit vector (1,0,0,1); the turn must map it
        // to (0,1) within 1e-5.
        android.opengl.Matrix.multiplyMV(unitX, 0, drawn[0], 0, new float[]{1, 0, 0, 1}, 0);
        assertEquals(0f, unitX[0], 1e-5f);
        assertEquals(1f, unitX[1], 1e-5f);
    }

    public static String uid(Activity a) {
        // Each screen's presenter holds its uid, which keys the windows map and the backend rows.
        return ((SimpleChatPresenter) field(a, "mPresenter")).getUid();
    }
}
