/*
 * Drives the app's content screens end to end under Robolectric. Most tests sign in user 2001 by
 * setting Constants.userInfoBean, then build or follow activities and tap views found by their
 * shown text. Each test checks either what appears on screen or the rows the backend stored. The
 * static view helpers (find, clickable, first, row) walk the tree depth-first, so a text or id
 * matches the first hit in child order. Taps go through click, which lets the main looper run, and
 * most checks poll with waitFor because answers arrive asynchronously. Reflection reaches the
 * backend's private row map and the app's map of unanswered calls.
 */
package com.nornezo.traditional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.components.bannerView.BannerView;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stub.BackendServer;

/** Watching and finding content: search, long and short videos, articles, web pages, and their actions. */
@Config(qualifiers = "w360dp-h2400dp")
public class ContentTest extends AppTestSupport {

    /** The home tab of user 2001, as the launcher leaves a signed-in user. */
    private MainActivity home() {
        // Signing in first means MainActivity already sees a user when it is created.
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until some visible text equals "short" exactly; operaPage later taps that same
        // text.
        waitFor("home tab", () -> texts(root(main)).contains("short"));
        return main;
    }

    /** Signs in user 2001. */
    private static void signIn() {
        // Gson fills only user_id and user_name, so every other field of the bean keeps its
        // default value.
        Constants.userInfoBean = new Gson().fromJson("{\"user_id\":\"2001\",\"user_name\":\"戏迷小李\"}", UserInfoBean.class);
    }

