/*
 * Runs the short-video flow end to end under Robolectric: tests open the recorder, music pickers,
 * local-video list, trim screen, editor and publish screen, act on their views, then check
 * intents, files, toasts and what the backend lists. Before each test a StorageServer is started,
 * and the storage endpoint and the picture and video CDN prefixes are pointed at it. The shared
 * Constants (downloaded music, longest video length, logged-in user) are also reset then, and the
 * server is stopped after the test. Helpers open screens with string extras, advance the main
 * looper, find list rows by their text, register decodable clips with ShadowMediaMetadataRetriever
 * and dispatch drags and taps.
 */
package com.nornezo.traditional;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.components.sticker.StickerViewGroup;
import com.nornezo.traditional.components.sticker.ThumbBottomView;
import com.nornezo.traditional.model.bean.MusicBean;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.model.resp.ShortVideoListResp;
import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.record.Config;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.player.LivePlayer;
import com.nornezo.traditional.ui.activity.LocalVideoActivity;
import com.nornezo.traditional.ui.activity.MusicActivity;
import com.nornezo.traditional.ui.activity.VideoEditActivity;
import com.nornezo.traditional.ui.activity.VideoPrivateActivity;
import com.nornezo.traditional.ui.activity.VideoPublicActivity;
import com.nornezo.traditional.ui.activity.VideoPublicPlaceActivity;
import com.nornezo.traditional.ui.activity.VideoRecordMusicActivity;
import com.nornezo.traditional.ui.activity.VideoRecordMusicMoreActivity;
import com.nornezo.traditional.ui.activity.VideoRecordProActivity;
import com.nornezo.traditional.ui.activity.VideoTrimActivity;
import com.tencent.cos.xml.CosXmlServiceConfig;

import cn.jzvd.Jzvd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.StorageServer;

/** Short-video creation: recorder, music, local video, trim, edit and publish against the backend and storage stand-ins. */
public class ShortVideoTest extends AppTestSupport {
    /**
     * One client for every direct HTTP call here: getObject downloads and the DELETE that removes
     * a music object from storage.
     */
    private static final OkHttpClient http = new OkHttpClient();
    /**
     * Created and started in startStorage and stopped in stopStorage, so each test gets its own
     * server.
     */
    private StorageServer storage;

    @Before
    public void startStorage() throws Exception {
        storage = new StorageServer();
        storage.start();
        // Storage requests go to the local server from here on;
        // aFailedUploadClosesTheProgressAndSaysWhy overwrites this to force a failure.
        CosXmlServiceConfig.endpoint = storage.getBaseUrl();
        CosUtil.pic_cdn = bucketUrl(CosUtil.pic_bucket);
        CosUtil.video_cdn = bucketUrl(CosUtil.video_bucket);
        // The list is static and so survives from test to test; aMusicMissingFromStorageIsNotKept
        // asserts it is empty after a failed download.
        Constants.dowmLoadMusic.clear();
        // 15 seconds is the limit the tests expect: recorder progress stops at 15000 and the trim
        // window spans 00:00 to 00:15.
        Constants.VideoDuration = 15;
        Constants.userInfoBean = new UserInfoBean();
        // User "1001" is the id the tests pass to getShortVideoList and getMyShortVideo.
        Constants.userInfoBean.setUser_id("1001");
        Constants.userInfoBean.setIs_celebrity("1");
    }

    @After
    public void stopStorage() {
        storage.stop();
    }

    private String bucketUrl(String bucket) {
        // Joins base URL, region and bucket with slashes and ends with a slash, so callers append
        // an object key such as "media/yeshenchen.mp3".
        return storage.getBaseUrl() + "/" + CosUtil.region + "/" + bucket + "/";
    }

    /** A video file as the device's decoder knows it: its length, size and a frame every 1/20 of it. */
    private static String clip(String path, long durationMs, int width, int height) throws Exception {
        // The parent folder may not exist yet. The file holds exactly the three bytes {1, 2, 3},
        // which the trim test checks as length 3 and the publish test as downloaded content.
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        // The shadow keys metadata by path, so any MediaMetadataRetriever later set to this path
        // reports these values.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        // Frame times are in microseconds: i * durationMs / 20 * 1000. For 30000 ms, i = 1 gives
        // 1500 ms, so 1500000 µs. chooseCover waits for these 20 frames.
        for (int i = 0; i < 20; i++) {
            ShadowMediaMetadataRetriever.addFrame(path, i * durationMs / 20 * 1000, Bitmap.createBitmap(18, 32, Bitmap.Config.ARGB_8888));
        }
        return path;
    }

