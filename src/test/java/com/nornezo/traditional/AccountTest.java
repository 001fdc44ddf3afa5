/*
 * Robolectric tests that drive the account and profile screens end to end against two local
 * servers: a backend whose stored rows are read back through backend.rows, and a storage server
 * that receives the uploaded pictures. Each test opens screens through a stack of controllers,
 * clicks views, and then calls await. await runs the main looper until a condition holds and no
 * backend call is pending, then destroys any screen that has finished. fresh resets process-wide
 * singletons and redirects endpoints before each test, and close destroys every screen still open
 * and stops the storage server.
 */
package com.nornezo.traditional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.nornezo.traditional.common.CosUtil;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.SoftHashMap;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.common.WeiboAPIUtil;
import com.nornezo.traditional.model.DownloadProgressDO;
import com.nornezo.traditional.model.bean.UserInfoBean;
import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.network.appUpdate.DownloadApplicationService;
import com.nornezo.traditional.record.Config;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.activity.AgeActivity;
import com.nornezo.traditional.ui.activity.AreaActivity;
import com.nornezo.traditional.ui.activity.BindActivity;
import com.nornezo.traditional.ui.activity.FeedbackActivity;
import com.nornezo.traditional.ui.activity.LoginPassWordActivity;
import com.nornezo.traditional.ui.activity.LoginPhotoActivity;
import com.nornezo.traditional.ui.activity.NickNameActivity;
import com.nornezo.traditional.ui.activity.PhotoActivity;
import com.nornezo.traditional.ui.activity.RetrievePasswordActivity;
import com.nornezo.traditional.ui.activity.SetAccountActivity;
import com.nornezo.traditional.ui.activity.SetActivity;
import com.nornezo.traditional.ui.activity.SexActivity;
import com.nornezo.traditional.ui.activity.SignNameActivity;
import com.nornezo.traditional.ui.activity.ThireBingActivity;
import com.nornezo.traditional.ui.activity.UserInfoSetActivity;
import com.nornezo.traditional.ui.activity.UserLabelActivity;
import com.nornezo.traditional.ui.activity.VerifyNoActivity;
import com.nornezo.traditional.ui.activity.WeiXinActivity;
import com.nornezo.traditional.wxapi.WXEntryActivity;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.BackendServer;
import stub.StorageServer;

