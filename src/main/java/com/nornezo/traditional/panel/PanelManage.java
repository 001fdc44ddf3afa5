/*
 * Keeps a process-wide stack of bound Panel screens and navigates between them by numeric page id.
 * PushView maps an id to an activity class name through the PanelInfo table, loads it with
 * Class.forName and starts it from the most recently bound panel. PopView finishes the top screen
 * or, at the bottom, falls back to the main page or the exit flow. Screens enter and leave the
 * list through bindPanel and RemovePanel, so its order mirrors the order they were bound. Exiting
 * uses a two-press window backed by a Timer, and the ExitDialog listener either installs a
 * downloaded package or exits.
 */
package com.nornezo.traditional.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.MyApplication;
import com.nornezo.traditional.common.ApkController;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.ExitDialog;
import com.nornezo.traditional.model.AppDownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PanelManage {
	public static final String Bundle_Key = "finishdata";	//跳到第一级界面finish之后，之前activity把数据回传用的key

	/**
	 * Created lazily by getInstance and returned to every later caller; the constructor is
	 * protected, so subclasses can also create instances.
	 */
	private static PanelManage panelmgr; 
	protected PanelManage(){panelcontext = new ArrayList<Panel>();}
	/**
	 * Index 0 is the oldest bound screen. The last index is the newest, which PushView, PopView
	 * and getLastWyActivity treat as the current screen.
	 */
	private ArrayList<Panel> panelcontext = null; 
	/**
	 * Package-visible and not assigned within this class. The update branch of mMessageListener
	 * reads its app_url to build the local package path.
	 */
	AppDownloadItem mDownloadApp = null;
	//应用退出
	private boolean isExiting = false;
	/**
	 * Created on the first RequestExit call and reused for every later 2-second reset task.
	 */
	private Timer exitTimer = null;
	/**
	 * The most recent reset task; a new one is created on each first press.
	 */
	private TimerTask task = null;
	/**
     * 页面ID与对应Activity类完整路径的对照表
     */
	private PanelInfo[] panelInfolist = new PanelInfo[]
	{
		//登录注册相关页面
		new PanelInfo(PanelInfo.ID_Login,"com.nornezo.traditional.ui.activity.LoginActivity"),
		new PanelInfo(PanelInfo.ID_LoginPhoto,"com.nornezo.traditional.ui.activity.LoginPhotoActivity"),
		new PanelInfo(PanelInfo.ID_VerifyNo,"com.nornezo.traditional.ui.activity.VerifyNoActivity"),
		new PanelInfo(PanelInfo.ID_UserLabel,"com.nornezo.traditional.ui.activity.UserLabelActivity"),

		//一级界面
		new PanelInfo(PanelInfo.ID_Main,"com.nornezo.traditional.ui.MainActivity"),
		new PanelInfo(PanelInfo.ID_Search,"com.nornezo.traditional.ui.activity.SearchActivity"),
		new PanelInfo(PanelInfo.ID_Music,"com.nornezo.traditional.ui.activity.MusicActivity"),
		new PanelInfo(PanelInfo.ID_Video_Record,"com.nornezo.traditional.ui.activity.VideoRecordProActivity"),
		new PanelInfo(PanelInfo.ID_Video_Edit,"com.nornezo.traditional.ui.activity.VideoEditActivity"),
		
		//个人中心页面
		new PanelInfo(PanelInfo.ID_History,"com.nornezo.traditional.ui.activity.UserHistoryActivity"),
		new PanelInfo(PanelInfo.ID_ShortVideo,"com.nornezo.traditional.ui.activity.UserShortVideoActivity"),
		new PanelInfo(PanelInfo.ID_Collect,"com.nornezo.traditional.ui.activity.UserCollectActivity"),
		new PanelInfo(PanelInfo.ID_Live,"com.nornezo.traditional.ui.activity.UserLiveActivity"),
		new PanelInfo(PanelInfo.ID_Course,"com.nornezo.traditional.ui.activity.UserCourseActivity"),
		
		new PanelInfo(PanelInfo.ID_Video_Record_Music,"com.nornezo.traditional.ui.activity.VideoRecordMusicActivity"),
		new PanelInfo(PanelInfo.ID_Video_Record_Music_More,"com.nornezo.traditional.ui.activity.VideoRecordMusicMoreActivity"),
		new PanelInfo(PanelInfo.ID_Video_Local,"com.nornezo.traditional.ui.activity.LocalVideoActivity"),
		new PanelInfo(PanelInfo.ID_Video_Public,"com.nornezo.traditional.ui.activity.VideoPublicActivity"),
		new PanelInfo(PanelInfo.ID_Video_Private,"com.nornezo.traditional.ui.activity.VideoPrivateActivity"),
		
		new PanelInfo(PanelInfo.ID_UserInfo_Set,"com.nornezo.traditional.ui.activity.UserInfoSetActivity"),
		new PanelInfo(PanelInfo.ID_NickName,"com.nornezo.traditional.ui.activity.NickNameActivity"),
		new PanelInfo(PanelInfo.ID_SignName,"com.nornezo.traditional.ui.activity.SignNameActivity"),
		new PanelInfo(PanelInfo.ID_Sex,"com.nornezo.traditional.ui.activity.SexActivity"),
		new PanelInfo(PanelInfo.ID_Age,"com.nornezo.traditional.ui.activity.AgeActivity"),
		new PanelInfo(PanelInfo.ID_Area,"com.nornezo.traditional.ui.activity.AreaActivity"),
		new PanelInfo(PanelInfo.ID_MyFans,"com.nornezo.traditional.ui.activity.MyFansActivity"),
		new PanelInfo(PanelInfo.ID_MusicByVidePlay,"com.nornezo.traditional.ui.activity.MusicByVidePlayActivity"),
		new PanelInfo(PanelInfo.ID_Set,"com.nornezo.traditional.ui.activity.SetActivity"),
		new PanelInfo(PanelInfo.ID_UserDetails,"com.nornezo.traditional.ui.activity.UserDetailsActivity"),
		new PanelInfo(PanelInfo.ID_ShoreVideoPlay,"com.nornezo.traditional.ui.activity.ShoreVideoPlayActivity"),

		new PanelInfo(PanelInfo.ID_LiveSquare,"com.nornezo.traditional.ui.activity.LiveSquareActivity"),
		new PanelInfo(PanelInfo.ID_LiveDetailCelebrity,"com.nornezo.traditional.ui.activity.LiveDetailCelebrityActivity"),
		new PanelInfo(PanelInfo.ID_LiveDetailSystem,"com.nornezo.traditional.ui.activity.LiveDetailSystemActivity"),
		new PanelInfo(PanelInfo.ID_LiveDetailBook,"com.nornezo.traditional.ui.activity.LiveDetailBookActivity"),
		new PanelInfo(PanelInfo.ID_LiveRoom,"com.nornezo.traditional.ui.activity.LiveRoomActivity"),
		new PanelInfo(PanelInfo.ID_H5,"com.nornezo.traditional.ui.activity.H5Activity"),
		new PanelInfo(PanelInfo.ID_Feedback,"com.nornezo.traditional.ui.activity.FeedbackActivity"),
		new PanelInfo(PanelInfo.ID_ArticleDetail,"com.nornezo.traditional.ui.activity.ArticleDetailActivity"),
        new PanelInfo(PanelInfo.ID_CelebrityList,"com.nornezo.traditional.ui.activity.CelebrityListActivity"),
        new PanelInfo(PanelInfo.ID_Guide,"com.nornezo.traditional.ui.activity.GuideProActivity"),
		new PanelInfo(PanelInfo.ID_ImageAndTextList,"com.nornezo.traditional.ui.activity.ImageAndTextListActivity"),
		new PanelInfo(PanelInfo.ID_OneClassPage,"com.nornezo.traditional.ui.activity.OneClassPageActivity"),
		new PanelInfo(PanelInfo.ID_TwoClassPage,"com.nornezo.traditional.ui.activity.TwoClassPageActivity"),
		new PanelInfo(PanelInfo.ID_LongVideoDetail,"com.nornezo.traditional.ui.activity.LongVideoDetailActivity"),
		new PanelInfo(PanelInfo.ID_VideoPublicPlace,"com.nornezo.traditional.ui.activity.VideoPublicPlaceActivity"),
		new PanelInfo(PanelInfo.ID_LoginPassWord,"com.nornezo.traditional.ui.activity.LoginPassWordActivity"),
		new PanelInfo(PanelInfo.ID_RetrievePassword,"com.nornezo.traditional.ui.activity.RetrievePasswordActivity"),
		new PanelInfo(PanelInfo.ID_MessageList,"com.nornezo.traditional.ui.activity.MessageListActivity"),
		new PanelInfo(PanelInfo.ID_SetAccount,"com.nornezo.traditional.ui.activity.SetAccountActivity"),
		new PanelInfo(PanelInfo.ID_Photo,"com.nornezo.traditional.ui.activity.PhotoActivity"),
		new PanelInfo(PanelInfo.ID_BoutiqueCourse,"com.nornezo.traditional.ui.activity.BoutiqueCourseActivity"),
		new PanelInfo(PanelInfo.ID_LiveCourse,"com.nornezo.traditional.ui.activity.LiveCourseActivity"),
		new PanelInfo(PanelInfo.ID_CourseDetail,"com.nornezo.traditional.ui.activity.CourseDetailActivity"),
		new PanelInfo(PanelInfo.ID_CourseDetailPlay,"com.nornezo.traditional.ui.activity.CourseDetailPlayActivity"),
		new PanelInfo(PanelInfo.ID_Pay,"com.nornezo.traditional.ui.activity.PayActivity"),
		new PanelInfo(PanelInfo.ID_LiveRoomEnd,"com.nornezo.traditional.ui.activity.LiveRoomEndActivity"),
		new PanelInfo(PanelInfo.ID_Wallet,"com.nornezo.traditional.ui.activity.WalletActivity"),
		new PanelInfo(PanelInfo.ID_Convert,"com.nornezo.traditional.ui.activity.ConvertActivity"),
		new PanelInfo(PanelInfo.ID_Bind,"com.nornezo.traditional.ui.activity.BindActivity"),
		new PanelInfo(PanelInfo.ID_Cash,"com.nornezo.traditional.ui.activity.CashActivity"),
		new PanelInfo(PanelInfo.ID_Friends,"com.nornezo.traditional.ui.activity.FriendsActivity"),
		new PanelInfo(PanelInfo.ID_ThirdBing,"com.nornezo.traditional.ui.activity.ThireBingActivity"),
		new PanelInfo(PanelInfo.ID_ShortVideoList,"com.nornezo.traditional.ui.activity.ShortVideoActivity"),
		new PanelInfo(PanelInfo.ID_OneToOne,"com.nornezo.traditional.ui.activity.OneToOneActivity"),
		new PanelInfo(PanelInfo.ID_Coursefrend,"com.nornezo.traditional.ui.activity.CoursefrendActivity"),
		new PanelInfo(PanelInfo.ID_GroupFrend,"com.nornezo.traditional.ui.activity.GroupFrendActivity"),
		new PanelInfo(PanelInfo.ID_WeiXin,"com.nornezo.traditional.ui.activity.WeiXinActivity"),
		new PanelInfo(PanelInfo.ID_SearchType,"com.nornezo.traditional.ui.activity.SearchTypeActivity"),
		new PanelInfo(PanelInfo.ID_LongList,"com.nornezo.traditional.ui.activity.LongListActivity"),
		new PanelInfo(PanelInfo.ID_ShortList,"com.nornezo.traditional.ui.activity.ShoreListActivity"),
		new PanelInfo(PanelInfo.ID_mjmtList,"com.nornezo.traditional.ui.activity.MjMtListActivity"),
		new PanelInfo(PanelInfo.ID_CelebrityListPro,"com.nornezo.traditional.ui.activity.ImageAndTextListProActivity"),
		new PanelInfo(PanelInfo.ID_UserDetailsPro,"com.nornezo.traditional.ui.activity.UserDetailsProActivity"),
		new PanelInfo(PanelInfo.ID_LiveDetailBookPro,"com.nornezo.traditional.ui.activity.LiveDetailBookProActivity"),
		new PanelInfo(PanelInfo.ID_VideoTrim,"com.nornezo.traditional.ui.activity.VideoTrimActivity"),
	};
	/**
	 * Linear scan of panelInfolist that returns the first matching class name, or an empty string
	 * for an unknown id, which PushView treats as a request to do nothing.
	 */
	private String GetClassName(int panelid)
	{
		for(int i = 0;i<panelInfolist.length;i++)
		{
			if (panelInfolist[i].panelid == panelid)
				return panelInfolist[i].panelname;
		}
		return "";
	}
	
	/**
	 * Returns the first bound panel whose getPanelID matches, or null when that page is not
	 * currently on the stack.
	 */
	public Panel getPanel(int id)
	{
		for (Panel p:panelcontext)
		{
			if (p.getPanelID() == id)
				return p;
		}
		return null;
	}

	
	/**
	 * Synchronized so that concurrent first calls cannot create two managers; later calls return
	 * the same instance.
	 */
	public static synchronized PanelManage getInstance() {
		if(panelmgr==null){
			panelmgr = new PanelManage();
		}
		return panelmgr;
	}

	//跳转登录界面
	public void staryLogin(Bundle bundle)
    {
		// The login page is started before the stack is cleared because PushView needs a bound
		// activity to launch from; clearing first would leave none. The cached user and the stored
		// UserInfo preference are wiped as well.
		PushView(PanelInfo.ID_LoginPhoto,bundle);
		Constants.userInfoBean = null;
		SharedPreferencesUtils.getInstance().put("UserInfo","");
		// Finishes and unregisters screens from the oldest upward. remove receives the Activity,
		// so an entry leaves the list only when the registered Panel is that same activity object.
		while (panelcontext.size()>0)
		{
			Activity ac = panelcontext.get(0).getActivity();
			ac.finish();
			panelcontext.remove(ac);
		}
	}

	//跳转登录界面
    public void staryLogin()
	{
		// Same flow, with no extras passed to the login page.
		staryLogin(null);
	}

	//跳转主界面
    public void staryMain()
    {
    	// Same order as staryLogin: start the main page from the current top screen, then finish
    	// every screen that was bound before it.
    	PushView(PanelInfo.ID_Main, null);
    	while (panelcontext.size()>0)
    	{
    		Activity ac = panelcontext.get(0).getActivity();
    		ac.finish();
    		panelcontext.remove(ac);
    	}
    }
	
  //获取当前打开的窗口数
    public int getActivityNum()
	{
		// Returns how many panels are bound, or 0 when the list is absent.
		if (panelcontext == null)
			return 0;
		
		return panelcontext.size();
	}
    //获取最后开启的窗口
    public Activity getLastWyActivity()
    {
    	// Returns the activity of the newest bound panel, or null when none is bound.
    	Activity a = null; 
    	if(this.panelcontext.size()>=1)
        {
	    	Activity ac = this.panelcontext.get(this.panelcontext.size()-1).getActivity();
	    	a = ac;
        }
    	return a;
    }
    
    /**
     * 功 能：根据页面ID跳转到对应的页面
     * 参 数：int panelid 要跳转的页面ID,Bundle extras 跳转时附加的一些数据，可为空
     * 返 回：无
     */
    public void PushView(int panelid,Bundle extras)
    {
    	// Does nothing when the id has no table entry or when no panel is bound, because the
    	// intent is started from an existing activity.
    	if (GetClassName(panelid).length()>0) 
        {
    		// Index of the newest panel, clamped at 0. With one panel, n = 0 selects it; an empty
    		// list is excluded by the size check below.
    		int n = this.panelcontext.size()-1;
    		if(n<=0)
        	{
        		n = 0;
        	}		
    		
        	if(this.panelcontext.size()>0)
            {
                Activity ac = this.panelcontext.get(n).getActivity();
    			
        			Intent in = new Intent();
                try {
					// The class is resolved by name at run time, so each name in panelInfolist
					// must match an existing activity class; a lookup failure is only printed.
					in.setClass(ac, Class.forName(this.GetClassName(panelid)));
				} catch (Exception e) {
					e.printStackTrace();
				} 

        		// The extras are copied into the intent, so the target activity reads them from
        		// its launch intent.
        		if (extras != null) {
        			in.putExtras(extras);
                }
                ac.startActivity(in);
            }
        }
    }
    
    /**
     * The first press shows a hint and opens a 2000 ms window; a second press inside that window
     * records a timestamp and exits.
     */
    public void RequestExit()
    {
    	if(exitTimer==null){
    		exitTimer = new Timer();
    	}
    	if (!isExiting)
    	{
    		isExiting = true;

			ToastUtil.toast("再按一次退出");

    		// The task runs on the Timer's background thread and only resets the flag, so a press
    		// more than 2 seconds after the first starts over.
    		task = new TimerTask() {
    			public void run() {// 2秒后重置退出状态
    				isExiting = false;
    			}
    		};
    		try {
    			exitTimer.schedule(task, 2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}else{
			// LastTipTime is rewritten when it is missing, non-positive or older than 24 hours
			// (86,400,000 ms). For example, a stored value of 1,000 with a current time of
			// 90,000,000 gives 86,401,000 < 90,000,000, so it is replaced. An unparsable value
			// falls back to the current time, fails the age check and is left as it is.
			String strLastTipTime = SharedPreferencesUtils.getInstance().get("LastTipTime");
			if (!TextUtils.isEmpty(strLastTipTime)) {
				long lastTipTime = System.currentTimeMillis();
				try {
					lastTipTime = Long.parseLong(strLastTipTime);
				}catch (NumberFormatException e){
				}
				if (lastTipTime > 0) {
					if ((lastTipTime + 1000 * 60 * 60 * 24) < System.currentTimeMillis()) {
						SharedPreferencesUtils.getInstance().put("LastTipTime", System.currentTimeMillis() + "");
					}
				}else{
					SharedPreferencesUtils.getInstance().put("LastTipTime", System.currentTimeMillis() + "");
				}
			}else{
				SharedPreferencesUtils.getInstance().put("LastTipTime", System.currentTimeMillis() + "");
			}
			exitApp();
    	}
    }

	/**
	 * Marks the app as no longer open and drops the cached user unless the saveUserInfo preference
	 * (default 1) equals 1. It finishes only the newest screen, so at least one panel must be
	 * bound.
	 */
	private void exitApp(){
		Constants.isAppOpening = false;
		int userSave = (int)SharedPreferencesUtils.getInstance().get("saveUserInfo",1);
		if (userSave != 1){
			Constants.userInfoBean = null;
			SharedPreferencesUtils.getInstance().put("UserInfo","");
		}
		Activity ac = this.getLastWyActivity();
		ac.finish();
	}
    //退出界面
    public void PopView(Bundle extras)
    {      
        // With two or more panels the top screen is closed: the keyboard is hidden, non-null
        // extras are handed back through setResult with RESULT_OK, and the panel is unregistered.
        if(this.panelcontext.size()>=2)
        {
    	    Activity ac = this.panelcontext.get(this.panelcontext.size()-1).getActivity();
    	    hideSoftKeyboard(ac);

    	    if (extras != null) {
    	    	Intent intent = new Intent();
            	intent.putExtras(extras);
                ac.setResult(ac.RESULT_OK, intent);                
            }
    	    ac.finish();
    	    this.panelcontext.remove(ac);
        }

        else if (this.panelcontext.size()==1)
        {
        	// At the bottom of the stack, back on the main page triggers the exit flow. Any other
        	// page is replaced by the main page, which is started before the last screen is
        	// finished, so PushView still has an activity to launch from.
        	int panelid = this.panelcontext.get(0).getPanelID();
        	if (panelid == PanelInfo.ID_Main)
        	{
        		RequestExit();
            }   
        	else
        	{
        		PushView(PanelInfo.ID_Main,extras);
				Activity ac = this.panelcontext.get(0).getActivity();
    			ac.finish();
        		this.panelcontext.remove(ac);
        	}        	
        }
        else
        {
        	PushView(PanelInfo.ID_Main,extras);
        }
    }
	//通过反射设置界面切换动画
	private void overridePendingTransition(Activity activity ,int enteranim ,int exitanim)
	{
		// Looks up the public overridePendingTransition(int, int) on the runtime class and invokes
		// it reflectively; any lookup or invocation failure is printed and ignored.
		try 
		{
			Class<?> activity2 = activity.getClass();
			java.lang.reflect.Method method = activity2
					.getMethod("overridePendingTransition",  new Class<?>[] {int.class,int.class});
			method.invoke(activity,  enteranim, exitanim);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public void PopView(Bundle extras,int panelid)
    {
    }

	/**
	 * activity加入资源
	 * @param ac
	 */
	public void bindPanel(Panel ac) {
		// Adds the panel only once; binding the same panel again keeps its original position.
		if (!this.panelcontext.contains(ac)) this.panelcontext.add(ac);
	}


	/**
	 * activity移除资源
	 * @param ac
	 */
	public void RemovePanel(Panel ac) {
		// Unregisters the panel before finishing its activity; null or unknown panels are ignored.
		if (ac!=null && this.panelcontext.contains(ac)) {
			this.panelcontext.remove(ac);
			ac.getActivity().finish();
		}
	}
    
    /**
     * Does nothing for a null activity or when no view has focus, because hiding the keyboard
     * needs the focused view's window token.
     */
    public static void hideSoftKeyboard(Activity a) {
		if(a==null)return;
        View view = a.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}



	/**
	 * Message type 0 installs the downloaded package from Constants.mAppDir plus the file name
	 * after the last "/" in app_url; for example, "a/b/app.apk" gives mAppDir + "app.apk". Nothing
	 * happens when no download is set, and any other type runs exitApp.
	 */
	ExitDialog.OnExitListener mMessageListener = new ExitDialog.OnExitListener() {
		@Override
		public void onMessage(String message, int messagetype) {
			if (messagetype == 0)	//更新
			{
				if (mDownloadApp != null)
				{
					//取本地安装包路径并安装
					String apkfile = Constants.mAppDir + mDownloadApp.app_url.substring(mDownloadApp.app_url.lastIndexOf("/") + 1);
					new File(apkfile);
					ApkController.install(apkfile, MyApplication.app);
				}
			}
			else
			{
				exitApp();
			}
		}
	};
}
