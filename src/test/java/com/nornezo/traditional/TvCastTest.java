/*
 * Checks TV casting end to end: app pages whose TV button opens a device dialog, a TvRenderer
 * started in the test under a per-process name, and TVProjectionPlayer sending play, pause, seek,
 * volume and stop to it. Each test resets the profile and TVProjectionPlayer singletons in @Before
 * and tears them down in @After. wifi fakes Android's connectivity state and broadcasts it, open
 * sets a user and loads a video page, and pick drives the dialog until this run's TV is chosen.
 * The recorder callback turns each player answer into a string such as "11:ok:30", which the waits
 * in the tests match against.
 */
package com.nornezo.traditional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nornezo.traditional.dlan.PrepareMediaServerTask;
import com.nornezo.traditional.dlan.mediaserver.ContentDirectoryService;
import com.nornezo.traditional.dlan.mediaserver.ContentTree;
import com.nornezo.traditional.dlan.tool.DeviceItem;
import com.nornezo.traditional.dlan.tool.DeviceManage;
import com.nornezo.traditional.dlan.tool.TVProjectionPlayer;
import com.nornezo.traditional.dlan.tool.profile;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.player.LongPlayer;
import com.nornezo.traditional.ui.activity.CourseDetailPlayActivity;
import com.nornezo.traditional.ui.activity.LiveDetailBookProActivity;
import com.nornezo.traditional.ui.activity.LongVideoDetailActivity;

import org.jupnp.support.model.TransportState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.teleal.cling.support.model.BrowseFlag;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.TvRenderer;

/** TV casting: the TV button of the long-video, course-play and booking pages, a stand-in TV on 127.0.0.1, playing on it. */
public class TvCastTest extends AppTestSupport {
    // other runs on this host may have TVs on 127.0.0.1 too: this run's TV is told apart by name
    public static final String NAME = "客厅电视 " + ProcessHandle.current().pid();
    /**
     * Null until startTv runs, and set back to null by a test that stops the TV itself, so that
     * stopAll does not stop it a second time.
     */
    private TvRenderer tv;
    /**
     * Copy-on-write lists let the recorder and the device observers append entries while the test
     * thread iterates over them in its waits.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    /** Takes the player's answers in the pages' stead (a set URI is played, as the pages do) and records them. */
    private final TVProjectionPlayer.TVProjectionPlayerCallBack recorder = (action, result, error, content) -> {
        // A result string is the action number, then ":ok" or ":" plus the error, then ":" plus
        // the content when there is any; for example action 11 succeeding with content 30 gives
        // "11:ok:30".
        results.add(action + (result ? ":ok" : ":" + error) + (content == null ? "" : ":" + content));
        if (action == 0 && result) {
            TVProjectionPlayer.getInstance().play();
        }
    };

    @Before
    public void freshProjection() throws Exception {
        // Android binds the app's own UpnpService for real (Robolectric only does so when asked)
        System.setProperty("robolectric.bindRealServices", "true");
        // Clearing both static singletons makes the next getInstance build fresh objects, so no
        // device list or player state is carried over from an earlier test.
        setStatic(profile.class, "g_profile", null);
        setStatic(TVProjectionPlayer.class, "mProjectionPlayer", null);
    }

