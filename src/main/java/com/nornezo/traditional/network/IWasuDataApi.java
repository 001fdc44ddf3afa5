/*
 * Declares the client-side contract for the backend's login, account, live streaming, video,
 * article, social, payment and configuration calls, with one HTTP POST per method. Retrofit turns
 * the interface into a working client. Each annotated relative path is resolved against the base
 * URL of the Retrofit instance that builds it. Methods that take a RequestBody send it as the POST
 * body unchanged, so the caller must build the payload and set its media type. Every method
 * returns the raw ResponseBody, so callers parse the reply themselves.
 */
package com.nornezo.traditional.network;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * No request is sent until the returned Observable is subscribed, and the result arrives on
 * whatever scheduler the caller chooses. Methods with no parameter, such as getQuestionType or
 * getAPPVersion, still issue a POST, just with no caller-supplied body. Two pairs of methods post
 * to the same path: getLiveList with getLiveListPro, and getImageAndTextList with
 * getImageAndTextListPro. Each pair behaves identically at this layer, and any difference lies
 * only in the body the caller passes. Most paths sit under bsmrest/rest, but getwxpaymsg and
 * getwxpayResult post under bsmrest/dev.
 */
public interface IWasuDataApi {

    /** 登录 */
    @POST("bsmrest/rest/login.do")
    Observable<ResponseBody> login(@Body RequestBody body);

    /** 第三方登录 */
    @POST("bsmrest/rest/thirdLogin.do")
    Observable<ResponseBody> thirdLogin(@Body RequestBody body);

    /** 第三方绑定手机号 */
    @POST("bsmrest/rest/thirdBind.do")
    Observable<ResponseBody> thirdBind(@Body RequestBody body);

    /** 密码登录 */
    @POST("bsmrest/rest/loginwithPassword.do")
    Observable<ResponseBody> loginwithPassword(@Body RequestBody body);

    /** 发送验证码 */
    @POST("bsmrest/rest/sendSMS.do")
    Observable<ResponseBody> sendSMS(@Body RequestBody body);

    /** 验证验证码 */
    @POST("bsmrest/rest/smsVerify.do")
    Observable<ResponseBody> smsVerify(@Body RequestBody body);

    /** 绑定手机号码 */
    @POST("bsmrest/rest/bindMobile.do")
    Observable<ResponseBody> bindMobile(@Body RequestBody body);

    /** 更换手机号码 */
    @POST("bsmrest/rest/updateMobile.do")
    Observable<ResponseBody> updateMobile(@Body RequestBody body);

    /** 找回密码 */
    @POST("bsmrest/rest/retrievePassword.do")
    Observable<ResponseBody> retrievePassword(@Body RequestBody body);

    /** 修改密码 */
    @POST("bsmrest/rest/updatePassword.do")
    Observable<ResponseBody> updatePassword(@Body RequestBody body);

    /** 获取直播列表 */
    @POST("bsmrest/rest/getLiveList.do")
    Observable<ResponseBody> getLiveList(@Body RequestBody body);

    /** 获取直播列表 */
    @POST("bsmrest/rest/getLiveList.do")
    Observable<ResponseBody> getLiveListPro(@Body RequestBody body);

    /** 获取全部直播课程 */
    @POST("bsmrest/rest/getAllLiveCourse.do")
    Observable<ResponseBody> getAllLiveCourse(@Body RequestBody body);

    /** 获取一对一直播 */
    @POST("bsmrest/rest/getOneONOneLive.do")
    Observable<ResponseBody> getOneONOneLive(@Body RequestBody body);

    /** 获取直播详情 */
    @POST("bsmrest/rest/getLiveDetail.do")
    Observable<ResponseBody> getLiveDetail(@Body RequestBody body);

    /** 获取视频详情 */
    @POST("bsmrest/rest/getLongVideoDetail.do")
    Observable<ResponseBody> getLongVideoDetail(@Body RequestBody body);

    /** 获取视频播放详情 */
    @POST("bsmrest/rest/getPlayLongVideo.do")
    Observable<ResponseBody> getPlayLongVideo(@Body RequestBody body);

    /** 播放 */
    @POST("bsmrest/rest/play.do")
    Observable<ResponseBody> play(@Body RequestBody body);

    /** 获取直播播放详情 */
    @POST("bsmrest/rest/getPlayLive.do")
    Observable<ResponseBody> getPlayLive(@Body RequestBody body);

