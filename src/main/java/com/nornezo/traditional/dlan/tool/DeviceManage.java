/*
 * Tracks UPnP MediaRenderer devices through a Cling Android UPnP service and reports changes to
 * observers as integer status codes. init must run first because it supplies the Handler and
 * Context. startUpnpService binds UpnpService; once connected, the registry listener posts every
 * add and remove onto mHandler, where add and remove change mRemoteDeviceList and call
 * setCurrentStatus. The Wi-Fi IP observer clears, rescans or switches the router when the address
 * changes. scanTVDevice and mScanTimeoutRunnable use bInScaning to keep one scan at a time.
 * destroy unbinds the service and drops every observer.
 */
package com.nornezo.traditional.dlan.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.teleal.cling.android.AndroidNetworkSwitchableRouter;
import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.message.header.UDADeviceTypeHeader;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.DeviceType;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.Registry;
import org.teleal.cling.transport.Router;
import org.teleal.cling.transport.SwitchableRouterImpl;
import org.teleal.common.util.URIUtil;

public class DeviceManage {
    // context
    private Context mContext;
    private Handler mHandler;
    AndroidUpnpService mUpnpService = null;
    DeviceItem mLocalDevice = null;
    //准备配对的设备:点钱选取配对设备后,配对成功后置null
    DeviceItem mTryPairDevice = null;

    //之前投影设备
    DeviceItem mOldProjectionDevice = null;
    //当前投影设备,目前同一时刻只存在一台投影设备
    DeviceItem mCurProjectionDevice = null;
    DeviceItem mRemoteControlDevice = null;
    public static final String TV_MODEL_NAME="YunTVPlayer";
    private static final String deviceNamespace="schemas-upnp-org";
    private static final String deviceType="MediaRenderer";
    private DeviceListRegistryListener mDeviceListRegistryListener=null;

    boolean mInitTVHelperMediaService = false;

    /**
     * Starts at 1 (STATUS_NOTSTARTSCAN), and destroy resets it to that value. It holds the last
     * status sent to observers.
     */
    int mStatus = 1;
    public static final int STATUS_NOWIFI = 0;
    public static final int STATUS_NOTSTARTSCAN = 1;
    public static final int STATUS_SCANINGTV = 2;
    public static final int STATUS_NOTFINDTV = 3;
    public static final int STATUS_FINDTV = 4;
    //远程连接中..
    public static final int STATUS_REMOTE_CONNECTIONING = 5;
    //远程连接成功
    public static final int STATUS_REMOTE_CONNECTIONOK = 6;
    //远程连接失败
    public static final int STATUS_REMOTE_CONNECTIONFAILED = 7;
    //远程连接设备：断开
    public static final int STATUS_REMOTE_DISCONNECTED = 8;
    //投影设备：断开
    public static final int STATUS_PROJECTION_DISCONNECTED = 9;

    //增加设备
    public static final int STATUS_ADD_TV = 10;
    //更新设备状态
    public static final int STATUS_ADD_TV_STATUS_CHANGE = 11;
    //删除设备
    public static final int STATUS_REMOVE_TV = 12;
    //已发现的远程设备列表
    List<DeviceItem> mRemoteDeviceList = new ArrayList<DeviceItem>();
    //成功配对设备列表
    List<DeviceItem> mSuccessPairDeviceList = new ArrayList<DeviceItem>();
    /**
     * Set by scanTVDevice and cleared only by mScanTimeoutRunnable or destroy, so while it is true
     * a second scan is refused.
     */
    boolean bInScaning = false; // 正在扫描TV设备
    /**
     * Scan timeout in milliseconds, 15 * 1000 = 15000.
     */
    static final int SCANTIMEOUT = 15 * 1000;

    DeviceManage()
    {
        // One listener instance is kept so that onServiceConnected can feed it the devices already
        // known and can also register it with the registry.
        mDeviceListRegistryListener=new DeviceListRegistryListener();
    }
    // 状态监听
    Set<statusChangeObserver> registerHandlers_ = new HashSet<statusChangeObserver>();

