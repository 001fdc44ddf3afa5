/*
 * Tracks the device's Wi-Fi IPv4 address by registering itself for connectivity broadcasts on the
 * Context it is given, and pushes each result first to one primary observer and then to a set of
 * registered observers. onReceive re-reads the address when Wi-Fi is connected or clears it
 * otherwise. It compares the result with the cached mCurWifiAddress to set the changed flag.
 * getWifiIP serves the cached value, and destroy unregisters the receiver and drops all observers.
 * The address queries use mContext, so they need a non-null context from the constructor or
 * setContext.
 */
package com.nornezo.traditional.dlan.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class wifiMgr extends BroadcastReceiver 
{
    Context mContext = null;
    /**
     * Primary observer, always notified before the registered set and kept apart from it.
     */
    wifiIPChangeObserver deviceMgrhandler;
    /**
     * A HashSet, so by equals/hashCode an observer is held at most once however often it
     * registers.
     */
    Set<wifiIPChangeObserver> registerHandlers_ = new HashSet<wifiIPChangeObserver>();
    
    /**
     * Cached dotted address; null means no address is known or Wi-Fi is not connected.
     */
    String mCurWifiAddress;
    
    public interface wifiIPChangeObserver
    {
        /**
         * curIP is null when Wi-Fi is down; bChanged tells whether it differs from the previously
         * cached address.
         */
        void notify(String curIP, boolean bChanged);
    }
    
    public wifiMgr(Context context)
    {
        super();
        // Registration happens here, so a new instance starts receiving connectivity broadcasts
        // immediately.
        setContext(context);
    }
    
    public void destroy()
    {
        setContext(null);
        this.registerHandlers_.clear();
        this.deviceMgrhandler = null;
    }
    
    public void setDeviceMgrObserver(wifiIPChangeObserver handler)
    {
        deviceMgrhandler = handler;
    }
    
    public void registerObserver(wifiIPChangeObserver handler)
    {
        try
        {
            if (!registerHandlers_.contains(handler))
            {
                registerHandlers_.add(handler);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void unRegisterObserver(wifiIPChangeObserver handler)
    {
        try
        {
	        if (registerHandlers_.contains(handler))
	        {
	            registerHandlers_.remove(handler);
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void setContext(Context context) 
    {
        // Unregistering from the old context first keeps the receiver from being registered twice.
        // Passing null only unregisters, which is how destroy detaches it.
        if(mContext != null) 
        {
            mContext.unregisterReceiver(this);
        }
        
        mContext = context;
        if(mContext != null) 
        {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(this, filter);
        }
    }
    
    public boolean isEnableWifiNetwork()
    {     
        ConnectivityManager connMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }
    
    public String getWifiIP()
    {
        // Once cached, the address is not re-read from WifiManager; only onReceive replaces it or
        // resets it to null.
        if (mCurWifiAddress != null)
        {
            return mCurWifiAddress;            
        }
        mCurWifiAddress = getWifiIPAddress();
        return mCurWifiAddress;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        String wifiAddress;
        // Starts true so a first connection or an unreadable address is reported as a change.
        boolean bChanged = true;
        ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        
        if (mWifi != null && mWifi.isConnected())
        {
            try
            {
                wifiAddress = getWifiIPAddress();
                if (mCurWifiAddress != null && wifiAddress != null && mCurWifiAddress.equalsIgnoreCase(wifiAddress))
                {
                    bChanged = false;
                }        
                mCurWifiAddress = wifiAddress;
                
                if (deviceMgrhandler != null)
                {
                	deviceMgrhandler.notify(mCurWifiAddress, bChanged);
                }
        
                notifyRegisterObserver(bChanged);
            }
            catch (Exception e)
            {
                // An exception from the primary observer lands here, so the registered set is not
                // notified for this broadcast.
                e.printStackTrace();
            }
        }
        else
        { 
        	// When disconnected, it is a change only if an address was cached, so repeated
        	// disconnect broadcasts report false.
        	bChanged = (mCurWifiAddress != null);
            mCurWifiAddress = null;
            
            if (deviceMgrhandler != null)
            {
                deviceMgrhandler.notify(mCurWifiAddress, bChanged);
            }            
            notifyRegisterObserver(bChanged); 
        }        
    }
    
    private void notifyRegisterObserver(boolean isChanged)
    {
        // An exception from one observer ends the loop, so observers after it in the set's
        // iteration order miss this notification.
        try
        {
        	for(wifiIPChangeObserver ob : this.registerHandlers_){
        		ob.notify(mCurWifiAddress, isChanged);
        	}        
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }        
    }
    
    public String getWifiIPAddress()
    {    
        WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi =wm.getConnectionInfo();
        int ipaddr = wi.getIpAddress();
        
        if (ipaddr == 0)
            return null;

        String ipString = String.format("%d.%d.%d.%d", (ipaddr & 0xff),
                (ipaddr >> 8 & 0xff), (ipaddr >> 16 & 0xff),
                (ipaddr >> 24 & 0xff));

        return ipString;
    }
        
    public InetAddress getWifiAddress() throws UnknownHostException
    {
        
        WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi =wm.getConnectionInfo();
        int ipaddr = wi.getIpAddress();
        
        if (ipaddr == 0)
            return null;

        String ipString = String.format("%d.%d.%d.%d", (ipaddr & 0xff),
                (ipaddr >> 8 & 0xff), (ipaddr >> 16 & 0xff),
                (ipaddr >> 24 & 0xff));

        // Given a numeric dotted string, InetAddress.getByName parses it without a DNS lookup.
        return InetAddress.getByName(ipString);                
    }
    
    public InetAddress getLocalIpAddress() throws SocketException, UnknownHostException 
    {
        // The Wi-Fi address wins when present; otherwise the first non-loopback address of any
        // interface is returned, which may be IPv6.
        InetAddress ipAddr = getWifiAddress();
        if (ipAddr != null)
            return ipAddr;
                    

        for (Enumeration<NetworkInterface> en = NetworkInterface
                .getNetworkInterfaces(); en.hasMoreElements();) 
        {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                    .hasMoreElements();) 
            {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress()) 
                {
                    return inetAddress;
                }
            }
        }
        
        // Reached when every interface has only loopback addresses, or there are none.
        return null;
    }
    
}
