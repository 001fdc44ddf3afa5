// The start command (README): launches the app as Android would, under Robolectric, against the backend stand-in.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.AppTestSupport;
import com.nornezo.traditional.LiveRoomTest;
import com.nornezo.traditional.R;
import com.nornezo.traditional.SplashActivity;
import com.nornezo.traditional.TvCastTest;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.dlan.tool.TVProjectionPlayer;
import com.nornezo.traditional.dlan.tool.profile;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.resp.ShortVideoListResp;
import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.player.LongPlayer;
import com.nornezo.traditional.record.Config;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.activity.H5Activity;
import com.nornezo.traditional.ui.activity.LiveDetailCelebrityActivity;
import com.nornezo.traditional.ui.activity.LiveRoomActivity;
import com.nornezo.traditional.ui.activity.LiveRoomEndActivity;
import com.nornezo.traditional.ui.activity.LoginPhotoActivity;
import com.nornezo.traditional.ui.activity.LongVideoDetailActivity;
import com.nornezo.traditional.ui.activity.PayActivity;
import com.nornezo.traditional.ui.activity.SetActivity;
import com.nornezo.traditional.ui.activity.VideoEditActivity;
import com.nornezo.traditional.ui.activity.VideoPublicActivity;
import com.nornezo.traditional.ui.activity.VideoRecordProActivity;
import com.nornezo.traditional.ui.activity.WalletActivity;
import com.tencent.cos.xml.CosXmlServiceConfig;

import org.jsoup.Jsoup;
import org.jupnp.support.model.TransportState;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

/** Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp extends AppTestSupport {

    @Test
    public void step1Start() throws Exception {
        System.out.println("backend stand-in at " + backend.getBaseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "splash");
        ViewPager pager = splash.findViewById(R.id.viewpager);
        waitFor("guide pages", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
        show(splash, "guide pages (" + pager.getAdapter().getCount() + ")");
        show(follow(splash, LoginPhotoActivity.class), "login");

        // a stored user, as after a login
        SharedPreferencesUtils.getInstance().put("UserInfo", "{\"user_id\":\"2001\",\"mobile\":\"13900000001\"}");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = follow(splash, MainActivity.class);
        View content = main.findViewById(R.id.content);
        waitFor("home feed", () -> texts(content).size() > 8);
        show(main, "main: home");
        int[] tabs = {R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4};
        String[] names = {"live", "course", "me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            waitFor(names[i], () -> true);
            waitFor(names[i], () -> texts(content).size() > 4);
            show(main, "main: " + names[i]);
        }

        // settings -> privacy policy: the web page at the backend stand-in (the page's text as the web view would get it)
        main.findViewById(R.id.img_set).performClick();
        SetActivity set = follow(main, SetActivity.class);
        set.findViewById(R.id.rl_policy).performClick();
        H5Activity privacy = follow(set, H5Activity.class);
        String url = shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl();
        show(privacy, "privacy policy: " + url);
        System.out.println("   " + Jsoup.parse(new URL(url), 5000).text());

        // the wallet from the me tab; a recharge through Alipay stays unpaid (no Alipay app here)
        main.findViewById(R.id.rl_qb).performClick();
        WalletActivity wallet = follow(main, WalletActivity.class);
        show(wallet, "wallet");
        wallet.findViewById(R.id.tv_etc).performClick();
        PayActivity pay = follow(wallet, PayActivity.class);
        pay.findViewById(R.id.rl_ali).performClick();
        waitFor("Alipay chosen", () -> true);
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        show(pay, "recharge, toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** A celebrity makes a short video: centre button, record, edit, cover and title, publish to the storage stand-in. */
    @Test
    public void step2CreateShortVideo() throws Exception {
        StorageServer storage = new StorageServer();
        storage.start();
        CosXmlServiceConfig.endpoint = storage.getBaseUrl();
        CosUtil.pic_cdn = storage.getBaseUrl() + "/" + CosUtil.region + "/" + CosUtil.pic_bucket + "/";
        CosUtil.video_cdn = storage.getBaseUrl() + "/" + CosUtil.region + "/" + CosUtil.video_bucket + "/";
        // the camera stand-in's clip as the device's decoder sees it: 2 s, upright, a frame every 0.1 s
        for (String path : new String[]{Config.RECORD_FILE_PATH, Config.EDITED_FILE_PATH}) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
            for (int i = 0; i < 20; i++) {
                Bitmap frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
                frame.eraseColor(0xff202020 + i * 0x080808);
                ShadowMediaMetadataRetriever.addFrame(path, i * 100000L, frame);
            }
        }
        VideoRecordProActivity rec = LiveRoomTest.recorderFromTheApp();
        rec.findViewById(R.id.btn_record).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(rec, "recording");
        rec.findViewById(R.id.btn_concat).performClick();
        VideoEditActivity edit = follow(rec, VideoEditActivity.class);
        edit.findViewById(R.id.btn_filter).performClick();
        waitFor("filters", () -> true);
        show(edit, "editor: filters");
        edit.findViewById(R.id.tb_ok).performClick();
        VideoPublicActivity pub = follow(edit, VideoPublicActivity.class);
        pub.findViewById(R.id.img_cover).performClick();
        RecyclerView frames = pub.findViewById(R.id.comp_thumb_list);
        waitFor("cover frames", () -> frames.getAdapter().getItemCount() == 20);
        pub.findViewById(R.id.comp_thumb_confirm).performClick();
        ((EditText) pub.findViewById(R.id.et_title)).setText("后台勾脸又一遍");
        show(pub, "publish");
        pub.findViewById(R.id.tb_public).performClick();
        waitFor("published", pub::isFinishing);
        System.out.println("   " + ShadowToast.getTextOfLatestToast() + ", recorder and editor closed: " + (rec.isFinishing() && edit.isFinishing()));
        ShortVideoListResp[] mine = new ShortVideoListResp[1];
        IWasuDataApiService.getInstance().getMyShortVideo("1001", 1, 20, new IWasuDataListener() {
            @Override
            public void getMyShortVideo(ShortVideoListResp resp) {
                mine[0] = resp;
            }
        });
        waitFor("my short videos", () -> mine[0] != null);
        for (ShortVideoBean v : mine[0].getShortVideoList()) {
            System.out.println("   my short video: " + v.getVideo_title() + " " + v.getVideo_url());
        }
        storage.stop();
    }

    /** A long video of the home feed cast to the TV in the living room (a stand-in renderer on 127.0.0.1). */
    @Test
    public void step3CastToTv() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        TvRenderer tv = new TvRenderer(TvCastTest.NAME);
        tv.start();
        TvCastTest.wifi(true);
        SharedPreferencesUtils.getInstance().put("isFirst", "1");
        SharedPreferencesUtils.getInstance().put("UserInfo", "{\"user_id\":\"2001\",\"mobile\":\"13900000001\"}");
        MainActivity main = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.content).findViewById(R.id.recyclerView);
        View[] cell = new View[1];
        waitFor("a long video in the home feed", () -> {
            feed.scrollBy(0, 300);
            return (cell[0] = find(feed, "贵妃醉酒·海岛冰轮")) != null;
        });
        View tap = cell[0];
        while (tap.findViewById(R.id.imgItem) == null) {
            tap = (View) tap.getParent();
        }
        tap.findViewById(R.id.imgItem).performClick();
        LongVideoDetailActivity page = follow(main, LongVideoDetailActivity.class);
        waitFor("the page's video", () -> ((LongPlayer) page.findViewById(R.id.videoplayer)).jzDataSource != null);
        show(page, "long video");
        TvCastTest.pick(page);
        waitFor("playing on the TV", () -> tv.getState() == TransportState.PLAYING);
        show(page, "cast to " + TvCastTest.NAME);
        System.out.println("   TV " + tv.getState() + " " + tv.getUri());
        TVProjectionPlayer.getInstance().destroy();
        profile.releaseInstance();
        tv.stop();
        System.clearProperty("robolectric.bindRealServices");
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The live room: a celebrity goes live from the centre button's screen (开直播), a viewer watches and is invited up as co-host, the live ends. */
    @Test
    public void step4LiveRoom() throws Exception {
        LiveRoomTest live = new LiveRoomTest();
        live.startLiveServers();
        try {
            LiveRoomActivity room = live.goLive(null, LiveRoomTest.openFromTheApp());
            show(room, "presenter on air");
            LiveDetailCelebrityActivity viewer = live.watch(room);
            waitFor("the presenter's window", () -> LiveRoomTest.windows(viewer).containsKey(LiveRoomTest.uid(room)));
            show(viewer, "viewer watching");
            View invite = live.invite(room, viewer, "合唱《游园》");
            show(viewer, "invite received");
            invite.findViewById(R.id.tv_accept).performClick();
            waitFor("the co-host's window", () -> LiveRoomTest.windows(room).containsKey(LiveRoomTest.uid(viewer)));
            show(room, "presenter with the co-host");
            room.findViewById(R.id.btn_chat_back).performClick();
            show(follow(room, LiveRoomEndActivity.class), "live ended");
        } finally {
            live.stopLiveServers();
        }
    }

    private static int shot;

    private static void show(Activity a, String what) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getName() + " [" + what + "]");
        System.out.println("   " + texts(root));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File dir = new File("target/screens");
            dir.mkdirs();
            File f = new File(dir, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + f);
        }
    }
}
