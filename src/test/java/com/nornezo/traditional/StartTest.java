/*
 * Drives SplashActivity through Robolectric and checks where each start path leads, using
 * SharedPreferencesUtils to choose between a fresh install and a stored user. The first test
 * expects three guide pages and then the login page, and also that the first-run flag "isFirst" is
 * saved as "1". The stored-user tests preset that flag and a UserInfo JSON, follow the splash to
 * MainActivity and walk its four tabs, or change BackendServer's first page so it has no skip. The
 * last test points the app at an unreachable address and expects it still to reach login.
 */
package com.nornezo.traditional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.activity.LoginPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import stub.BackendServer;

/** The launcher: guide pages and login on a fresh start, the main screen and its tabs for a stored user. */
public class StartTest extends AppTestSupport {

    @Test
    public void freshStartShowsGuidePagesThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        // The pager is set up after the splash work finishes, so the test waits for it to be both
        // visible and backed by an adapter before counting pages.
        waitFor("guide pages", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // follow waits for the splash to start the login activity and returns that activity.
        follow(splash, LoginPhotoActivity.class);
        assertEquals("1", SharedPreferencesUtils.getInstance().get("isFirst"));
    }

    @Test
    public void storedUserReachesMainWithItsTabsFilled() {
        // Presetting the first-run flag skips the guide pages, and the stored UserInfo JSON for
        // user 2001 sends the splash straight on to MainActivity.
        SharedPreferencesUtils.getInstance().put("isFirst", "1");
        SharedPreferencesUtils.getInstance().put("UserInfo", "{\"user_id\":\"2001\",\"mobile\":\"13900000001\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = follow(splash, MainActivity.class);
        View content = main.findViewById(R.id.content);
        RecyclerView feed = content.findViewById(R.id.recyclerView);
        // The feed counts as loaded once it holds more than three items, after which the text
        // check below can find the named title.
        waitFor("home feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        assertTrue(texts(content).contains("梅派《贵妃醉酒》的三次卧鱼"));
        // Each tab click swaps what the shared content view shows, so every wait below checks the
        // same content view for that tab's text.
        main.findViewById(R.id.ll_tab2).performClick();
        waitFor("live tab", () -> texts(content).contains("青衣唱段直播教学"));
        main.findViewById(R.id.ll_tab3).performClick();
        waitFor("course tab", () -> texts(content).contains("精彩直播") && texts(content).contains("越剧《红楼梦》全本"));
        main.findViewById(R.id.ll_tab4).performClick();
        waitFor("me tab", () -> texts(content).contains("戏迷小李"));
    }

    @Test
    public void storedUserReachesMainWhenTheFirstPageHasNoSkip() throws Exception {
        // firstPage is a private field of BackendServer, so it is reached by reflection and
        // changed in place before the splash asks for it.
        Field first = BackendServer.class.getDeclaredField("firstPage");
        first.setAccessible(true);
        ((JsonObject) first.get(backend)).addProperty("is_skip", "0");
        SharedPreferencesUtils.getInstance().put("isFirst", "1");
        SharedPreferencesUtils.getInstance().put("UserInfo", "{\"user_id\":\"2001\",\"mobile\":\"13900000001\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(splash, MainActivity.class);
    }

    @Test
    public void unreachableBackendStillMovesOnToLogin() throws Exception {
        // Nothing is expected to answer at this address, so the splash's requests fail and the
        // test checks that it still moves on to login.
        pointAt("http://127.0.0.1:9/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(splash, LoginPhotoActivity.class);
    }
}