    /** 观看直播 */
    @POST("bsmrest/rest/liveSubscribe.do")
    Observable<ResponseBody> liveSubscribe(@Body RequestBody body);

    /** 退出直播间 */
    @POST("bsmrest/rest/liveEnd.do")
    Observable<ResponseBody> liveEnd(@Body RequestBody body);

    /** 退出视频播放 */
    @POST("bsmrest/rest/playEnd.do")
    Observable<ResponseBody> playEnd(@Body RequestBody body);

    /** 获取用户信息 */
    @POST("bsmrest/rest/getUserInfo.do")
    Observable<ResponseBody> getUserInfo(@Body RequestBody body);

    /** 获取我的直播 */
    @POST("bsmrest/rest/getMyLive.do")
    Observable<ResponseBody> getMyLive(@Body RequestBody body);

    /** 修改用户信息 */
    @POST("bsmrest/rest/updateUserInfo.do")
    Observable<ResponseBody> updateUserInfo(@Body RequestBody body);

    /** 兑换 */
    @POST("bsmrest/rest/exchange.do")
    Observable<ResponseBody> exchange(@Body RequestBody body);

    /** 获取问题类型 */
    @POST("bsmrest/rest/getQuestionType.do")
    Observable<ResponseBody> getQuestionType();


    /** 意见反馈 */
    @POST("bsmrest/rest/feedback.do")
    Observable<ResponseBody> feedback(@Body RequestBody body);

    /** 发送礼物 */
    @POST("bsmrest/rest/reward.do")
    Observable<ResponseBody> reward(@Body RequestBody body);

    /** 获取直播礼物列表 */
    @POST("bsmrest/rest/getLiveGiftList.do")
    Observable<ResponseBody> getLiveGiftList();

    /** 修改昵称 */
    @POST("bsmrest/rest/updateNickName.do")
    Observable<ResponseBody> updateNickName(@Body RequestBody body);

    /** 修改签名 */
    @POST("bsmrest/rest/updateSignName.do")
    Observable<ResponseBody> updateSignName(@Body RequestBody body);

    /** 预约直播 */
    @POST("bsmrest/rest/setNotice.do")
    Observable<ResponseBody> setNotice(@Body RequestBody body);

    /** 关注 */
    @POST("bsmrest/rest/follow.do")
    Observable<ResponseBody> follow(@Body RequestBody body);

    /** 取消关注 */
    @POST("bsmrest/rest/cancelFollow.do")
    Observable<ResponseBody> cancelFollow(@Body RequestBody body);

    /** 充值 */
    @POST("bsmrest/rest/recharge.do")
    Observable<ResponseBody> recharge(@Body RequestBody body);

    /** 购买 */
    @POST("bsmrest/rest/buy.do")
    Observable<ResponseBody> buy(@Body RequestBody body);

    /** 兑换 */
    @POST("bsmrest/rest/cash.do")
    Observable<ResponseBody> cash(@Body RequestBody body);

    /** 获取直播名人详情 */
    @POST("bsmrest/rest/getCelebrityDetail.do")
    Observable<ResponseBody> getCelebrityDetail(@Body RequestBody body);

    /** 获取文章列表 */
    @POST("bsmrest/rest/getImageAndTextList.do")
    Observable<ResponseBody> getImageAndTextList(@Body RequestBody body);

    /** 获取文章列表 */
    @POST("bsmrest/rest/getImageAndTextList.do")
    Observable<ResponseBody> getImageAndTextListPro(@Body RequestBody body);

    /** 获取文章详情 */
    @POST("bsmrest/rest/getArticleDetail.do")
    Observable<ResponseBody> getArticleDetail(@Body RequestBody body);

    /** 取消收藏 */
    @POST("bsmrest/rest/cancelCollect.do")
    Observable<ResponseBody> cancelCollect(@Body RequestBody body);

    /** 收藏 */
    @POST("bsmrest/rest/collect.do")
    Observable<ResponseBody> collect(@Body RequestBody body);

    /** 删除赞 */
    @POST("bsmrest/rest/deletePraise.do")
    Observable<ResponseBody> deletePraise(@Body RequestBody body);

    /** 赞 */
    @POST("bsmrest/rest/praise.do")
    Observable<ResponseBody> praise(@Body RequestBody body);

    /** 生成阿里签名 */
    @POST("bsmrest/rest/aliauth.do")
    Observable<ResponseBody> aliauth();

    /** 生成阿里返回信息 */
    @POST("bsmrest/rest/alipay.do")
    Observable<ResponseBody> alipay(@Body RequestBody body);