/** Account and profile: logins, recovery, account settings, profile editor, settings, feedback, update, leaving. */
public class AccountTest extends AppTestSupport {
    /**
     * Class name that web compares against the component of web-page intents.
     */
    private static final String H5 = "com.nornezo.traditional.ui.activity.H5Activity";
    /**
     * Session JSON for signIn; its user_id 2002 is the backend row that the tests read back
     * through user.
     */
    private static final String FANG = "{\"user_id\":\"2002\",\"user_name\":\"听戏的阿芳\",\"mobile\":\"13900000002\",\"user_sex\":\"1\","
            + "\"age\":\"50岁以上\",\"area\":\"合肥市\",\"is_auto_play\":\"1\"}";
    /**
     * Controllers of opened screens, newest first because push adds at the head; await removes the
     * finished ones and close destroys the rest.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private StorageServer storage;

    @Before
    public void fresh() throws Exception {
        // app-wide singletons and the event bus outlive a test in Robolectric's sandbox
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(WXAPIUtil.class, "mInstance", null);
        setStatic(QQAPIUtil.class, "mInstance", null);
        setStatic(WeiboAPIUtil.class, "mInstance", null);
        setStatic(CosUtil.class, "instance", null);
        DownloadApplicationService.mService = null;
        // Calls left unanswered by an earlier test are disposed and forgotten so pendingCalls
        // starts at 0; otherwise await would wait for answers that never come.
        calls().values().forEach(CompositeDisposable::dispose);
        calls().clear();
        // Glide.tearDown drops Glide's singleton, so the next image load builds it again for this
        // test.
        Glide.tearDown();
        // ToastUtil's static map is a SoftHashMap; its innerMap is replaced with an empty
        // SoftReference, so nothing it held carries over between tests.
        Field f = ToastUtil.class.getDeclaredField("map");
        f.setAccessible(true);
        Field inner = SoftHashMap.class.getDeclaredField("innerMap");
        inner.setAccessible(true);
        inner.set(f.get(null), new SoftReference<>(null));
        WXAPIUtil.API_URL = backend.getBaseUrl();
        storage = new StorageServer();
        storage.start();
        // The upload endpoint and the picture CDN prefix both point at the storage server, so
        // uploads land there and get can download a stored URL; the prefix has the form
        // base/region/bucket/.
        CosXmlServiceConfig.endpoint = storage.getBaseUrl();
        CosUtil.pic_cdn = storage.getBaseUrl() + "/" + CosUtil.region + "/" + CosUtil.pic_bucket + "/";
        // Config's folders were fixed when it was first loaded
        Path sdcard = new File(Config.PIC_PATH).getParentFile().getParentFile().toPath();
        // Two levels above PIC_PATH becomes external storage, so the app's picture folder lies
        // inside the shadowed storage.
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        // The folder may not exist yet; the camera and album tests write their files into it.
        new File(Config.PIC_PATH).mkdirs();
    }

    @After
    public void close() {
        // Destroys every screen still open, newest first, so no activity lives on into the next
        // test.
        for (ActivityController<? extends Activity> ac : stack) {
            ac.pause().stop().destroy();
        }
        storage.stop();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void smsLoginOfNewUserGoesToLabels() {
        LoginPhotoActivity login = open(LoginPhotoActivity.class);
        click(login, R.id.tv_explain1);
        // Each agreement link opens the web-page screen with its title and a url that ends in its
        // type query.
        web("用户协议", "type=1");
        click(login, R.id.tv_explain2);
        web("隐私政策", "type=3");
        type(login, R.id.et_photo, "13700000009");
        click(login, R.id.tv_code);
        toast("验证码发送成功");
        type(login, R.id.et_code, "x");
        click(login, R.id.tv_login);
        toast("短信验证失败");
        // The code the backend recorded for this number; the wrong code before it only toasts and
        // keeps the login screen open.
        type(login, R.id.et_code, backend.smsCode("13700000009"));
        click(login, R.id.tv_login);
        // A phone the backend does not know creates a new user, which is sent to the label picker
        // with is_first set to 1.
        next(UserLabelActivity.class);
        assertEquals("13700000009", Constants.userInfoBean.getMobile());
        assertEquals("1", user(Constants.userInfoBean.getUser_id(), "is_first"));
    }

    @Test
    public void passwordLoginTellsWrongPasswordFromUnknownPhone() {
        LoginPhotoActivity login = open(LoginPhotoActivity.class);
        click(login, R.id.tv_pass_login);
        LoginPassWordActivity pass = next(LoginPassWordActivity.class);
        type(pass, R.id.et_photo, "13900000002");
        type(pass, R.id.et_password, "wrong");
        click(pass, R.id.tv_login);
        // A wrong password for a known phone and any password for an unknown phone give different
        // toasts; the password field still holds "wrong" on the second try.
        toast("手机号或密码错误");
        type(pass, R.id.et_photo, "13711111111");
        click(pass, R.id.tv_login);
        toast("手机号不存在");
        type(pass, R.id.et_photo, "13900000002");
        type(pass, R.id.et_password, "fang8888");
        click(pass, R.id.tv_login);
        next(MainActivity.class);
        assertEquals("听戏的阿芳", Constants.userInfoBean.getUser_name());
    }

    @Test
    public void forgottenPasswordIsReset() {
        LoginPassWordActivity pass = open(LoginPassWordActivity.class);
        click(pass, R.id.tv_forget);
        PhotoActivity photo = next(PhotoActivity.class);
        type(photo, R.id.et_photo, "13900000002");
        click(photo, R.id.tv_code);
        VerifyNoActivity verify = next(VerifyNoActivity.class);
        code(verify, "13900000002");
        RetrievePasswordActivity retrieve = next(RetrievePasswordActivity.class);
        type(retrieve, R.id.et_code1, "fang2024");
        click(retrieve, R.id.tv_ok);
        // A reset password also signs the user in, so the main screen opens with user 2002 in the
        // session.
        next(MainActivity.class);
        assertEquals("fang2024", user("2002", "pwd"));
        assertEquals("2002", Constants.userInfoBean.getUser_id());
    }

    @Test
    public void accountSettingsChangePasswordAndPhone() {
        signIn(FANG);
        SetAccountActivity account = open(SetAccountActivity.class);
        click(account, R.id.rl_password);
        PhotoActivity photo = next(PhotoActivity.class);
        type(photo, R.id.et_photo, "13900000002");
        click(photo, R.id.tv_code);
        code(next(VerifyNoActivity.class), "13900000002");
        RetrievePasswordActivity retrieve = next(RetrievePasswordActivity.class);
        type(retrieve, R.id.et_code1, "fang2025");
        click(retrieve, R.id.tv_ok);
        toast("密码修改成功");
        // After success the phone, verify and retrieve screens have all finished, leaving only the
        // account screen on the stack.
        assertEquals(1, stack.size());
        assertEquals("fang2025", user("2002", "pwd"));

        click(account, R.id.rl_photo);
        photo = next(PhotoActivity.class);
        type(photo, R.id.et_photo, "13700000077");
        click(photo, R.id.tv_code);
        code(next(VerifyNoActivity.class), "13700000077");
        // The new phone appears on the account screen that stayed open; await also lets every
        // pending call be answered first.
        await("new phone shown", () -> "13700000077".equals(text(account, R.id.tv_photo)));
        assertEquals(1, stack.size());
        assertEquals("13700000077", user("2002", "mobile"));
    }

    @Test
    public void phoneIsBoundAndThirdPartyAccountsAreBoundOnce() throws Exception {
        // Signed in without a mobile, so the phone row shows as unset.
        signIn("{\"user_id\":\"2002\",\"user_name\":\"听戏的阿芳\"}");
        SetAccountActivity account = open(SetAccountActivity.class);
        assertEquals("未设置", text(account, R.id.tv_photo));
        click(account, R.id.rl_photo);
        PhotoActivity photo = next(PhotoActivity.class);
        type(photo, R.id.et_photo, "13900000001");
        click(photo, R.id.tv_code);
        VerifyNoActivity verify = next(VerifyNoActivity.class);
        code(verify, "13900000001");
        // A phone the backend already holds is refused; the verify and phone screens stay open and
        // are closed by pressing back on each.
        toast("手机号已经存在，绑定失败");
        click(verify, R.id.btn_back);
        click(photo, R.id.btn_back);
        assertEquals(1, stack.size());
        click(account, R.id.rl_photo);
        photo = next(PhotoActivity.class);
        type(photo, R.id.et_photo, "13700000088");
        click(photo, R.id.tv_code);
        code(next(VerifyNoActivity.class), "13700000088");
        await("phone bound", () -> "13700000088".equals(text(account, R.id.tv_photo)));

        click(account, R.id.rl_third);
        ThireBingActivity third = next(ThireBingActivity.class);
        click(third, R.id.rl_qq);
        await("QQ bound", () -> "已绑定".equals(text(third, R.id.tv_qq)));
        // The open id held by the app's QQ token must be the one stored for user 2002.
        String openId = QQAPIUtil.getInstance().getTencent().getQQToken().getOpenId();
        assertEquals(openId, user("2002", "qq"));
        click(third, R.id.rl_weibo);
        await("Weibo bound", () -> "已绑定".equals(text(third, R.id.tv_weibo)));
        // WeChat was never tried in this test, so its row still shows as unbound.
        assertEquals("暂未绑定", text(third, R.id.tv_weixin));
        // the stand-in signs in the same QQ account again, which user 2002 now holds
        signIn("{\"user_id\":\"2001\"}");
        // The account screen stays open while the session switches to user 2001, so this click
        // tries to bind the open id already taken.
        click(account, R.id.img_qq);
        toast("当前第三方QQ账号已经被其他绑定了");
    }

    @Test
    public void qqWeiboAndWeChatLoginsReachThirdLogin() throws Exception {
        LoginPhotoActivity login = open(LoginPhotoActivity.class);
        // A QQ login of an unseen account creates a user and leads to labels; that user's qq field
        // holds the token's open id.
        click(login, R.id.img_qq);
        next(UserLabelActivity.class);
        String qq = QQAPIUtil.getInstance().getTencent().getQQToken().getOpenId();
        assertEquals(qq, user(Constants.userInfoBean.getUser_id(), "qq"));

        // The login screen is still on the stack beneath the label screen, so it can be clicked
        // again for the next provider.
        click(login, R.id.img_weibo);
        next(UserLabelActivity.class);
        String blog = user(Constants.userInfoBean.getUser_id(), "blog");
        // The Weibo id is stored as blog, is digits only, and is copied into the signed-in user.
        assertTrue(blog.matches("\\d+"));
        assertEquals(blog, Constants.userInfoBean.getBlog());

        click(login, R.id.img_weixin);
        // Without the WeChat app installed, the click only toasts; the reply is then delivered
        // straight to WXEntryActivity.
        toast("请安装微信APP");
        // WeChat hands the user's consent back to the app's WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "consent-7";
        resp.transaction = "weblogin1";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=" + WXAPIUtil.APP_ID;
        Intent reply = new Intent(app(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
        // setup creates and resumes the entry screen so it handles the intent at once; it is not
        // pushed on the stack.
        Robolectric.buildActivity(WXEntryActivity.class, reply).setup();
        next(UserLabelActivity.class);
        JsonObject wx = user(Constants.userInfoBean.getUser_id());
        // The stored WeChat id starts with o and the user gets a default name; the downloaded
        // avatar is saved under PIC_PATH and its path is kept in preferences.
        assertTrue(wx.get("wechart").getAsString().startsWith("o"));
        assertTrue(wx.get("user_name").getAsString().startsWith("微信用户"));
        assertTrue(SharedPreferencesUtils.getInstance().get("weixinPic").startsWith(Config.PIC_PATH + "Avatar"));
    }

    @Test
    public void labelsArePickedAcrossPagesAndUnpickedAfterWrapping() {
        signIn(FANG);
        UserLabelActivity labels = open(UserLabelActivity.class);
        // Labels load asynchronously, so page 1 is recognised by the text of its first label.
        await("labels", () -> "京剧".equals(text(labels, R.id.tv_label1)));
        click(labels, R.id.layout_label1);
        // layout_huan turns to the next page; picking one label on each page checks that picks
        // persist across pages.
        click(labels, R.id.layout_huan);
        await("page 2", () -> "票友跟唱".equals(text(labels, R.id.tv_label1)));
        click(labels, R.id.layout_label2);
        click(labels, R.id.layout_huan);
        // From page 2, two more turns come back to page 1, where the earlier pick shows the delete
        // icon.
        click(labels, R.id.layout_huan);
        await("page 1 again", () -> "京剧".equals(text(labels, R.id.tv_label1)));
        assertEquals(R.mipmap.ico_label_dele, shadowOf(((ImageView) labels.findViewById(R.id.img_label1)).getDrawable()).getCreatedFromResId());
        // Clicking the picked label again unpicks it, so the saved labels are what the backend
        // stores as 13.
        click(labels, R.id.layout_label1);
        click(labels, R.id.tv_ok);
        next(MainActivity.class);
        assertEquals("13", user("2002", "labels"));
    }

    @Test
    public void settingsSwitchesCacheHelpAndLogout() throws Exception {
        signIn(FANG);
        SetActivity set = open(SetActivity.class);
        // Each switch is saved to the backend: notice turns on, and auto-play turns off from
        // FANG's 1.
        click(set, R.id.rl_notice);
        click(set, R.id.rl_model);
        await("switches saved", () -> "1".equals(user("2002", "is_notice"))
                && "0".equals(user("2002", "is_auto_play")));
        assertEquals(1, SharedPreferencesUtils.getInstance().get("setNotice", 0));
        // A 4096-byte file in Glide's photo cache gives the cache something to clear; after the
        // click the size reads 0KB.
        File cached = new File(Glide.getPhotoCacheDir(set), "x.0");
        Files.write(cached.toPath(), new byte[4096]);
        click(set, R.id.rl_cache);
        assertEquals("0KB", text(set, R.id.tv_cache));
        click(set, R.id.rl_updata);
        // The backend data is unchanged here, so the update check reports the app as current;
        // backendOffersVersion2 is what raises the offered version.
        toast("当前已经是最新版本");
        click(set, R.id.rl_about);
        web("关于示例公司", "type=4");
        click(set, R.id.rl_help);
        // Help opens feedback; finishing it and then awaiting pops it, so settings resumes before
        // logout.
        next(FeedbackActivity.class).finish();
        await("feedback closed", () -> true);
        click(set, R.id.tv_logut);
        next(LoginPhotoActivity.class);
        // Logout empties the saved user JSON and clears the session object.
        assertEquals("", SharedPreferencesUtils.getInstance().get("UserInfo"));
        assertEquals(null, Constants.userInfoBean);
    }

    @Test
    public void avatarAndBackgroundAreUploadedFromCameraAndAlbum() throws Exception {
        signIn(FANG);
        UserInfoSetActivity info = open(UserInfoSetActivity.class);
        // The camera is started for a result; the test writes the picture the camera would have
        // taken into PIC_PATH and returns RESULT_OK without data.
        click(info, R.id.img_head);
        click(info, R.id.tv_camera);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Files.write(new File(Config.PIC_PATH, "head_camera.jpg").toPath(), new byte[1000]);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // The avatar crop must ask for a width of 200; crop writes 1000 bytes to its output, and
        // get must later read the same 1000 back from storage.
        crop(info, 200);
        // Expected avatar URL: the CDN prefix, then Avatar2002, digits and .jpg; Pattern.quote
        // keeps the prefix's dots and slashes literal.
        await("avatar", () -> user("2002", "avatar").matches(Pattern.quote(CosUtil.pic_cdn) + "Avatar2002\\d+\\.jpg"));
        assertEquals(1000, get(user("2002", "avatar")).length);

        click(info, R.id.img_bg);
        click(info, R.id.tv_picture);
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        File picked = new File(Config.PIC_PATH, "picked.jpg");
        Files.write(picked.toPath(), new byte[2000]);
        // The album result carries the picked file's Uri as its data.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Backgrounds are cropped 1242 wide, and for that width crop writes 2000 bytes.
        crop(info, 1242);
        await("background", () -> user("2002", "background_pic").startsWith(CosUtil.pic_cdn + "background2002"));
        String bg = user("2002", "background_pic");
        assertEquals(bg, Constants.userInfoBean.getBackground_pic());
        assertEquals(2000, get(bg).length);
    }

    @Test
    public void profileSubScreensUpdateTheEditor() {
        signIn(FANG);
        MainActivity main = open(MainActivity.class);
        // ll_tab4 switches the main screen to the me page, and the editor is reached from there
        // rather than opened directly.
        click(main, R.id.ll_tab4);
        await("me page", () -> main.findViewById(R.id.rl_userinfo) != null);
        click(main, R.id.rl_userinfo);
        UserInfoSetActivity info = next(UserInfoSetActivity.class);

        click(info, R.id.rl_name);
        NickNameActivity nick = next(NickNameActivity.class);
        type(nick, R.id.searchInputEditxt, "阿芳听戏");
        click(nick, R.id.tv_ok);
        await("name", () -> "阿芳听戏".equals(text(info, R.id.tv_name)));
        click(info, R.id.rl_sign);
        SignNameActivity sign = next(SignNameActivity.class);
        type(sign, R.id.searchInputEditxt, "越听越爱");
        click(sign, R.id.tv_ok);
        await("sign", () -> "越听越爱".equals(text(info, R.id.tv_sign)));
        click(info, R.id.rl_sex);
        SexActivity sex = next(SexActivity.class);
        click(sex, R.id.layout_man);
        click(sex, R.id.tv_ok);
        await("sex", () -> shadowOf(((ImageView) info.findViewById(R.id.img_sex)).getDrawable()).getCreatedFromResId() == R.mipmap.ico_man);
        click(info, R.id.rl_age);
        AgeActivity age = next(AgeActivity.class);
        // Row 1 of the age list and row 4 of the area list; the awaits that follow state the
        // values those rows hold.
        item(age, R.id.age_recycler, 1);
        click(age, R.id.tv_ok);
        await("age", () -> "20-30岁".equals(text(info, R.id.tv_age)));
        click(info, R.id.rl_area);
        AreaActivity area = next(AreaActivity.class);
        item(area, R.id.age_recycler, 4);
        click(area, R.id.tv_ok);
        await("area", () -> "江苏省无锡市".equals(text(info, R.id.tv_area)));
        click(info, R.id.rl_weixin);
        WeiXinActivity weixin = next(WeiXinActivity.class);
        type(weixin, R.id.searchInputEditxt, "fang_wx");
        click(weixin, R.id.tv_ok);
        await("weixin", () -> "fang_wx".equals(text(info, R.id.tv_weixin)));

        // All six edits reach the backend row; choosing layout_man is stored as user_sex 0.
        JsonObject u = user("2002");
        assertEquals("阿芳听戏|越听越爱|0|20-30岁|江苏省无锡市|fang_wx", String.join("|", u.get("user_name").getAsString(),
                u.get("sign_name").getAsString(), u.get("user_sex").getAsString(), u.get("age").getAsString(),
                u.get("area").getAsString(), u.get("wxid").getAsString()));
    }

    @Test
    public void inviteCodeIsBoundOnce() {
        signIn(FANG);
        BindActivity bind = open(BindActivity.class);
        // An unknown code only toasts failure; a known invite code stores user 2001 as inviter and
        // sets is_bind in the session.
        type(bind, R.id.et_number, "NOPE");
        click(bind, R.id.tv_ok);
        toast("绑定失败");
        type(bind, R.id.et_number, "xml201");
        click(bind, R.id.tv_ok);
        toast("绑定成功");
        assertEquals("2001", user("2002", "inviter"));
        assertEquals("1", Constants.userInfoBean.getIs_bind());
    }

    @Test
    public void feedbackWithTypeAndPhotoIsSent() throws Exception {
        signIn(FANG);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.question_recycler);
        // The four question types come from the backend, so no row can be pressed before they
        // load.
        await("question types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() == 4);
        // Row 2 is sent as type 3, as the backend row asserts.
        item(feedback, R.id.question_recycler, 2);
        type(feedback, R.id.et_content, "直播卡顿");
        click(feedback, R.id.tv_send);
        // Sending without a contact is refused with a prompt toast.
        toast("可留下手机号，微信号，QQ号等");
        type(feedback, R.id.et_contact, "13900000002");
        click(feedback, R.id.img_pic);
        click(feedback, R.id.tv_camera);
        Intent camera = shadowOf(feedback).getNextStartedActivityForResult().intent;
        Files.write(new File(Config.PIC_PATH, "question.jpg").toPath(), new byte[3000]);
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo upload counts as done once the latest dialog stops showing.
        await("photo uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(feedback, R.id.tv_send);
        toast("反馈成功");
        JsonObject row = backend.rows("feedbacks").get(0);
        assertEquals("3", row.get("type").getAsString());
        assertEquals("直播卡顿", row.get("content").getAsString());
        String pic = row.get("pic_url").getAsString();
        // The picture is named question-, then the user id and digits, and its bytes match the
        // 3000 written.
        assertTrue(pic.matches(Pattern.quote(CosUtil.pic_cdn) + "question-2002\\d+\\.jpg"));
        assertEquals(3000, get(pic).length);
    }

    /** The backend stand-in restarted with version 2 on offer. */
    private void backendOffersVersion2() throws Exception {
        // Stops the shared backend and starts a new one from a temp copy of the data file in which
        // version_no 1 becomes 2; pointAt aims the app at the new address. The replace matches
        // only the exact spacing shown.
        backend.stop();
        Path data = Files.createTempFile("backend", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/backend-data.json")), StandardCharsets.UTF_8)
                .replace("\"version_no\": \"1\"", "\"version_no\": \"2\"").getBytes(StandardCharsets.UTF_8));
        backend = new BackendServer(data.toString());
        pointAt(backend.start());
    }