    @After
    public void stopAll() throws Exception {
        // The player is destroyed before the profile is released, and the main looper is then
        // idled so any work they posted runs before the TV goes away.
        TVProjectionPlayer.getInstance().destroy();
        profile.releaseInstance();
        shadowOf(Looper.getMainLooper()).idle();
        if (tv != null) {
            tv.stop();
        }
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void longVideoTvButtonListsTheTvAndPickingItPlaysTheVideoThere() throws Exception {
        startTv();
        LongVideoDetailActivity page = open(LongVideoDetailActivity.class, "video_id", "3001", true);
        LongPlayer local = page.findViewById(R.id.videoplayer);
        assertTrue(local.isPlay());
        pick(page);
        waitFor("playing on the TV", () -> tv.getState() == TransportState.PLAYING);
        assertTrue(tv.getUri(), tv.getUri().endsWith("/media/guifei_fhd.mp4"));
        assertTrue(tv.getMetadata(), tv.getMetadata().contains("<dc:title>贵妃醉酒·海岛冰轮</dc:title>")
                && tv.getMetadata().contains("object.item.videoItem") && tv.getMetadata().contains(tv.getUri()));
        assertNull("dialog closed", page.findViewById(R.id.listview_menu));
        assertFalse("local player held", local.isPlay());
        // The page's own callback logs under profile.TAG, so a "PLAY_ACTION success" log line
        // shows that the page, not only the TV, saw the play succeed.
        waitFor("the page's play answer", () -> ShadowLog.getLogsForTag(profile.TAG).stream().anyMatch(l -> l.msg.startsWith("PLAY_ACTION success")));
    }

    @Test
    public void longVideoOnTheTvPausesSeeksSetsVolumeAndStops() throws Exception {
        startTv();
        pick(open(LongVideoDetailActivity.class, "video_id", "3001", true));
        waitFor("playing on the TV", () -> tv.getState() == TransportState.PLAYING);
        TVProjectionPlayer player = TVProjectionPlayer.getInstance();
        // Replacing the page's callback with recorder makes every later answer from the player
        // show up in results for the waits below.
        player.setCallBack(recorder);
        player.pause();
        until("paused", () -> tv.getState() == TransportState.PAUSED_PLAYBACK && results.contains("2:ok"));
        until("the TV's event", () -> results.contains("7:ok:PAUSED_PLAYBACK"));
        // The seek is given in milliseconds: 90500 ms lands the TV at 90 whole seconds, which the
        // position read-back below reports as "00:01:30".
        player.seek(90500);
        until("seeked", () -> tv.getPositionSeconds() == 90 && results.contains("4:ok"));
        player.setVolume(30);
        until("volume", () -> tv.getVolume() == 30 && results.contains("11:ok:30"));
        player.getPositionInfo();
        player.getVolume();
        until("position and volume read back", () -> has("6:ok", "00:01:30") && results.contains("10:ok:30"));
        player.stop();
        until("stopped", () -> tv.getState() == TransportState.STOPPED && results.contains("3:ok"));

        // the TV refuses what its state does not allow, and the reason comes back
        player.pause();
        // After stop, a pause must come back as an action-2 entry that is not "2:ok", which means
        // the TV refused it and the error text was recorded.
        until("refused pause", () -> results.stream().anyMatch(r -> r.startsWith("2:") && !r.startsWith("2:ok")));
    }

    @Test
    public void coursePlayAndBookingPagesProjectTheirVideosToo() throws Exception {
        startTv();
        pick(open(CourseDetailPlayActivity.class, "videoset_id", "5002", true));
        waitFor("the episode on the TV", () -> tv.getUri().endsWith("/media/course2-1_fhd.mp4") && tv.getState() == TransportState.PLAYING);
        // Opening a second page and picking again replaces what the TV plays; for a live, the URI
        // is the rtmp address rather than an http media file.
        pick(open(LiveDetailBookProActivity.class, "live_id", "6001", true));
        waitFor("the live on the TV", () -> tv.getUri().equals("rtmp://127.0.0.1/live/r6001") && tv.getState() == TransportState.PLAYING);
    }

    /** waitFor that tells, on failure, what the player reported and where the TV is. */
    private void until(String what, BooleanSupplier cond) {
        try {
            waitFor(what, cond);
        } catch (AssertionError e) {
            // The original failure is kept as the cause, and the message gains the full list of
            // player answers and the TV's transport state at the moment of failure.
            throw new AssertionError(e.getMessage() + ": player said " + results + ", TV " + tv.getState(), e);
        }
    }

    private boolean has(String prefix, String part) {
        // True when some recorded answer starts with the prefix and also contains the part
        // anywhere, as with "6:ok" together with "00:01:30".
        return results.stream().anyMatch(r -> r.startsWith(prefix) && r.contains(part));
    }

    @Test
    public void quickSecondPickSendsOnlyTheLastVideo() throws Exception {
        TVProjectionPlayer player = playerOnTheTv();
        // Both calls are accepted at once, yet only the second URI reaches the TV and exactly one
        // set-URI success is recorded.
        assertTrue(player.setMultimediaURI("http://127.0.0.1:9/a.mp4", "", 0));
        assertTrue(player.setMultimediaURI("http://127.0.0.1:9/b.mp4", "", 0));
        waitFor("playing", () -> tv.getState() == TransportState.PLAYING);
        assertEquals("http://127.0.0.1:9/b.mp4", tv.getUri());
        assertEquals(1, results.stream().filter("0:ok"::equals).count());
    }

    @Test
    public void musicIsPlayedOnTheTvToo() throws Exception {
        TVProjectionPlayer player = playerOnTheTv();
        // The same path carries audio when the media type is MEDIATYPEID_MUSIC, and the TV ends up
        // playing the mp3 URI.
        assertTrue(player.setMultimediaURI("http://127.0.0.1:9/song.mp3", "", TVProjectionPlayer.MEDIATYPEID_MUSIC));
        until("playing", () -> tv.getState() == TransportState.PLAYING);
        assertEquals("http://127.0.0.1:9/song.mp3", tv.getUri());
    }

    @Test
    public void withoutWifiTheButtonSaysSoAndLosingWifiEmptiesTheList() throws Exception {
        startTv();
        // The page is opened with Wi-Fi off, so the TV button should toast the no-Wi-Fi text
        // instead of opening the dialog.
        LongVideoDetailActivity page = open(LongVideoDetailActivity.class, "video_id", "3001", false);
        DeviceManage devices = profile.getInstance().getDeviceManage();
        devices.registerObserver((status, extra) -> statuses.add(status));
        page.findViewById(R.id.player_tv).performClick();
        assertEquals("未连接WiFi，无法投屏", ShadowToast.getTextOfLatestToast());
        assertNull("no dialog", page.findViewById(R.id.listview_menu));
        // Without Wi-Fi, starting the UPnP service leaves getUpnpService null; turning Wi-Fi on
        // later is what starts the search.
        devices.startUpnpService();
        assertNull(devices.getUpnpService());

        wifi(true);
        waitFor("search started by Wi-Fi", () -> tvItem() != null);
        // The router is kept so that it can be checked after Wi-Fi goes off and comes back, when
        // it should be disabled and then enabled again.
        org.jupnp.transport.Router router = (org.jupnp.transport.Router) devices.getUpnpService().get().getRouter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // the scan times out
        // Clearing statuses first means the STATUS_NOWIFI check below can only match a status sent
        // because of this Wi-Fi loss.
        statuses.clear();
        wifi(false);
        assertEquals(0, devices.getCount());
        assertTrue(statuses.contains(DeviceManage.STATUS_NOWIFI));
        assertFalse("router off without Wi-Fi", router.isEnabled());
        wifi(true);
        assertTrue(router.isEnabled());
        waitFor("found again", () -> tvItem() != null);
    }

    @Test
    public void aTvThatLeavesIsTakenOffTheDialog() throws Exception {
        startTv();
        LongVideoDetailActivity page = open(LongVideoDetailActivity.class, "video_id", "3001", true);
        profile.getInstance().getDeviceManage().registerObserver((status, extra) -> statuses.add(status));
        pick(page);
        // Reopening the dialog after the pick shows the list again, so the TV's removal can be
        // seen in it.
        page.findViewById(R.id.player_tv).performClick();
        RecyclerView list = page.findViewById(R.id.listview_menu);
        assertTrue(texts(list).contains(NAME));
        tv.stop();
        // The TV is set to null so that stopAll does not stop it again.
        tv = null;
        waitFor("the TV gone from the dialog", () -> !texts(list).contains(NAME));
        // The observer must have reported the lost projection device, and DeviceManage must no
        // longer hold it as the device being cast to.
        assertTrue(statuses.contains(DeviceManage.STATUS_PROJECTION_DISCONNECTED));
        assertNull(profile.getInstance().getDeviceManage().getProjectionDevice());
    }

    @Test
    public void mediaServerTreeBrowsesAsDidl() throws Exception {
        new PrepareMediaServerTask(RuntimeEnvironment.getApplication(), "127.0.0.1:0").execute();
        // The task builds ContentTree in the background; node "1" appearing shows that the videos
        // container has been added.
        waitFor("videos container", () -> ContentTree.hasNode("1"));
        ContentDirectoryService cds = new ContentDirectoryService();
        // Browsing the root "0" for its direct children gives DIDL text that includes the Videos
        // container.
        String children = cds.browse("0", BrowseFlag.DIRECT_CHILDREN, "*", 0, 0, null).getResult();
        assertTrue(children, children.contains("<dc:title>Videos</dc:title>") && children.contains("object.container"));
        // An id that is not in the tree browses to a result with a count of zero rather than an
        // error.
        assertEquals(0, cds.browse("nothing", BrowseFlag.METADATA, "*", 0, 0, null).getCountLong());
    }

    /** A long video's page open, the stand-in TV found and picked, and the player sending to it. */
    private TVProjectionPlayer playerOnTheTv() throws Exception {
        startTv();
        open(LongVideoDetailActivity.class, "video_id", "3001", true);
        DeviceManage devices = profile.getInstance().getDeviceManage();
        // The UPnP service is started directly and the found TV is set as the projection device,
        // so the dialog is skipped; TV mode is switched on before the player is handed back.
        devices.startUpnpService();
        waitFor("the TV found", () -> tvItem() != null);
        devices.setProjectionDevice(tvItem());
        TVProjectionPlayer player = TVProjectionPlayer.getInstance();
        player.setCallBack(recorder);
        player.setTVMode(true);
        return player;
    }

    private void startTv() throws Exception {
        tv = new TvRenderer(NAME);
        tv.start();
    }

    /** This run's TV in the device list, or null. */
    private static DeviceItem tvItem() {
        DeviceManage devices = profile.getInstance().getDeviceManage();
        for (int i = 0; i < devices.getCount(); i++) {
            if (NAME.equals(devices.getItem(i).toString())) {
                return devices.getItem(i);
            }
        }
        return null;
    }

    /** Turns Wi-Fi on or off (mobile data off) as Android reports it, and broadcasts the change. */
    public static void wifi(boolean on) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // One NetworkInfo is built for both states: CONNECTED for on and DISCONNECTED for off.
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Mobile data is cleared so that Wi-Fi is the only network the app can see.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        // With Wi-Fi off there is no active network at all, which is what makes the app report
        // that Wi-Fi is missing.
        shadowOf(cm).setActiveNetworkInfo(on ? info : null);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        if (on) {
            // When on, Wi-Fi reports the loopback address, the same host the TvRenderer listens
            // on.
            shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        }
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        // The broadcast tells the app's receivers that connectivity changed, and idling the main
        // looper delivers it before this method returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page of user 2001 with its video set up. */
    private static <T extends Activity> T open(Class<T> page, String key, String id, boolean wifiOn) throws Exception {
        wifi(wifiOn);
        // The user is put straight into Constants instead of going through login, so the page
        // loads as user 2001.
        Constants.userInfoBean = new Gson().fromJson("{\"user_id\":\"2001\",\"mobile\":\"13900000001\"}", UserInfoBean.class);
        T a = Robolectric.buildActivity(page, new Intent().putExtra(key, id)).setup().get();
        LongPlayer local = a.findViewById(R.id.videoplayer);
        // jzDataSource is set once the page has fetched its video, and pick and the tests need
        // that video to send it to the TV.
        waitFor("the page's video", () -> local.jzDataSource != null);
        return a;
    }

    /** The page's TV button, the dialog's search; picks this run's TV once listed (the search spinner then gone). */
    public static void pick(Activity page) {
        page.findViewById(R.id.player_tv).performClick();
        RecyclerView list = page.findViewById(R.id.listview_menu);
        // The dialog's list sits directly inside its sheet, so the parent gives access to the
        // search button and the progress bar.
        View sheet = (View) list.getParent();
        sheet.findViewById(R.id.btnSearchTv).performClick();
        // A finished search shows as the progress bar GONE; waiting for it as well as the name
        // keeps the click from landing while the list may still change.
        waitFor("the TV in the dialog", () -> texts(list).contains(NAME) && sheet.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row whose text contains NAME is clicked, so the pick works whichever row the
            // TV lands in.
            if (texts(list.getChildAt(i)).contains(NAME)) {
                list.getChildAt(i).performClick();
            }
        }
    }
}
