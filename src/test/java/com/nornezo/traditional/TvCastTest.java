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
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.dlan.PrepareMediaServerTask;
import com.nornezo.traditional.dlan.mediaserver.ContentDirectoryService;
import com.nornezo.traditional.dlan.mediaserver.ContentTree;
import com.nornezo.traditional.dlan.tool.DeviceItem;
import com.nornezo.traditional.dlan.tool.DeviceManage;
import com.nornezo.traditional.dlan.tool.TVProjectionPlayer;
import com.nornezo.traditional.dlan.tool.TvDialog;
import com.nornezo.traditional.dlan.tool.profile;
import com.nornezo.traditional.ui.MainActivity;

import org.jupnp.support.model.TransportState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.teleal.cling.support.contentdirectory.DIDLParser;
import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.ProtocolInfo;
import org.teleal.cling.support.model.Res;
import org.teleal.cling.support.model.item.VideoItem;
import org.teleal.common.util.MimeType;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.TvRenderer;

/** TV casting: the TV dialog opened the way the long-video page opens it, a stand-in TV on 127.0.0.1, playing on it. */
public class TvCastTest extends AppTestSupport {
    private static final String URL = "http://127.0.0.1:9/video/1001_fhd.mp4";
    // other runs on this host may have TVs on 127.0.0.1 too: this run's TV is told apart by name
    private static final String NAME = "客厅电视 " + ProcessHandle.current().pid();
    private TvRenderer tv;
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void freshProjection() throws Exception {
        // Android binds the app's own UpnpService for real (Robolectric only does so when asked)
        System.setProperty("robolectric.bindRealServices", "true");
        setStatic(profile.class, "g_profile", null);
        setStatic(TVProjectionPlayer.class, "mProjectionPlayer", null);
    }

    @After
    public void stopAll() throws Exception {
        TVProjectionPlayer.getInstance().destroy();
        profile.releaseInstance();
        shadowOf(Looper.getMainLooper()).idle();
        if (tv != null) {
            tv.stop();
        }
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void pagePicksTheTvAndPlaysPausesSeeksSetsVolumeAndStopsOnIt() throws Exception {
        startTv();
        Page page = openPage(true);
        page.onTv("贵妃醉酒", URL);
        assertTrue(page.tvDialog.isShowing());
        page.tvDialog.findViewById(R.id.btnSearchTv).performClick();
        RecyclerView list = (RecyclerView) page.tvDialog.findViewById(R.id.listview_menu);
        waitFor("the TV in the dialog", () -> texts(list).contains(NAME));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(NAME)) {
                list.getChildAt(i).performClick();
            }
        }
        until("playing on the TV", () -> tv.getState() == TransportState.PLAYING && results.contains("1:ok"));
        assertFalse(page.tvDialog.isShowing());
        assertEquals(URL, tv.getUri());
        assertTrue(tv.getMetadata(), tv.getMetadata().contains("<dc:title>贵妃醉酒</dc:title>")
                && tv.getMetadata().contains("object.item.videoItem") && tv.getMetadata().contains(URL));
        until("the TV's event", () -> results.contains("7:ok:PLAYING"));