    /**
     * Extras come as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException at
     * extras[i + 1]. setup() runs create, start and resume before the activity is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle(long ms) {
        // Moves the looper clock forward and runs tasks that fall due in that span; the recorder's
        // timed progress depends on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs work the click posted, so the asserts that follow see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row showing text, once it is there. */
    private static View row(RecyclerView list, String text) {
        // A one-element array because the lambda cannot assign a local variable.
        View[] found = new View[1];
        waitFor("row " + text, () -> {
            // Only the list's current children are searched, so a row outside them is not found.
            // The loop stops at the first child whose texts contain the text.
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean dialogShowing() {
        // getLatestDialog is null when no dialog has been created, hence the null check.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private byte[] getObject(String url) throws Exception {
        // A non-2xx status returns null rather than throwing, so a missing object can be told
        // apart. try-with-resources closes the response.
        try (Response r = http.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.isSuccessful() ? r.body().bytes() : null;
        }
    }

    @Test
    public void centreButtonLoadsResourcesOnceAndOpensTheRecorder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tab5).getVisibility());
        // The "resource" preference is unset before the first tap and "0" after it; the second tap
        // must still open the recorder.
        assertNull(SharedPreferencesUtils.getInstance().get("resource"));
        click(main, R.id.ll_tab5);
        follow(main, VideoRecordProActivity.class);
        assertEquals("0", SharedPreferencesUtils.getInstance().get("resource"));
        click(main, R.id.ll_tab5);
        follow(main, VideoRecordProActivity.class);
    }

