/*
 * Holds process-wide static state for the app: the current user, settings and lists filled in at
 * startup, the user's location, and H5 page URL templates. The static initializer builds the
 * templates from WasuDataHttpUtils.BASEURL, and setH5 rebuilds them for another base address.
 * getImgWH updates advertScale from a background thread. The navigation order is saved to
 * SharedPreferencesUtils as a comma-joined id string, and the downloaded music list as a Gson JSON
 * array.
 */
package com.nornezo.traditional;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lljjcoder.bean.ProvinceBean;
import com.nornezo.traditional.common.BitmapHelper;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.model.bean.AdvertBean;
import com.nornezo.traditional.model.bean.AgeBean;
import com.nornezo.traditional.model.bean.GiftBean;
import com.nornezo.traditional.model.bean.MusicBean;
import com.nornezo.traditional.model.bean.NavigationBean;
import com.nornezo.traditional.model.bean.QuestionBean;
import com.nornezo.traditional.model.bean.RechargePackageBean;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.network.WasuDataHttpUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全局数据：当前用户、启动时加载的配置和列表、H5 页面地址
 */
public class Constants {

    public static UserInfoBean userInfoBean;
    /** 灰色模式（getSubject） */
    public static boolean ISGRID = false;
    public static boolean isAppOpening = false;
    /** 是否允许下载（getDowloadConf） */
    public static boolean is_dowload = false;
    /** 短视频录制时长，秒（getVideoDuration） */
    public static int VideoDuration = 15;
    /** 币与现金的兑换比例（getExchangeRatio） */
    public static float exchangeRatio = 1;
    /**
     * These stay 0 and curCity stays empty, not null, until a location is stored.
     */
    public static double Latitude;
    public static double Longitude;
    public static String curCity = "";
    /** 广告图的高宽比，由 getImgWH 计算 */
    public static double advertScale = 0.25;

    /**
     * The lists start empty rather than null, so code can iterate them before loading finishes;
     * MyApplication replaces provinces with the list read from city.json.
     */
    public static List<AgeBean> ageBeans = new ArrayList<>();
    public static List<AdvertBean> advertBeans = new ArrayList<>();
    public static List<GiftBean> giftList = new ArrayList<>();
    public static List<RechargePackageBean> RechargePackageList = new ArrayList<>();
    public static List<QuestionBean> QuestionList = new ArrayList<>();
    public static List<MusicBean> dowmLoadMusic = new ArrayList<>();
    public static List<ProvinceBean> provinces = new ArrayList<>();

    /**
     * May be null, in which case setNavigationPreferences does nothing.
     */
    public static NavigationBean curNavigation;

    /** 已下载音乐（MusicBean 的 JSON 数组）的偏好键 */
    public static String record_music_key = "record_music";
    /** 安装包下载目录 */
    public static String mAppDir = Environment.getExternalStorageDirectory().getPath() + "/traditional/app/";

    /** H5 页面地址，随服务地址而定（setH5）。configInfo: 1 用户协议 2 公约 3 隐私政策 4 关于我们 5 帮助 */
    public static String H5_configInfo, H5_liveVideo, H5_videoCollection, H5_vcoinList, H5_shartVideo, H5_article,
            H5_withdrawList, H5_vcoinUseList, H5_longVideo, H5_consumeList;

    static {
        // Runs once when the class loads, so the templates are filled before any reader sees them.
        setH5(WasuDataHttpUtils.BASEURL);
    }

    /** 由服务地址 baseUrl 生成各 H5 页面地址 */
    public static void setH5(String baseUrl) {
        // "h5/" is appended directly, so baseUrl must end with "/": "base/" gives
        // "base/h5/configInfo.html?type=%s". Each template holds one %s for String.format.
        String H5 = baseUrl + "h5/";
        H5_configInfo = H5 + "configInfo.html?type=%s";
        H5_liveVideo = H5 + "liveVideo.html?live_id=%s";
        H5_videoCollection = H5 + "videoCollection.html?videoset_id=%s";
        H5_vcoinList = H5 + "vcoinList.html?user_id=%s";
        H5_shartVideo = H5 + "shortVideo.html?video_id=%s";
        H5_article = H5 + "article.html?article_id=%s";
        H5_withdrawList = H5 + "withdrawList.html?user_id=%s";
        H5_vcoinUseList = H5 + "vcoinUseList.html?user_id=%s";
        H5_longVideo = H5 + "longVideo.html?video_id=%s";
        H5_consumeList = H5 + "consumeList.html?user_id=%s";
    }

    /**
     * 读取广告图的宽高（在子线程中下载图片头），得到 advertScale
     */
    public static void getImgWH(final String url) {
        // A new thread is started on every call; readers see the default 0.25 until it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream afterwards; a null stream from a non-200
                // reply is skipped by the close.
                try (InputStream in = BitmapHelper.getImageStream(url)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode reads just the image header and fills outWidth and
                    // outHeight without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(in, null, options);
                    // If the decode fails, the sizes are not positive and advertScale keeps its
                    // previous value.
                    if (options.outWidth > 0 && options.outHeight > 0) {
                        // Height over width: an image 1080 wide and 270 high gives 0.25.
                        advertScale = (double) options.outHeight / options.outWidth;
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * 当前导航移到已保存顺序（逗号分隔的 class_id）的最前面
     */
    public static void setNavigationPreferences() {
        if (curNavigation == null) {
            return;
        }
        String id = curNavigation.getClass_id();
        List<String> ids = new ArrayList<>();
        String data = SharedPreferencesUtils.getInstance().get("navigationList");
        if (!TextUtils.isEmpty(data)) {
            // The list is copied into an ArrayList because the fixed-size list from Arrays.asList
            // rejects remove and add.
            ids.addAll(Arrays.asList(data.split(",")));
        }
        // Removing and then inserting at index 0 moves the id to the front: the stored value
        // "3,5,1" with current id "5" becomes "5,3,1". An id not stored yet is simply prepended.
        ids.remove(id);
        ids.add(0, id);
        SharedPreferencesUtils.getInstance().put("navigationList", TextUtils.join(",", ids));
    }

    /**
     * 已下载过的同一首音乐（resource_id 相同），没有则为 null
     */
    public static MusicBean isDowmLoadMusic(MusicBean item) {
        // A linear scan by resource_id. Stored entries with a null id never match, and item must
        // be non-null.
        for (MusicBean bean : dowmLoadMusic) {
            if (bean.getResource_id() != null && bean.getResource_id().equals(item.getResource_id())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 记下已下载的音乐，并保存到偏好 record_music_key
     */
    public static void addDowmLoadMusic(MusicBean item) {
        // Only unseen ids are added, so the list holds no duplicates; the whole list is still
        // re-saved even when nothing was added.
        if (isDowmLoadMusic(item) == null) {
            dowmLoadMusic.add(item);
        }
        SharedPreferencesUtils.getInstance().put(record_music_key, new Gson().toJson(dowmLoadMusic));
    }
}