        TVProjectionPlayer player = TVProjectionPlayer.getInstance();
        player.pause();
        until("paused", () -> tv.getState() == TransportState.PAUSED_PLAYBACK && results.contains("2:ok"));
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
        until("refused pause", () -> results.stream().anyMatch(r -> r.startsWith("2:") && !r.startsWith("2:ok")));
    }

    /** waitFor that tells, on failure, what the player reported and where the TV is. */
    private void until(String what, BooleanSupplier cond) {
        try {
            waitFor(what, cond);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": player said " + results + ", TV " + tv.getState(), e);
        }
    }

    private boolean has(String prefix, String part) {
        return results.stream().anyMatch(r -> r.startsWith(prefix) && r.contains(part));
    }

    @Test
    public void quickSecondPickSendsOnlyTheLastVideo() throws Exception {
        startTv();
        Page page = openPage(true);
        page.mDeviceMgr.startUpnpService();
        waitFor("the TV found", () -> page.tvItem() != null);
        page.mDeviceMgr.setProjectionDevice(page.tvItem());
        TVProjectionPlayer player = TVProjectionPlayer.getInstance();
        player.setCallBack(page.callBack);
        player.setTVMode(true);
        assertTrue(player.setMultimediaURI("http://127.0.0.1:9/a.mp4", "", 0));
        assertTrue(player.setMultimediaURI(URL, "", 0));
        waitFor("playing", () -> tv.getState() == TransportState.PLAYING);
        assertEquals(URL, tv.getUri());
        assertEquals(1, results.stream().filter("0:ok"::equals).count());
    }

    @Test
    public void withoutWifiThereIsNoSearchAndLosingWifiEmptiesTheList() throws Exception {
        startTv();
        Page page = openPage(false);
        page.onTv("贵妃醉酒", URL);
        assertTrue("the page reports no Wi-Fi", statuses.contains(DeviceManage.STATUS_NOWIFI));
        assertNull(page.tvDialog);
        page.mDeviceMgr.startUpnpService();
        assertNull(page.mDeviceMgr.getUpnpService());

        wifi(true);
        waitFor("search started by Wi-Fi", () -> page.tvItem() != null);
        org.jupnp.transport.Router router = (org.jupnp.transport.Router) page.mDeviceMgr.getUpnpService().get().getRouter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // the scan times out
        statuses.clear();
        wifi(false);
        assertEquals(0, page.mDeviceMgr.getCount());
        assertTrue(statuses.contains(DeviceManage.STATUS_NOWIFI));
        assertFalse("router off without Wi-Fi", router.isEnabled());
        wifi(true);
        assertTrue(router.isEnabled());
        waitFor("found again", () -> page.tvItem() != null);
    }

    @Test
    public void aTvThatLeavesIsTakenOffTheList() throws Exception {
        startTv();
        Page page = openPage(true);
        page.mDeviceMgr.startUpnpService();
        waitFor("the TV found", () -> page.tvItem() != null);
        page.mDeviceMgr.setProjectionDevice(page.tvItem());
        page.mDeviceMgr.setScanStatus(false);
        tv.stop();
        tv = null;
        waitFor("the TV gone", () -> page.tvItem() == null);
        assertTrue(statuses.contains(DeviceManage.STATUS_PROJECTION_DISCONNECTED));
        assertTrue(statuses.contains(DeviceManage.STATUS_REMOVE_TV));
        assertNull(page.mDeviceMgr.getProjectionDevice());
    }

    @Test
    public void mediaServerTreeBrowsesAsDidl() throws Exception {
        new PrepareMediaServerTask(RuntimeEnvironment.getApplication(), "127.0.0.1:0").execute();
        waitFor("videos container", () -> ContentTree.hasNode("1"));
        ContentDirectoryService cds = new ContentDirectoryService();
        String children = cds.browse("0", BrowseFlag.DIRECT_CHILDREN, "*", 0, 0, null).getResult();
        assertTrue(children, children.contains("<dc:title>Videos</dc:title>") && children.contains("object.container"));
        assertEquals(0, cds.browse("nothing", BrowseFlag.METADATA, "*", 0, 0, null).getCountLong());
    }

    private void startTv() throws Exception {
        tv = new TvRenderer(NAME);
        tv.start();
    }

    /** Turns Wi-Fi on or off as Android reports it, and broadcasts the change. */
    private static void wifi(boolean on) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(on ? info : null);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        if (on) {
            shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        }
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Page openPage(boolean wifiOn) throws Exception {
        wifi(wifiOn);
        SharedPreferencesUtils.getInstance().put("UserInfo", "{\"user_id\":\"2001\",\"mobile\":\"13900000001\"}");
        return new Page(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** The TV code of LongVideoDetailActivity (onStart, showTvDialog and its listeners), run on a screen of this build. */
    private class Page {
        final Activity context;
        DeviceManage mDeviceMgr;
        TvDialog tvDialog;
        final TVProjectionPlayer.TVProjectionPlayerCallBack callBack = (action, result, error, content) -> {
            results.add(action + (result ? ":ok" : ":" + error) + (content == null ? "" : ":" + content));
            if (action == 0 && result) {
                TVProjectionPlayer.getInstance().play();
            }
        };
        final DeviceManage.statusChangeObserver observer = (newState, content) -> {
            statuses.add(newState);
            switch (newState) {
                case 3:
                    if (tvDialog != null) {
                        tvDialog.showProgress(false);
                    }
                    break;
                case 4:
                case 10:
                case 11:
                    if (tvDialog != null) {
                        tvDialog.clearMenuItem();
                        addDevices();
                    }
                    break;
            }
        };

        Page(Activity context) {
            this.context = context;
            mDeviceMgr = profile.getInstance().getDeviceManage();
            mDeviceMgr.init(new Handler(), context.getApplicationContext());
            mDeviceMgr.registerObserver(observer);
        }

        /** This run's TV in the device list, or null. */
        DeviceItem tvItem() {
            for (int i = 0; i < mDeviceMgr.getCount(); i++) {
                if (NAME.equals(mDeviceMgr.getItem(i).toString())) {
                    return mDeviceMgr.getItem(i);
                }
            }
            return null;
        }

        void addDevices() {
            for (int i = 0; i < profile.getInstance().getDeviceManage().getCount(); i++) {
                DeviceItem deviceItem = profile.getInstance().getDeviceManage().getItem(i);
                if (profile.getInstance().getDeviceManage().getRemoteControlDevice() != deviceItem) {
                    tvDialog.add(i, deviceItem.toString());
                }
            }
        }

        void onTv(String title, String url) {
            if (!profile.getInstance().getWifiMgr(context).isEnableWifiNetwork()) {
                observer.notify(0, null);
                return;
            }
            if (tvDialog == null) {
                tvDialog = new TvDialog.Builder(context, new TvDialog.OnSelectListener() {
                    @Override
                    public void onItemClick(TvDialog.MenuItem item) {
                        tvDialog.dismiss();
                        DeviceItem deviceItem = profile.getInstance().getDeviceManage().getItem(item.mItemID);
                        profile.getInstance().getDeviceManage().setProjectionDevice(deviceItem);
                        TVProjectionPlayer.getInstance().setCallBack(callBack);
                        VideoItem vitem = new VideoItem();
                        vitem.setTitle(title);
                        vitem.setId(title);
                        vitem.setParentID("1");
                        Res res = new Res();
                        res.setValue(url);
                        res.setProtocolInfo(new ProtocolInfo(new MimeType()));
                        vitem.addResource(res);
                        DIDLContent d = new DIDLContent();
                        d.addItem(vitem);
                        String content;
                        try {
                            content = new DIDLParser().generate(d);
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                        TVProjectionPlayer.getInstance().setTVMode(true);
                        if (!TVProjectionPlayer.getInstance().setMultimediaURI(vitem.getFirstResource().getValue(), content, 0)) {
                            TVProjectionPlayer.getInstance().setTVMode(false);
                            TVProjectionPlayer.getInstance().setCallBack(null);
                        }
                    }

                    @Override
                    public void onSearchClick() {
                        mDeviceMgr.startUpnpService();
                    }
                }).build();
            }
            addDevices();
            tvDialog.show();
        }
    }
}
