/*
 * Keeps one shared instance that creates a DeviceManage and a wifiMgr only when first asked for,
 * owns them, and keeps thumbnail size settings and a device-pairing flag. It also reuses one Toast
 * per Context for status messages. getInstance creates the instance on its first call.
 * releaseInstance calls destroy, which tears down the managers and the toast and clears pairing,
 * then drops the instance so the next getInstance starts fresh.
 */
package com.nornezo.traditional.dlan.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * DLNA profile manager.
 *
 */
public class profile 
{
    public static String TAG = "tvhelper";
    
	/**
	 * Static, so it is not part of the instance state that destroy resets and it survives
	 * releaseInstance.
	 */
	public static boolean isCastingNow = false;
	    
    private DeviceManage mDeviceMgr = null;
    private int mImageThumbSize = 0;
    private int mImageThumbSpacing = 0;
    private Toast mToastMsgInfo = null;
    private Context mToastContext = null;
    private wifiMgr mWifiMgr = null;
    private boolean  mDevicePairing=false;
	private static profile g_profile;
    
    private profile()
    {
        
    }
    public static profile getInstance()
    {
    	// Lazy creation: nothing is built until the first caller asks, and every later call
    	// returns the same object until releaseInstance nulls it.
    	if(g_profile==null){
    		g_profile = new profile();
    	}
    	return g_profile;
    }
    public static void releaseInstance(){
    	if(g_profile!=null){
    		g_profile.destroy();
    		g_profile = null;
    	}
    }
    public void destroy()
    {
        // Each owned object is destroyed and nulled, so the lazy getters build fresh ones if this
        // instance is used again after destroy.
        if (mDeviceMgr != null)
        {
            mDeviceMgr.destroy();
            mDeviceMgr = null;
        }
        
        if(mWifiMgr!=null)
        {
        	mWifiMgr.destroy();
        	mWifiMgr = null;
        }
        
        if (mToastMsgInfo != null)
        {
            mToastMsgInfo.cancel();
            mToastMsgInfo = null;
            mToastContext = null;
        }   
        
        this.mDevicePairing = false;
    }    
    
    public void showStatusInfo(int resId, Context context)
    {
        showStatusInfo(context.getResources().getString(resId), context);
    }
    
    public void showStatusInfo(String info, Context context)
    {
        // The toast is reused only for the same Context, so repeated messages from one screen
        // replace the text instead of queuing new toasts; a different Context gets a new Toast.
        if (mToastMsgInfo != null && mToastContext == context)
        {
            mToastMsgInfo.setText(info);
        }
        else
        {
            mToastMsgInfo = Toast.makeText(context, info, Toast.LENGTH_LONG);
            mToastContext = context;
        }
        mToastMsgInfo.show();
    }
        
    public void setImageSize(int thumbSize, int thumbSpacing )
    {
        mImageThumbSize = thumbSize;
        mImageThumbSpacing = thumbSpacing;
    }
    
    public int getImageThumbSize()
    {
        return this.mImageThumbSize;
    }
    
    public int getImageThumbSpacing()
    {
        return this.mImageThumbSpacing;
    }   
    
    public DeviceManage getDeviceManage()
    {
        if (mDeviceMgr == null)
        {
            mDeviceMgr = new DeviceManage();            
        }
        return mDeviceMgr;
    }    
    
    public boolean isDevicePairing()
    {
        return this.mDevicePairing;
    }
    
    public void setDevicePairStatus(boolean isPairing )
    {
        this.mDevicePairing = isPairing;
    }    
    
    /**
     * The context is used only when the manager is first created; later calls ignore the argument
     * and return the existing manager bound to the first context.
     */
    public wifiMgr getWifiMgr(Context conext)
    {
        if (mWifiMgr == null)
        {
            mWifiMgr = new wifiMgr(conext);            
        }
        return mWifiMgr;        
    }
    
    public String stringForTime(long timeMs) 
    {
        // Worked example: 3,725,500 ms gives 3725 s, then 5 seconds, 62 % 60 = 2 minutes and 1
        // hour, formatted "01:02:05". Hours do not wrap at 24, and leftover milliseconds are
        // truncated.
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);        
    }
    
}
