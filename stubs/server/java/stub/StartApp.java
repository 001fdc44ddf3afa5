// The start command (README): launches the app as Android would, under Robolectric, against the backend stand-in.
package stub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nornezo.traditional.AppTestSupport;
import com.nornezo.traditional.R;
import com.nornezo.traditional.SplashActivity;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.activity.LoginPhotoActivity;
import com.nornezo.traditional.ui.activity.PayActivity;
import com.nornezo.traditional.ui.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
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
