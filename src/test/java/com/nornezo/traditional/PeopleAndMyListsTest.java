/*
 * Exercises the people screens and the me page's lists, each test starting from MainActivity with
 * a stored user and reaching other screens by clicks or by pushes through PanelManage. Before each
 * test, a recording Pushes replaces PanelManage's static panelmgr, so a test can both follow the
 * screen a push starts and assert the panel id and extras of the last push. The helpers wait for
 * lists to load (keys), bind rows by scrolling (row), switch pager pages (tab) and confirm
 * deletes. before runs a service call that another screen would have made and waits for its
 * callback. The expected ids and texts are the rows the backend returns for these users.
 */
package com.nornezo.traditional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.ArticleBean;
import com.nornezo.traditional.model.bean.CelebrityInfoBean;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.bean.FollowAndFanBean;
import com.nornezo.traditional.model.bean.LeaveMessageBean;
import com.nornezo.traditional.model.bean.LiveBean;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.bean.MessageBean;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.activity.CelebrityListActivity;
import com.nornezo.traditional.ui.activity.CoursefrendActivity;
import com.nornezo.traditional.ui.activity.FriendsActivity;
import com.nornezo.traditional.ui.activity.GroupFrendActivity;
import com.nornezo.traditional.ui.activity.MessageListActivity;
import com.nornezo.traditional.ui.activity.MyFansActivity;
import com.nornezo.traditional.ui.activity.UserCollectActivity;
import com.nornezo.traditional.ui.activity.UserCourseActivity;
import com.nornezo.traditional.ui.activity.UserDetailsActivity;
import com.nornezo.traditional.ui.activity.UserDetailsProActivity;
import com.nornezo.traditional.ui.activity.UserHistoryActivity;
import com.nornezo.traditional.ui.activity.UserLiveActivity;
import com.nornezo.traditional.ui.activity.UserShortVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/** People (celebrities, profiles, follows, circles) and the me page's lists, against the backend stand-in. */
public class PeopleAndMyListsTest extends AppTestSupport {
    /** Records each page push, then pushes as the app does (screens of other areas are checked by id and extras). */
    static class Pushes extends PanelManage {
        /**
         * Every push in order as {panel id, extras}; the extras are null for pushes made without
         * them, such as panels 59 and 42.
         */
        final List<Object[]> all = new ArrayList<>();

        @Override
        public void PushView(int panelid, Bundle extras) {
            all.add(new Object[]{panelid, extras});
            // Still delegates, so the pushed screen is started and follow can reach it.
            super.PushView(panelid, extras);
        }

        /**
         * Looks only at the most recent push; it needs at least one recorded push whose extras are
         * not null.
         */
        void assertLast(int panel, String key, String value) {
            Object[] last = all.get(all.size() - 1);
            assertEquals(panel, last[0]);
            assertEquals(value, ((Bundle) last[1]).getString(key));
        }
    }

    private Pushes pushes;

    @Before
    public void recordPushes() throws Exception {
        pushes = new Pushes();
        // Swapped in through the static field, so the pushes made through
        // PanelManage.getInstance() in these tests are recorded.
        setStatic(PanelManage.class, "panelmgr", pushes);
    }

    /** The main screen of a stored user, on its me tab. */
    private static MainActivity me(String uid) {
        // The main screen reads this stored user as it starts; the wait below polls until
        // Constants.userInfoBean has loaded with a user name.
        SharedPreferencesUtils.getInstance().put("UserInfo", "{\"user_id\":\"" + uid + "\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("user info", () -> Constants.userInfoBean != null && Constants.userInfoBean.getUser_name() != null);
        // ll_tab4 switches to the me tab, then the looper runs so its views are set up.
        main.findViewById(R.id.ll_tab4).performClick();
        idle();
        return main;
    }

    private static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        return follow(from, screen);
    }