    public void registerObserver(statusChangeObserver observer) {
        try {
            // The set would ignore a duplicate anyway, so each observer is held at most once.
            if (registerHandlers_.contains(observer) == false) {
                registerHandlers_.add(observer);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void unRegisterObserver(statusChangeObserver observer) {
        try {
            if (registerHandlers_.contains(observer)) {
                registerHandlers_.remove(observer);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setCurrentStatus(int status) {
        setCurrentStatus(status,null);
    }

    /**
     * Stores the status and then calls every non-null observer synchronously on the caller's
     * thread. An exception from one observer is printed and ends the loop, so observers after it
     * miss that status.
     */
    private void setCurrentStatus(int status,Object extrObj) {
        mStatus = status;
        try {
            Iterator<statusChangeObserver> it = registerHandlers_.iterator();
            while (it.hasNext()) {
                statusChangeObserver item = it.next();
                if (item == null) {
                    continue;
                }
                item.notify(mStatus,extrObj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must be called before startUpnpService and before any registry callback. Those paths use
     * mContext and mHandler without null checks.
     */
    public void init(Handler dispacehHandler,
                     Context activity) {
        mHandler = dispacehHandler;
        mContext = activity;
        profile.getInstance().getWifiMgr(activity)
                .setDeviceMgrObserver(mWIFIIPChangeObserver);
    }

    public void destroy() {

        // mContext from init must still be set here.
        profile.getInstance().getWifiMgr(mContext).setDeviceMgrObserver(null);

        clear();
        if (mInitTVHelperMediaService) {
            // Unbinds through the application context, matching the bindService call in
            // startUpnpService.
            mContext.getApplicationContext().unbindService(mServiceConnection);
            mUpnpService = null;
        }
        mInitTVHelperMediaService = false;
        mStatus = 1;
        registerHandlers_.clear();
        bInScaning = false;
    }

    // 与服务绑定成功后回调
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            AndroidUpnpService upnpService = (AndroidUpnpService) service;
            // The service is stored before clear(), so clear() also removes the registry's remote
            // devices. The loop that follows therefore sees only devices still registered.
            setUpnpService(upnpService);
            clear();
            //默认添加
            int i=0;
            for (Device dev : upnpService.getRegistry().getDevices()) {
                Log.e("ting","find device"+(i++));
                // Only devices whose type is schemas-upnp-org MediaRenderer are taken. They go
                // through deviceAdded so that list changes happen on mHandler.
                if(dev.getType().getNamespace().equals(deviceNamespace)&&dev.getType().getType().equals(deviceType))
                {
                    mDeviceListRegistryListener.deviceAdded(new DeviceItem(dev));
                }
            }
            // The listener is attached after the initial pass, and then a scan is started so that
            // renderers respond again.
            upnpService.getRegistry().addListener(mDeviceListRegistryListener);
            scanTVDevice();
        }

        // 与服务解除绑定回调
        @Override
        public void onServiceDisconnected(ComponentName className) {
            setUpnpService(null); // 解除绑定
        }
    };

    public class DeviceListRegistryListener extends DefaultRegistryListener {

        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry,
                                                 RemoteDevice device) {
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry,
                                                RemoteDevice device, final Exception ex) {
        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            // Remote devices are filtered to MediaRenderer, but local additions and all removals
            // are forwarded without a type check.
            if(device.getType().getNamespace().equals(deviceNamespace)&&device.getType().getType().equals(deviceType))
            {
                deviceAdded(new DeviceItem(device,device.getDetails().getFriendlyName(),
                        device.getDisplayString(), "(REMOTE) "
                        + device.getType().getDisplayString()));
            }
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            deviceRemoved(new DeviceItem(
                    device, device.getDisplayString()));
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
            deviceAdded(new DeviceItem(device,device.getDetails().getFriendlyName(),
                    device.getDisplayString(), "(REMOTE) "
                    + device.getType().getDisplayString()));
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device) {
            deviceRemoved(new DeviceItem(
                    device, device.getDisplayString()));
        }

        public void deviceAdded(final DeviceItem di) {

            // Posting moves every list change onto the Handler's thread, which keeps
            // mRemoteDeviceList from being changed from the registry's threads. An entry already
            // present is replaced in place by set(), which sends no status. A new one goes through
            // add(), which reports STATUS_ADD_TV.
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        int pos = getPosition(di);
                        if (pos >= 0) {
                            // Device already in the list, re-set new value at
                            // same position
                            set(di, pos);
                        } else {
                            add(di);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        public void deviceRemoved(final DeviceItem di) {
            mHandler.post(new Runnable() {
                public void run() {
                    remove(di);
                }
            });
        }
    }

    public interface statusChangeObserver {
        void notify(int status,Object extrObj);
    }

    // 启动UPNP服务
    public boolean startUpnpService() {
        // When already started, a call only rescans if no renderer is known, or otherwise
        // re-reports STATUS_FINDTV. It returns true on every path.
        if (mInitTVHelperMediaService==true) {
            if(mRemoteDeviceList == null || mRemoteDeviceList.size()<= 0) { // 重新扫描
                scanTVDevice();
            }
            else {
                setCurrentStatus(STATUS_FINDTV);
            }
            return true;
        }

        // 添加tvhelper 支持
        if (profile.getInstance().getWifiMgr(mContext).isEnableWifiNetwork()) {
            mInitTVHelperMediaService = true;
            // Binding is skipped if a service is already held. onServiceConnected then continues
            // the start-up asynchronously.
            if (mUpnpService == null) {
                mContext.getApplicationContext().bindService(
                        new Intent(mContext, UpnpService.class),
                        mServiceConnection, Context.BIND_AUTO_CREATE);
            }
            setCurrentStatus(DeviceManage.STATUS_SCANINGTV);
        } else {
            setCurrentStatus(STATUS_NOWIFI);
        }

        return true;
    }

    private wifiMgr.wifiIPChangeObserver mWIFIIPChangeObserver = new wifiMgr.wifiIPChangeObserver() {

        @Override
        public void notify(String ipAddress, boolean isConnect)
        {
            // A null address means the network was lost, so devices are cleared, STATUS_NOWIFI is
            // sent and the router is disabled. A new address either starts the service for the
            // first time or re-enables the router and rescans.
            if (ipAddress == null) {
                clear();
                setCurrentStatus(STATUS_NOWIFI);
                SwitchUpnpServer(false);
            } else {
                if (mInitTVHelperMediaService == false) {
                    startUpnpService();
                } else {
                    SwitchUpnpServer(true);
                    scanTVDevice();// rescan device
                }
            }
        }
    };

    public void SwitchUpnpServer(boolean turnOn)
    {
        // Takes a local copy so that a concurrent setUpnpService(null) cannot null the reference
        // between the check and its use.
        AndroidUpnpService tmpService=mUpnpService;
    	if ( tmpService == null ){
    		return;
    	}

        Router router = tmpService.get().getRouter();

        // Only the switchable Android router can be toggled; any other router is left as it is. If
        // the router lock cannot be acquired, the switch is silently not changed.
        if (router instanceof AndroidNetworkSwitchableRouter) {
            AndroidNetworkSwitchableRouter switchRouter = (AndroidNetworkSwitchableRouter) router;
            try {
                if (turnOn) {
                    switchRouter.enable();
                } else {
                    switchRouter.disable();
                }
            } catch (SwitchableRouterImpl.RouterLockAcquisitionException e2) {

            }
        }
    }

    public void add(DeviceItem localDevice) {
        Device device = localDevice.getDevice();
        // Any non-remote device, or one without a Device, becomes the single local device and is
        // not listed.
        if(device == null || (device !=null && !(device instanceof RemoteDevice))) {
            mLocalDevice = localDevice;
        }
        else {
            // A known remote device is moved to the end of the list with the new value, for
            // example [A, B] plus B' equal to B gives [A, B'], and observers get
            // STATUS_ADD_TV_STATUS_CHANGE.
            if(mRemoteDeviceList.contains(localDevice))	{  // 存在
                int pos = mRemoteDeviceList.indexOf(localDevice);
                mRemoteDeviceList.remove(pos);
                mRemoteDeviceList.add(localDevice);
                setCurrentStatus(STATUS_ADD_TV_STATUS_CHANGE,localDevice);
            }
            else { // 不存在 添加
                mRemoteDeviceList.add(localDevice);
                setCurrentStatus(STATUS_ADD_TV,localDevice);
            }

        }
    }

    public void remove(DeviceItem localDevice) {
        //自动清空
        if (mTryPairDevice != null && mTryPairDevice.equals(localDevice)) {
            mTryPairDevice = null;
        }
        //投影设备意外断开也会走到此处
        if (mCurProjectionDevice != null && mCurProjectionDevice.equals(localDevice)) {
            mCurProjectionDevice = null;
            setCurrentStatus(STATUS_PROJECTION_DISCONNECTED,localDevice);
        }
        //远程设备意外断开也会走到此处,例如：遥控投影的电视关闭了app
        if (mRemoteControlDevice != null && mRemoteControlDevice.equals(localDevice)) {
            // Observers are notified while mRemoteControlDevice is still set, and only then is it
            // cleared.
            setCurrentStatus(STATUS_REMOTE_DISCONNECTED,localDevice);
            mRemoteControlDevice = null;
        }
        Device device = localDevice.getDevice();
        if(device == null || (device !=null && !(device instanceof RemoteDevice))) {
            mLocalDevice = null;
        }
        else {
            if(mRemoteDeviceList.contains(localDevice))	{  // 存在
                mRemoteDeviceList.remove(localDevice);
            }
            if(mSuccessPairDeviceList.contains(localDevice))	{  // 存在
                mSuccessPairDeviceList.remove(localDevice);
            }
            setCurrentStatus(STATUS_REMOVE_TV,localDevice);
        }
        // After the last renderer disappears outside a scan, observers get STATUS_NOTFINDTV;
        // during a scan the timeout reports this instead.
        if (bInScaning == false && mRemoteDeviceList.isEmpty() == true) {
            setCurrentStatus(STATUS_NOTFINDTV);
        }
    }

    /**
     * Compares each UDN's string form case-insensitively and returns the index of the first match,
     * or -1 when there is none.
     */
    public int getPosition(String udn) {
        int i = -1;
        for (DeviceItem device : mRemoteDeviceList) {
            ++i;
            if (device.getUdn().toString().equalsIgnoreCase(udn)) {
                return i;
            }
        }
        return  -1;
    }

    public int getPosition(DeviceItem localDevice) {
        return  mRemoteDeviceList.indexOf(localDevice);
    }
		// 返回在pos位置的device item
    public DeviceItem getItem(int pos) {
        // Returns null both for an empty list and for an index out of range, since the exception
        // is caught.
        if (mRemoteDeviceList == null || mRemoteDeviceList.isEmpty()) {
            return null;
        }
        DeviceItem item = null;

        try{
            item = mRemoteDeviceList.get(pos);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            item = null;
        }

        return item;
    }

    public int getCount() {
        return mRemoteDeviceList.size();
    }

    /**
     * Replaces without notifying observers. pos must be a valid index.
     */
    public void set(DeviceItem localDevice, int pos) {
        mRemoteDeviceList.set( pos, localDevice);
    }

    public void clear() {
        // Removing remote devices from the Cling registry lets them be discovered again and raise
        // remoteDeviceAdded anew. mLocalDevice is kept.
        if (mUpnpService != null) {
            //清理远程包
            if (mUpnpService.getRegistry() != null) {
                mUpnpService.getRegistry().removeAllRemoteDevices();
            }
        }
        mRemoteDeviceList.clear();
        mSuccessPairDeviceList.clear();
        //自动清空
        mTryPairDevice = null;
        mOldProjectionDevice = null;
        mCurProjectionDevice = null;
        // A remote-control device that was set is reported as STATUS_REMOTE_DISCONNECTED before it
        // is dropped.
        if (mRemoteControlDevice != null) {
            setCurrentStatus(STATUS_REMOTE_DISCONNECTED, mRemoteControlDevice);
            mRemoteControlDevice = null;
        }
    }

    //设置当前正在尝试配对的设备,null:清除 非null:设置
    public void setCurrentTryPairDevice(DeviceItem localDevice) {
        mTryPairDevice = localDevice;
    }

    //返回当前正在尝试配对的设备
    public DeviceItem getCurrentTryPairDevice() {
        return mTryPairDevice;
    }

    //添加成功配对设备到列表
    public void addSuccessPairDevice(DeviceItem localDevice) {
        // Duplicates, judged by DeviceItem.equals, are not added.
        int pos = mSuccessPairDeviceList.indexOf(localDevice);
        if(pos==-1){
            mSuccessPairDeviceList.add(localDevice);
        }
    }

    //删除成功配对列表中的某个设备
    public void removeSuccessPairDevice(DeviceItem localDevice) {
        if (localDevice == null) {
            return;
        }
        mSuccessPairDeviceList.remove(localDevice);
    }

    //查看是否为配对过的设备
    public boolean isSuccessPairDevice(DeviceItem dt) {
        return mSuccessPairDeviceList.indexOf(dt) != -1;
    }

    //添加投影设备
    public boolean setProjectionDevice(DeviceItem localDevice) {
        // The previous device is kept as the old one, so two calls with A and then B leave old A
        // and current B. It always returns true.
        mOldProjectionDevice = mCurProjectionDevice;
        mCurProjectionDevice = localDevice;
        return true;
    }

    //返回当前投影设备
    public DeviceItem getProjectionDevice() {
        return mCurProjectionDevice;
    }

    //返回之前投影设备
    public DeviceItem getOldProjectionDevice() {
        return mOldProjectionDevice;
    }

    //设置远程连接设备
    public boolean setRemoteControlDevice(DeviceItem dt) {
        // A non-null device must already be in the paired list, or false is returned and nothing
        // changes. Null is accepted and clears the device.
        if (dt != null&&mSuccessPairDeviceList.indexOf(dt) == -1) {
            return false;
        }
        mRemoteControlDevice = dt;
        return true;
    }

    //返回远程连接设备
    public DeviceItem getRemoteControlDevice() {
        return mRemoteControlDevice;
    }

    public void setUpnpService(AndroidUpnpService upnpService) {
        mUpnpService = upnpService;
    }

    public AndroidUpnpService getUpnpService() {
        return mUpnpService;
    }

    public boolean scanTVDevice() {
        //先判断Service是否启动
		if (mUpnpService == null || bInScaning == true) {
            return false;
        }
        // The lists are cleared first, so the renderers that answer this search arrive as new
        // additions through the listener.
        clear();
        mUpnpService.getControlPoint().search(
                new UDADeviceTypeHeader(new DeviceType(deviceNamespace, deviceType, 1)));
        if (mRemoteDeviceList != null && mRemoteDeviceList.size() > 0) {
            for (DeviceItem item : mRemoteDeviceList) {
                Log.i("ting", item.toString());
            }
        }
        else{
            Log.i("ting", "no device find");
        }

        // Any pending timeout is removed before posting a new one, so only one is ever queued.
        mHandler.removeCallbacks(mScanTimeoutRunnable);
        mHandler.postDelayed(mScanTimeoutRunnable, SCANTIMEOUT); // 设置超时

        setCurrentStatus(STATUS_SCANINGTV);
        bInScaning = true;

        return true;
    }

    //提供给外部设置结束
    public void setScanStatus(boolean b){
        if(b)
        {
            return;
        }
        else
        {
            // false ends the scan at once by running the timeout on the caller's thread. The
            // queued timeout still runs later and repeats the check.
            mScanTimeoutRunnable.run();
        }
    }

    Runnable mScanTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            // Only the empty case is reported. Finding renderers is signalled by the STATUS_ADD_TV
            // events themselves.
            if (mRemoteDeviceList == null || mRemoteDeviceList.isEmpty()) {
                setCurrentStatus(STATUS_NOTFINDTV);
            }
            bInScaning = false;
        }
    };

    public URL normalizeURI(RemoteDevice rd ,String relativeOrAbsoluteURI)
    {
        String wrappedURI = "/dev/" + rd.getIdentity().getUdn().getIdentifierString() + relativeOrAbsoluteURI;
        if( rd.getDetails() != null &&
                rd.getDetails().getBaseURL() != null) {
            return  URIUtil.createAbsoluteURL(rd.getDetails().getBaseURL(), wrappedURI);
        }
        try {
            return  URI.create( "http://" + rd.getIdentity().getDescriptorURL().getHost() + ":"
                    + rd.getIdentity().getDescriptorURL().getPort()+ wrappedURI).toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