    /**
     * Searching from the content frame leaves out the window decor, so only the activity's own
     * layout is matched.
     */
    static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    static void waitText(Activity a, String text) {
        // The match is exact and counts only visible TextViews with non-empty text, as collected
        // by texts().
        waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> texts(root(a)).contains(text));
    }

    /** Taps the first shown view with this text, or the nearest clickable view of its row. */
    static void tap(Activity a, String text) {
        waitText(a, text);
        View target = null;
        // The climb starts at the matching TextView and moves up one parent at a time. At each
        // step clickable() searches that whole subtree, so a listener on the text itself wins.
        // Failing that, an earlier child with a listener can be chosen before the row itself.
        for (View v = find(root(a), text); target == null; v = (View) v.getParent()) {
            target = clickable(v);
        }
        click(target);
    }

    /** A click, then the main looper runs (ButterKnife ignores a second click before that). */
    static void click(View v) {
        // The condition is already true, so waitFor's loop never runs and only its final idle()
        // drains the main looper once.
        v.performClick();
        waitFor("click", () -> true);
    }

    static View clickable(View v) {
        // The view itself is checked first, then its children depth-first in child order. The
        // result is null when no view in the subtree has a click listener.
        if (v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    static View find(View v, String text) {
        // A hidden view is skipped together with all its children, matching what texts() reports
        // as shown.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Fills the shown dialog's fields and taps its button. */
    static void submit(int button, Object... fieldsAndTexts) {
        // Arguments come in pairs of (field id, text), so an odd count or swapped types fail with
        // an index or cast exception.
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((EditText) d.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        click(d.findViewById(button));
    }

    /** What the stand-in backend stored, as "user/target/type" rows. */
    static List<String> records(String table) {
        // Each stored object becomes its three values joined by "/". For example
        // {"user_id":"2001","target_id":"3001","type":"2"} gives "2001/3001/2", and a missing key
        // leaves its part empty.
        return backend.rows(table).stream().map(o -> String.join("/", Stream.of("user_id", "target_id", "type")
                .map(k -> o.has(k) ? o.get(k).getAsString() : "").collect(Collectors.toList()))).collect(Collectors.toList());
    }

    static void waitRecord(String table, String row) {
        waitFor(table + " " + row, () -> records(table).contains(row));
    }

    static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // matched once. Unlike follow, this returns the controller, letting a test later pause,
        // destroy or recreate the page.
        waitFor("start of " + cls.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    private OneClassPageActivity operaPage(MainActivity main) {
        tap(main, "short");
        LongListActivity list = follow(main, LongListActivity.class);
        waitText(list, "贵妃醉酒·海岛冰轮");
        // The "more" button is looked up inside the parent of the "京剧" label, so it is the one in
        // that category's row.
        click(((View) find(root(list), "京剧").getParent()).findViewById(R.id.tn_more));
        OneClassPageActivity one = follow(list, OneClassPageActivity.class);
        waitText(one, "推荐视频");
        return one;
    }

    @Test
    public void searchShowsRankedHotWordsKeepsHistoryAndOpensResults() {
        MainActivity main = home();
        click(main.findViewById(R.id.img_search));
        SearchActivity search = follow(main, SearchActivity.class);
        // The stored history string must be exactly the tapped word followed by "~~".
        tap(search, "1 贵妃醉酒");
        assertEquals("贵妃醉酒~~", SharedPreferencesUtils.getInstance().get("s_history"));
        waitText(search, "贵妃醉酒·海岛冰轮");
        tap(search, "all");
        // Tapping "all" must move the result pager to page index 4.
        assertEquals(4, ((ViewPager) search.findViewById(R.id.viewPager)).getCurrentItem());
        tap(search, "贵妃醉酒·海岛冰轮");
        assertEquals("3001", follow(search, LongVideoDetailActivity.class).getIntent().getStringExtra("video_id"));

        // The result page is built straight from its intent extras, without going through the
        // search screen.
        Intent one = new Intent().putExtra("keyWord", "梁祝").putExtra("search_type", "5").putExtra("search_name", "名家戏评");
        SearchTypeActivity type = Robolectric.buildActivity(SearchTypeActivity.class, one).setup().get();
        tap(type, "《梁祝》十八相送里的比兴");
        assertEquals("8003", follow(type, ArticleDetailActivity.class).getIntent().getStringExtra("article_id"));
    }

    @Test
    public void longVideoHomeOpensClassPagesAndCelebrities() {
        MainActivity main = home();
        OneClassPageActivity one = operaPage(main);
        assertTrue(texts(root(one)).containsAll(List.of("京剧", "全部视频", "三岔口", "名家", "直播", "名家戏评", "昆曲")));
        tap(one, "昆曲");
        // The second class page is started from the first one, not from the list.
        waitText(follow(one, OneClassPageActivity.class), "玉簪记·琴挑");
        tap(main, "frend");
        waitText(follow(main, MjMtListActivity.class), "越剧院团");
    }

    @Test
    public void guideEditorChangesMyNavigationAndOpensSubClasses() {
        OneClassPageActivity one = operaPage(home());
        assertTrue(!texts(root(one)).contains("黄梅戏"));
        click(one.findViewById(R.id.img_catalog));
        GuideProActivity guide = follow(one, GuideProActivity.class);
        waitText(guide, "黄梅戏");
        // The status icon is taken from the row of "黄梅戏" in my_recycler. The wait that follows is
        // on the earlier class page, so the change must reach it while the editor is still open.
        click(((View) find(guide.findViewById(R.id.my_recycler), "黄梅戏").getParent()).findViewById(R.id.img_status));
        waitText(one, "黄梅戏");
        tap(guide, "老生");
        waitText(follow(guide, TwoClassPageActivity.class), "空城计·我本是卧龙岗散淡的人");
    }

    @Test
    public void longVideoDetailPraisesCollectsCommentsReportsAndRecordsThePlay() {
        OneClassPageActivity one = operaPage(home());
        tap(one, "贵妃醉酒·海岛冰轮");
        // The controller is kept so the page can be destroyed at the end, which the play record
        // waits on.
        ActivityController<LongVideoDetailActivity> c = open(LongVideoDetailActivity.class);
        LongVideoDetailActivity detail = c.get();
        waitText(detail, "这段海岛冰轮唱得太稳了！");
        assertTrue(texts(root(detail)).contains("评论(1)"));
        click(detail.findViewById(R.id.ll_desc));
        waitText(detail, "霸王别姬·看大王");
        assertTrue(texts(root(detail)).containsAll(List.of("贵妃醉酒·海岛冰轮", "京剧|梅派 ")));

        // The first tap must remove a praise already stored for 2001 on 3001, and the second tap
        // must store it again.
        click(detail.findViewById(R.id.img_zan));
        waitFor("praise removed", () -> !records("praises").contains("2001/3001/2"));
        click(detail.findViewById(R.id.img_zan));
        waitRecord("praises", "2001/3001/2");
        click(detail.findViewById(R.id.img_coll));
        waitRecord("collects", "2001/3001/2");

        click(detail.findViewById(R.id.ll_interaction));
        // The same id et_contact is tapped on the page and then filled inside the dialog that
        // submit finds.
        click(detail.findViewById(R.id.et_contact));
        submit(R.id.tv_send, R.id.et_contact, "唱得真好");
        waitText(detail, "唱得真好");
        waitRecord("comments", "2001/3001/2");

        click(detail.findViewById(R.id.img_share));
        // Tapping share must show a "report" entry, whose dialog takes a reason and a phone
        // number.
        tap(detail, "report");
        submit(R.id.tv_sumbit, R.id.et_reason, "侵权", R.id.et_contact, "13900000001");
        waitRecord("reports", "2001/3001/2");

        // Only a plays row holding a "progress" key satisfies the wait, and it is expected after
        // the page goes through pause, stop and destroy.
        c.pause().stop().destroy();
        waitFor("play end", () -> backend.rows("plays").stream().anyMatch(p -> p.has("progress")));
    }

    /** The view with this id in the list row that shows text. */
    static View row(Activity a, String text, int id) {
        // Climbs from the matching TextView until an ancestor's subtree contains the id, which
        // reaches the view in the same list row.
        View v = find(root(a), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    @Test
    public void shortVideosLikeCommentAndOpenTheirMusic() {
        MainActivity main = home();
        tap(main, "one");
        ShoreListActivity list = follow(main, ShoreListActivity.class);
        tap(list, "后台勾脸三分钟");
        ShortVideoActivity feed = follow(list, ShortVideoActivity.class);
        waitText(feed, "后台勾脸三分钟");
        click(feed.findViewById(R.id.img_zan));
        waitFor("praise removed", () -> !records("praises").contains("2001/4001/1"));
        click(feed.findViewById(R.id.img_mesg));
        waitText(feed, "原来勾脸这么讲究");
        // The same TextView instance is kept and polled, so the praise count must be updated in
        // place, not in a rebound row.
        TextView count = (TextView) row(feed, "原来勾脸这么讲究", R.id.tv_zan_count);
        assertEquals("0", count.getText().toString());
        click(row(feed, "原来勾脸这么讲究", R.id.ll_zan));
        waitFor("comment praise shown", () -> "1".equals(count.getText().toString()));
        click(feed.findViewById(R.id.img_music));
        waitText(follow(feed, MusicActivity.class), "夜深沉");

        Intent one = new Intent().putExtra("keyWord", "西皮").putExtra("search_type", "1").putExtra("search_name", "短视频");
        SearchTypeActivity type = Robolectric.buildActivity(SearchTypeActivity.class, one).setup().get();
        // Any item with id imgItem counts as the first result; the click below opens it.
        waitFor("short video result", () -> type.findViewById(R.id.imgItem) != null);
        click(type.findViewById(R.id.imgItem));
        ShoreVideoPlayActivity player = follow(type, ShoreVideoPlayActivity.class);
        waitText(player, "我学的第一段西皮");
        click(player.findViewById(R.id.img_zan));
        waitRecord("praises", "2001/4003/1");
    }

    /** A short video's comments load page after page, down to the oldest one. */
    @Test
    @SuppressWarnings("unchecked")
    public void shortVideoCommentsLoadPageAfterPage() throws Exception {
        // The backend's private row map is read by reflection so comments can be added before the
        // app asks for them.
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        // Holding the backend's monitor keeps the additions from interleaving with its request
        // handling. The later search test relies on the same lock.
        synchronized (backend) {
            List<JsonObject> rows = ((Map<String, List<JsonObject>>) db.get(backend)).get("comments");
            // Adds 25 comments by user 2002 on video 4001, with ids "9910" to "9934", texts "第10条"
            // to "第34条" and times from 10:10 to 10:34.
            for (int i = 10; i < 35; i++) {
                rows.add(new Gson().fromJson("{\"comment_id\":\"99" + i + "\",\"user_id\":\"2002\",\"target_id\":\"4001\","
                        + "\"parent_id\":\"\",\"eval_content\":\"第" + i + "条\",\"time\":\"2024-06-01 10:" + i + "\"}", JsonObject.class));
            }
        }
        MainActivity main = home();
        tap(main, "one");
        ShoreListActivity list = follow(main, ShoreListActivity.class);
        tap(list, "后台勾脸三分钟");
        ShortVideoActivity feed = follow(list, ShortVideoActivity.class);
        waitText(feed, "后台勾脸三分钟");
        click(feed.findViewById(R.id.img_mesg));
        // "第34条" has the latest time, so the first page is expected to show it.
        waitText(feed, "第34条");
        RecyclerView comments = feed.findViewById(R.id.comment_list);
        waitFor("oldest comment", () -> {
            // Each poll scrolls to the last loaded item so the list asks for the next page. The
            // loop stops once the older comment "原来勾脸这么讲究" becomes visible.
            comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
            return texts(root(feed)).contains("原来勾脸这么讲究");
        });
    }

    @Test
    public void shortVideoPlayerOfAMissingVideoIgnoresTaps() {
        tapThenLeave(ShoreVideoPlayActivity.class, "video_id", "4999", R.id.img_zan, R.id.img_mesg);
    }

    @Test
    public void detailPagesOfMissingContentIgnoreTaps() {
        // The ids 3999 and 5999, like 4999 above, are expected to be absent from the backend.
        tapThenLeave(LongVideoDetailActivity.class, "video_id", "3999", R.id.img_zan, R.id.img_share, R.id.img_coll);
        tapThenLeave(CourseDetailActivity.class, "videoset_id", "5999", R.id.btn_share, R.id.layout_coll);
        // None of the taps on those pages may open a dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** Opens a page for user 2001 on content the backend lacks, taps the views, then back, which closes it. */
    private static void tapThenLeave(Class<? extends Activity> page, String key, String id, int... views) {
        signIn();
        // The page gets only the id extra, with no screen before it.
        Activity opened = Robolectric.buildActivity(page, new Intent().putExtra(key, id)).setup().get();
        for (int view : views) {
            click(opened.findViewById(view));
        }
        click(opened.findViewById(R.id.btn_back));
        // The back button must start finishing the page even though its content never loaded.
        assertTrue(opened.isFinishing());
    }

    @Test
    public void shortVideoFeedStaysSingleWhenRecreated() {
        MainActivity main = home();
        tap(main, "one");
        tap(follow(main, ShoreListActivity.class), "后台勾脸三分钟");
        ActivityController<ShortVideoActivity> c = open(ShortVideoActivity.class);
        waitText(c.get(), "后台勾脸三分钟");
        // recreate() replaces the activity, and c.get() then returns the new instance.
        c.recreate();
        waitText(c.get(), "后台勾脸三分钟");
        // Exactly one child in frameLayout means recreation did not add the feed a second time.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.frameLayout)).getChildCount());
    }

    @Test
    public void articleListsOpenArticlesWithCommentsAndCollect() {
        MainActivity main = home();
        OneClassPageActivity one = operaPage(main);
        tap(one, "名家戏评");
        ImageAndTextListActivity tabs = follow(one, ImageAndTextListActivity.class);
        tap(tabs, "《梁祝》十八相送里的比兴");
        ArticleDetailActivity article = follow(tabs, ArticleDetailActivity.class);
        waitText(article, "梁兄真是呆头鹅");
        // The comment count shown on the article must read "1条评论".
        assertTrue(texts(root(article)).contains("1条评论"));
        click(article.findViewById(R.id.img_share));
        click(article.findViewById(R.id.ll_collect));
        waitRecord("collects", "2001/8003/5");

        // The home activity is still alive behind the pages opened from it, so its tab can be
        // tapped again.
        tap(main, "my course");
        ImageAndTextListProActivity all = follow(main, ImageAndTextListProActivity.class);
        tap(all, "看懂京剧脸谱的颜色");
        assertEquals("8004", follow(all, ArticleDetailActivity.class).getIntent().getStringExtra("article_id"));
    }

    @Test
    public void webPageShowsItsTitleAndLoadsItsUrl() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_tab4));
        click(main.findViewById(R.id.rl_about));
        H5Activity h5 = follow(main, H5Activity.class);
        assertTrue(texts(root(h5)).contains("关于一通文化"));
        String url = shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web page must load the backend's base URL plus this path and query.
        assertEquals(backend.getBaseUrl() + "h5/configInfo.html?type=4", url);
        // The same URL is fetched directly to check that the backend serves the expected page
        // text.
        assertTrue(get(url).contains("一通文化，传统戏曲的线上剧场。"));
    }

    /** A search result page left before its results arrive: the late answer must not crash the app. */
    @Test
    public void searchResultPageLeftBeforeItsResultsArriveDoesNotCrash() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions thrown on this thread are collected instead of ending the test. The handler
        // is restored in finally so later tests are unaffected.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Intent one = new Intent().putExtra("keyWord", "梁祝").putExtra("search_type", "5").putExtra("search_name", "名家戏评");
            // While this block holds the backend's lock, the backend cannot answer, so the page is
            // set up and destroyed before any result arrives.
            synchronized (backend) {
                // the backend answers only after the page is gone
                ActivityController<SearchTypeActivity> type = Robolectric.buildActivity(SearchTypeActivity.class, one).setup();
                type.pause().stop().destroy();
            }
            // Stops at the first crash, or once the fragment has no unanswered call left.
            waitFor("the late answer", () -> !crashes.isEmpty() || pending("ListSearchArticleFragment") == 0);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list makes a failure print the collected exceptions.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** Calls made by a fragment of the app that have not been answered yet. */
    static int pending(String fragment) {
        try {
            Field calls = IWasuDataApiService.class.getDeclaredField("calls");
            calls.setAccessible(true);
            // Calls are grouped by the full class name of the fragment that made them, and a
            // missing group counts as zero.
            Object group = ((Map<?, ?>) calls.get(IWasuDataApiService.getInstance())).get("com.nornezo.traditional.ui.fragment." + fragment);
            return group == null ? 0 : ((CompositeDisposable) group).size();
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** A home banner entry that links outside (band_type "2") opens its address in the app's web page. */
    @Test
    public void homeBannerLinkOpensInTheWebPage() throws Exception {
        MainActivity main = home();
        View[] banner = new View[1];
        waitFor("home banner", () -> (banner[0] = first(root(main), BannerView.class)) != null);
        // The inner ViewPager of the first BannerView found on the home screen is reached through
        // its mViewPager field.
        ViewPager pager = ((BannerView) banner[0]).mViewPager.getViewPager();
        // Moves three pages ahead of the current one, and the next line lets the looper lay out
        // the new page.
        pager.setCurrentItem(pager.getCurrentItem() + 3);
        waitFor("page shown", () -> true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Clicks every pager child whose tag equals the Integer 3.
            if (Integer.valueOf(3).equals(pager.getChildAt(i).getTag())) {
                click(pager.getChildAt(i));
            }
        }
        H5Activity h5 = follow(main, H5Activity.class);
        String url = shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        // The banner's address must load in H5Activity as the backend's base URL plus this path.
        assertEquals(backend.getBaseUrl() + "media/xiqu-festival.html", url);
        assertTrue(get(url).contains("xiqu-festival.html"));
    }

    static View first(View v, Class<?> type) {
        // Unlike find, this checks no visibility, so a hidden view of the type can still be
        // returned.
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = first(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static String get(String url) throws Exception {
        // Each call builds a new OkHttpClient, and try-with-resources closes the response after
        // its body is read as a string.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }
}