    @Test
    public void musicPageShowsItsVideosPlaysAndFilmsWithTheMusic() throws Exception {
        // Deleting the local copy makes the music page fetch the file again, which the length
        // check at the end relies on.
        new File(Config.AUDIO_PATH + "yeshenchen.mp3").delete();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Mobile is removed and Wi-Fi set connected, so the app sees a Wi-Fi network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShortVideoListResp[] all = new ShortVideoListResp[1];
        IWasuDataApiService.getInstance().getShortVideoList("1001", 1, 50, new IWasuDataListener() {
            @Override
            public void getShortVideoList(ShortVideoListResp resp) {
                all[0] = resp;
            }
        });
        waitFor("short videos", () -> all[0] != null);
        // Video "4001" from the backend list goes to the music page as the "data" extra.
        Intent intent = new Intent().putExtra("data", all[0].getShortVideoList().stream()
                .filter(v -> "4001".equals(v.getVideo_id())).findFirst().get());
        MusicActivity page = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        assertEquals("夜深沉", text(page, R.id.tv_cur_music_name));
        List<?> videos = ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.music_recycler)).getAdapter()).getData();
        waitFor("videos with this music", () -> videos.size() == 2);
        click(page, R.id.img_cur_music);
        // Tapping the current music's image starts the player, which is left in STATE_PREPARING.
        assertEquals(Jzvd.STATE_PREPARING, ((LivePlayer) page.findViewById(R.id.videoplayer)).state);
        click(page, R.id.brn_film);
        VideoRecordProActivity rec = follow(page, VideoRecordProActivity.class);
        assertEquals("7001", rec.getIntent().getStringExtra("music_id"));
        // The file named by music_url must hold as many bytes as that ASCII literal, 25.
        assertEquals("stand-in music yeshenchen".length(), new File(rec.getIntent().getStringExtra("music_url")).length());
    }

    @Test
    public void recorderRecordsSectionsAndHandsTheClipToTheEditor() {
        // Music extras go in so the test can check that the recorder passes music_id on to the
        // editor.
        VideoRecordProActivity rec = open(VideoRecordProActivity.class, "music_id", "7001", "music_url", "/sdcard/m.mp3");
        click(rec, R.id.btn_record);
        // The record button's label swaps each tap, between recording and stopped.
        assertEquals("停止", text(rec, R.id.btn_record));
        idle(2000);
        click(rec, R.id.btn_record);
        assertEquals("拍摄", text(rec, R.id.btn_record));
        click(rec, R.id.btn_record);
        idle(1000);
        click(rec, R.id.btn_concat);
        // Progress sums the sections: 2000 ms plus 1000 ms gives 3000.
        assertEquals(3000, ((ProgressBar) rec.findViewById(R.id.record_progress)).getProgress());
        VideoEditActivity edit = follow(rec, VideoEditActivity.class);
        assertEquals(Config.RECORD_FILE_PATH, edit.getIntent().getStringExtra("path"));
        assertEquals("7001", edit.getIntent().getStringExtra("music_id"));
        assertTrue(new File(Config.RECORD_FILE_PATH).length() > 0);
    }

    @Test
    public void recorderNeedsAClipAndStopsAtTheLongestLength() {
        VideoRecordProActivity rec = open(VideoRecordProActivity.class);
        // Joining with no section recorded only shows a toast.
        click(rec, R.id.btn_concat);
        assertEquals("请先拍摄视频", ShadowToast.getTextOfLatestToast());
        click(rec, R.id.btn_record);
        idle(1000);
        click(rec, R.id.btn_record);
        click(rec, R.id.btn_delete);
        // Deleting the one section brings progress back to 0.
        assertEquals(0, ((ProgressBar) rec.findViewById(R.id.record_progress)).getProgress());
        click(rec, R.id.btn_record);
        // 20 s is past the 15 s limit. Progress stops at 15000 and the editor opens without a join
        // tap.
        idle(20000);
        assertEquals(15000, ((ProgressBar) rec.findViewById(R.id.record_progress)).getProgress());
        follow(rec, VideoEditActivity.class);
    }

    @Test
    public void musicIsDownloadedFromStorageThenChosenForTheRecorder() throws Exception {
        VideoRecordProActivity rec = open(VideoRecordProActivity.class);
        click(rec, R.id.tv_music);
        VideoRecordMusicActivity music = follow(rec, VideoRecordMusicActivity.class);
        RecyclerView list = music.findViewById(R.id.recyclerView);
        // Tapping a row that is not downloaded starts a download; the row's label changes once the
        // file is saved.
        row(list, "夜深沉").performClick();
        waitFor("download", () -> texts(row(list, "夜深沉")).contains("使用"));
        // The first downloaded entry's file holds the 25 bytes, and its id 7001 is stored under
        // record_music_key.
        assertEquals("stand-in music yeshenchen".length(), new File(Constants.dowmLoadMusic.get(0).getLocal_path()).length());
        assertTrue(SharedPreferencesUtils.getInstance().get(Constants.record_music_key).contains("7001"));

        // This row opens a category, so tapping it starts VideoRecordMusicMoreActivity instead of
        // a download.
        row(list, "南曲丝竹").performClick();
        VideoRecordMusicMoreActivity more = follow(music, VideoRecordMusicMoreActivity.class);
        RecyclerView moreList = more.findViewById(R.id.recyclerView);
        // A tune not yet fetched keeps its download label.
        assertTrue(texts(row(moreList, "梁祝过门")).contains("下载"));
        row(moreList, "皂罗袍").performClick();
        waitFor("download", () -> texts(row(moreList, "皂罗袍")).contains("使用"));
        // A second tap on a downloaded row chooses it: both picker screens finish and the recorder
        // shows the title.
        row(moreList, "皂罗袍").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(more.isFinishing() && music.isFinishing());
        assertEquals("皂罗袍", text(rec, R.id.tv_music));
    }

    @Test
    public void aMusicMissingFromStorageIsNotKept() throws Exception {
        // The DELETE removes the object, and the status must be 204, so the later download must
        // fail.
        try (Response r = http.newCall(new Request.Builder().url(bucketUrl(CosUtil.audio_bucket) + "media/yeshenchen.mp3").delete().build()).execute()) {
            assertEquals(204, r.code());
        }
        VideoRecordMusicActivity music = open(VideoRecordMusicActivity.class);
        RecyclerView list = music.findViewById(R.id.recyclerView);
        row(list, "夜深沉").performClick();
        waitFor("failure", () -> "音乐下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no dialog stays open, nothing is added to the downloaded list and the
        // row still offers a download.
        assertFalse(dialogShowing());
        assertTrue(Constants.dowmLoadMusic.isEmpty());
        assertTrue(texts(row(list, "夜深沉")).contains("下载"));
    }

    /** The device's media store: two videos (path, duration). */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(columns);
            // 65000 ms is listed as 01:05 and 8000 ms as 00:08.
            rows.addRow(new Object[]{"/sdcard/DCIM/a.mp4", 65000});
            rows.addRow(new Object[]{"/sdcard/DCIM/b.mp4", 8000});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Nothing can be written: the write methods return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aLocalVideoGoesFromTheRecorderToTheTrimScreen() {
        // Registered under MediaStore.AUTHORITY, so media-store queries reach Videos.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        VideoRecordProActivity rec = open(VideoRecordProActivity.class);
        click(rec, R.id.btn_local);
        LocalVideoActivity local = follow(rec, LocalVideoActivity.class);
        RecyclerView list = local.findViewById(R.id.recyclerView);
        // Both rows must appear; only the 8-second one is tapped, and its path goes to the trim
        // screen.
        row(list, "01:05");
        row(list, "00:08").performClick();
        VideoTrimActivity trim = follow(local, VideoTrimActivity.class);
        assertTrue(local.isFinishing());
        assertEquals("/sdcard/DCIM/b.mp4", trim.getIntent().getStringExtra("path"));
    }

    @Test
    public void trimScreenCutsTheChosenPartAndOpensTheEditor() throws Exception {
        String path = clip(Environment.getExternalStorageDirectory() + "/DCIM/opera.mp4", 30000, 720, 1280);
        VideoTrimActivity trim = open(VideoTrimActivity.class, "path", path);
        View strip = trim.findViewById(R.id.video_frames_view);
        // The strip's first child holds 10 frame views once the thumbnails load.
        waitFor("frames", () -> ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildCount() == 10);
        assertEquals("00:00", text(trim, R.id.start_time_text));
        assertEquals("00:15", text(trim, R.id.end_time_text));
        // A press, move and release at the strip's right edge moves the window to the end, 00:15
        // to 00:30, still 15 s long.
        drag(strip, strip.getWidth(), strip.getWidth());
        assertEquals("00:15", text(trim, R.id.start_time_text));
        assertEquals("00:30", text(trim, R.id.end_time_text));
        click(trim, R.id.confirm_btn);
        VideoEditActivity edit = follow(trim, VideoEditActivity.class);
        assertEquals(Config.TRIM_FILE_PATH, edit.getIntent().getStringExtra("path"));
        // The trimmed file has the source's 3 bytes.
        assertEquals(3, new File(Config.TRIM_FILE_PATH).length());
    }

    /**
     * Press, move and release 50 ms apart at the view's vertical centre, with meta state 0.
     */
    private static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theChosenPartStaysBetweenOneSecondAndTheLongestLength() throws Exception {
        String path = clip(Environment.getExternalStorageDirectory() + "/DCIM/long.mp4", 60000, 720, 1280);
        VideoTrimActivity trim = open(VideoTrimActivity.class, "path", path);
        View strip = trim.findViewById(R.id.video_frames_view);
        // On a 60 s clip the same edge gesture gives 00:45 to 01:00.
        drag(strip, strip.getWidth(), strip.getWidth());
        assertEquals("00:45", text(trim, R.id.start_time_text));
        assertEquals("01:00", text(trim, R.id.end_time_text));
        // Dragging from the left edge to the right pushes the start up to one second before the
        // end, so 1.0 s is the shortest part kept.
        drag(strip, 0, strip.getWidth());
        assertEquals("00:59", text(trim, R.id.start_time_text));
        assertEquals("01:00", text(trim, R.id.end_time_text));
        assertEquals("已选取 1.0 秒", text(trim, R.id.duration_text));
    }

    /**
     * Depth-first, parent before children. Returns the first view of the type, or null when there
     * is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the sticker group at a corner of its selected sticker (0 delete, 1 edit, 2 rotate). */
    private static void control(StickerViewGroup group, int corner) {
        View s = group.getSelectedView();
        float x = (corner == 0 ? s.getLeft() : s.getRight()) + s.getTranslationX();
        float y = (corner == 2 ? s.getBottom() : s.getTop()) + s.getTranslationY();
        long t = SystemClock.uptimeMillis();
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void editorAddsMusicStickersTextAndFilterThenOpensPublishing() throws Exception {
        String path = clip(Config.RECORD_FILE_PATH, 3000, 1280, 720);
        // Two tunes are listed as already downloaded, so the editor can offer them without
        // storage.
        for (String[] m : new String[][]{{"7001", "夜深沉"}, {"7002", "皂罗袍"}}) {
            MusicBean tune = new MusicBean();
            tune.setResource_id(m[0]);
            tune.setMusic_title(m[1]);
            tune.setLocal_path("/sdcard/" + m[0] + ".mp3");
            Constants.dowmLoadMusic.add(tune);
        }
        // The recorder is open so the test can check that a pick made in the editor leaves its
        // music label as "音乐".
        VideoRecordProActivity rec = open(VideoRecordProActivity.class);
        VideoEditActivity edit = open(VideoEditActivity.class, "path", path);

        click(edit, R.id.btn_music);
        click(edit, R.id.ll_more);
        VideoRecordMusicActivity music = follow(edit, VideoRecordMusicActivity.class);
        // Choosing in the picker opened from the editor finishes the picker and shows the "已选音乐"
        // toast.
        row(music.findViewById(R.id.recyclerView), "夜深沉").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music.isFinishing());
        assertEquals("已选音乐", ShadowToast.getTextOfLatestToast());
        assertEquals("音乐", text(rec, R.id.tv_music));
        // This choice, 7002, is the music_id the publish screen gets.
        row(edit.findViewById(R.id.selected_music_rv), "皂罗袍").performClick();
        // Tapping the editor's layout closes the music panel.
        click(edit, R.id.editor_layout);
        assertEquals(View.GONE, edit.findViewById(R.id.music_select_view).getVisibility());

        click(edit, R.id.btn_filter);
        ViewGroup filters = edit.findViewById(R.id.filter_list);
        // Choosing the third filter deselects the first; one filter is selected at a time.
        filters.getChildAt(2).performClick();
        assertTrue(filters.getChildAt(2).isSelected() && !filters.getChildAt(0).isSelected());
        click(edit, R.id.editor_layout);
        click(edit, R.id.btn_paper);
        ((ViewGroup) edit.findViewById(R.id.sticker_panel)).getChildAt(0).performClick();
        click(edit, R.id.btn_wall);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text goes into the dialog's first EditText; the positive button adds it as a
        // sticker.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("贵妃醉酒");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        StickerViewGroup stickers = edit.findViewById(R.id.sticker_container_view);
        // Two stickers: the one from the panel and the text.
        assertEquals(2, stickers.getChildCount());
        control(stickers, 2);
        // The rotate corner turns the selected sticker to 90 degrees.
        assertEquals(90f, stickers.getSelectedView().getRotation(), 0);
        control(stickers, 0);
        // The delete corner removes the selected sticker, the text one, leaving one.
        assertEquals(1, stickers.getChildCount());
        assertFalse(texts(stickers).contains("贵妃醉酒"));

        click(edit, R.id.tb_ok);
        VideoPublicActivity pub = follow(edit, VideoPublicActivity.class);
        // Publishing gets the edited file, pic_type "2" and the music picked last.
        assertEquals(Config.EDITED_FILE_PATH, pub.getIntent().getStringExtra("path"));
        assertEquals("2", pub.getIntent().getStringExtra("pic_type"));
        assertEquals("7002", pub.getIntent().getStringExtra("music_id"));
    }

    /** The cover: the frame at ms on the publish screen's strip. */
    private static void chooseCover(VideoPublicActivity pub, int ms) {
        click(pub, R.id.img_cover);
        ThumbBottomView thumbs = pub.findViewById(R.id.filter_thumb_view);
        RecyclerView frames = thumbs.findViewById(R.id.comp_thumb_list);
        waitFor("cover frames", () -> frames.getAdapter().getItemCount() == 20);
        ((SeekBar) thumbs.findViewById(R.id.comp_thumb_seek)).setProgress(ms);
        click(pub, R.id.comp_thumb_confirm);
        assertEquals(View.GONE, thumbs.getVisibility());
    }

    @Test
    public void publishingUploadsCoverAndVideoAndTheBackendListsTheVideo() throws Exception {
        // Recorder and editor are open so the test can check that a successful publish finishes
        // them too.
        String path = clip(Config.EDITED_FILE_PATH, 2000, 720, 1280);
        VideoRecordProActivity rec = open(VideoRecordProActivity.class);
        VideoEditActivity edit = open(VideoEditActivity.class, "path", path);
        VideoPublicActivity pub = open(VideoPublicActivity.class, "path", path, "pic_type", "1", "music_id", "7001");
        click(pub, R.id.tb_public);
        // Publishing with no cover only shows a toast.
        assertEquals("请选择短视频封面图", ShadowToast.getTextOfLatestToast());
        chooseCover(pub, 1000);
        ((EditText) pub.findViewById(R.id.et_title)).setText("卧鱼练习");
        // The counter shows the title's 4 characters against a limit of 20.
        assertEquals("4/20", text(pub, R.id.tv_title_count));
        click(pub, R.id.rl_private);
        VideoPrivateActivity priv = follow(pub, VideoPrivateActivity.class);
        click(priv, R.id.rl_private);
        click(priv, R.id.tv_ok);
        assertEquals("私密", text(pub, R.id.tv_private));
        click(pub, R.id.rl_place);
        VideoPublicPlaceActivity place = follow(pub, VideoPublicPlaceActivity.class);
        click(place, R.id.tv_no_place);
        assertTrue(place.isFinishing());
        // Choosing no place leaves the place label empty.
        assertEquals("", text(pub, R.id.tv_place));

        click(pub, R.id.tb_public);
        waitFor("published", pub::isFinishing);
        assertEquals("视频发布成功", ShadowToast.getTextOfLatestToast());
        // Success finishes the publish, editor and recorder screens.
        assertTrue(rec.isFinishing() && edit.isFinishing());
        ShortVideoListResp[] mine = new ShortVideoListResp[1];
        IWasuDataApiService.getInstance().getMyShortVideo("1001", 1, 50, new IWasuDataListener() {
            @Override
            public void getMyShortVideo(ShortVideoListResp resp) {
                mine[0] = resp;
            }
        });
        waitFor("my videos", () -> mine[0] != null);
        ShortVideoBean video = null;
        // Keeps the last video with this title; with none, video stays null and the next line
        // throws.
        for (ShortVideoBean v : mine[0].getShortVideoList()) {
            video = "卧鱼练习".equals(v.getVideo_title()) ? v : video;
        }
        assertEquals("7001", video.getMusic_id());
        assertEquals("1", video.getPic_type());
        // The stored video must be the clip's exact bytes, and the cover must not be empty.
        assertArrayEquals(new byte[]{1, 2, 3}, getObject(video.getVideo_url()));
        assertTrue(getObject(video.getVideo_pic()).length > 0);
    }

    @Test
    public void aFailedUploadClosesTheProgressAndSaysWhy() throws Exception {
        String path = clip(Config.EDITED_FILE_PATH, 2000, 720, 1280);
        VideoPublicActivity pub = open(VideoPublicActivity.class, "path", path);
        chooseCover(pub, 0);
        ((EditText) pub.findViewById(R.id.et_title)).setText("t");
        // Uploads now go to loopback port 9 instead of the started server.
        CosXmlServiceConfig.endpoint = "http://127.0.0.1:9";
        click(pub, R.id.tb_public);
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw. The
        // message names the cover upload.
        waitFor("failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("封面上传失败"));
        // After the failure the progress dialog is closed and the publish screen stays open.
        assertFalse(dialogShowing());
        assertFalse(pub.isFinishing());
    }
}
