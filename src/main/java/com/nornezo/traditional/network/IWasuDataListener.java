/*
 * Declares the callbacks through which request results are handed back, one method per request,
 * each taking the parsed result or a few values taken from it. Every method has an empty body, so
 * a subclass overrides only the results it cares about and any other call does nothing. The class
 * is abstract yet has no abstract methods, so it can only be used through a subclass that chooses
 * its overrides.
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

import java.util.List;

import okhttp3.ResponseBody;

public abstract class IWasuDataListener {

    /**
     * Only the verification value reaches the override, with no response object beside it.
     */
    public void sendSMS(String verifyNo){}

    /**
     * Login results arrive as three separate strings rather than a response object; isFirst is
     * text, not a boolean, so an override has to compare its contents.
     */
    public void login(String userId,String mobile,String isFirst){}

    public void getUserInfo(UserInfoResp resp){}

    /**
     * Same shape as login plus type, userName and avatar, and isFirst is again a String.
     */
    public void thirdLogin(String type, String userId, String userName,String avatar,String isFirst){}

    /**
     * Unlike login, the password path hands over the whole UserInfoResp.
     */
    public void loginwithPassword(UserInfoResp resp){}
    public void updateNickName(BaseResp resp){}
    public void updateSignName(BaseResp resp) {}
    /**
     * Takes a single StartPageBean, while getStartPage further down takes a list of the same bean.
     */
    public void getFirstPage(StartPageBean resp){}
    public void getHomepage(List<TradRecomBean> resp){}
    public void getCoursepage(List<CourseRecomBean> resp){}

    public void updateUserInfo(BaseResp resp){}
    public void changeBackground(BaseResp resp){}
    public void changeAvatar(BaseResp resp){}
    public void getAgeInfo(List<AgeBean> resp){}
    public void getUserLabel(UserLabelResp resp){}
    public void setUserLabel(BaseResp resp){}
    public void getAllLiveCourse(CourseListResp resp){}
    public void getAllBoutiqueCourse(CourseListResp resp){}
    public void getNavigation(List<NavigationBean> resp){}
    public void getCommentList(CommentListResp resp){}
    /**
     * Both the new comment and the one it answers come along with the response, so an override can
     * place the new entry without keeping its own copy of what was sent.
     */
    public void comment(BaseResp resp, CommentBean commentBean,CommentBean replyBean){}
    /**
     * No response object here: only targetId and praiseId arrive, the pair an override can use to
     * match the result to its item.
     */
    public void praise(String targetId,String praiseId){}
    /**
     * praiseId beside the response tells the override which praise the result concerns; the
     * id-carrying methods below (cancelFollow, delMyShortVideo, delMyLike, cancelCollect,
     * responseInvite, praiseComment) work the same way.
     */
    public void deletePraise(BaseResp resp,String praiseId){}
    public void getLivingList(List<LivingBean> resp){}
    public void getVideosetDetail(CourseDetailBean resp){}
    public void getLongVideoHomepage(List<TradRecomBean> resp){}
    public void getLongVideoDetail(LongVideoBean resp){}
    /**
     * page arrives beside the list, so an override can match a page to its request without holding
     * that state itself; channelPic (banner image URLs, comma-separated) and channelInfo (banner
     * text) come with it.
     */
    public void getOneClassPage(int page,List<LongVideoBean> resp,String channelPic,String channelInfo){}
    public void getRecommendVideoset(List<CourseDetailBean> resp){}
    public void getRecommendVideo(List<LongVideoBean> resp){}
    public void getTwoClassPage(LongVideoListResp resp){}
    public void getLiveList(LiveListResp resp){}
    public void getLiveListPro(LiveListResp resp){}
    public void getShortVideoList(ShortVideoListResp resp){}
    public void getLiveDetail(LiveDetailBean resp){}
    /**
     * The list holds MusicListResp response objects rather than beans.
     */
    public void getMusicList(List<MusicListResp> resp){}
    public void publishShortVideo(BaseResp resp){}
    public void getCelebrityList(CelebrityListResp resp){}
    public void getCelebrityDetail(CelebrityInfoBean resp){}
    public void cancelFollow(BaseResp resp,String followId){}
    /**
     * status arrives as text next to followId, so an override reads the new follow state from the
     * call itself.
     */
    public void follow(BaseResp resp,String status,String followId){}
    public void report(BaseResp resp){}
    public void getMyShortVideo(ShortVideoListResp resp){}
    public void delMyShortVideo(BaseResp resp,String vid){}
    public void getCollectShortVideo(ShortVideoListResp resp){}
    public void getMyLikeShortVideo(ShortVideoListResp resp){}
    public void delMyLike(BaseResp resp, String vid){}
    public void getCollectVideoset(CourseListResp resp){}
    public void feedback(BaseResp resp){}
    public void getImageAndTextList(ArticleListResp resp){}
    public void getImageAndTextListPro(ArticleListResp resp){}
    public void getArticleDetail(ArticleDetailBean resp){}
    public void getMessageList(MessageListResp resp){}
    /**
     * Like praise, collect gets ids and no BaseResp, whereas cancelCollect below does get one.
     */
    public void collect(String collectId, String targetId){}
    public void cancelCollect(BaseResp resp,String collectId){}
    /**
     * total is passed as its own value and is not derived from resp.size() here.
     */
    public void getMusicListByType(List<MusicBean> resp,int total){}
    public void getMyLive(UserLiveListResp resp){}
    public void getLiveInviteList(List<LiveInviteBean> resp){}
    /**
     * Only a boolean reaches the override, so no message explaining a failed publish is available
     * to it.
     */
    public void publishLive(boolean resp){}
    public void liveSubscribe(BaseResp resp){}
    public void getMyFollow(FollowListResp resp){}
    public void getMyFans(FollowListResp resp){}
    public void getMyLiveCourse(MyCourseListResp resp){}
    public void getMyVideosetCourse(MyCourseListResp resp){}
    public void getMyLikeLive(LiveListResp resp){}
    public void getShortVideoListByMusic(ShortVideoListResp resp){}
    public void getGroupList(List<GroupBean> resp){}

    public void recharge(BaseResp baseResp) {}
    public void getAdvert(List<AdvertBean> resp){}
    public void bindMobile(UserInfoResp resp){}
    public void thirdBind(UserInfoResp resp){}
    public void bindIviteCode(BaseResp resp){}
    public void getRechargePackage(List<RechargePackageBean> resp){}

    /**
     * Payment callbacks differ in shape: getwxpaymsg gets a WxPayResult and getwxpayResult a
     * boolean, while alipay and aliauth each get a single string.
     */
    public void getwxpaymsg(WxPayResult response) {}
    public void getwxpayResult(boolean success) {}
    public void alipay(String orderInfo) {}
    public void cash(BaseResp resp){}
    public void aliauth(String authInfo){}
    public void getConfigInfo(String resp) {}

    public void buy(BaseResp resp) {}
    /**
     * price comes back with the response as a String.
     */
    public void reward(BaseResp resp, String price) {}
    public void play(BaseResp resp){}

    public void getNavigationList(List<NavigationBean> resp){}
    public void customNavigation(BaseResp resp){}

    public void getLeaveMessage(List<LeaveMessageBean> resp){}
    public void leaveMessage(BaseResp resp,String content){}
    /**
     * The count arrives as an int here, whereas liveEnd and getLiveNum below pass their figures as
     * strings.
     */
    public void getLiveUserCount(int userCount) {}
    public void inviteLive(BaseResp resp){}
    public void getInviteUserList(List<LiveInviteBean> resp){}
    public void responseInvite(BaseResp resp, String inviteId){}
    /**
     * All six values are Strings, including duration and profit, so any arithmetic in an override
     * needs parsing first.
     */
    public void liveEnd(String liveId,String liveTime, String duration, String profit, String praise,String audience){}
    public void getVideoDuration(int duration) {}
    public void getRecommendTeacher(List<TeacherBean> resp) {}

    public void setNotice(BaseResp baseResp) {}
    /**
     * Same figures as liveEnd minus duration.
     */
    public void getLiveNum(String liveId, String liveTime, String profit, String praise, String audience) {}
    public void getLiveGiftList(List<GiftBean> resp) {}
    public void getPlayLive(LiveListResp resp){}
    public void getMyLiveList(LiveListResp resp){}
    public void judgeIsPlay(BaseResp resp){}
    public void getFirstRecommendVideo(List<LongVideoBean> resp){}
    public void playEnd(BaseResp resp) {}
    public void setPlay(BaseResp resp) {}
    public void getCollectLongVideo(LongVideoListResp resp){}
    public void getCollectArticle(ArticleListResp resp){}
    public void getPlayShortVideo(ShortVideoListResp resp){}
    public void getPlayLongVideo(LongVideoListResp resp){}

    /**
     * Only the enable flag is delivered.
     */
    public void getDowloadConf(boolean enable) {}

    public void getAPPVersion(VersionBean resp) {}

    public void getQuestionType(List<QuestionBean> resp) {}
    public void getSubject(boolean success) {}
    /**
     * ratio is a float, so amounts computed from it carry float rounding.
     */
    public void getExchangeRatio(float ratio) {}

    public void getOneONOneLive(List<OneLiveBean> resp){}

    public void exchange(BaseResp resp) {}
    public void getMjMtHomepage(List<MjBean> resp) {}
    public void getMjmdLongVideo(LongVideoListResp resp){}

    public void getStartPage(List<StartPageBean> resp){}


    /**
     * Hot words come as plain strings, not beans.
     */
    public void getSearchHotWord(List<String> hot){}
    /**
     * The OkHttp ResponseBody is passed unparsed; a body can be read only once and should be
     * closed afterwards, so that duty falls to the override.
     */
    public void getSearchResult(ResponseBody result){}
    public void updatePassword(BaseResp resp) {}
    public void retrievePassword(UserInfoResp resp){}
    public void smsVerify(BaseResp resp){}
    public void updateMobile(UserInfoResp resp) {}
    public void getShortVideoDetail(ShortVideoBean resp){}
    public void praiseComment(BaseResp resp,String commentId){}
    public void share(BaseResp resp){}


    /**
     * messageCount comes in the same call as the interaction list, so both reflect one response.
     */
    public void getLiveInteraction(List<InteractionBean> resp, int messageCount) {}
    public void getJoinGroupList(List<GroupBean> resp) {}

}
