/*
 * Turns each screen call into a request, with a JSON body built from its arguments where it has
 * any, and hands the parsed answer back on the main thread. post() is the one path every method
 * takes: it files the call under the listener's top-level class in calls, reads the answer as text
 * and parses it to a JSONObject, or null when that fails. It then runs the method's Deliver
 * lambda, which uses one, res, list, str, val, flag, count and echo to shape the listener's
 * arguments. unSubscribe cancels only the calling class's calls, and their callbacks then never
 * run.
 */
package com.nornezo.traditional.network;

import com.nornezo.traditional.alipay.WxPayResult;
import com.nornezo.traditional.model.bean.AdvertBean;
import com.nornezo.traditional.model.bean.AgeBean;
import com.nornezo.traditional.model.bean.ArticleDetailBean;
import com.nornezo.traditional.model.bean.CelebrityInfoBean;
import com.nornezo.traditional.model.bean.CommentBean;
import com.nornezo.traditional.model.bean.CourseDetailBean;
import com.nornezo.traditional.model.bean.CourseRecomBean;
import com.nornezo.traditional.model.bean.GiftBean;
import com.nornezo.traditional.model.bean.GroupBean;
import com.nornezo.traditional.model.bean.InteractionBean;
import com.nornezo.traditional.model.bean.LeaveMessageBean;
import com.nornezo.traditional.model.bean.LiveDetailBean;
import com.nornezo.traditional.model.bean.LiveInviteBean;
import com.nornezo.traditional.model.bean.LivingBean;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.bean.MjBean;
import com.nornezo.traditional.model.bean.MusicBean;
import com.nornezo.traditional.model.bean.NavigationBean;
import com.nornezo.traditional.model.bean.OneLiveBean;
import com.nornezo.traditional.model.bean.QuestionBean;
import com.nornezo.traditional.model.bean.RechargePackageBean;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.bean.StartPageBean;
import com.nornezo.traditional.model.bean.TeacherBean;
import com.nornezo.traditional.model.bean.TradRecomBean;
import com.nornezo.traditional.model.resp.ArticleListResp;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.CelebrityListResp;
import com.nornezo.traditional.model.resp.CommentListResp;
import com.nornezo.traditional.model.resp.CourseListResp;
import com.nornezo.traditional.model.resp.FollowListResp;
import com.nornezo.traditional.model.resp.LiveListResp;
import com.nornezo.traditional.model.resp.LongVideoListResp;
import com.nornezo.traditional.model.resp.MessageListResp;
import com.nornezo.traditional.model.resp.MusicListResp;
import com.nornezo.traditional.model.resp.MyCourseListResp;
import com.nornezo.traditional.model.resp.ShortVideoListResp;
import com.nornezo.traditional.model.resp.UserInfoResp;
import com.nornezo.traditional.model.resp.UserLabelResp;
import com.nornezo.traditional.model.resp.UserLiveListResp;
import com.nornezo.traditional.model.resp.VersionBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge from the screens to IWasuDataApi. The keys of each JSON request body are the method's
 * parameter names. The answer {"status","msg","result",...} goes to the same-named listener
 * callback on the main thread, business codes included; a failed call gives null (or ""/false/0).
 */
public class IWasuDataApiService {

    /**
     * Media type of every request body built here and of the body that getSearchResult rebuilds.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created by getInstance on first use and then shared; the only per-screen state it keeps is
     * the calls map.
     */
    private static IWasuDataApiService instance;
    /** Calls in flight, grouped by the top-level class that owns the listener. */
    private final Map<String, CompositeDisposable> calls = new ConcurrentHashMap<>();

    /**
     * Receives the parsed answer, or null when the call failed or the text was not a JSON object;
     * each public method supplies one as a lambda that builds the listener's arguments.
     */
    private interface Deliver {
        void to(JSONObject json);
    }

    /**
     * A bean or response constructor taking a JSONObject, passed as a method reference such as
     * BaseResp::new.
     */
    private interface Make<T> {
        T of(JSONObject json) throws JSONException;
    }

    public static IWasuDataApiService getInstance() {
        if (instance == null) {
            instance = new IWasuDataApiService();
        }
        return instance;
    }

    /** Cancels the pending calls made with listeners of the calling class only. */
    public void unSubscribe() {
        // Element 1 of a fresh stack trace is the method that called unSubscribe, so the group
        // looked up belongs to the top-level class whose code holds the call: a call in
        // com.x.Home$2 clears Home's group. If the call is written in a superclass, it finds the
        // superclass's group rather than the one for the listener's class.
        CompositeDisposable group = calls.get(owner(new Throwable().getStackTrace()[1].getClassName()));
        if (group != null) {
            // clear() disposes every call in the group but keeps the group usable, so calls the
            // same class starts later are still tracked; disposed calls never reach their
            // listener, not even with null.
            group.clear();
        }
    }

    /**
     * Cuts at the first '$' so that inner and anonymous classes share their outer class's group:
     * "a.b.Home$1$2" gives "a.b.Home", and a name without '$' is returned whole.
     */
    private static String owner(String className) {
        int i = className.indexOf('$');
        return i < 0 ? className : className.substring(0, i);
    }

    private static IWasuDataApi api() {
        return WasuDataHttpUtils.getInstance().getApi();
    }