    /**
     * Pushes a panel with a single string extra and follows the screen it starts.
     */
    private static <T extends Activity> T push(Activity from, int panel, String key, String value, Class<T> screen) {
        Bundle b = new Bundle();
        b.putString(key, value);
        PanelManage.getInstance().PushView(panel, b);
        return follow(from, screen);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** The rows' keys once the list has loaded at least one row. */
    private static <T> List<String> keys(RecyclerView rv, Function<T, String> key) {
        waitFor("rows", () -> rv.getAdapter() != null && !data(rv).isEmpty());
        List<String> out = new ArrayList<>();
        for (Object o : data(rv)) {
            @SuppressWarnings("unchecked") T t = (T) o;
            out.add(key.apply(t));
        }
        return out;
    }

    private static View row(RecyclerView rv, int position) {
        // Scrolls so the row gets bound, runs 50 ms of main looper for layout, then returns the
        // bound item view.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView tab(ViewPager pager, int i) {
        // Waits for the pager's adapter, selects page i, and takes that page's fragment from the
        // adapter to reach its recyclerView.
        waitFor("pages", () -> pager.getAdapter() != null);
        pager.setCurrentItem(i);
        idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView().findViewById(R.id.recyclerView);
    }

    /** Taps a row's delete icon and confirms in the DeleDialog. */
    private static void delete(RecyclerView rv, int position) {
        row(rv, position).findViewById(R.id.imgDele).performClick();
        // The confirm button sits in the latest dialog, the one imgDele just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_ok).performClick();
    }

    /** What another screen of the app would have done first (played, bought, liked), through the service. */
    private static void before(String what, Consumer<IWasuDataListener> call) {
        // Any of the three callbacks sets done, so one helper serves play, buy and praise alike.
        boolean[] done = {false};
        call.accept(new IWasuDataListener() {
            @Override
            public void play(BaseResp resp) {
                done[0] = true;
            }

            @Override
            public void buy(BaseResp resp) {
                done[0] = true;
            }

            @Override
            public void praise(String id, String praiseId) {
                done[0] = true;
            }
        });
        waitFor(what, () -> done[0]);
    }

    @Test
    public void troupesFollowUnfollowAndOpenAProfile() {
        MainActivity main = me("2001");
        // Panel 35 with type 2 opens CelebrityListActivity, titled 名团.
        CelebrityListActivity list = push(main, 35, "type", "2", CelebrityListActivity.class);
        assertEquals("名团", text(list.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("1003", "1004"), keys(rv, CelebrityInfoBean::getUser_id));
        // User 2001 already follows 1003 in row 0, but not 1004 in row 1.
        assertEquals("已关注", text(row(rv, 0), R.id.tv_apply));
        row(rv, 1).findViewById(R.id.tv_apply).performClick();
        waitFor("followed", () -> "已关注".equals(text(row(rv, 1), R.id.tv_apply)));
        row(rv, 0).findViewById(R.id.tv_apply).performClick();
        waitFor("unfollowed", () -> "关注".equals(text(row(rv, 0), R.id.tv_apply)));
        // Row 1's imgItem opens 1004's profile, which must show the follow just made.
        row(rv, 1).findViewById(R.id.imgItem).performClick();
        UserDetailsProActivity pro = follow(list, UserDetailsProActivity.class);
        waitFor("profile", () -> "华北京剧院".equals(text(pro.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("已关注", text(pro.getWindow().getDecorView(), R.id.tv_follow));
    }

    @Test
    public void profileShowsItsVideosAndTogglesFollow() {
        MainActivity main = me("2001");
        Tools.gotoUserDetail("1001");
        UserDetailsProActivity pro = follow(main, UserDetailsProActivity.class);
        RecyclerView grid = pro.findViewById(R.id.recyclerView);
        assertTrue(keys(grid, LongVideoBean::getVideo_id).contains("3001"));
        TextView follow = pro.findViewById(R.id.tv_follow);
        assertEquals("梅韵清", ((TextView) pro.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        waitFor("unfollowed", () -> "关注".equals(follow.getText().toString()));
        // The second tap gives 相互关注 rather than 已关注, since 1001 also follows 2001.
        follow.performClick();
        waitFor("followed back", () -> "相互关注".equals(follow.getText().toString()));
        String first = ((LongVideoBean) data(grid).get(0)).getVideo_id();
        row(grid, 0).performClick();
        // Tapping a grid item pushes panel 40 with that item's video_id.
        pushes.assertLast(40, "video_id", first);
    }

    @Test
    public void profileTabsShowOwnAndLikedVideosAndLinkTheCircle() {
        MainActivity main = me("1002");
        // User 1002 views 2001's profile: page 0 lists 2001's own short videos, page 1 (titled 喜欢)
        // the liked ones.
        UserDetailsActivity profile = push(main, 25, "user_id", "2001", UserDetailsActivity.class);
        ViewPager pager = profile.findViewById(R.id.viewPager);
        assertEquals(Arrays.asList("4003"), keys(tab(pager, 0), ShortVideoBean::getVideo_id));
        assertEquals("喜欢", pager.getAdapter().getPageTitle(1));
        assertEquals(Arrays.asList("4001"), keys(tab(pager, 1), ShortVideoBean::getVideo_id));
        FriendsActivity board = open(profile, R.id.tv_friends, FriendsActivity.class);
        // The circle board's title is the owner's name followed by 的圈子.
        assertEquals("戏迷小李的圈子", ((TextView) board.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void followsAndFansTabsCountAndToggle() {
        MainActivity main = me("2001");
        MyFansActivity fans = open(main, R.id.ll_att, MyFansActivity.class);
        ViewPager pager = fans.findViewById(R.id.viewPager);
        RecyclerView follows = tab(pager, 0);
        assertEquals(Arrays.asList("1001", "1003"), keys(follows, FollowAndFanBean::getFollow_id));
        // The page titles carry counts: two follows and one fan.
        waitFor("tab counts", () -> "关注2".equals(pager.getAdapter().getPageTitle(0))
                && "粉丝1".equals(pager.getAdapter().getPageTitle(1)));
        assertEquals("已关注", text(row(follows, 1), R.id.tv_apply));
        row(follows, 1).findViewById(R.id.tv_apply).performClick();
        // On the follows page, unfollowing removes the row instead of relabelling it.
        waitFor("unfollowed row gone", () -> data(follows).size() == 1);
        RecyclerView fanList = tab(pager, 1);
        assertEquals(Arrays.asList("1001"), keys(fanList, FollowAndFanBean::getFollow_id));
        row(fanList, 0).findViewById(R.id.tv_apply).performClick();
        // On the fans page, the same tap only relabels the row to 关注 and keeps it; a second tap
        // follows back as 相互关注.
        waitFor("fan kept, not followed", () -> "关注".equals(text(row(fanList, 0), R.id.tv_apply)));
        assertEquals(1, data(fanList).size());
        row(fanList, 0).findViewById(R.id.tv_apply).performClick();
        waitFor("followed back", () -> "相互关注".equals(text(row(fanList, 0), R.id.tv_apply)));
    }

    @Test
    public void joinedCircleOpensItsBoardWithDayHeadersAndTakesAPost() {
        MainActivity main = me("2001");
        GroupFrendActivity groups = open(main, R.id.rl_join_friends, GroupFrendActivity.class);
        RecyclerView rv = groups.findViewById(R.id.frend_recycler);
        waitFor("joined circles", () -> texts(rv).contains("京剧票友群"));
        // Only the circles 2001 has joined are listed.
        assertFalse(texts(rv).contains("越剧爱好者"));
        row(rv, 0).findViewById(R.id.tv_apply).performClick();
        FriendsActivity board = follow(groups, FriendsActivity.class);
        assertEquals("梅韵清的圈子", ((TextView) board.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView msgs = board.findViewById(R.id.recyclerView);
        // Rows with itemTypes 0 are day headers keyed by time, the others are keyed by comment
        // text: one header, then two comments.
        assertEquals(Arrays.asList("2024-05-05 20:00", "期待梅老师的新课！", "下月开讲，敬请期待。"),
                keys(msgs, (LeaveMessageBean m) -> m.itemTypes == 0 ? m.getTime() : m.getEval_content()));
        board.findViewById(R.id.et_contact).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_contact)).setText("周六见");
        input.findViewById(R.id.tv_send).performClick();
        // Posting adds today's header plus the comment, so 3 rows become 5, with the header at
        // index 3 and the post at index 4.
        waitFor("posted under today's header", () -> data(msgs).size() == 5);
        LeaveMessageBean header = (LeaveMessageBean) data(msgs).get(3);
        assertEquals(0, header.itemTypes);
        assertEquals("周六见", ((LeaveMessageBean) data(msgs).get(4)).getEval_content());

        // Panel 59 opens the list of all circles, where 越剧爱好者 shows as well.
        PanelManage.getInstance().PushView(59, null);
        CoursefrendActivity all = follow(board, CoursefrendActivity.class);
        RecyclerView allRv = all.findViewById(R.id.frend_recycler);
        waitFor("all circles", () -> texts(allRv).contains("越剧爱好者"));
        row(allRv, 1).findViewById(R.id.tv_apply).performClick();
        // Row 1's button pushes panel 55 with celebrity_name 江南越剧团.
        pushes.assertLast(55, "celebrity_name", "江南越剧团");
    }

    @Test
    public void historyGroupsTodayAndEarlier() {
        MainActivity main = me("2001");
        before("a video played today", l -> IWasuDataApiService.getInstance().play("2001", "3001", "2", l));
        UserHistoryActivity history = open(main, R.id.rl_his, UserHistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.recyclerView);
        // Headers 今天 and 更早 (itemTypes 0, keyed by time) separate 3001, played today through
        // before, from 3002, played earlier.
        assertEquals(Arrays.asList("今天", "3001", "更早", "3002"),
                keys(rv, (LongVideoBean v) -> v.itemTypes == 0 ? v.getTime() : v.getVideo_id()));
        assertTrue(texts(rv).contains("观看时长:05:10"));
        // Row 1 is 3001's item (row 0 is its header); its imgItem pushes panel 40.
        row(rv, 1).findViewById(R.id.imgItem).performClick();
        pushes.assertLast(40, "video_id", "3001");
    }

    @Test
    public void favouritesListFourKindsAndDeleteAfterConfirming() {
        MainActivity main = me("2001");
        UserCollectActivity collect = open(main, R.id.rl_coll, UserCollectActivity.class);
        ViewPager pager = collect.findViewById(R.id.viewPager);
        // The pages in order: 0 short videos, 1 long videos, 2 articles, 3 courses.
        assertEquals(Arrays.asList("4002"), keys(tab(pager, 0), ShortVideoBean::getVideo_id));
        assertEquals(Arrays.asList("8001"), keys(tab(pager, 2), ArticleBean::getArticle_id));
        assertEquals(Arrays.asList("5002"), keys(tab(pager, 3), CourseBean::getVideoset_id));
        RecyclerView longs = tab(pager, 1);
        assertEquals(Arrays.asList("3005"), keys(longs, LongVideoBean::getVideo_id));
        // Cleared first so that the same toast shown by an earlier test does not suppress this
        // one.
        forgetToast("删除成功");
        delete(longs, 0);
        waitFor("deleted", () -> data(longs).isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCoursesOpenTheLiveAndTheVideoCourse() {
        MainActivity main = me("2001");
        before("a live course bought", l -> IWasuDataApiService.getInstance().buy("2001", "6002", "3", "60", "1", l));
        UserCourseActivity courses = open(main, R.id.rl_kc, UserCourseActivity.class);
        ViewPager pager = courses.findViewById(R.id.viewPager);
        RecyclerView lives = tab(pager, 0);
        // Page 0 lists the live course bought through before; a row tap pushes panel 68 with its
        // live_id.
        assertEquals(Arrays.asList("6002"), keys(lives, CourseBean::getLive_id));
        row(lives, 0).performClick();
        pushes.assertLast(68, "live_id", "6002");
        RecyclerView sets = tab(pager, 1);
        // Page 1 lists video courses; a row tap pushes panel 47 with its videoset_id.
        assertEquals(Arrays.asList("5003"), keys(sets, CourseBean::getVideoset_id));
        row(sets, 0).performClick();
        pushes.assertLast(47, "videoset_id", "5003");
    }

    @Test
    public void presenterLivesShowIncomeAudienceAndLikes() {
        MainActivity main = me("1002");
        UserLiveActivity lives = open(main, R.id.rl_live, UserLiveActivity.class);
        RecyclerView rv = lives.findViewById(R.id.recyclerView);
        waitFor("lives", () -> texts(rv).contains("观众：905"));
        // User 1002's live row shows its start time, income, audience and likes; tapping it pushes
        // panel 28.
        assertTrue(texts(rv).containsAll(Arrays.asList("2024-04-20 20:00:00", "收益：0", "点赞：0")));
        row(rv, 0).performClick();
        pushes.assertLast(28, "live_id", "6005");
    }

    @Test
    public void myShortVideosAndLikesDeleteAfterConfirming() {
        MainActivity main = me("2001");
        before("a live liked", l -> IWasuDataApiService.getInstance().praise("2001", "6001", "3", l));
        UserShortVideoActivity mine = open(main, R.id.rl_short_video, UserShortVideoActivity.class);
        ViewPager pager = mine.findViewById(R.id.viewPager);
        // Three pages: own short videos, liked lives and liked short videos.
        RecyclerView own = tab(pager, 0);
        assertEquals(Arrays.asList("4003"), keys(own, ShortVideoBean::getVideo_id));
        delete(own, 0);
        waitFor("video deleted", () -> data(own).isEmpty());
        RecyclerView likedLives = tab(pager, 1);
        assertEquals(Arrays.asList("6001"), keys(likedLives, LiveBean::getLive_id));
        // Deleting on the liked-lives page removes the like that before added.
        delete(likedLives, 0);
        waitFor("like removed", () -> data(likedLives).isEmpty());
        assertEquals(Arrays.asList("4001"), keys(tab(pager, 2), ShortVideoBean::getVideo_id));
    }

    @Test
    public void messagesNewestFirst() {
        MainActivity main = me("2001");
        com.nornezo.traditional.components.message.BannerView banner = main.findViewById(R.id.message_banner);
        waitFor("the me tab's message banner", () -> banner.getVisibility() == View.VISIBLE);
        // The banner and the list show the same two messages in the same order.
        assertEquals(Arrays.asList("直播提醒", "系统通知"), banner.getData().stream().map(MessageBean::getMessage_name)
                .collect(java.util.stream.Collectors.toList()));
        MessageListActivity messages = open(main, R.id.img_new, MessageListActivity.class);
        RecyclerView rv = messages.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("直播提醒", "系统通知"), keys(rv, MessageBean::getMessage_name));
        assertTrue(texts(rv).contains("你关注的梅韵清正在直播。"));
    }

    @Test
    public void unreachableBackendFailsTheFollowAndLeavesListsEmpty() throws Exception {
        MainActivity main = me("2001");
        CelebrityListActivity list = push(main, 35, "type", "2", CelebrityListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Loads the list while the backend still answers; the returned keys are not needed.
        keys(rv, CelebrityInfoBean::getUser_id);
        // Points the network at port 9 on localhost so the following requests fail.
        pointAt("http://127.0.0.1:9/");
        row(rv, 1).findViewById(R.id.tv_apply).performClick();
        waitFor("failure toast", () -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the row keeps its 关注 label.
        assertEquals("关注", text(row(rv, 1), R.id.tv_apply));
        // Panel 42 opens MessageListActivity, whose failed load must leave the list empty with its
        // empty view set.
        PanelManage.getInstance().PushView(42, null);
        MessageListActivity messages = follow(list, MessageListActivity.class);
        RecyclerView empty = messages.findViewById(R.id.recyclerView);
        waitFor("empty view", () -> ((BaseQuickAdapter<?, ?>) empty.getAdapter()).getEmptyView() != null);
        assertTrue(data(empty).isEmpty());
    }

    /** ToastUtil drops a text shown in the last 3 s of wall time, also by an earlier test; forgets that it was shown. */
    @SuppressWarnings("unchecked")
    private static void forgetToast(String text) {
        try {
            // The map is a static field, so it is read with a null target before the text is
            // removed.
            java.lang.reflect.Field shown = com.nornezo.traditional.common.ToastUtil.class.getDeclaredField("map");
            shown.setAccessible(true);
            ((com.nornezo.traditional.common.SoftHashMap<String, Long>) shown.get(null)).remove(text);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
