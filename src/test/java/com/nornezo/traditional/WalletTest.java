/*
 * Runs the wallet and payment screens against BackendServer, checking on-screen balances,
 * Constants.userInfoBean, the stored UserInfo and the backend's tables after each step. quietWorld
 * sets up every test with Wi-Fi connected, no leftover EventBus subscribers, fresh toasts, no
 * Alipay function and a Pushes recorder in place of the PanelManage singleton. alipayApp and
 * wechatPays play each payment app's side: they mark the order paid in the backend's "orders"
 * table when asked to, and answer the SDK. The helpers after that tap views and idle the main
 * looper, find views by their text, and read backend rows by reflection under a lock on backend.
 */
package com.nornezo.traditional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.SoftHashMap;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.LongPlayer;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.activity.CashActivity;
import com.nornezo.traditional.ui.activity.ConvertActivity;
import com.nornezo.traditional.ui.activity.CourseDetailActivity;
import com.nornezo.traditional.ui.activity.LiveDetailSystemActivity;
import com.nornezo.traditional.ui.activity.PayActivity;
import com.nornezo.traditional.ui.activity.WalletActivity;
import com.nornezo.traditional.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import cn.jzvd.Jzvd;

/** Wallet and payments: balances, recharge, buying with money, gifts, exchange and withdraw, against the backend stand-in. */
public class WalletTest extends AppTestSupport {
    /** Records each page push, then pushes as the app does. */
    static class Pushes extends PanelManage {
        /**
         * Extras of each push to panel 32, kept in the order the pushes happened, so a test can
         * index them as 0, 1 and so on.
         */
        final List<Bundle> to32 = new ArrayList<>();

        @Override
        public void PushView(int panelid, Bundle extras) {
            if (panelid == 32) {
                to32.add(extras);
            }
            // The super call still runs, so the app navigates just as it would without the
            // recorder.
            super.PushView(panelid, extras);
        }
    }

    private Pushes pushes;