    /** 获取微信支付信息 */
    @POST("bsmrest/dev/getwxpaymsg.do")
    Observable<ResponseBody> getwxpaymsg(@Body RequestBody body);

    /** 获取微信支付结果 */
    @POST("bsmrest/dev/getwxpayResult.do")
    Observable<ResponseBody> getwxpayResult(@Body RequestBody body);


    /** 获取评论列表 */
    @POST("bsmrest/rest/getCommentList.do")
    Observable<ResponseBody> getCommentList(@Body RequestBody body);


    /** 留言 */
    @POST("bsmrest/rest/leaveMessage.do")
    Observable<ResponseBody> leaveMessage(@Body RequestBody body);

    /** 获取配置信息 */
    @POST("bsmrest/rest/getConfigInfo.do")
    Observable<ResponseBody> getConfigInfo(@Body RequestBody body);

    /** 获取广告图 */
    @POST("bsmrest/rest/getAdvert.do")
    Observable<ResponseBody> getAdvert();

    /** 评论 */
    @POST("bsmrest/rest/comment.do")
    Observable<ResponseBody> comment(@Body RequestBody body);

    /** 判断是否可以播放 */
    @POST("bsmrest/rest/judgeIsPlay.do")
    Observable<ResponseBody> judgeIsPlay(@Body RequestBody body);

    /** 分享 */
    @POST("bsmrest/rest/share.do")
    Observable<ResponseBody> share(@Body RequestBody body);

    /** 获取消息列表 */
    @POST("bsmrest/rest/getMessageList.do")
    Observable<ResponseBody> getMessageList(@Body RequestBody body);

    /** 获取底部导航 */
    @POST("bsmrest/rest/getNavigationList.do")
    Observable<ResponseBody> getNavigationList(@Body RequestBody body);

    /** 获取导航 */
    @POST("bsmrest/rest/getNavigation.do")
    Observable<ResponseBody> getNavigation(@Body RequestBody body);

    /** 获取货币兑换比例 */
    @POST("bsmrest/rest/getExchangeRatio.do")
    Observable<ResponseBody> getExchangeRatio();

    /** 获取推荐老师 */
    @POST("bsmrest/rest/getRecommendTeacher.do")
    Observable<ResponseBody> getRecommendTeacher();

    /** 获取邀请列表 */
    @POST("bsmrest/rest/getInviteUserList.do")
    Observable<ResponseBody> getInviteUserList(@Body RequestBody body);


    /** 发起邀请 */
    @POST("bsmrest/rest/inviteLive.do")
    Observable<ResponseBody> inviteLive(@Body RequestBody body);

    /** 响应邀请 */
    @POST("bsmrest/rest/responseInvite.do")
    Observable<ResponseBody> responseInvite(@Body RequestBody body);

    /** 获取直播间收入 */
    @POST("bsmrest/rest/getLiveNum.do")
    Observable<ResponseBody> getLiveNum(@Body RequestBody body);

    /** 获取我的留言列表 */
    @POST("bsmrest/rest/getLeaveMessage.do")
    Observable<ResponseBody> getLeaveMessage(@Body RequestBody body);

    /** 获取我发布的直播 */
    @POST("bsmrest/rest/getMyLiveList.do")
    Observable<ResponseBody> getMyLiveList(@Body RequestBody body);

    /** 获取首页宣传 */
    @POST("bsmrest/rest/getFirstPage.do")
    Observable<ResponseBody> getFirstPage();

    /** 修改直播间背景 */
    @POST("bsmrest/rest/changeBackground.do")
    Observable<ResponseBody> changeBackground(@Body RequestBody body);

    /** 修改头像 */
    @POST("bsmrest/rest/changeAvatar.do")
    Observable<ResponseBody> changeAvatar(@Body RequestBody body);

    /** 获取直播悬浮信息 */
    @POST("bsmrest/rest/getLiveInteraction.do")
    Observable<ResponseBody> getLiveInteraction(@Body RequestBody body);

    /** 获取全部精品课程 */
    @POST("bsmrest/rest/getAllBoutiqueCourse.do")
    Observable<ResponseBody> getAllBoutiqueCourse(@Body RequestBody body);

    /** 获取正在直播列表 */
    @POST("bsmrest/rest/getLivingList.do")
    Observable<ResponseBody> getLivingList(@Body RequestBody body);

    /** 获取音乐列表 */
    @POST("bsmrest/rest/getMusicList.do")
    Observable<ResponseBody> getMusicList();

