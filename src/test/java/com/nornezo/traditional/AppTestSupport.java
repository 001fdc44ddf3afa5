package com.nornezo.traditional;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.network.WasuDataHttpUtils;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.SoftHashMap;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.panel.PanelManage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;
import stub.BackendServer;

/** Runs the app under Robolectric against the backend stand-in; helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        // calls still in flight for an earlier test's screens would answer into this one
        Field calls = IWasuDataApiService.class.getDeclaredField("calls");
        calls.setAccessible(true);
        for (Object group : ((Map<?, ?>) calls.get(IWasuDataApiService.getInstance())).values()) {
            ((CompositeDisposable) group).clear();
        }
        backend = new BackendServer();
        pointAt(backend.start());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // app-wide singletons outlive a test in Robolectric's sandbox
        setStatic(PanelManage.class, "panelmgr", null);
        setStatic(SharedPreferencesUtils.class, "mInstance", null);
        MyApplication.activities.clear();
        // ToastUtil drops a text shown within the last 3 s of real time, also one shown by an earlier test
        Field shown = ToastUtil.class.getDeclaredField("map");
        shown.setAccessible(true);
        Field inner = SoftHashMap.class.getDeclaredField("innerMap");
        inner.setAccessible(true);
        inner.set(shown.get(null), new SoftReference<>(null));
        Constants.userInfoBean = null;
    }

    /** Points the app at the backend at url. */
    protected static void pointAt(String url) throws Exception {
        WasuDataHttpUtils.setBaseUrl(url);
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper (and its timers) until cond holds; fails after 30 s. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        waitFor(what, cond, 30);
    }

    /** Runs the main looper (and its timers) until cond holds; fails after seconds. */
    public static void waitFor(String what, BooleanSupplier cond, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for from to start an activity and starts that one as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        final Intent[] next = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but started " + next[0].getComponent());
        }
        ActivityController<T> c = Robolectric.buildActivity(expected, next[0]);
        return c.setup().get();
    }

    /** Every shown text under v. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
