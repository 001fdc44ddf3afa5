/*
 * Robolectric UI tests that drive the course and live screens as the logged-in user "2001" on a
 * simulated Wi-Fi connection. They check what is shown, which activity each tap launches with
 * which extras, which toasts appear, and which rows land in the backend's "db" map. Each test
 * builds MainActivity through main(), which stores a user record first, then moves through the app
 * by finding views by their visible text and tapping them. tap runs the main looper after every
 * click so posted work finishes before the next step. Private fields of the activities, the
 * backend and ToastUtil are read by reflection.
 */
package com.nornezo.traditional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.LivePlayer;
import com.nornezo.traditional.player.LongPlayer;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.activity.BoutiqueCourseActivity;
import com.nornezo.traditional.ui.activity.CourseDetailActivity;
import com.nornezo.traditional.ui.activity.CourseDetailPlayActivity;
import com.nornezo.traditional.ui.activity.LiveCourseActivity;
import com.nornezo.traditional.ui.activity.LiveDetailBookActivity;
import com.nornezo.traditional.ui.activity.LiveDetailBookProActivity;
import com.nornezo.traditional.ui.activity.LiveDetailCelebrityActivity;
import com.nornezo.traditional.ui.activity.LiveDetailSystemActivity;
import com.nornezo.traditional.ui.activity.LiveSquareActivity;
import com.nornezo.traditional.ui.activity.OneToOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import cn.jzvd.Jzvd;

/** Courses and live pages: lists, course detail and player, live square, live details, booking. */
public class CourseLiveTest extends AppTestSupport {

    /**
     * Runs before every test. The mobile entry is cleared and a connected Wi-Fi entry is
     * registered, so any connectivity query made by the app sees Wi-Fi and no mobile network.
     */
    @Before
    public void onWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void courseTabMoreListsAllPremiumCoursesInAGrid() {
        MainActivity main = tab(main(), R.id.ll_tab3, "精品课程");
        View title = seek(main, R.id.tv_trad_title, "精品课程");
        // The more button is looked up inside the section title's parent, so it belongs to this
        // section and not to another section that reuses the same id.
        tap(((View) title.getParent()).findViewById(R.id.tn_more));
        BoutiqueCourseActivity list = follow(main, BoutiqueCourseActivity.class);
        TextView name = seek(list, R.id.tv_name, "跟梅韵清学青衣");
        seek(list, R.id.tv_name, "昆曲雅集");
        seek(list, R.id.tv_price, "199一通币");
        click(name);
        // Tapping a list row must pass the course id to the detail page as the "videoset_id"
        // extra.
        assertEquals("5001", follow(list, CourseDetailActivity.class).getIntent().getStringExtra("videoset_id"));
    }

    @Test
    public void courseTabLiveMoreListsLiveCoursesAndOpensTheLive() {
        MainActivity main = tab(main(), R.id.ll_tab3, "精彩直播");
        tap(main.findViewById(R.id.comp_course_live_more));
        LiveCourseActivity list = follow(main, LiveCourseActivity.class);
        seek(list, 0, "昆曲小生身段一对一");
        // Viewer count and price are one TextView joined by "|", so the whole string is matched
        // exactly.
        seek(list, 0, "0人观看|60一通币");
        click(seek(list, 0, "越剧《红楼梦》全本"));
        assertEquals("6002", follow(list, LiveDetailBookProActivity.class).getIntent().getStringExtra("live_id"));
    }