    /** 发布直播 */
    @POST("bsmrest/rest/publishLive.do")
    Observable<ResponseBody> publishLive(@Body RequestBody body);

    /** 获取热搜词 */
    @POST("bsmrest/rest/getSearchHotWord.do")
    Observable<ResponseBody> getSearchHotWord();

    /** 获取所有搜索结果 */
    @POST("bsmrest/rest/getSearchResult.do")
    Observable<ResponseBody> getSearchResult(@Body RequestBody body);

    /** 获取充值选项 */
    @POST("bsmrest/rest/getRechargePackage.do")
    Observable<ResponseBody> getRechargePackage();

    /** 获取名人列表 */
    @POST("bsmrest/rest/getCelebrityList.do")
    Observable<ResponseBody> getCelebrityList(@Body RequestBody body);

    /** 获取年龄信息 */
    @POST("bsmrest/rest/getAgeInfo.do")
    Observable<ResponseBody> getAgeInfo();

    /** 获取下载配置 */
    @POST("bsmrest/rest/getDowloadConf.do")
    Observable<ResponseBody> getDowloadConf();

    /** 自定义导航 */
    @POST("bsmrest/rest/customNavigation.do")
    Observable<ResponseBody> customNavigation(@Body RequestBody body);

    /** 获取剩余视频播放次数 */
    @POST("bsmrest/rest/getVideoDuration.do")
    Observable<ResponseBody> getVideoDuration();

    /** 获取课程页 */
    @POST("bsmrest/rest/getCoursepage.do")
    Observable<ResponseBody> getCoursepage();

    /** 获取加入群聊列表 */
    @POST("bsmrest/rest/getGroupList.do")
    Observable<ResponseBody> getGroupList(@Body RequestBody body);

    /** 获取我加入群聊 */
    @POST("bsmrest/rest/getJoinGroupList.do")
    Observable<ResponseBody> getJoinGroupList(@Body RequestBody body);

    /** 获取直播观看人数 */
    @POST("bsmrest/rest/getLiveUserCount.do")
    Observable<ResponseBody> getLiveUserCount();

    /** 绑定邀请码 */
    @POST("bsmrest/rest/bindIviteCode.do")
    Observable<ResponseBody> bindIviteCode(@Body RequestBody body);

    /** 获取长视频首页 */
    @POST("bsmrest/rest/getLongVideoHomepage.do")
    Observable<ResponseBody> getLongVideoHomepage();

    /** 获取马术名马首页 */
    @POST("bsmrest/rest/getMjMtHomepage.do")
    Observable<ResponseBody> getMjMtHomepage();

    /** 获取马术名马视频列表 */
    @POST("bsmrest/rest/getMjmdLongVideo.do")
    Observable<ResponseBody> getMjmdLongVideo(@Body RequestBody body);

    /** 获取课程列表 */
    @POST("bsmrest/rest/getSubject.do")
    Observable<ResponseBody> getSubject();

    /** 获取首页 */
    @POST("bsmrest/rest/getHomepage.do")
    Observable<ResponseBody> getHomepage(@Body RequestBody body);

    /** 获取二级页面 */
    @POST("bsmrest/rest/getTwoClassPage.do")
    Observable<ResponseBody> getTwoClassPage(@Body RequestBody body);

    /** 获取一级页面 */
    @POST("bsmrest/rest/getOneClassPage.do")
    Observable<ResponseBody> getOneClassPage(@Body RequestBody body);

    /** 获取收藏视频集 */
    @POST("bsmrest/rest/getCollectVideoset.do")
    Observable<ResponseBody> getCollectVideoset(@Body RequestBody body);

    /** 获取收藏长视频 */
    @POST("bsmrest/rest/getCollectLongVideo.do")
    Observable<ResponseBody> getCollectLongVideo(@Body RequestBody body);

    /** 获取收藏短视频 */
    @POST("bsmrest/rest/getCollectShortVideo.do")
    Observable<ResponseBody> getCollectShortVideo(@Body RequestBody body);

    /** 获取收藏文章 */
    @POST("bsmrest/rest/getCollectArticle.do")
    Observable<ResponseBody> getCollectArticle(@Body RequestBody body);

    /** 获取我购买的直播 */
    @POST("bsmrest/rest/getMyLiveCourse.do")
    Observable<ResponseBody> getMyLiveCourse(@Body RequestBody body);