    /**
     * Reads the arguments as key, value, key, value; each key must be a String and the count must
     * be even, or the cast or the index fails. LinkedHashMap keeps the keys in call order, and a
     * repeated key keeps its last value. Numbers stay JSON numbers: body("page", 1) gives
     * {"page":1}.
     */
    private static RequestBody body(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return RequestBody.create(JSON, new JSONObject(map).toString());
    }

    /**
     * The shared body of the per-user paged lists: {"user_id":…,"page":…,"limit":…}.
     */
    private static RequestBody userPage(String user_id, int page, int limit) {
        return body("user_id", user_id, "page", page, "limit", limit);
    }

    private void post(IWasuDataListener l, Observable<ResponseBody> call, final Deliver deliver) {
        // The group is keyed by the listener's class rather than the calling method's, so
        // unSubscribe clears these calls only when called from code in that listener's top-level
        // class.
        final CompositeDisposable owner = calls.computeIfAbsent(owner(l.getClass().getName()), k -> new CompositeDisposable());
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String text) {
                // Text that is not a JSON object, such as an HTML error page or an empty string,
                // is delivered as null, the same as a failed call.
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    json = null;
                }
                deliver.to(json);
            }

            @Override
            public void onError(Throwable e) {
                // delete removes the finished observer from its group without disposing it, so
                // groups do not keep ended calls.
                owner.delete(this);
                // Errors from the call itself or from reading the body both end here and deliver
                // null.
                deliver.to(null);
            }

            @Override
            public void onComplete() {
                owner.delete(this);
            }
        };
        // Added before subscribing so that unSubscribe can cancel the call even before the request
        // starts.
        owner.add(observer);
        // subscribeOn subscribes on an IO scheduler thread; observeOn then delivers onNext and
        // onError, and so every listener callback, on the main thread.
        call.map(ResponseBody::string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Null in gives null out, and a JSONException from the constructor also gives null, so the
     * listener cannot tell a malformed answer from a failed call; other exceptions are not caught
     * here.
     */
    private static <T> T one(JSONObject json, Make<T> make) {
        try {
            return json == null ? null : make.of(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The envelope only, with status and msg of the whole answer; a non-zero status still arrives
     * as a BaseResp.
     */
    private static BaseResp base(JSONObject json) {
        return one(json, BaseResp::new);
    }

    /**
     * Null when there is no answer, or when result is missing, null or not an object (an array or
     * a string).
     */
    private static JSONObject result(JSONObject json) {
        return json == null ? null : json.optJSONObject("result");
    }

    private static <T> T res(JSONObject json, Make<T> make) {
        return one(result(json), make);
    }

    /**
     * Null when the answer is missing or key is not an array, and an empty array gives an empty
     * list. One element that is not an object, or a constructor's JSONException, makes the whole
     * list null rather than a partial list.
     */
    private static <T> List<T> list(JSONObject json, String key, Make<T> make) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<T> items = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                items.add(make.of(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            return null;
        }
        return items;
    }

    private static <T> List<T> list(JSONObject json, Make<T> make) {
        return list(json, "result", make);
    }

    /** A string of the "result" object, or null. */
    private static String str(JSONObject json, String key) {
        JSONObject result = result(json);
        // isNull is true for a missing key as well as for JSON null, so both give null; optString
        // returns numbers as text, e.g. {"result":{"user_id":17}} gives "17".
        return result == null || result.isNull(key) ? null : result.optString(key);
    }

    /** "result" itself as a string, or null. */
    private static String val(JSONObject json) {
        // An object or array under result comes back as its JSON text.
        return json == null || json.isNull("result") ? null : json.optString("result");
    }

    private static boolean flag(JSONObject json) {
        String v = val(json);
        // True only for the text "1" or "true", which covers the number 1 and the boolean true;
        // "0", other values, a missing result and failed calls all give false.
        return "1".equals(v) || "true".equals(v);
    }

    private static int count(JSONObject json, String key) {
        // optInt gives 0 for a missing key or a non-numeric value and turns a numeric string such
        // as "12" into 12.
        return json == null ? 0 : json.optInt(key);
    }

    /** The request's own value, handed back once an answer has arrived. */
    private static <T> T echo(JSONObject json, T value) {
        // Only a null answer suppresses the value, so an answer with an error status still echoes
        // it; the status from base(j), where one is delivered, is what tells success apart.
        return json == null ? null : value;
    }

    // ---- account ----

    public void sendSMS(String mobile, String type, IWasuDataListener l) {
        // verify_no identifies the SMS that was sent and goes back with the typed code to
        // smsVerify, bindMobile, retrievePassword or updatePassword, so sendSMS must come first.
        post(l, api().sendSMS(body("mobile", mobile, "type", type)), j -> l.sendSMS(str(j, "verify_no")));
    }

    public void smsVerify(String verify_no, String code, IWasuDataListener l) {
        post(l, api().smsVerify(body("verify_no", verify_no, "code", code)), j -> l.smsVerify(base(j)));
    }

    public void login(String mobile, IWasuDataListener l) {
        // Three separate strings from the result object; a null user_id covers both a failed call
        // and an answer without a result.
        post(l, api().login(body("mobile", mobile)),
                j -> l.login(str(j, "user_id"), str(j, "mobile"), str(j, "is_first")));
    }

    public void thirdLogin(String type, String open_id, String nick_name, String avatar, IWasuDataListener l) {
        // type is echoed so the answer shows which platform's login it belongs to; it is null when
        // the call failed.
        post(l, api().thirdLogin(body("type", type, "open_id", open_id, "nick_name", nick_name, "avatar", avatar)),
                j -> l.thirdLogin(echo(j, type), str(j, "user_id"), str(j, "user_name"), str(j, "avatar"), str(j, "is_first")));
    }

    public void thirdBind(String user_id, String type, String open_id, IWasuDataListener l) {
        // The account comes back as a UserInfoResp parsed from the whole answer, so its status and
        // msg travel with it.
        post(l, api().thirdBind(body("user_id", user_id, "type", type, "open_id", open_id)),
                j -> l.thirdBind(one(j, UserInfoResp::new)));
    }

    public void loginwithPassword(String mobile, String user_pwd, IWasuDataListener l) {
        post(l, api().loginwithPassword(body("mobile", mobile, "user_pwd", user_pwd)),
                j -> l.loginwithPassword(one(j, UserInfoResp::new)));
    }

    public void bindMobile(String user_id, String mobile, String verify_no, String code, IWasuDataListener l) {
        post(l, api().bindMobile(body("user_id", user_id, "mobile", mobile, "verify_no", verify_no, "code", code)),
                j -> l.bindMobile(one(j, UserInfoResp::new)));
    }

    public void updateMobile(String user_id, String mobile, IWasuDataListener l) {
        post(l, api().updateMobile(body("user_id", user_id, "mobile", mobile)), j -> l.updateMobile(one(j, UserInfoResp::new)));
    }

    public void retrievePassword(String mobile, String user_pwd, String verify_no, String code, IWasuDataListener l) {
        post(l, api().retrievePassword(body("mobile", mobile, "user_pwd", user_pwd, "verify_no", verify_no, "code", code)),
                j -> l.retrievePassword(one(j, UserInfoResp::new)));
    }

    public void updatePassword(String user_id, String user_pwd, String verify_no, String code, IWasuDataListener l) {
        post(l, api().updatePassword(body("user_id", user_id, "user_pwd", user_pwd, "verify_no", verify_no, "code", code)),
                j -> l.updatePassword(base(j)));
    }

    public void getUserInfo(String user_id, IWasuDataListener l) {
        post(l, api().getUserInfo(body("user_id", user_id)), j -> l.getUserInfo(one(j, UserInfoResp::new)));
    }

    public void updateNickName(String user_id, String user_name, IWasuDataListener l) {
        post(l, api().updateNickName(body("user_id", user_id, "user_name", user_name)), j -> l.updateNickName(base(j)));
    }

    public void updateSignName(String user_id, String sign_name, IWasuDataListener l) {
        post(l, api().updateSignName(body("user_id", user_id, "sign_name", sign_name)), j -> l.updateSignName(base(j)));
    }

    /** Empty values are left unchanged by the server. */
    public void updateUserInfo(String user_id, String age, String user_sex, String area, String wxid, IWasuDataListener l) {
        post(l, api().updateUserInfo(body("user_id", user_id, "age", age, "user_sex", user_sex, "area", area, "wxid", wxid)),
                j -> l.updateUserInfo(base(j)));
    }

    public void changeAvatar(String user_id, String avatar, IWasuDataListener l) {
        post(l, api().changeAvatar(body("user_id", user_id, "avatar", avatar)), j -> l.changeAvatar(base(j)));
    }

    public void changeBackground(String user_id, String background_pic, IWasuDataListener l) {
        post(l, api().changeBackground(body("user_id", user_id, "background_pic", background_pic)), j -> l.changeBackground(base(j)));
    }

    public void getUserLabel(int page, int limit, IWasuDataListener l) {
        post(l, api().getUserLabel(body("page", page, "limit", limit)), j -> l.getUserLabel(one(j, UserLabelResp::new)));
    }

    public void setUserLabel(String user_id, String tag_ids, IWasuDataListener l) {
        post(l, api().setUserLabel(body("user_id", user_id, "tag_ids", tag_ids)), j -> l.setUserLabel(base(j)));
    }

    /**
     * is_notice, like is_auto_play below, is sent as a JSON number, unlike the string flags in
     * other calls.
     */
    public void setNotice(String user_id, int is_notice, IWasuDataListener l) {
        post(l, api().setNotice(body("user_id", user_id, "is_notice", is_notice)), j -> l.setNotice(base(j)));
    }

    public void setPlay(String user_id, int is_auto_play, IWasuDataListener l) {
        post(l, api().setPlay(body("user_id", user_id, "is_auto_play", is_auto_play)), j -> l.setPlay(base(j)));
    }

    public void bindIviteCode(String user_id, String invite_code, IWasuDataListener l) {
        post(l, api().bindIviteCode(body("user_id", user_id, "invite_code", invite_code)), j -> l.bindIviteCode(base(j)));
    }

    /**
     * No request body; the types come from the top-level result array.
     */
    public void getQuestionType(IWasuDataListener l) {
        post(l, api().getQuestionType(), j -> l.getQuestionType(list(j, QuestionBean::new)));
    }

    public void feedback(String user_id, String type, String content, String contact, String pic_url, IWasuDataListener l) {
        post(l, api().feedback(body("user_id", user_id, "type", type, "content", content, "contact", contact, "pic_url", pic_url)),
                j -> l.feedback(base(j)));
    }

    // ---- start-up data ----

    public void getFirstPage(IWasuDataListener l) {
        // getFirstPage reads a single StartPageBean from the result object, while getStartPage
        // reads a list from the result array.
        post(l, api().getFirstPage(), j -> l.getFirstPage(res(j, StartPageBean::new)));
    }

    public void getStartPage(IWasuDataListener l) {
        post(l, api().getStartPage(), j -> l.getStartPage(list(j, StartPageBean::new)));
    }

    public void getAgeInfo(IWasuDataListener l) {
        post(l, api().getAgeInfo(), j -> l.getAgeInfo(list(j, AgeBean::new)));
    }

    public void getAdvert(IWasuDataListener l) {
        post(l, api().getAdvert(), j -> l.getAdvert(list(j, AdvertBean::new)));
    }

    public void getLiveGiftList(IWasuDataListener l) {
        post(l, api().getLiveGiftList(), j -> l.getLiveGiftList(list(j, GiftBean::new)));
    }

    public void getRechargePackage(IWasuDataListener l) {
        post(l, api().getRechargePackage(), j -> l.getRechargePackage(list(j, RechargePackageBean::new)));
    }

    public void getExchangeRatio(IWasuDataListener l) {
        // optDouble reads result as a number, numeric strings included, so "10" gives 10.0f; a
        // missing or non-numeric value, or a failed call, gives 0.
        post(l, api().getExchangeRatio(), j -> l.getExchangeRatio(j == null ? 0 : (float) j.optDouble("result", 0)));
    }

    public void getSubject(IWasuDataListener l) {
        // flag() decides, so the screen sees false for any failure as well as for "0".
        post(l, api().getSubject(), j -> l.getSubject(flag(j)));
    }

    public void getVideoDuration(IWasuDataListener l) {
        // Here result itself is the integer, not a field inside it.
        post(l, api().getVideoDuration(), j -> l.getVideoDuration(count(j, "result")));
    }

    public void getDowloadConf(IWasuDataListener l) {
        post(l, api().getDowloadConf(), j -> l.getDowloadConf(flag(j)));
    }

    public void getAPPVersion(IWasuDataListener l) {
        post(l, api().getAPPVersion(), j -> l.getAPPVersion(one(j, VersionBean::new)));
    }

    // ---- home pages and lists ----

    public void getHomepage(String user_id, IWasuDataListener l) {
        post(l, api().getHomepage(body("user_id", user_id)), j -> l.getHomepage(list(j, TradRecomBean::new)));
    }

    public void getCoursepage(IWasuDataListener l) {
        post(l, api().getCoursepage(), j -> l.getCoursepage(list(j, CourseRecomBean::new)));
    }

    public void getLongVideoHomepage(IWasuDataListener l) {
        post(l, api().getLongVideoHomepage(), j -> l.getLongVideoHomepage(list(j, TradRecomBean::new)));
    }

    public void getMjMtHomepage(IWasuDataListener l) {
        post(l, api().getMjMtHomepage(), j -> l.getMjMtHomepage(list(j, MjBean::new)));
    }

    public void getNavigation(String user_id, IWasuDataListener l) {
        post(l, api().getNavigation(body("user_id", user_id)), j -> l.getNavigation(list(j, NavigationBean::new)));
    }

    public void getNavigationList(String user_id, IWasuDataListener l) {
        post(l, api().getNavigationList(body("user_id", user_id)), j -> l.getNavigationList(list(j, NavigationBean::new)));
    }

    public void customNavigation(String user_id, String class_ids, IWasuDataListener l) {
        post(l, api().customNavigation(body("user_id", user_id, "class_ids", class_ids)), j -> l.customNavigation(base(j)));
    }

    /** Delivers the page asked for, the videos, the banner image URLs (comma-separated) and the banner text. */
    public void getOneClassPage(String class_id, int page, int limit, IWasuDataListener l) {
        // Here result is an object, with the videos under result.list and the banner images and
        // text beside them. page is echoed only when an answer arrived and is 0 on failure.
        post(l, api().getOneClassPage(body("class_id", class_id, "page", page, "limit", limit)),
                j -> l.getOneClassPage(j == null ? 0 : page, list(result(j), "list", LongVideoBean::new),
                        str(j, "channel_pic"), str(j, "channel_info")));
    }

    public void getTwoClassPage(String class_id, int page, int limit, IWasuDataListener l) {
        // Unlike getOneClassPage, the whole answer is parsed as one LongVideoListResp.
        post(l, api().getTwoClassPage(body("class_id", class_id, "page", page, "limit", limit)),
                j -> l.getTwoClassPage(one(j, LongVideoListResp::new)));
    }

    public void getFirstRecommendVideo(IWasuDataListener l) {
        post(l, api().getFirstRecommendVideo(), j -> l.getFirstRecommendVideo(list(j, LongVideoBean::new)));
    }

    public void getRecommendVideo(String video_id, IWasuDataListener l) {
        post(l, api().getRecommendVideo(body("video_id", video_id)), j -> l.getRecommendVideo(list(j, LongVideoBean::new)));
    }

    public void getRecommendVideoset(String videoset_id, IWasuDataListener l) {
        post(l, api().getRecommendVideoset(body("videoset_id", videoset_id)),
                j -> l.getRecommendVideoset(list(j, CourseDetailBean::new)));
    }

    public void getSearchHotWord(IWasuDataListener l) {
        post(l, api().getSearchHotWord(), j -> {
            // Each element is read with optString, so numbers become text; a missing array gives
            // null and an empty one an empty list. The words != null test in the loop keeps it off
            // a null array.
            JSONArray array = j == null ? null : j.optJSONArray("result");
            List<String> words = array == null ? null : new ArrayList<>();
            for (int i = 0; words != null && i < array.length(); i++) {
                words.add(array.optString(i));
            }
            l.getSearchHotWord(words);
        });
    }

    /** Hands over the whole answer for the screen to parse by type. */
    public void getSearchResult(String keyword, String type, int page, int limit, IWasuDataListener l) {
        // The parsed answer is written back out into a new JSON ResponseBody, so malformed text
        // reaches the screen as null, never as raw text.
        post(l, api().getSearchResult(body("keyword", keyword, "type", type, "page", page, "limit", limit)),
                j -> l.getSearchResult(j == null ? null : ResponseBody.create(JSON, j.toString())));
    }

    public void getCelebrityList(String user_id, String type, int page, int limit, IWasuDataListener l) {
        post(l, api().getCelebrityList(body("user_id", user_id, "type", type, "page", page, "limit", limit)),
                j -> l.getCelebrityList(one(j, CelebrityListResp::new)));
    }

    public void getCelebrityDetail(String user_id, String celebrity_id, IWasuDataListener l) {
        post(l, api().getCelebrityDetail(body("user_id", user_id, "celebrity_id", celebrity_id)),
                j -> l.getCelebrityDetail(res(j, CelebrityInfoBean::new)));
    }

    public void getMjmdLongVideo(String user_name, int page, int limit, IWasuDataListener l) {
        post(l, api().getMjmdLongVideo(body("user_name", user_name, "page", page, "limit", limit)),
                j -> l.getMjmdLongVideo(one(j, LongVideoListResp::new)));
    }

    public void getImageAndTextList(int type, int page, int limit, IWasuDataListener l) {
        post(l, api().getImageAndTextList(body("type", type, "page", page, "limit", limit)),
                j -> l.getImageAndTextList(one(j, ArticleListResp::new)));
    }

    public void getImageAndTextListPro(int page, int limit, IWasuDataListener l) {
        post(l, api().getImageAndTextListPro(body("page", page, "limit", limit)),
                j -> l.getImageAndTextListPro(one(j, ArticleListResp::new)));
    }

    public void getMessageList(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getMessageList(userPage(user_id, page, limit)), j -> l.getMessageList(one(j, MessageListResp::new)));
    }

    // ---- details ----

    public void getLongVideoDetail(String user_id, String video_id, IWasuDataListener l) {
        post(l, api().getLongVideoDetail(body("user_id", user_id, "video_id", video_id)),
                j -> l.getLongVideoDetail(res(j, LongVideoBean::new)));
    }

    public void getShortVideoDetail(String user_id, String video_id, IWasuDataListener l) {
        post(l, api().getShortVideoDetail(body("user_id", user_id, "video_id", video_id)),
                j -> l.getShortVideoDetail(res(j, ShortVideoBean::new)));
    }

    public void getVideosetDetail(String user_id, String videoset_id, IWasuDataListener l) {
        post(l, api().getVideosetDetail(body("user_id", user_id, "videoset_id", videoset_id)),
                j -> l.getVideosetDetail(res(j, CourseDetailBean::new)));
    }

    public void getArticleDetail(String user_id, String article_id, IWasuDataListener l) {
        post(l, api().getArticleDetail(body("user_id", user_id, "article_id", article_id)),
                j -> l.getArticleDetail(res(j, ArticleDetailBean::new)));
    }

    public void getLiveDetail(String user_id, String live_id, IWasuDataListener l) {
        post(l, api().getLiveDetail(body("user_id", user_id, "live_id", live_id)), j -> l.getLiveDetail(res(j, LiveDetailBean::new)));
    }

    // ---- actions on content (type: 1 short video, 2 long video, 3 live, 4 course, 5 article) ----

    public void play(String user_id, String target_id, String type, IWasuDataListener l) {
        post(l, api().play(body("user_id", user_id, "target_id", target_id, "type", type)), j -> l.play(base(j)));
    }

    public void playEnd(String user_id, String video_id, String play_time, IWasuDataListener l) {
        post(l, api().playEnd(body("user_id", user_id, "video_id", video_id, "play_time", play_time)), j -> l.playEnd(base(j)));
    }

    /** Delivers the target id sent and the new praise id. */
    public void praise(String user_id, String target_id, String type, IWasuDataListener l) {
        // praise_id is what deletePraise takes later; target_id is echoed so the answer can be
        // matched to its item.
        post(l, api().praise(body("user_id", user_id, "target_id", target_id, "type", type)),
                j -> l.praise(echo(j, target_id), str(j, "praise_id")));
    }

    public void deletePraise(String praise_id, IWasuDataListener l) {
        // The praise_id that was sent is echoed with the envelope, or null on failure.
        post(l, api().deletePraise(body("praise_id", praise_id)), j -> l.deletePraise(base(j), echo(j, praise_id)));
    }

    /** Delivers the new collect id and the target id sent. */
    public void collect(String user_id, String target_id, String type, IWasuDataListener l) {
        // collect_id is what cancelCollect takes later.
        post(l, api().collect(body("user_id", user_id, "target_id", target_id, "type", type)),
                j -> l.collect(str(j, "collect_id"), echo(j, target_id)));
    }

    public void cancelCollect(String collect_id, IWasuDataListener l) {
        post(l, api().cancelCollect(body("collect_id", collect_id)), j -> l.cancelCollect(base(j), echo(j, collect_id)));
    }

    public void share(String user_id, String target_id, String type, String platform, IWasuDataListener l) {
        post(l, api().share(body("user_id", user_id, "target_id", target_id, "type", type, "platform", platform)),
                j -> l.share(base(j)));
    }

    public void report(String user_id, String target_id, String type, String reason, String contact, IWasuDataListener l) {
        post(l, api().report(body("user_id", user_id, "target_id", target_id, "type", type, "reason", reason, "contact", contact)),
                j -> l.report(base(j)));
    }

    /** person is the comment replied to ("" for a new thread); parent and added come back with the answer. */
    public void comment(CommentBean parent, CommentBean added, String user_id, String type, String target_id, String person,
                        String eval_content, IWasuDataListener l) {
        post(l, api().comment(body("user_id", user_id, "type", type, "target_id", target_id, "person", person,
                "eval_content", eval_content)), j -> {
            // comment_id is copied into added only when the result carries one, so after a failure
            // or an error status added keeps the id it had. Both beans are passed back as the same
            // objects, or as null on failure.
            if (str(j, "comment_id") != null) {
                added.setComment_id(str(j, "comment_id"));
            }
            l.comment(base(j), echo(j, parent), echo(j, added));
        });
    }

    public void praiseComment(String comment_id, IWasuDataListener l) {
        post(l, api().praiseComment(body("comment_id", comment_id)), j -> l.praiseComment(base(j), echo(j, comment_id)));
    }

    public void getCommentList(String target_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getCommentList(body("target_id", target_id, "page", page, "limit", limit)),
                j -> l.getCommentList(one(j, CommentListResp::new)));
    }

    // ---- follow ----

    /** Delivers the follow status text (已关注 / 相互关注) and the followed user id. */
    public void follow(String user_id, String follow_id, IWasuDataListener l) {
        // str(j, "status") reads result.status, the follow state, which is separate from the
        // envelope status inside base(j).
        post(l, api().follow(body("user_id", user_id, "follow_id", follow_id)),
                j -> l.follow(base(j), str(j, "status"), echo(j, follow_id)));
    }

    public void cancelFollow(String user_id, String follow_id, IWasuDataListener l) {
        post(l, api().cancelFollow(body("user_id", user_id, "follow_id", follow_id)),
                j -> l.cancelFollow(base(j), echo(j, follow_id)));
    }

    public void getMyFollow(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getMyFollow(userPage(user_id, page, limit)), j -> l.getMyFollow(one(j, FollowListResp::new)));
    }

    public void getMyFans(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getMyFans(userPage(user_id, page, limit)), j -> l.getMyFans(one(j, FollowListResp::new)));
    }

    public void getLeaveMessage(String celebrity_id, int page, int limit, IWasuDataListener l) {
        // The messages come as a bare result array, so no total count is delivered.
        post(l, api().getLeaveMessage(body("celebrity_id", celebrity_id, "page", page, "limit", limit)),
                j -> l.getLeaveMessage(list(j, LeaveMessageBean::new)));
    }

    public void leaveMessage(String user_id, String celebrity_id, String eval_content, IWasuDataListener l) {
        post(l, api().leaveMessage(body("user_id", user_id, "celebrity_id", celebrity_id, "eval_content", eval_content)),
                j -> l.leaveMessage(base(j), echo(j, eval_content)));
    }

    public void getGroupList(int page, int limit, IWasuDataListener l) {
        // The circles come as a bare result array, with no total count.
        post(l, api().getGroupList(body("page", page, "limit", limit)), j -> l.getGroupList(list(j, GroupBean::new)));
    }

    public void getJoinGroupList(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getJoinGroupList(userPage(user_id, page, limit)), j -> l.getJoinGroupList(list(j, GroupBean::new)));
    }

    // ---- short videos and music ----

    public void getShortVideoList(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getShortVideoList(userPage(user_id, page, limit)),
                j -> l.getShortVideoList(one(j, ShortVideoListResp::new)));
    }

    public void getShortVideoListByMusic(String user_id, String music_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getShortVideoListByMusic(body("user_id", user_id, "music_id", music_id, "page", page, "limit", limit)),
                j -> l.getShortVideoListByMusic(one(j, ShortVideoListResp::new)));
    }

    public void getMyShortVideo(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getMyShortVideo(userPage(user_id, page, limit)), j -> l.getMyShortVideo(one(j, ShortVideoListResp::new)));
    }

    public void delMyShortVideo(String video_id, IWasuDataListener l) {
        post(l, api().delMyShortVideo(body("video_id", video_id)), j -> l.delMyShortVideo(base(j), echo(j, video_id)));
    }

    public void getMyLikeShortVideo(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getMyLikeShortVideo(userPage(user_id, page, limit)),
                j -> l.getMyLikeShortVideo(one(j, ShortVideoListResp::new)));
    }

    public void getMyLikeLive(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getMyLikeLive(userPage(user_id, page, limit)), j -> l.getMyLikeLive(one(j, LiveListResp::new)));
    }

    public void delMyLike(String user_id, String id, IWasuDataListener l) {
        post(l, api().delMyLike(body("user_id", user_id, "id", id)), j -> l.delMyLike(base(j), echo(j, id)));
    }

    public void publishShortVideo(String user_id, String pic_type, String video_title, String video_pic, String video_url,
                                  String music_id, String shooot_location, String is_private, IWasuDataListener l) {
        post(l, api().publishShortVideo(body("user_id", user_id, "pic_type", pic_type, "video_title", video_title,
                "video_pic", video_pic, "video_url", video_url, "music_id", music_id, "shooot_location", shooot_location,
                "is_private", is_private)), j -> l.publishShortVideo(base(j)));
    }

    public void getLiveUserCount(IWasuDataListener l) {
        // As in getVideoDuration, the number is result itself.
        post(l, api().getLiveUserCount(), j -> l.getLiveUserCount(count(j, "result")));
    }

    public void getMusicList(IWasuDataListener l) {
        // Each element of the result array becomes its own MusicListResp, one class with its first
        // tracks.
        post(l, api().getMusicList(), j -> l.getMusicList(list(j, MusicListResp::new)));
    }

    /** Delivers one page of the class's music and the class's total. */
    public void getMusicListByType(String music_class, int page, int limit, IWasuDataListener l) {
        // The tracks are the top-level result array and the total is the top-level count; e.g.
        // count 45 with limit 20 spans three pages.
        post(l, api().getMusicListByType(body("music_class", music_class, "page", page, "limit", limit)),
                j -> l.getMusicListByType(list(j, MusicBean::new), count(j, "count")));
    }

    // ---- history, collections, my courses ----

    public void getPlayShortVideo(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getPlayShortVideo(userPage(user_id, page, limit)),
                j -> l.getPlayShortVideo(one(j, ShortVideoListResp::new)));
    }

    public void getPlayLongVideo(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getPlayLongVideo(userPage(user_id, page, limit)), j -> l.getPlayLongVideo(one(j, LongVideoListResp::new)));
    }

    public void getPlayLive(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getPlayLive(userPage(user_id, page, limit)), j -> l.getPlayLive(one(j, LiveListResp::new)));
    }

    public void getCollectShortVideo(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getCollectShortVideo(userPage(user_id, page, limit)),
                j -> l.getCollectShortVideo(one(j, ShortVideoListResp::new)));
    }

    public void getCollectLongVideo(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getCollectLongVideo(userPage(user_id, page, limit)),
                j -> l.getCollectLongVideo(one(j, LongVideoListResp::new)));
    }

    public void getCollectArticle(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getCollectArticle(userPage(user_id, page, limit)), j -> l.getCollectArticle(one(j, ArticleListResp::new)));
    }

    public void getCollectVideoset(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getCollectVideoset(userPage(user_id, page, limit)),
                j -> l.getCollectVideoset(one(j, CourseListResp::new)));
    }

    public void getMyLiveCourse(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getMyLiveCourse(userPage(user_id, page, limit)), j -> l.getMyLiveCourse(one(j, MyCourseListResp::new)));
    }

    public void getMyVideosetCourse(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getMyVideosetCourse(userPage(user_id, page, limit)),
                j -> l.getMyVideosetCourse(one(j, MyCourseListResp::new)));
    }

    public void getAllBoutiqueCourse(int page, int limit, IWasuDataListener l) {
        post(l, api().getAllBoutiqueCourse(body("page", page, "limit", limit)), j -> l.getAllBoutiqueCourse(one(j, CourseListResp::new)));
    }

    public void getAllLiveCourse(int page, int limit, IWasuDataListener l) {
        post(l, api().getAllLiveCourse(body("page", page, "limit", limit)), j -> l.getAllLiveCourse(one(j, CourseListResp::new)));
    }

    // ---- lives ----

    public void getLiveList(String user_id, String live_user_type, int page, int limit, IWasuDataListener l) {
        post(l, api().getLiveList(body("user_id", user_id, "live_user_type", live_user_type, "page", page, "limit", limit)),
                j -> l.getLiveList(one(j, LiveListResp::new)));
    }

    /** The same endpoint as getLiveList, for every type and without paging. */
    public void getLiveListPro(String user_id, IWasuDataListener l) {
        post(l, api().getLiveListPro(body("user_id", user_id)), j -> l.getLiveListPro(one(j, LiveListResp::new)));
    }

    public void getLivingList(String live_user_type, IWasuDataListener l) {
        // No paging: the current lives of that type come as one result array.
        post(l, api().getLivingList(body("live_user_type", live_user_type)), j -> l.getLivingList(list(j, LivingBean::new)));
    }

    public void getMyLive(String user_id, int page, int limit, IWasuDataListener l) {
        // getMyLive parses a UserLiveListResp, while getMyLiveList parses a LiveListResp from the
        // same kind of paged body.
        post(l, api().getMyLive(userPage(user_id, page, limit)), j -> l.getMyLive(one(j, UserLiveListResp::new)));
    }

    public void getMyLiveList(String user_id, int page, int limit, IWasuDataListener l) {
        post(l, api().getMyLiveList(userPage(user_id, page, limit)), j -> l.getMyLiveList(one(j, LiveListResp::new)));
    }

    public void getOneONOneLive(String user_id, IWasuDataListener l) {
        post(l, api().getOneONOneLive(body("user_id", user_id)), j -> l.getOneONOneLive(list(j, OneLiveBean::new)));
    }

    public void getRecommendTeacher(IWasuDataListener l) {
        post(l, api().getRecommendTeacher(), j -> l.getRecommendTeacher(list(j, TeacherBean::new)));
    }

    public void liveSubscribe(String user_id, String live_id, IWasuDataListener l) {
        post(l, api().liveSubscribe(body("user_id", user_id, "live_id", live_id)), j -> l.liveSubscribe(base(j)));
    }

    /** Delivers live id, start time, income, praise count and viewer count. */
    public void getLiveNum(String live_id, IWasuDataListener l) {
        // All five are strings of the result object, and each is null on failure or when the
        // answer leaves it out.
        post(l, api().getLiveNum(body("live_id", live_id)), j -> l.getLiveNum(str(j, "live_id"), str(j, "live_time"),
                str(j, "profit"), str(j, "praise"), str(j, "audience")));
    }

    /** Delivers the messages newer than create_time (newest first) and the live's message count. */
    public void getLiveInteraction(String live_id, String create_time, IWasuDataListener l) {
        // Both the array and count sit at the top level of the answer, not inside result; a
        // failure gives null and 0.
        post(l, api().getLiveInteraction(body("live_id", live_id, "create_time", create_time)),
                j -> l.getLiveInteraction(list(j, InteractionBean::new), count(j, "count")));
    }

    public void getInviteUserList(String live_id, IWasuDataListener l) {
        post(l, api().getInviteUserList(body("live_id", live_id)), j -> l.getInviteUserList(list(j, LiveInviteBean::new)));
    }

    public void publishLive(String live_id, String room_id, String user_id, String live_title, String live_pic, String live_url,
                            String live_location, String is_save, String is_mike, String is_one, String price, IWasuDataListener l) {
        // The screen gets true only when the envelope status reads "0" (a number 0 reads the
        // same); any business code or failed call gives false, and msg is not passed on.
        post(l, api().publishLive(body("live_id", live_id, "room_id", room_id, "user_id", user_id, "live_title", live_title,
                "live_pic", live_pic, "live_url", live_url, "live_location", live_location, "is_save", is_save,
                "is_mike", is_mike, "is_one", is_one, "price", price)),
                j -> l.publishLive(j != null && "0".equals(j.optString("status"))));
    }

    /** Delivers live id, start time, length, income, praise count and viewer count. */
    public void liveEnd(String live_id, IWasuDataListener l) {
        // The same fields as getLiveNum plus duration, all read from result.
        post(l, api().liveEnd(body("live_id", live_id)), j -> l.liveEnd(str(j, "live_id"), str(j, "live_time"),
                str(j, "duration"), str(j, "profit"), str(j, "praise"), str(j, "audience")));
    }

    // ---- money (type: 3 live, 4 course; pay_type: 1 coins, 2 cash) ----

    /** Delivers the gift price sent, which the screen takes off the balance. */
    public void reward(String user_id, String target_id, String gift_id, String num, String price, IWasuDataListener l) {
        // The echoed price is the exact string that was sent, not a value recomputed from num.
        post(l, api().reward(body("user_id", user_id, "target_id", target_id, "gift_id", gift_id, "num", num, "price", price)),
                j -> l.reward(base(j), echo(j, price)));
    }

    public void buy(String user_id, String target_id, String type, String price, String pay_type, IWasuDataListener l) {
        post(l, api().buy(body("user_id", user_id, "target_id", target_id, "type", type, "price", price, "pay_type", pay_type)),
                j -> l.buy(base(j)));
    }

    public void recharge(String user_id, String rmb, String ytb, IWasuDataListener l) {
        post(l, api().recharge(body("user_id", user_id, "rmb", rmb, "ytb", ytb)), j -> l.recharge(base(j)));
    }

    public void exchange(String user_id, String rmb, String ytb, IWasuDataListener l) {
        // exchange sends the same keys as recharge; only the endpoint differs.
        post(l, api().exchange(body("user_id", user_id, "rmb", rmb, "ytb", ytb)), j -> l.exchange(base(j)));
    }

    /** type 1 Alipay, 2 WeChat; account is the Alipay user id or the WeChat openid. */
    public void cash(String user_id, String rmb, String type, String account, IWasuDataListener l) {
        post(l, api().cash(body("user_id", user_id, "rmb", rmb, "type", type, "account", account)), j -> l.cash(base(j)));
    }

    public void aliauth(IWasuDataListener l) {
        // No request body; result is delivered as text through val, or null on failure.
        post(l, api().aliauth(), j -> l.aliauth(val(j)));
    }

    public void alipay(String rmb, IWasuDataListener l) {
        // rmb is sent as text, and the result string is handed over as it is, or null on failure.
        post(l, api().alipay(body("rmb", rmb)), j -> l.alipay(val(j)));
    }

    /** total_fee is in fen. */
    public void getwxpaymsg(String total_fee, IWasuDataListener l) {
        // The WeChat order parameters are parsed from the result object, or null on failure.
        post(l, api().getwxpaymsg(body("total_fee", total_fee)), j -> l.getwxpaymsg(res(j, WxPayResult::new)));
    }

    public void getwxpayResult(String out_trade_no, IWasuDataListener l) {
        // Paid is reported only for a result of "1" or "true", so an unpaid order and a failed
        // call both give false.
        post(l, api().getwxpayResult(body("out_trade_no", out_trade_no)), j -> l.getwxpayResult(flag(j)));
    }
}