    @Test
    public void courseDetailBuysWithCoinsThenPlays() {
        // The balance is set exactly to the 199 price, so a successful purchase leaves 0, which is
        // checked below.
        user("2001").addProperty("ytb", "199");
        MainActivity main = tab(main(), R.id.ll_tab3, "精品课程");
        click(seek(main, R.id.tv_title, "跟梅韵清学青衣"));
        CourseDetailActivity detail = follow(main, CourseDetailActivity.class);
        // The episode count appears only once the detail has loaded, so the balance text is read
        // after it.
        waitFor("detail", () -> texts(detail.getWindow().getDecorView()).contains("共3集"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("可用一通币199"));
        // The play layout stays hidden until the course is bought.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_play).getVisibility());
        // The first tap opens the payment sheet. The second tap hits that sheet's own pay button,
        // found as the last child added to the content view.
        tap(detail.findViewById(R.id.tv_pay));
        tap(sheet(detail).findViewById(R.id.tv_pay));
        waitFor("bought", () -> detail.findViewById(R.id.layout_play).getVisibility() == View.VISIBLE);
        assertEquals("0", user("2001").get("ytb").getAsString());
        // Without this, a matching toast shown recently by an earlier test would be suppressed and
        // the wait below would never see it.
        forgetToast("收藏成功");
        tap(detail.findViewById(R.id.layout_coll));
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A course collect is stored with type "4".
        assertEquals("4", row("collects", r -> "5001".equals(r.get("target_id").getAsString())).get("type").getAsString());
        tap(detail.findViewById(R.id.btn_play));
        assertEquals("5001", follow(detail, CourseDetailPlayActivity.class).getIntent().getStringExtra("videoset_id"));
    }

    @Test
    public void coinsBelowThePriceAndAnUnpaidAlipayBuyNothing() {
        // 198 is one coin below the 199 price, so the coin payment is refused with the balance
        // message and no buy row is written.
        user("2001").addProperty("ytb", "198");
        main();
        CourseDetailActivity detail = open(CourseDetailActivity.class, "videoset_id", "5001");
        waitFor("detail", () -> texts(detail.getWindow().getDecorView()).contains("共3集"));
        tap(detail.findViewById(R.id.tv_pay));
        tap(sheet(detail).findViewById(R.id.tv_pay));
        // This is read without waiting, so the refusal must be shown within the looper run that
        // follows the tap.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        tap(detail.findViewById(R.id.tv_pay));
        // This switches the sheet to its other payment option. That payment is answered as unpaid,
        // so it also writes no buy row.
        tap(sheet(detail).findViewById(R.id.layout_ali));
        tap(sheet(detail).findViewById(R.id.tv_pay));
        waitFor("alipay unpaid", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, row("buys", r -> "5001".equals(r.get("target_id").getAsString())));
    }

    @Test
    public void coursePlayerPlaysEpisodesInTurnWithCommentsAndRecommendations() {
        main();
        CourseDetailPlayActivity play = open(CourseDetailPlayActivity.class, "videoset_id", "5002");
        LongPlayer player = play.findViewById(R.id.videoplayer);
        // Episode one counts as started once a data source is set and the player reports
        // STATE_PREPARING.
        waitFor("episode 1", () -> player.jzDataSource != null && player.state == Jzvd.STATE_PREPARING);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().contains("course2-1"));
        RecyclerView recommended = play.findViewById(R.id.recommend_recyclerView);
        waitFor("recommended", () -> recommended.getAdapter().getItemCount() == 2);
        waitFor("comments", () -> texts(play.findViewById(R.id.layout_info)).contains("0条评论"));
        // Tapping the input opens a dialog that has its own et_contact and tv_send. The text goes
        // into the dialog's field, not the page's.
        tap(play.findViewById(R.id.et_contact));
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_contact);
        input.setText("讲得真好");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send));
        waitFor("comment", () -> texts(play.findViewById(R.id.layout_info)).contains("讲得真好"));
        // The test expects course 5002 to start out collected, so the player's collect button
        // first cancels it. The page's collect layout then collects it again.
        tap(player.collButton);
        waitFor("uncollected", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        forgetToast("收藏成功");
        tap(play.findViewById(R.id.layout_coll));
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", row("collects", r -> "5002".equals(r.get("target_id").getAsString())).get("type").getAsString());
        // Each completion moves to the next episode. The second call leaves the URL on course2-2,
        // so finishing the last episode neither wraps nor advances.
        player.onAutoCompletion();
        assertTrue(player.jzDataSource.getCurrentUrl().toString().contains("course2-2"));
        player.onAutoCompletion();
        assertTrue(player.jzDataSource.getCurrentUrl().toString().contains("course2-2"));
    }

    @Test
    public void liveSquareShowsBothTabsAndFollowsACelebrity() {
        MainActivity main = main();
        // The test expects this panel push to launch LiveSquareActivity.
        PanelManage.getInstance().PushView(27, null);
        LiveSquareActivity square = follow(main, LiveSquareActivity.class);
        seek(square, 0, "武戏专场·三岔口");
        ((androidx.viewpager.widget.ViewPager) square.findViewById(R.id.viewPager)).setCurrentItem(1);
        View row = seek(square, 0, "牡丹亭选段回看");
        // Climbs from the title until an ancestor contains layout_att, which is the row holding
        // this item's follow button.
        while (row.findViewById(R.id.layout_att) == null) {
            row = (View) row.getParent();
        }
        View att = row.findViewById(R.id.layout_att);
        assertEquals("关注", ((TextView) att.findViewById(R.id.tv_att)).getText().toString());
        tap(att);
        waitFor("followed", () -> "已关注".equals(((TextView) att.findViewById(R.id.tv_att)).getText().toString()));
        // Following writes a follows row linking user 2001 to target 1002.
        assertTrue(row("follows", r -> "2001".equals(r.get("user_id").getAsString()) && "1002".equals(r.get("target_id").getAsString())) != null);
        click(seek(square, 0, "牡丹亭选段回看"));
        follow(square, LiveDetailCelebrityActivity.class);
    }

    @Test
    public void liveSquareFollowAndUnfollowAnsweredTogetherEachMarkTheirOwnRow() {
        MainActivity main = main();
        PanelManage.getInstance().PushView(27, null);
        LiveSquareActivity square = follow(main, LiveSquareActivity.class);
        ((androidx.viewpager.widget.ViewPager) square.findViewById(R.id.viewPager)).setCurrentItem(1);
        View peony = liveRow(square, "牡丹亭选段回看");
        View qingyi = liveRow(square, "青衣唱段直播教学");
        assertEquals("关注", ((TextView) peony.findViewById(R.id.tv_att)).getText().toString());
        // The second row starts already followed, so tapping it unfollows while the first row's
        // tap follows.
        assertEquals("已关注", ((TextView) qingyi.findViewById(R.id.tv_att)).getText().toString());
        // the second tap goes out before the first answer is handled
        peony.findViewById(R.id.layout_att).performClick();
        qingyi.findViewById(R.id.layout_att).performClick();
        // Both requests must reach the store: the 1002 follow row exists and the 1001 row is gone.
        waitFor("both answered", () -> row("follows", r -> "2001".equals(r.get("user_id").getAsString()) && "1002".equals(r.get("target_id").getAsString())) != null
                && row("follows", r -> "2001".equals(r.get("user_id").getAsString()) && "1001".equals(r.get("target_id").getAsString())) == null);
        // Each check finds the rows afresh through liveRow, so a row view rebound or replaced
        // after the answers is not read stale.
        waitFor("each row marked", () -> "已关注".equals(((TextView) liveRow(square, "牡丹亭选段回看").findViewById(R.id.tv_att)).getText().toString())
                && "关注".equals(((TextView) liveRow(square, "青衣唱段直播教学").findViewById(R.id.tv_att)).getText().toString()));
    }

    @Test
    public void liveTabOpensAReplayWithItsFeedAndTakesAComment() {
        MainActivity main = tab(main(), R.id.ll_tab2, "武戏专场·三岔口");
        click(seek(main, 0, "武戏专场·三岔口"));
        LiveDetailSystemActivity live = follow(main, LiveDetailSystemActivity.class);
        LongPlayer player = live.findViewById(R.id.videoplayer);
        waitFor("replay", () -> player.jzDataSource != null);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().contains("live6003"));
        assertEquals(View.GONE, live.findViewById(R.id.layout_pay).getVisibility());
        // layout_new opens the comment dialog on this page.
        tap(live.findViewById(R.id.layout_new));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_contact)).setText("好戏！");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send));
        waitFor("comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the main looper clock by 11 s runs delayed messages that plain idle() would
        // leave queued, which lets the feed show the new comment.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        waitFor("feed", () -> texts(live.findViewById(R.id.recyclerView)).contains("好戏！"));
        // After one comment the page reports one message.
        assertTrue(texts(live.getWindow().getDecorView()).contains("1条留言"));
        // Waits until no ADD_Interaction message is still queued on the page's handler, so no feed
        // work is left pending when the test ends.
        waitFor("feed drained", () -> !handler(live).hasMessages(LiveDetailSystemActivity.ADD_Interaction));
    }

    @Test
    public void paidLiveIsGatedUntilBoughtWithCoinsThenPlaysItsVideoList() {
        // The balance equals the 60 price, so the coin purchase succeeds.
        user("2001").addProperty("ytb", "60");
        main();
        LiveDetailSystemActivity live = open(LiveDetailSystemActivity.class, "live_id", "6002");
        LongPlayer player = live.findViewById(R.id.videoplayer);
        waitFor("gate", () -> live.findViewById(R.id.layout_pay).getVisibility() == View.VISIBLE);
        assertTrue(texts(live.findViewById(R.id.layout_pay)).contains("60一通币"));
        // The gate keeps the player without a data source until the live is bought.
        assertEquals(null, player.jzDataSource);
        tap(live.findViewById(R.id.tv_pay));
        tap(sheet(live).findViewById(R.id.tv_pay));
        waitFor("playing", () -> player.state == Jzvd.STATE_PREPARING);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().contains("live6002"));
        assertEquals(View.GONE, live.findViewById(R.id.layout_pay).getVisibility());
    }

    @Test
    public void upcomingLiveCountsDownAndBooks() {
        MainActivity main = tab(main(), R.id.ll_tab2, "越剧《红楼梦》全本");
        click(seek(main, 0, "越剧《红楼梦》全本"));
        LiveDetailBookProActivity book = follow(main, LiveDetailBookProActivity.class);
        View decor = book.getWindow().getDecorView();
        // Waits for the detail to show the scheduled start time before checking the countdown.
        waitFor("detail", () -> texts(decor).contains("直播时间:2030-06-01 19:00:00"));
        // The start lies years ahead, so the day field of the countdown exceeds 1000.
        waitFor("countdown", () -> Integer.parseInt(((TextView) book.findViewById(R.id.tv_live_countdown_day)).getText().toString()) > 1000);
        tap(book.findViewById(R.id.tv_live_book));
        // A successful booking shows a dialog, and a notices row for live 6002 is expected by
        // then.
        waitFor("booked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(row("notices", r -> "6002".equals(r.get("target_id").getAsString())) != null);
        tap(book.findViewById(R.id.layout_att));
        waitFor("followed", () -> "已关注".equals(((TextView) book.findViewById(R.id.tv_att)).getText().toString()));
        tap(book.findViewById(R.id.et_contact));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_contact)).setText("等开播");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send));
        // The same 11 s advance as on the replay page lets the delayed feed messages run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        waitFor("feed", () -> texts(book.findViewById(R.id.recyclerView)).contains("等开播"));
        waitFor("feed drained", () -> !handler(book).hasMessages(LiveDetailBookProActivity.ADD_Interaction));
        ((LongPlayer) book.findViewById(R.id.videoplayer)).onShare();
        tap(sheet(book).findViewById(R.id.ll_report));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_reason)).setText("侵权");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_contact)).setText("13900000001");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sumbit));
        waitFor("reported", () -> row("reports", r -> "6002".equals(r.get("target_id").getAsString())) != null);
        // A report on a live is stored with type "3".
        assertEquals("3", row("reports", r -> "6002".equals(r.get("target_id").getAsString())).get("type").getAsString());
    }

    @Test
    public void olderBookingPageTellsTheFeeThenBooksAndFollows() {
        main();
        LiveDetailBookActivity book = open(LiveDetailBookActivity.class, "live_id", "6004");
        waitFor("detail", () -> texts(book.getWindow().getDecorView()).contains("昆曲小生身段一对一"));
        // This page shows its countdown as one text beginning with "距开播".
        assertTrue(((TextView) book.findViewById(R.id.tv_live_countdown)).getText().toString().startsWith("距开播"));
        tap(book.findViewById(R.id.tv_live_book));
        // Booking here first opens a dialog stating the 300-coin fee. Nothing is booked until
        // btn_ok is tapped.
        android.app.Dialog fee = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) fee.findViewById(R.id.tv_message)).getText().toString().contains("300一通币"));
        tap(fee.findViewById(R.id.btn_ok));
        // The booking counts as answered once a different dialog is the latest shown.
        waitFor("booked", () -> ShadowDialog.getLatestDialog() != fee);
        assertTrue(row("notices", r -> "6004".equals(r.get("target_id").getAsString())) != null);
        tap(book.findViewById(R.id.layout_att));
        waitFor("followed", () -> "已关注".equals(((TextView) book.findViewById(R.id.tv_att)).getText().toString()));
        tap(book.findViewById(R.id.tv_share));
        // Choosing the ll_weixin option of the share sheet must write a shares row for live 6004.
        tap(sheet(book).findViewById(R.id.ll_weixin));
        waitFor("shared", () -> row("shares", r -> "6004".equals(r.get("target_id").getAsString())) != null);
    }

    @Test
    public void courseTabOneToOneListsLivesAndTeachers() {
        MainActivity main = tab(main(), R.id.ll_tab3, "精彩直播");
        tap(main.findViewById(R.id.comp_course_btn_one));
        OneToOneActivity one = follow(main, OneToOneActivity.class);
        seek(one, 0, "梅韵清");
        // Dates are shown in the "MM月dd" form.
        seek(one, R.id.tv_date, "05月25");
        click(seek(one, 0, "昆曲小生身段一对一"));
        // Items opened from this list pass their id as the "live_id" extra to the booking page.
        assertEquals("6004", follow(one, LiveDetailBookProActivity.class).getIntent().getStringExtra("live_id"));
    }

    @Test
    public void celebrityLiveNotOnAirPlaysItsReplay() {
        main();
        LiveDetailCelebrityActivity live = open(LiveDetailCelebrityActivity.class, "live_id", "6005");
        LivePlayer player = live.findViewById(R.id.videoplayer);
        // A celebrity live that is not on air loads its replay in the player instead of the live
        // layout.
        waitFor("replay", () -> player.jzDataSource != null && player.state == Jzvd.STATE_PREPARING);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().contains("live6005"));
        assertEquals(View.VISIBLE, player.getVisibility());
        // rootLayout, the on-air layout, stays hidden while the replay plays.
        assertEquals(View.GONE, live.findViewById(R.id.rootLayout).getVisibility());
        waitFor("viewers", () -> "906".equals(((TextView) live.findViewById(R.id.tv_viewer)).getText().toString()));
    }

    // ---- helpers

    private MainActivity main() {
        // The saved user is written before the activity is built, so the app starts logged in as
        // 2001, whose rows the tests change.
        SharedPreferencesUtils.getInstance().put("UserInfo", "{\"user_id\":\"2001\",\"mobile\":\"13900000001\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait for a coin balance means a ytb value set on the stored row before main() is
        // what the app loads.
        waitFor("user", () -> Constants.userInfoBean != null && Constants.userInfoBean.getYtb() != null);
        return main;
    }

    /**
     * Waiting for an expected text after the tap confirms that the tab's content has loaded before
     * the test goes on.
     */
    private static MainActivity tab(MainActivity main, int tab, String shown) {
        tap(main.findViewById(tab));
        seek(main, 0, shown);
        return main;
    }

    /**
     * Builds the activity with one string extra and runs it through Robolectric's setup(): create,
     * start, post-create, resume and make visible.
     */
    private static <T extends Activity> T open(Class<T> c, String key, String value) {
        return Robolectric.buildActivity(c, new Intent().putExtra(key, value)).setup().get();
    }

    /** Waits for a shown TextView with this text (and id, unless 0), scrolling the lists to bring it up. */
    private static TextView seek(Activity a, int id, String s) {
        View root = a.getWindow().getDecorView();
        // scroll always returns true, so "scroll(root) && false" is false. Every miss scrolls each
        // visible RecyclerView by 200 px and the wait goes on until the view is found.
        waitFor(s, () -> find(root, id, s) != null || scroll(root) && false);
        // The lambda cannot hand the view out, so it is found once more here.
        return find(root, id, s);
    }

    /**
     * Depth-first search that returns the first match in child order. The text is stripped before
     * an exact comparison, and id 0 accepts any id.
     */
    private static TextView find(View v, int id, String s) {
        // A view that is not VISIBLE hides its whole subtree, so nothing inside it can match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString().strip()) && (id == 0 || v.getId() == id)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), id, s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Scrolls every visible RecyclerView in the tree, including nested ones, by 200 px down. It
     * returns true only so it can sit inside a boolean expression.
     */
    private static boolean scroll(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE) {
            v.scrollBy(0, 200);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            scroll(((ViewGroup) v).getChildAt(i));
        }
        return true;
    }

    /** The live square row titled s. */
    private static View liveRow(Activity a, String s) {
        View row = seek(a, R.id.tv_live_title, s);
        // Climbs to the direct child of the RecyclerView. If the title is not inside a
        // RecyclerView, the climb reaches a parent that is not a View and the cast throws.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps a list row the way users do: the part of it that takes taps. */
    private static void click(View inRow) {
        View v = inRow;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // imgItem is tried before layout_root. A part is used only if it has a click listener;
        // otherwise the row itself is tapped.
        for (int id : new int[]{R.id.imgItem, R.id.layout_root}) {
            View part = v.findViewById(id);
            if (part != null && part.hasOnClickListeners()) {
                v = part;
                break;
            }
        }
        tap(v);
    }

    /** A user's tap; the main looper then runs, as between two real taps (ButterKnife drops a tap until it has). */
    private static void tap(View v) {
        v.performClick();
        // idle() runs only tasks that are due now. Delayed messages need idleFor, as the feed
        // tests use.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The bottom sheet last opened over an activity. */
    private static View sheet(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Assumes the sheet was added to the activity's content view, which makes it the last
        // child.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static android.os.Handler handler(Activity a) {
        // The two live pages keep their handler under different field names: "handler" on
        // LiveDetailSystemActivity and "mHandler" on the others.
        return (android.os.Handler) field(a, a instanceof LiveDetailSystemActivity ? "handler" : "mHandler");
    }

    /** A row of the backend stand-in's store. */
    @SuppressWarnings("unchecked")
    private static JsonObject row(String table, Predicate<JsonObject> which) {
        // The store is read under the backend object's monitor, so the list is not read while
        // another holder of that lock changes it.
        synchronized (backend) {
            List<JsonObject> rows = ((Map<String, List<JsonObject>>) field(backend, "db")).get(table);
            // Returns null when the table does not exist yet or no row matches. Otherwise it
            // returns the first match.
            return rows == null ? null : rows.stream().filter(which).findFirst().orElse(null);
        }
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass is not found. Any reflection failure becomes an AssertionError that fails
            // the test.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject user(String id) {
        // The returned object is the element held in the store's list, so addProperty on it
        // changes that stored row directly.
        return row("users", r -> id.equals(r.get("user_id").getAsString()));
    }

    /** ToastUtil drops a text shown in the last 3 s of wall time, also by an earlier test; forgets that it was shown. */
    @SuppressWarnings("unchecked")
    private static void forgetToast(String text) {
        try {
            // "map" is a static field, so it is read with a null receiver. Removing the text makes
            // the next identical toast show at once.
            java.lang.reflect.Field shown = com.nornezo.traditional.common.ToastUtil.class.getDeclaredField("map");
            shown.setAccessible(true);
            ((com.nornezo.traditional.common.SoftHashMap<String, Long>) shown.get(null)).remove(text);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