    /** 获取我购买的视频 */
    @POST("bsmrest/rest/getMyVideosetCourse.do")
    Observable<ResponseBody> getMyVideosetCourse(@Body RequestBody body);

    /** 获取推荐视频集 */
    @POST("bsmrest/rest/getRecommendVideoset.do")
    Observable<ResponseBody> getRecommendVideoset(@Body RequestBody body);

    /** 获取推荐视频 */
    @POST("bsmrest/rest/getRecommendVideo.do")
    Observable<ResponseBody> getRecommendVideo(@Body RequestBody body);

    /** 获取视频集详情 */
    @POST("bsmrest/rest/getVideosetDetail.do")
    Observable<ResponseBody> getVideosetDetail(@Body RequestBody body);

    /** 获取短视频详情 */
    @POST("bsmrest/rest/getShortVideoDetail.do")
    Observable<ResponseBody> getShortVideoDetail(@Body RequestBody body);

    /** 获取短视频播放详情 */
    @POST("bsmrest/rest/getPlayShortVideo.do")
    Observable<ResponseBody> getPlayShortVideo(@Body RequestBody body);

    /** 获取短视频列表 */
    @POST("bsmrest/rest/getShortVideoList.do")
    Observable<ResponseBody> getShortVideoList(@Body RequestBody body);

    /** 获取我发布的短视频 */
    @POST("bsmrest/rest/getMyShortVideo.do")
    Observable<ResponseBody> getMyShortVideo(@Body RequestBody body);

    /** 发布短视频 */
    @POST("bsmrest/rest/publishShortVideo.do")
    Observable<ResponseBody> publishShortVideo(@Body RequestBody body);

    /** 按类型获取音乐列表 */
    @POST("bsmrest/rest/getMusicListByType.do")
    Observable<ResponseBody> getMusicListByType(@Body RequestBody body);

    /** 根据音乐获取短视频 */
    @POST("bsmrest/rest/getShortVideoListByMusic.do")
    Observable<ResponseBody> getShortVideoListByMusic(@Body RequestBody body);

    /** 点赞评论 */
    @POST("bsmrest/rest/praiseComment.do")
    Observable<ResponseBody> praiseComment(@Body RequestBody body);

    /** 获取我的关注 */
    @POST("bsmrest/rest/getMyFollow.do")
    Observable<ResponseBody> getMyFollow(@Body RequestBody body);

    /** 获取我的粉丝 */
    @POST("bsmrest/rest/getMyFans.do")
    Observable<ResponseBody> getMyFans(@Body RequestBody body);

    /** 删除喜欢直播 */
    @POST("bsmrest/rest/delMyLike.do")
    Observable<ResponseBody> delMyLike(@Body RequestBody body);

    /** 删除我发布的短视频 */
    @POST("bsmrest/rest/delMyShortVideo.do")
    Observable<ResponseBody> delMyShortVideo(@Body RequestBody body);

    /** 举报 */
    @POST("bsmrest/rest/report.do")
    Observable<ResponseBody> report(@Body RequestBody body);

    /** 获取我喜欢的直播 */
    @POST("bsmrest/rest/getMyLikeLive.do")
    Observable<ResponseBody> getMyLikeLive(@Body RequestBody body);

    /** 获取我喜欢的短视频 */
    @POST("bsmrest/rest/getMyLikeShortVideo.do")
    Observable<ResponseBody> getMyLikeShortVideo(@Body RequestBody body);

    /** 获取启动页 */
    @POST("bsmrest/rest/getStartPage.do")
    Observable<ResponseBody> getStartPage();

    /** 获取首次推荐视频 */
    @POST("bsmrest/rest/getFirstRecommendVideo.do")
    Observable<ResponseBody> getFirstRecommendVideo();

    /** 获取最新版本 */
    @POST("bsmrest/rest/getAPPVersion.do")
    Observable<ResponseBody> getAPPVersion();

    /** 设置用户标签 */
    @POST("bsmrest/rest/setUserLabel.do")
    Observable<ResponseBody> setUserLabel(@Body RequestBody body);

    /** 获取用户标签 */
    @POST("bsmrest/rest/getUserLabel.do")
    Observable<ResponseBody> getUserLabel(@Body RequestBody body);

    /** 设置播放 */
    @POST("bsmrest/rest/setPlay.do")
    Observable<ResponseBody> setPlay(@Body RequestBody body);

    /** 获取直播邀请列表 */
    @POST("bsmrest/rest/getLiveInviteList.do")
    Observable<ResponseBody> getLiveInviteList(@Body RequestBody body);
}
