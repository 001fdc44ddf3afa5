/*
 * Pairs a numeric page id with the fully qualified activity class name that opens it, and defines
 * the id constants used throughout navigation. PanelManage builds its lookup table from these
 * pairs and resolves an id by first match, so each id value must stay unique.
 */
package com.nornezo.traditional.panel;

/**
 * Plain holder with public mutable fields; neither the id nor the name is validated.
 */
public class PanelInfo {
	/**
	 * Compared against Panel.getPanelID results and the ID_ constants below.
	 */
	public int panelid;
	public String panelname;
	
	/**
	 * Stores both values as given. The name is later passed to Class.forName, so it must be a full
	 * class name including the package.
	 */
	public PanelInfo(int id,String name)
	{
		panelid = id;
		panelname = name;
	}
 
	/**
	 * Login and account pages take ids counting down from 999, while ordinary pages count up from
	 * 1, so the two ranges do not overlap.
	 */
	public static final int ID_Login = 999;                //登录注册
	public static final int ID_LoginPhoto = 998;           //登录页
	public static final int ID_VerifyNo = 997;             //验证码页
	public static final int ID_UserLabel = 996;            //用户标签页
	/**
	 * Has no entry in the PanelManage table, so PushView with this id finds no class name and
	 * opens nothing.
	 */
	public static final int ID_Splash = 1000;                //闪屏
	/**
	 * PopView treats this page as the bottom of the stack: back from it starts the exit flow, and
	 * back from any other lone page opens it.
	 */
	public static final int ID_Main = 1;                            //主页面
	public static final int ID_Search = 2;                        //搜索
	public static final int ID_Music = 3;                            //音乐页面
	public static final int ID_Video_Record = 4;                    //录制视频
	public static final int ID_Video_Edit = 5;                    //编辑视频
	public static final int ID_History = 6;                        //历史记录
	public static final int ID_ShortVideo = 7;                    //短视频
	public static final int ID_Collect = 8;                        //我的收藏
	public static final int ID_Live = 9;                        //我的直播
	public static final int ID_Course = 10;                        //我的课程
	public static final int ID_Video_Record_Music = 11;            //音乐混剪
	public static final int ID_Video_Record_Music_More = 12;        //音乐混剪选择界面
	public static final int ID_Video_Local = 13; 				//本地视频列表
	public static final int ID_Video_Public = 14;                    //公开短视频
	public static final int ID_Video_Private = 15;                //私密短视频
	public static final int ID_UserInfo_Set = 16;                //个人设置
	public static final int ID_NickName = 17;                    //用户名设置
	public static final int ID_SignName = 18;                    //个性签名设置
	public static final int ID_Sex = 19;                    	//性别选择
	public static final int ID_Age = 20;                    	//年龄选择
	public static final int ID_Area= 21;                    	//地域选择
	public static final int ID_MyFans= 22;                    	//我的粉丝
	public static final int ID_MusicByVidePlay= 23;             //视频列表页音乐选择页
	public static final int ID_Set= 24;                    		//设置
	public static final int ID_UserDetails= 25;                 //个人详情
	public static final int ID_ShoreVideoPlay= 26;              //视频播放详情页
	public static final int ID_LiveSquare= 27;                  //直播广场页面
	public static final int ID_LiveDetailCelebrity= 28;         //直播列表页——名人系列
	public static final int ID_LiveDetailSystem= 29;            //直播列表页——体系列
	public static final int ID_LiveDetailBook= 30;              //直播列表页——图书系列
	public static final int ID_LiveRoom= 31;                    //直播间详情页
	public static final int ID_H5= 32;                          //H5公共页面
	public static final int ID_Feedback= 33;                    //意见反馈页面
    public static final int ID_ArticleDetail= 34;                    //资讯详情页
    public static final int ID_CelebrityList= 35;                     //名人列表页
    public static final int ID_Guide= 36;                     //新手引导页
	public static final int ID_ImageAndTextList= 37;                     //图文列表页
	public static final int ID_OneClassPage= 38;                         //课程一级页面
	public static final int ID_TwoClassPage= 39;                         //课程二级页面
	/**
	 * Same description as ID_CourseDetail, but the value differs and maps to a different activity
	 * class.
	 */
	public static final int ID_LongVideoDetail= 40;                         //课程详情页
	public static final int ID_VideoPublicPlace= 41;                         //公开短视频详情页
	/**
	 * Declared among the ascending ids but belongs to the 99x account range, continuing down from
	 * 996 to 995 and 994.
	 */
	public static final int ID_LoginPassWord= 995;                         //账号密码登录页
	public static final int ID_RetrievePassword= 994;                         //忘记密码与修改密码页
	public static final int ID_MessageList= 42;                         //消息列表页
	public static final int ID_SetAccount= 43;                         //设置与账户安全页
	public static final int ID_Photo= 44;                         //图片选择页
	public static final int ID_BoutiqueCourse= 45;                         //精品课程页
	public static final int ID_LiveCourse= 46;                         //名家直播页
	public static final int ID_CourseDetail= 47;                         //课程详情页
	public static final int ID_CourseDetailPlay= 48;                         //课程播放页
	public static final int ID_Pay= 49;                         //支付目的地页
	public static final int ID_LiveRoomEnd= 50;                         //直播间结束页
	public static final int ID_Wallet= 51;                         //我的钱包
	public static final int ID_Convert= 52;                         //兑换金币页
	public static final int ID_Bind= 53;                         //绑定页
	public static final int ID_Cash= 54;                         //提现页
	public static final int ID_Friends= 55;                         //关注与粉丝页
	public static final int ID_ThirdBing= 56;                         //第三方平台移动端登录页
	public static final int ID_ShortVideoList= 57;                         //短视频列表页面
	public static final int ID_OneToOne= 58;                         //1v1一对一页面
	public static final int ID_Coursefrend= 59;                         //课程供应商
	public static final int ID_GroupFrend= 60;                         //分组
	public static final int ID_WeiXin= 61;                         //微信
	public static final int ID_SearchType= 62;                         //搜索类型界面
	public static final int ID_LongList= 63;                         //课程页
	public static final int ID_ShortList= 64;                         //短视频列表页
	public static final int ID_mjmtList= 65;                         //达人探店页
	/**
	 * In PanelManage this id maps to ImageAndTextListProActivity.
	 */
	public static final int ID_CelebrityListPro= 66;                     //名人列表页
	public static final int ID_UserDetailsPro= 67;                 //个人详情页
	public static final int ID_LiveDetailBookPro= 68;              //直播列表页
	/**
	 * Highest ordinary id. A new page takes the next free value and needs a matching PanelInfo
	 * entry in PanelManage before PushView can open it.
	 */
	public static final int ID_VideoTrim= 69;              //剪裁页
}