    @Test
    public void updateIsDownloadedAndHandedToTheInstaller() throws Exception {
        backendOffersVersion2();
        // Counts the download progress events posted on the default bus; fresh reset that bus, so
        // only this test's events are counted.
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);
        signIn(FANG);
        SetActivity set = open(SetActivity.class);
        click(set, R.id.rl_updata);
        await("update offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button starts the download service; Robolectric only records that intent,
        // so the service is built and started by hand.
        Intent start = shadowOf(app()).getNextStartedService();
        ServiceController<DownloadApplicationService> sc = Robolectric.buildService(DownloadApplicationService.class, start).create();
        sc.startCommand(0, 1);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The service stops itself after it hands the apk to the installer.
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());
        File apk = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "app.apk");
        // The saved file in public Downloads must hold exactly the body the server returns for
        // app.apk.
        assertEquals("stand-in media app.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertTrue(progress.count > 0);
        sc.destroy();
    }

    @Test
    public void anUpdateLeftHalfDownloadedIsFinishedBeforeTheInstaller() throws Exception {
        backendOffersVersion2();
        File apk = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "app.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "stand-in".getBytes(StandardCharsets.UTF_8)); // an earlier download broke off
        signIn(FANG);
        SetActivity set = open(SetActivity.class);
        click(set, R.id.rl_updata);
        await("update offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ServiceController<DownloadApplicationService> sc = Robolectric.buildService(DownloadApplicationService.class,
                shadowOf(app()).getNextStartedService()).create();
        sc.startCommand(0, 1);
        assertEquals("application/vnd.android.package-archive", started().getType());
        // The partial bytes are a prefix of the full body; the file must end up exactly the full
        // body, neither the partial copy nor the partial plus a full copy.
        assertEquals("stand-in media app.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        sc.destroy();
    }

    @Test
    public void backTwiceLeavesAndForgetsUserWhenNotRemembered() {
        signIn(FANG);
        SetAccountActivity account = open(SetAccountActivity.class);
        // rl_save turns remembering the user off, which is stored as saveUserInfo 0.
        click(account, R.id.rl_save);
        assertEquals(0, SharedPreferencesUtils.getInstance().get("saveUserInfo", 1));
        account.finish();
        await("account closed", () -> true);
        MainActivity main = open(MainActivity.class);
        back(main);
        // The first back only toasts and keeps the main screen; the second finishes it and, with
        // remembering off, erases the saved user and the session.
        toast("再按一次退出");
        assertTrue(!main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferencesUtils.getInstance().get("UserInfo"));
        assertEquals(null, Constants.userInfoBean);
    }

    // ---------------------------------------------------------------- helpers

    public static class Progress {
        int count;

        @Subscribe
        public void on(DownloadProgressDO p) {
            count++;
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(app(), c));
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        // setup runs the screen through create, start and resume; its controller becomes the
        // newest entry on the stack.
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        stack.push(ac);
        return ac.get();
    }

    private Intent started() {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda pass the intent out. Each getNextStartedActivity
        // call consumes the intent it returns, so every started intent is seen once.
        await("a started screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens, as Android would, the screen the app started next. */
    private <T extends Activity> T next(Class<T> c) {
        Intent i = started();
        // Fails unless the intent names exactly class c, then opens that screen with the same
        // intent and its extras.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /** The web page screen (panel 32, H5Activity) with its title and url. */
    private void web(String title, String url) {
        Intent i = started();
        assertEquals(title, i.getStringExtra("title"));
        assertTrue(i.getStringExtra("url").endsWith(url));
        // The activity is checked only when the intent names one
        if (i.getComponent() != null) {
            assertEquals(H5, i.getComponent().getClassName());
        }
    }

    /**
     * Runs the main looper until cond holds and every call to the backend has been answered; screens that finished
     * are destroyed and the one beneath resumes.
     */
    private void await(String what, BooleanSupplier cond) {
        // Pending calls count as well, so even a condition that is already true waits for answers
        // that might still change the screens.
        waitFor(what, () -> cond.getAsBoolean() && pendingCalls() == 0);
        boolean popped = false;
        // Iterates newest first and destroys and removes every finishing screen, not only the top
        // one.
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> ac = it.next();
            if (ac.get().isFinishing()) {
                ac.pause().stop().destroy();
                it.remove();
                popped = true;
            }
        }
        if (popped && !stack.isEmpty()) {
            // pause then resume replays the resume of the screen now on top, as happens when the
            // screen above it goes away.
            stack.peek().pause().resume();
        }
    }

    /** The service's calls not yet answered, by listener class. */
    @SuppressWarnings("unchecked")
    private static Map<String, CompositeDisposable> calls() {
        try {
            // The service keeps its unanswered calls in a private map that is read by reflection;
            // a missing field becomes an AssertionError, so the test fails.
            Field f = IWasuDataApiService.class.getDeclaredField("calls");
            f.setAccessible(true);
            return (Map<String, CompositeDisposable>) f.get(IWasuDataApiService.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int pendingCalls() {
        // Total of the disposables still held across all listeners; 0 means no call is waiting for
        // an answer.
        return calls().values().stream().mapToInt(CompositeDisposable::size).sum();
    }

    private void click(Activity a, int id) {
        press(a.findViewById(id));
    }

    private void press(View v) {
        // Every click is followed by an await, so its effects and the backend calls it made have
        // settled before the test continues.
        v.performClick();
        await("click", () -> true);
    }

    private void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await("back", () -> true);
    }

    private void item(Activity a, int recycler, int position) {
        RecyclerView rv = a.findViewById(recycler);
        // The row is laid out only after the looper runs, so await waits for its view holder to
        // exist before it is pressed.
        rv.scrollToPosition(position);
        await("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        press(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void toast(String text) {
        // Waits until the latest toast shown carries exactly this text.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the SMS code sent to mobile into the four boxes and confirms. */
    private void code(VerifyNoActivity verify, String mobile) {
        String code = backend.smsCode(mobile);
        int[] boxes = {R.id.et_code1, R.id.et_code2, R.id.et_code3, R.id.et_code4};
        // One character per box: code 1234 puts 1, 2, 3 and 4 into et_code1 to et_code4; a code
        // shorter than four characters makes substring throw.
        for (int i = 0; i < 4; i++) {
            type(verify, boxes[i], code.substring(i, i + 1));
        }
        click(verify, R.id.tv_ok);
    }

    /** Plays the crop screen the app asked for: writes the cropped picture where it wants it. */
    private void crop(Activity a, int width) throws Exception {
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The requested output width must match: 200 for avatars, 1242 for backgrounds.
        assertEquals(width, crop.getIntExtra("outputX", 0));
        if (crop.hasExtra("aspectX")) {
            // When an aspect ratio is sent, outputY must keep it; comparing aspectX * outputY with
            // aspectY * width avoids rounding from a division, so 1:1 at width 200 needs outputY
            // 200.
            assertEquals(crop.getIntExtra("aspectX", 0) * crop.getIntExtra("outputY", 0), crop.getIntExtra("aspectY", 0) * width);
        }
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes 1000 bytes for the 200-wide avatar and 2000 for any other width, the sizes the
        // tests later read back from storage.
        Files.write(Paths.get(out.getPath()), new byte[width == 200 ? 1000 : 2000]);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        // Forgets activities started in the meantime, so a later started call does not pick up a
        // leftover intent.
        shadowOf(app()).clearNextStartedActivities();
    }

    private static byte[] get(String url) throws Exception {
        // Blocking download through a new OkHttp client; only the body bytes are returned, and the
        // status is not checked.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        return r.body().bytes();
    }

    private JsonObject user(String id) {
        // First backend users row whose user_id equals id; get throws when no row matches.
        return backend.rows("users").stream().filter(u -> id.equals(u.get("user_id").getAsString())).findFirst().get();
    }

    /** A field of a user as the backend stored it, "" when unset. */
    private String user(String id, String key) {
        JsonObject u = user(id);
        return u.has(key) ? u.get(key).getAsString() : "";
    }

    private static void signIn(String json) throws RuntimeException {
        try {
            // Sets the session object and the saved preference from the same JSON without any
            // backend call; malformed JSON is rethrown as a RuntimeException.
            Constants.userInfoBean = new UserInfoBean(new JSONObject(json));
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
        SharedPreferencesUtils.getInstance().put("UserInfo", json);
    }
}