    @Before
    public void quietWorld() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Wi-Fi is reported connected so that the pages go ahead with their network calls.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // screens of earlier tests stay subscribed and toasts repeated within 3 s stay hidden: start clean
        EventBus bus = EventBus.getDefault();
        // The subscriber keys are copied into a new list first, because unregister removes entries
        // from the map being iterated.
        for (Object s : new ArrayList<>(((Map<?, ?>) field(bus, "typesBySubscriber")).keySet())) {
            bus.unregister(s);
        }
        freshToasts();
        // With no function set on PayTask, there is no Alipay app to answer unless a test calls
        // alipayApp.
        setStatic(PayTask.class, "app", null);
        pushes = new Pushes();
        // The PanelManage singleton is replaced with the recorder, so every page push in this test
        // passes through Pushes.
        setStatic(PanelManage.class, "panelmgr", pushes);
    }

    @After
    public void noAlipayApp() throws Exception {
        // Clearing the function here too keeps an Alipay function set by one test from answering
        // in the next.
        setStatic(PayTask.class, "app", null);
    }

    @Test
    public void walletShowsBothBalancesAndOpensItsRecordPages() {
        WalletActivity wallet = wallet();
        // User 2001 starts with 120 coins and a cash balance of 15.00, the figures the other tests
        // count from.
        assertEquals("120", text(wallet, R.id.tv_ytb));
        assertEquals("15.00", text(wallet, R.id.tv_rmb));
        assertTrue(wallet.findViewById(R.id.tv_cash).isEnabled());
        tap(wallet.findViewById(R.id.layout_record));
        tap(wallet.findViewById(R.id.layout_shop));
        // The records row was tapped first and the shop row second, so their pushes sit at indexes
        // 0 and 1.
        assertEquals("虚拟币记录", pushes.to32.get(0).getString("title"));
        assertTrue(pushes.to32.get(0).getString("url").endsWith("/h5/vcoinUseList.html?user_id=2001"));
        assertEquals("我的发票", pushes.to32.get(1).getString("function"));
        assertTrue(pushes.to32.get(1).getString("url").endsWith("/h5/consumeList.html?user_id=2001"));
    }

    @Test
    public void rechargesCoinsWithWeChatThenWithAlipay() throws Exception {
        WalletActivity wallet = wallet();
        tap(wallet.findViewById(R.id.tv_etc));
        PayActivity pay = follow(wallet, PayActivity.class);
        // The row holding the text "30" is chosen as the recharge package.
        click(seek(pay, "30"));
        tap(pay.findViewById(R.id.tv_pay));
        // No WeChat app is installed on the test device, so the app toasts that; wechatPays then
        // delivers WeChat's answer as a message.
        waitFor("no WeChat app", () -> "请安装微信APP".equals(ShadowToast.getTextOfLatestToast()));
        wechatPays(pay, BaseResp.ErrCode.ERR_OK, true);
        waitFor("recharged", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server balance goes from 120 to 420 coins; the app keeps the value as "420.0" both
        // in memory and in the saved UserInfo JSON.
        assertEquals("420", user("2001").get("ytb").getAsString());
        assertEquals("420.0", Constants.userInfoBean.getYtb());
        assertTrue(SharedPreferencesUtils.getInstance().get("UserInfo").contains("\"ytb\":\"420.0\""));
        assertTrue(pay.isFinishing());
        tap(wallet.findViewById(R.id.tv_etc));
        PayActivity again = follow(wallet, PayActivity.class);
        alipayApp();
        // Choosing the Alipay row and paying with the function from alipayApp set marks the order
        // paid, taking the server balance from 420 to 480.
        tap(again.findViewById(R.id.rl_ali));
        tap(again.findViewById(R.id.tv_pay));
        waitFor("recharged again", () -> "480".equals(user("2001").get("ytb").getAsString()));
        // The server is updated before the app stores the new value, so the local copy is waited
        // for separately.
        waitFor("saved", () -> "480.0".equals(Constants.userInfoBean.getYtb()));
    }

    @Test
    public void buysACourseWithAlipayAndALiveWithWeChat() throws Exception {
        // main() loads the user, the recharge packages and the gift list, which the course and
        // live pages read from Constants.
        main();
        alipayApp();
        CourseDetailActivity course = open(CourseDetailActivity.class, "videoset_id", "5001");
        waitFor("course", () -> texts(course.getWindow().getDecorView()).contains("共3集"));
        tap(course.findViewById(R.id.tv_pay));
        // The payment sheet is the newest child of the content view, so it is looked up again for
        // each tap.
        tap(sheet(course).findViewById(R.id.layout_ali));
        tap(sheet(course).findViewById(R.id.tv_pay));
        waitFor("course bought", () -> course.findViewById(R.id.layout_play).getVisibility() == View.VISIBLE);
        // The course was paid through Alipay, so the coin balance stays at 120.
        assertEquals("120", user("2001").get("ytb").getAsString());
        LiveDetailSystemActivity live = open(LiveDetailSystemActivity.class, "live_id", "6002");
        waitFor("gate", () -> live.findViewById(R.id.layout_pay).getVisibility() == View.VISIBLE);
        tap(live.findViewById(R.id.tv_pay));
        tap(sheet(live).findViewById(R.id.layout_weixin));
        tap(sheet(live).findViewById(R.id.tv_pay));
        wechatPays(live, BaseResp.ErrCode.ERR_OK, true);
        LongPlayer player = live.findViewById(R.id.videoplayer);
        // Once paid, the live's player starts preparing and the payment gate is hidden.
        waitFor("live bought", () -> player.state == Jzvd.STATE_PREPARING);
        assertEquals(View.GONE, live.findViewById(R.id.layout_pay).getVisibility());
        // The purchase of live 6002 is stored in the "buys" table with type "3".
        assertEquals("3", row("buys", r -> "6002".equals(r.get("target_id").getAsString())).get("type").getAsString());
    }

    @Test
    public void giftFromTheLivePageTakesCoinsAndShowsInItsFeed() {
        main();
        LiveDetailSystemActivity live = open(LiveDetailSystemActivity.class, "live_id", "6003");
        tap(live.findViewById(R.id.img_gift));
        View sheet = sheet(live);
        // Before sending, the sheet shows the full 120 coins.
        assertEquals("可用一通币120", text(sheet, R.id.tv_usable_money));
        click(seek(live, "茶盏"));
        tap(sheet.findViewById(R.id.tv_give));
        // The gift costs 5 coins, taking the balance from 120 to 115; the sheet shows it as
        // "115.0", while the server stores "115".
        waitFor("rewarded", () -> "可用一通币115.0".equals(text(sheet, R.id.tv_usable_money)));
        assertEquals("115", user("2001").get("ytb").getAsString());
        assertEquals("5", row("gift_log", r -> "6003".equals(r.get("target_id").getAsString())).get("price").getAsString());
        waitFor("feed", () -> texts(live.findViewById(R.id.recyclerView)).contains("送出茶盏"));
    }

    @Test
    public void exchangesCoinsForCashAtTheRatio() {
        WalletActivity wallet = wallet();
        tap(wallet.findViewById(R.id.layout_cash));
        ConvertActivity convert = follow(wallet, ConvertActivity.class);
        EditText number = convert.findViewById(R.id.et_number);
        // 121 coins is one more than the 120 held, so the exchange is refused with a toast that
        // names the limit.
        number.setText("121");
        tap(convert.findViewById(R.id.tv_etc));
        assertEquals("你只能兑换120虚拟币", ShadowToast.getTextOfLatestToast());
        number.setText("100");
        // The label converts at 10 coins per yuan: 100 coins are shown as worth 10.0 yuan.
        assertEquals("你已输入价值10.0元余额的虚拟币", text(convert, R.id.tv_rate));
        tap(convert.findViewById(R.id.tv_etc));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // After confirming, coins drop from 120 to 20 and cash rises from 15.00 to 25.00.
        waitFor("exchanged", () -> "20.0".equals(text(convert, R.id.tv_ytb)));
        assertEquals("25.00", Constants.userInfoBean.getRmb());
        assertEquals("20", user("2001").get("ytb").getAsString());
        assertEquals("25.00", user("2001").get("rmb").getAsString());
    }

    @Test
    public void withdrawsToAlipayOnceAuthorisedAndToTheStoredWeChat() throws Exception {
        WalletActivity wallet = wallet();
        alipayApp();
        CashActivity cash = cash(wallet, "5");
        // Confirming the withdrawal asks Alipay for authorisation; the answer from alipayApp
        // contains no out_trade_no, so it returns a user_id, and that id becomes the account of
        // the type "1" row in "cashes".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitFor("to Alipay", () -> cash.isFinishing());
        // Withdrawing 5 leaves 10.00 of the 15.00.
        assertEquals("10.00", Constants.userInfoBean.getRmb());
        assertEquals("2088102100000001", row("cashes", r -> "1".equals(r.get("type").getAsString())).get("account").getAsString());
        CashActivity again = cash(wallet, "4");
        // For the second withdrawal of 4, WeChat is chosen in the dialog; the account comes from
        // the user's stored WeChat id, and the cash balance drops from 10.00 to 6.00.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_weixin));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        waitFor("to WeChat", () -> again.isFinishing());
        assertEquals("6.00", user("2001").get("rmb").getAsString());
        assertEquals("wx_openid_li", row("cashes", r -> "2".equals(r.get("type").getAsString())).get("account").getAsString());
    }

    @Test
    public void withdrawOnAPhoneThatWritesDecimalCommasStoresTheBalanceWithAPoint() throws Exception {
        WalletActivity wallet = wallet();
        alipayApp();
        CashActivity cash = cash(wallet, "5");
        Locale phone = Locale.getDefault(Locale.Category.FORMAT);
        // Only the FORMAT category is switched to German, whose decimal separator is a comma, and
        // only while the confirm runs; the finally block puts back the test host's locale even if
        // the wait fails.
        Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY);
        try {
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
            waitFor("to Alipay", () -> cash.isFinishing());
        } finally {
            Locale.setDefault(Locale.Category.FORMAT, phone);
        }
        assertEquals("10.00", Constants.userInfoBean.getRmb());
        // Both the in-memory value and the saved JSON must still use a point, "10.00", even though
        // the locale writes "10,00".
        assertTrue(SharedPreferencesUtils.getInstance().get("UserInfo").contains("\"rmb\":\"10.00\""));
    }

    @Test
    public void unpaidOrUnconfirmedPaymentsCreditNothing() throws Exception {
        WalletActivity wallet = wallet();
        tap(wallet.findViewById(R.id.tv_etc));
        PayActivity pay = follow(wallet, PayActivity.class);
        tap(pay.findViewById(R.id.rl_ali));
        tap(pay.findViewById(R.id.tv_pay));
        // No Alipay function is set, so the Alipay payment fails with a toast.
        waitFor("Alipay unpaid", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        tap(pay.findViewById(R.id.rl_weixin));
        tap(pay.findViewById(R.id.tv_pay));
        waitFor("no WeChat app", () -> "请安装微信APP".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled WeChat payment shows the cancel toast and credits nothing.
        wechatPays(pay, BaseResp.ErrCode.ERR_USER_CANCEL, false);
        assertEquals("取消微信支付", ShadowToast.getTextOfLatestToast());
        // The next failure repeats the same toast text within 3 s, so the remembered toasts are
        // cleared first to let it show.
        freshToasts();
        // WeChat answers ERR_OK but the order was never marked paid at the server, so the app
        // still reports failure after checking the order.
        wechatPays(pay, BaseResp.ErrCode.ERR_OK, false);
        waitFor("not paid at the server", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(seek(pay, "198"));
        tap(pay.findViewById(R.id.rl_money));
        tap(pay.findViewById(R.id.tv_pay));
        // A 198 package costs more than the 15.00 cash balance, so paying from the balance is
        // refused on the spot and nothing is sent to the server.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("120", user("2001").get("ytb").getAsString());
        assertEquals("15.00", user("2001").get("rmb").getAsString());
        assertFalse(pay.isFinishing());
        CashActivity cash = cash(wallet, "15.01");
        // 15.01 is one cent over the 15.00 held, so the withdraw page only toasts the limit.
        assertEquals("你只能提取15.00元", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_number)).setText("15");
        tap(cash.findViewById(R.id.tv_cash));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Without an Alipay function the authorisation fails, so no withdrawal is stored: cash
        // stays 15.00 and "cashes" has no rows.
        waitFor("not authorised", () -> "支付包授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("15.00", user("2001").get("rmb").getAsString());
        assertNull(row("cashes", r -> true));
    }

    @Test
    public void tooFewCoinsForAGiftLeadToARechargeFromCashThatTheLivePageShows() {
        // The server balance is lowered to 3 coins, below the 5-coin gift, before main() loads the
        // user.
        user("2001").addProperty("ytb", "3");
        main();
        LiveDetailSystemActivity live = open(LiveDetailSystemActivity.class, "live_id", "6003");
        tap(live.findViewById(R.id.img_gift));
        click(seek(live, "茶盏"));
        tap(sheet(live).findViewById(R.id.tv_give));
        assertEquals("您当前的一通币余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        tap(sheet(live).findViewById(R.id.tv_money));
        PayActivity pay = follow(live, PayActivity.class);
        tap(pay.findViewById(R.id.rl_money));
        tap(pay.findViewById(R.id.tv_pay));
        // Paying from cash buys 60 coins for 6.00: coins go from 3 to 63 and cash from 15.00 to
        // 9.00, and the live page picks up the new coin count.
        waitFor("coins on the live page", () -> "可用一通币63.0".equals(text(live, R.id.tv_ytb)));
        assertEquals("9.00", Constants.userInfoBean.getRmb());
        assertEquals("63", user("2001").get("ytb").getAsString());
        assertEquals("9.00", user("2001").get("rmb").getAsString());
    }

    // ---- helpers

    private static MainActivity main() {
        // The stored user sends MainActivity to load user 2001 from the backend.
        SharedPreferencesUtils.getInstance().put("UserInfo", "{\"user_id\":\"2001\",\"mobile\":\"13900000001\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pages opened later read the coin balance, the recharge packages and the gift list from
        // Constants, so all three must be loaded before main() returns.
        waitFor("user", () -> Constants.userInfoBean != null && Constants.userInfoBean.getYtb() != null
                && !Constants.RechargePackageList.isEmpty() && !Constants.giftList.isEmpty());
        return main;
    }

    /** The wallet, opened from the me tab. */
    private static WalletActivity wallet() {
        MainActivity main = main();
        tap(main.findViewById(R.id.ll_tab4));
        tap(main.findViewById(R.id.rl_qb));
        // follow waits until the me tab's wallet row has started WalletActivity.
        return follow(main, WalletActivity.class);
    }

    /** The withdraw page from the wallet, with this amount asked for. */
    private static CashActivity cash(WalletActivity wallet, String amount) {
        tap(wallet.findViewById(R.id.tv_cash));
        CashActivity cash = follow(wallet, CashActivity.class);
        ((EditText) cash.findViewById(R.id.et_number)).setText(amount);
        tap(cash.findViewById(R.id.tv_cash));
        return cash;
    }

    /** Plays the Alipay app: the order gets paid at the server (as Alipay's notice does) and the SDK answers done. */
    private static void alipayApp() throws Exception {
        // The function receives the request string that the app passes to the Alipay SDK, and what
        // it returns is the SDK's answer.
        Function<String, Map<String, String>> app = info -> {
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "9000");
            if (info.contains("out_trade_no=")) {
                // The regex keeps only the value after "out_trade_no=" up to the next "&": for
                // example "a=1&out_trade_no=T42&b=2" gives "T42".
                paid(info.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
                answer.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
            } else {
                // A request without an order is treated as an authorisation, and the user_id
                // returned here becomes the withdrawal account.
                answer.put("result", "success=true&result_code=200&app_id=ali-stand-in&user_id=2088102100000001");
            }
            return answer;
        };
        setStatic(PayTask.class, "app", app);
    }

    /** Plays WeChat: once the screen holds its order, the order is paid at the server (or not), and WeChat's answer
     *  comes to WXPayEntryActivity through the SDK's message channel. */
    private static void wechatPays(Activity screen, int errCode, boolean paidAtServer) {
        // The screen sets its private out_trade_no once the server has created the order, so
        // nothing can be marked paid before then.
        waitFor("order", () -> field(screen, "out_trade_no") != null);
        if (paidAtServer) {
            paid((String) field(screen, "out_trade_no"));
        }
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // The PayResp is written into a Bundle so that it can travel in the SDK's message to
        // WXPayEntryActivity.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = screen.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = b;
        // send must succeed, and follow then waits until WXPayEntryActivity has started from the
        // screen.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        follow(screen, WXPayEntryActivity.class);
    }

    private static void paid(String outTradeNo) {
        // Rows are changed under the lock on backend, the same lock row() takes, so the change
        // does not interleave with other access that locks it.
        synchronized (backend) {
            row("orders", o -> outTradeNo.equals(o.get("out_trade_no").getAsString())).addProperty("paid", "1");
        }
    }

    private static <T extends Activity> T open(Class<T> c, String key, String value) {
        return Robolectric.buildActivity(c, new android.content.Intent().putExtra(key, value)).setup().get();
    }

    private static void tap(View v) {
        v.performClick();
        // Idling the main looper runs the work the click posted before the next step looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row that holds v. */
    private static void click(View v) {
        // v must sit inside a RecyclerView; the loop climbs until it reaches the direct child of
        // the RecyclerView, which is the row that handles clicks.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** Waits for a shown TextView with this text. */
    private static TextView seek(Activity a, String s) {
        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        TextView[] found = new TextView[1];
        waitFor(s, () -> (found[0] = find(a.getWindow().getDecorView(), s)) != null);
        return found[0];
    }

    private static TextView find(View v, String s) {
        // Searches depth first and skips every subtree that is not VISIBLE, so hidden text is
        // never matched; the first exact match wins.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The bottom sheet last opened over an activity. */
    private static View sheet(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Sheets are added last to the content view, so its final child is the newest one.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** A row of the backend stand-in's store. */
    @SuppressWarnings("unchecked")
    private static JsonObject row(String table, Predicate<JsonObject> which) {
        synchronized (backend) {
            List<JsonObject> rows = ((Map<String, List<JsonObject>>) field(backend, "db")).get(table);
            // Returns null when the table does not exist or no row matches; otherwise it returns
            // the first matching row itself, so edits to it change the backend's data.
            return rows == null ? null : rows.stream().filter(which).findFirst().orElse(null);
        }
    }

    private static JsonObject user(String id) {
        return row("users", r -> id.equals(r.get("user_id").getAsString()));
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses; any
            // reflection failure becomes an AssertionError that fails the test.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Forgets the toasts shown, which ToastUtil would otherwise hold back for 3 s. */
    private static void freshToasts() throws Exception {
        Field map = ToastUtil.class.getDeclaredField("map");
        map.setAccessible(true);
        Field inner = SoftHashMap.class.getDeclaredField("innerMap");
        inner.setAccessible(true);
        // map is a static field, so it is read with a null target; its inner reference is replaced
        // with one that holds nothing.
        inner.set(map.get(null), new SoftReference<>(null));
    }
}
