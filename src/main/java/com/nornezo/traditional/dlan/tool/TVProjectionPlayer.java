/*
 * Drives media playback on a UPnP renderer, usually a TV, through Cling. Each public command first
 * checks that an AVTransport or RenderingControl service and a control point are available, then
 * wraps the request in a Runnable and queues it. A daemon worker thread, started by the
 * constructor, waits on notifyObject, takes the queued actions in order and hands each to the
 * control point. Device replies arrive on Cling threads and are posted through mHandler to the
 * thread that built the player, where actionCallBackResult passes them to the registered callback
 * under one of the action-id constants. setMultimediaURI subscribes to AVTransport events, whose
 * transport-state changes are queued and reported the same way, and sends the URI after a 500 ms
 * delay.
 */
package com.nornezo.traditional.dlan.tool;

import android.os.Handler;

import java.net.URI;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.controlpoint.SubscriptionCallback;
import org.teleal.cling.model.ModelUtil;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.gena.CancelReason;
import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ServiceId;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.GetMediaInfo;
import org.teleal.cling.support.avtransport.callback.GetPositionInfo;
import org.teleal.cling.support.avtransport.callback.GetTransportInfo;
import org.teleal.cling.support.avtransport.callback.Pause;
import org.teleal.cling.support.avtransport.callback.Play;
import org.teleal.cling.support.avtransport.callback.Seek;
import org.teleal.cling.support.avtransport.callback.SetAVTransportURI;
import org.teleal.cling.support.avtransport.callback.SetNextAVTransportURI;
import org.teleal.cling.support.avtransport.callback.Stop;
import org.teleal.cling.support.avtransport.callback.Zoom;
import org.teleal.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.teleal.cling.support.avtransport.lastchange.AVTransportVariable;
import org.teleal.cling.support.lastchange.LastChange;
import org.teleal.cling.support.model.MediaInfo;
import org.teleal.cling.support.model.PositionInfo;
import org.teleal.cling.support.model.TransportInfo;
import org.teleal.cling.support.renderingcontrol.callback.GetVolume;
import org.teleal.cling.support.renderingcontrol.callback.SetVolume;

/*
 * 提供与第三方(通常为电视)设备播放相关的接口和通知。
 */
public class TVProjectionPlayer {
	//投屏类型
	public static final int		MEDIATYPEID_VIDEO			= 0;
	public static final int		MEDIATYPEID_IMAGE			= 1;
	public static final int		MEDIATYPEID_MUSIC			= 2;
	
	//AVTransport Service
	public static final int		SET_MULTIMEDIAURI_ACTION	= 0;
	/**
	 * Together with SET_MULTIMEDIAURI_ACTION, these ids are the ActionType handed to
	 * TVProjectionPlayerCallBack.actionResult, so one listener can tell which request a result
	 * belongs to. SYNCHRONIZATION_STATUS is shared by GetTransportInfo replies and by evented
	 * transport-state changes.
	 */
	public static final int		PLAY_ACTION					= 1;
	public static final int		PAUSE_ACTION				= 2;
	public static final int		STOP_ACTION					= 3;
	public static final int		SEEK_ACTION					= 4;
	public static final int		ZOOM_ACTION					= 5;
	public static final int		GET_POSITIONINFO_ACTION		= 6;
	public static final int		SYNCHRONIZATION_STATUS		= 7;
	public static final int		SET_NEXTAVTRANSPORT_URI		= 8;
	public static final int		GET_MEDIA_INFO				= 9;
	
	//RenderingControl Service
	public static final int		GET_VOLUME					= 10;
	/**
	 * A GET_VOLUME result carries the device's level as an Integer. A SET_VOLUME success carries
	 * back the requested level as a Long, not a value read from the device.
	 */
	public static final int		SET_VOLUME					= 11;
	
	/**
	 * AVTransport service of the current projection device. Only the constructor and
	 * setMultimediaURI re-resolve it, and while it is null every transport command returns false.
	 */
	private Service				mService;
	/**
	 * RenderingControl service used by the volume actions; the volume methods re-resolve it
	 * whenever a projection device is set.
	 */
	private Service				mRenderingControlService;
	private ControlPoint 		mControlPoint;
	
	private String				mMediaFileURI;
	private UnsignedIntegerFourBytes	mInstanceId;
	private String				mCurrentPlayURL;
	
	/**
	 * Gate for the transport and volume commands: they return false until setTVMode(true) is
	 * called. setMultimediaURI does not check it.
	 */
	private boolean				mbCurInTVMode;
	
	/**
	 * May be null at any time. Reply handlers check it before posting, and actionCallBackResult
	 * checks it again when the post runs.
	 */
	private TVProjectionPlayerCallBack mTVProjectionPlayerCallback;
	/**
	 * Current GENA subscription. stop and destroy end it, and setMultimediaURI ends and replaces
	 * it when the registry no longer holds the recorded subscription.
	 */
	private AVTransportCallback	mAVTransportCallback;
	
	private static TVProjectionPlayer mProjectionPlayer;	
	
	/**
	 * FIFO of pending actions, guarded by notifyObject and drained only by the worker thread.
	 */
	List<Runnable> mTVActionList = new LinkedList<Runnable>();
	boolean bExitTVActionThread = false;
	/**
	 * Single monitor guarding the queue and the worker's sleep, so every push, clear and exit
	 * request also wakes the worker.
	 */
	Object notifyObject = new Object();
	TVActionHandlerThread mTVActionHandlerThread = new TVActionHandlerThread();
	/**
	 * One long-lived instance, so mHandler.removeCallbacks can cancel its pending post before it
	 * fires.
	 */
	DelayedSetMultimediaURI mDelayedSetURI = new DelayedSetMultimediaURI();
	/**
	 * Bound to the Looper of the thread that constructs the player, and the Android Handler()
	 * constructor throws if that thread has no Looper. Every result and the delayed URI send run
	 * on that thread.
	 */
	private Handler 	mHandler = new Handler();
    
    /**
     * Maps ServiceId to subscription id. It is written from Cling's established callback and read
     * on the caller's thread in setMultimediaURI, hence the synchronized wrapper.
     */
    private Map<ServiceId, String> mSubscriptions;
	
	/**
	 * Creates the player when none exists. The constructor also starts the worker thread.
	 */
	public static TVProjectionPlayer getInstance() {
		// destroy clears this field, so the next call builds a fresh player with a new worker
		// thread and freshly resolved services.
		if (mProjectionPlayer == null) {
			mProjectionPlayer = new TVProjectionPlayer();
		}
		
		return mProjectionPlayer;
	}
	
	/**
	 * Order matters here. The callback is cleared first, so results already posted to mHandler are
	 * dropped by actionCallBackResult. The pending delayed URI is cancelled so it cannot queue
	 * work after shutdown. The exit flag is set before notify, so the woken worker sees it at its
	 * loop check. Actions still queued are left unrun.
	 */
	public void destroy() {
		mbCurInTVMode = false;
		mTVProjectionPlayerCallback = null;
		mHandler.removeCallbacks(mDelayedSetURI);
		if (mAVTransportCallback != null) {
			mAVTransportCallback.end();
		}
		// Only clears the singleton when it still points at this instance, so destroying an older
		// player cannot drop a newer one.
		if (mProjectionPlayer == this) {
			mProjectionPlayer = null;
		}
		
		bExitTVActionThread = true;
		// Object.notify must be called while holding the monitor; outside the block it throws
		// IllegalMonitorStateException.
		synchronized (notifyObject) {
			notifyObject.notify();
		}
		
		// The interrupt covers a worker that is not waiting and is instead between loop checks.
		mTVActionHandlerThread.interrupt();
	}
	
	/**
	 * Resolves both services from the projection device and takes the control point from the UPnP
	 * service. With no device or no UPnP service they stay null, and transport commands return
	 * false until setMultimediaURI re-resolves them.
	 */
	public TVProjectionPlayer() {
		DeviceItem curTVDevice = profile.getInstance().getDeviceManage().getProjectionDevice();
		if (curTVDevice != null) {
			mService = curTVDevice.getDevice().findService(new UDAServiceType(
					"AVTransport"));
			mRenderingControlService = curTVDevice.getDevice().findService(
					new UDAServiceType("RenderingControl"));
		} else {
			mService = null;
			mRenderingControlService = null;
		}
		
		final AndroidUpnpService upnpService = profile.getInstance()
				.getDeviceManage().getUpnpService();
		if (upnpService != null) {
			mControlPoint = upnpService.getControlPoint();
		} else {
			mControlPoint = null;
		}

		mbCurInTVMode = false;
		
		// A daemon thread does not keep the process alive. It is started here so queued actions
		// are consumed from construction on.
		mTVActionHandlerThread.setDaemon(true);
		mTVActionHandlerThread.setName("tvProjectionPlayerThread");
		mTVActionHandlerThread.start();
		mSubscriptions = Collections.synchronizedMap(new LinkedHashMap<ServiceId, String>());
	}
	
	/**
	 * Appends under the monitor and wakes the worker. Because the worker holds the same monitor
	 * while it runs an action, a caller here blocks until the current run returns. LinkedList.add
	 * always returns true.
	 */
	boolean pushTVAction(Runnable action)
    {
        synchronized (notifyObject) 
        {
        	boolean bResult = mTVActionList.add(action);   
            notifyObject.notify();
            return bResult;
        }
    }
	
	/**
	 * Removes and returns the oldest action, or null when the queue is empty. The worker calls it
	 * while already holding notifyObject, which Java monitors allow reentrantly.
	 */
	Runnable pullTVAction()
    {
        synchronized (notifyObject)
        {
            if (!mTVActionList.isEmpty())
            {
            	return mTVActionList.remove(0);                
            }
        }
        return null;
    }

    /**
     * Drops actions not yet taken by the worker. An action that is running, or that was already
     * submitted to the control point, is unaffected. It returns true whether or not anything was
     * removed.
     */
    synchronized boolean clearTVAction()
    {
		synchronized (notifyObject) 
		{
			if (!mTVActionList.isEmpty())
			{
				mTVActionList.clear();
			}

			return true;
		}
    }
	
    /**
     * Makes the worker leave its loop after any action it is running. Unlike destroy, it neither
     * interrupts the thread nor clears the callback or singleton.
     */
    void exitTVAction() {
    	synchronized (notifyObject) 
		{			
			bExitTVActionThread = true;
			
            notifyObject.notify();
		}
    }
    
	public void setCallBack(TVProjectionPlayerCallBack mTVProjectionPlayerCallback) {
		this.mTVProjectionPlayerCallback = mTVProjectionPlayerCallback;
	}
	
	/**
	 * Turning the mode off also clears the projection device in DeviceManage, so isTVMode stays
	 * false after a later setTVMode(true) until a device is set again.
	 */
	public void setTVMode(boolean mode) {
		
		mbCurInTVMode = mode;
		
		if (!mbCurInTVMode) {
			profile.getInstance().getDeviceManage().setProjectionDevice(null);
		}
	}
	
	public boolean isTVMode() {
		// Both conditions must hold: the flag alone is not enough once the projection device has
		// been cleared elsewhere.
		return (mbCurInTVMode &&  profile.getInstance().getDeviceManage().getProjectionDevice()!=null);
	}
	
	/**
	 * Re-resolves the AVTransport service and control point on every call, so a newly chosen
	 * device is picked up. Returns true once the send is scheduled; the device's answer arrives
	 * later under SET_MULTIMEDIAURI_ACTION.
	 */
	public boolean setMultimediaURI(String mediaFileURI, String name, int mediaType) {
		boolean bResult = true;
		
		this.mMediaFileURI = mediaFileURI;
		
		// Every later action sends AVTransport InstanceID 0, whatever the media type.
		mInstanceId = new UnsignedIntegerFourBytes(0);

		DeviceItem curTVDevice = profile.getInstance().getDeviceManage().getProjectionDevice();
		if (curTVDevice != null) {
			mService = curTVDevice.getDevice().findService(new UDAServiceType(
					"AVTransport"));
		} else {
			mService = null;
		}
		
		final AndroidUpnpService upnpService = profile.getInstance()
				.getDeviceManage().getUpnpService();
		if (upnpService != null) {
			mControlPoint = upnpService.getControlPoint();
		} else {
			mControlPoint = null;
		}
		
		// Without a service or control point, the device is treated as unusable. Its pairing is
		// removed, the projection device is cleared, and the pending URI and queued actions are
		// dropped so nothing later runs against it.
		if  (mService == null || mControlPoint == null)
		{					
			DeviceManage deviceManage = profile.getInstance().getDeviceManage();        
			deviceManage.removeSuccessPairDevice(curTVDevice);
			deviceManage.setProjectionDevice(null);
			mHandler.removeCallbacks(mDelayedSetURI);
			clearTVAction();
			
			return false;
		} 
		
		
		// upnpService is non-null here, because mControlPoint was only set from it. A recorded id
		// is reused only while the registry still holds that remote subscription. Otherwise the
		// old callback is ended and a new subscription starts, and its established handler records
		// the new id.
		String id = mSubscriptions.get(mService.getServiceId());
		if (id == null
				|| upnpService.getRegistry().getRemoteSubscription(id) == null) {
			// 如果之前没有订阅就先订阅
			if (mAVTransportCallback != null) {
				mAVTransportCallback.end();
			}

			mAVTransportCallback = new AVTransportCallback(mService);

			mControlPoint.execute(mAVTransportCallback);
		}

		// Commands queued for the previous item are discarded, then the delayed send is replaced.
		// Calls less than 500 ms apart collapse to the last one: calls at t=0 and t=300 ms queue
		// only the second URI, at t=800 ms.
		clearTVAction();
		
		mHandler.removeCallbacks(mDelayedSetURI);
		mDelayedSetURI.setTVURIAction(new SetTVURIAction(mMediaFileURI, name));
		
		mHandler.postDelayed(mDelayedSetURI, 500);
					
		return bResult;
	}
	
	/*
	 * setNextMultimediaURI
	 * @param mediaFileURI URI
	 * @param name 元数据
	 */
	public boolean setNextMultimediaURI(String mediaFileURI, String name) {
		
		// Uses the service from the last setMultimediaURI or constructor. The request is queued
		// behind pending actions and reported as SET_NEXTAVTRANSPORT_URI.
		if (mService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}				

		SetNextAVTransportURIAction newTVActionElement = new SetNextAVTransportURIAction(mediaFileURI, name);
		pushTVAction(newTVActionElement);
		
		return true;
	}
	
	public boolean play() {		
		// The guard shared by the transport commands. True means only that the command was queued;
		// the device's answer comes later through the callback as PLAY_ACTION.
		if (mService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}
		
		PlayAction newTVActionElement = new PlayAction();
		pushTVAction(newTVActionElement);
		
		return true;
	}
	
	public boolean pause() {
		
		if (mService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}
		
		PauseAction newTVActionElement = new PauseAction();
		pushTVAction(newTVActionElement);
		return true;
	}
	
	public boolean seek(int progress) {
		
		// progress is in milliseconds; SeekAction converts it to a time string.
		if (mService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}
		
		SeekAction newTVActionElement = new SeekAction(progress);
		pushTVAction(newTVActionElement);
		
		return true;
	}
	
	public boolean stop() {
		
		// stop cancels the pending delayed URI and empties the queue, so Stop is the next action
		// the worker runs. It then ends the event subscription; the Stop reply itself is still
		// reported as STOP_ACTION.
		if (mService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}
		
		mHandler.removeCallbacks(mDelayedSetURI);
		clearTVAction();

		StopAction newTVActionElement = new StopAction();
		pushTVAction(newTVActionElement);
		
		if (mAVTransportCallback != null) {
			mAVTransportCallback.end();
		}
		
		return true;
	}
	
	public boolean setVolume(int volume) {		
		// Re-resolves RenderingControl when a device is set, and otherwise keeps the earlier
		// service. It fetches the control point only when none is held yet.
		DeviceItem curTVDevice = profile.getInstance().getDeviceManage().getProjectionDevice();
		if(curTVDevice!=null) {
			mRenderingControlService = curTVDevice.getDevice().findService(
					new UDAServiceType("RenderingControl"));
		}

		AndroidUpnpService upnpService = profile.getInstance()
				.getDeviceManage().getUpnpService();
		if (upnpService != null && mControlPoint == null) {
			mControlPoint = upnpService.getControlPoint();
		}

		if (mRenderingControlService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}
	
		
		SetVolumeAction newTVActionElement = new SetVolumeAction(volume);
		pushTVAction(newTVActionElement);
		
		return true;
	}
	
	public boolean getVolume() {		
		// Unlike setVolume, it refreshes the control point on every call while the UPnP service is
		// available.
		DeviceItem curTVDevice = profile.getInstance().getDeviceManage().getProjectionDevice();
		if(curTVDevice!=null) {
			mRenderingControlService = curTVDevice.getDevice().findService(
					new UDAServiceType("RenderingControl"));
		}

		AndroidUpnpService upnpService = profile.getInstance()
				.getDeviceManage().getUpnpService();
		if (upnpService != null) {
			mControlPoint = upnpService.getControlPoint();
		}

		if (mRenderingControlService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}		
	
		GetVolumeAction newTVActionElement = new GetVolumeAction();
		pushTVAction(newTVActionElement);
		
		return true;
	}
	
	public boolean getPositionInfo() {		
		// The reply reaches the callback as GET_POSITIONINFO_ACTION, with the PositionInfo object
		// as data.
		if (mService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}
		
		GetPositionInfoAction newTVActionElement = new GetPositionInfoAction();
		pushTVAction(newTVActionElement);
		
		return true;
	}
	
	public boolean zoom(float zoom) {		
		if (mService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}
		
		ZoomAction newTVActionElement = new ZoomAction(zoom);
		pushTVAction(newTVActionElement);
		
		return true;
	}
	
	public boolean updateTransportInfo() {		
		// The reply is reported as SYNCHRONIZATION_STATUS, the same id used for evented state
		// changes, so a listener handles polled and evented states alike.
		if (mService == null || mControlPoint == null || !mbCurInTVMode) {
			return false;
		}
		
		updateTransportInfo newTVActionElement = new updateTransportInfo();
		pushTVAction(newTVActionElement);
		
		return true;
	}
	
	private UnsignedIntegerFourBytes getInstanceId() {
		// Falls back to instance 0 when setMultimediaURI has not run yet, so every request sends
		// InstanceID 0.
		if (mInstanceId == null) {
			mInstanceId = new UnsignedIntegerFourBytes(0);
		}
		
		return mInstanceId;
	}
	
	//===updateMediaInfo===
	private void updateMediaInfo() {
		// Submits GetMediaInfo directly rather than through the worker queue. Both handlers are
		// empty, so the reply reaches no listener.
		mControlPoint.execute(new GetMediaInfo(getInstanceId(), mService) {			
			@Override
			public void received(ActionInvocation actionInvocation, MediaInfo mediaInfo) {				
			}			
			
			@Override
			public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
			}
		});
	}
	
	//===SetTVURIAction===
	private class  SetTVURIAction implements Runnable {
		/**
		 * The first constructor argument is stored as the URI. The second is the metadata string,
		 * sent alongside it in SetAVTransportURI.
		 */
		private String mUri;
		private String mMetaData;
		
		SetTVURIAction(String InstanceID, String MetaData) {
			mUri = InstanceID;
			mMetaData = MetaData;
		}
		
		@Override
		public void run() {
			// The parse result is not kept and a failure is caught silently, so the URI is sent
			// unchanged either way.
			try {
				URI.create(mUri);
			} catch (IllegalArgumentException e) {
			}
			
			SetAVTransportURI setAV = new SetAVTransportURI(getInstanceId(), mService, mUri, mMetaData) {
				@Override
				public void success(ActionInvocation actionInvocation) {										
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(SET_MULTIMEDIAURI_ACTION, true, null, null));
					}
				}
				
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
					// A null reason becomes an empty string, so listeners get a non-null errMsg
					// for this failure.
					String errMsg = reason;
					if (errMsg == null) {
						errMsg = "";
					} 
					
					if (reponse != null) {
						// On HTTP 401 from the device, the projection device's pairing is removed
						// and the listener receives the literal "401" instead of the reason text.
						// This lets it tell an authorization refusal from other failures.
						if (reponse.getStatusCode() == 401) {
                            DeviceManage deviceManage = profile.getInstance().getDeviceManage();        
                            deviceManage.removeSuccessPairDevice(deviceManage.getProjectionDevice());
							if (mTVProjectionPlayerCallback != null) {
	                            mHandler.post(new actionCallBackResult(SET_MULTIMEDIAURI_ACTION, false, "401", null));						
							}
						} else {
							if (mTVProjectionPlayerCallback != null) {
	                            mHandler.post(new actionCallBackResult(SET_MULTIMEDIAURI_ACTION, false, errMsg, null));							
							}
						}
					} else {
						if (mTVProjectionPlayerCallback != null) {
                            mHandler.post(new actionCallBackResult(SET_MULTIMEDIAURI_ACTION, false, errMsg, null));							
						}
						
					}
				}					
			};
			
			mControlPoint.execute(setAV);			
		}
		
		@Override
		public String toString() {
			return "Uri:" + mUri + " metaData:" + mMetaData;
		}
	}
	
	//===SetNextAVTransportURIAction===
	private class  SetNextAVTransportURIAction implements Runnable {
		/**
		 * Queued directly by setNextMultimediaURI, with no delay, behind any pending actions.
		 */
		private String mUri;
		private String mMetaData;
		
		SetNextAVTransportURIAction(String Uri, String MetaData) {
			mUri = Uri;
			mMetaData = MetaData;
		}
		
		@Override
		public void run() {
			try {
				URI.create(mUri);
			} catch (IllegalArgumentException e) {
			}

			SetNextAVTransportURI  setNextAVTransportURI 
				= new SetNextAVTransportURI(getInstanceId(), mService, mUri, mMetaData) {
				@Override
				public void success(ActionInvocation actionInvocation) {										
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(
								SET_NEXTAVTRANSPORT_URI, true, null, null));
					}
				}
				
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
					// A null reason becomes an empty string, as for SetAVTransportURI, but no 401
					// case is singled out.
					String errMsg = reason;
					if (errMsg == null) {
						errMsg = "";
					}
					
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(SET_NEXTAVTRANSPORT_URI, false, errMsg, null));						
					}
				}					
			};
			
			mControlPoint.execute(setNextAVTransportURI);			
		}
		
		@Override
		public String toString() {
			return "Uri:" + mUri + " metaData:" + mMetaData;
		}
	}
	
	//===PlayAction===
	private class PlayAction implements Runnable {
		@Override
		public void run() {
			Play play = new Play(getInstanceId(), mService) {
				
				@Override
				public void success(ActionInvocation actionInvocation) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(PLAY_ACTION, true, null, null));
					}
				}
				
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
					if (mTVProjectionPlayerCallback != null) {
						// Unlike the URI actions, reason is passed through unmodified and may be
						// null.
						mHandler.post(new actionCallBackResult(PLAY_ACTION, false, reason, null));						
					}
				}	
			};
			
			mControlPoint.execute(play);	
		}
	}
	
	//===PauseAction===
	private class PauseAction implements Runnable {
		@Override
		public void run() {
			Pause pause = new Pause(getInstanceId(), mService) {
				@Override
				public void success(ActionInvocation actionInvocation) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(PAUSE_ACTION, true, null, null));
					}
				}
				
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(PAUSE_ACTION, false, reason, null));						
					}
				}
			};
			
			mControlPoint.execute(pause);
		}
	}
	
	//===StopAction===
	private class StopAction implements Runnable {
		@Override
		public void run() {
			Stop stop = new Stop(getInstanceId(), mService) {
				
				@Override
				public void success(ActionInvocation actionInvocation) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(STOP_ACTION, true, null, null));
					}
				}
				
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(STOP_ACTION, false, reason, null));						
					}
				}
			};
			
			mControlPoint.execute(stop);			
		}
	}
	
	//===SeekAction===
	private class SeekAction implements Runnable {
		private String target;
		public SeekAction(int toPos) {
			// Integer division drops the milliseconds. For example, 75500 becomes 75 seconds,
			// which ModelUtil.toTimeString formats as the hours:minutes:seconds target that Seek
			// sends.
			target = ModelUtil.toTimeString(toPos/1000);
		}
		@Override
		public void run() {
			Seek seek = new Seek(getInstanceId(), mService, target) {
				
				@Override
				public void success(ActionInvocation actionInvocation) {										
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(SEEK_ACTION, true, null, null));
					}
				}
				
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(SEEK_ACTION, false, reason, null));						
					}
				}
			};
			
			mControlPoint.execute(seek);			
		}
	}
	
	//===ZoomAction===
	private class ZoomAction implements Runnable {
		private String zoomValue;
		public ZoomAction(float zoom) {
			// The float is sent as its Java string form; for example, 1.5f becomes "1.5".
			zoomValue = String.valueOf(zoom);
		}
		@Override
		public void run() {
			Zoom zoom = new Zoom(getInstanceId(), mService, zoomValue) {
				
				@Override
				public void success(ActionInvocation actionInvocation) {										
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(ZOOM_ACTION, true, null, null));
					}
				}
				
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(ZOOM_ACTION, false, reason, null));						
					}
				}
			};
			
			mControlPoint.execute(zoom);			
		}		
	}
	
	//===SetVolumeAction===
	private class SetVolumeAction implements Runnable {
		long mVolume;
		
		SetVolumeAction(long volume) {
			// The int from setVolume is widened to long, the type SetVolume takes.
			mVolume = volume;
		}
		
		@Override
		public void run() {
			SetVolume setVolume = new SetVolume(getInstanceId(), mRenderingControlService, mVolume) {
				@Override
				public void success(ActionInvocation actionInvocation) {	
					if (mTVProjectionPlayerCallback != null) {
						// Echoes the level that was requested, not one read back from the device.
						mHandler.post(new actionCallBackResult(SET_VOLUME, true, null, new Long(SetVolumeAction.this.mVolume)));
					}
				}
				
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(SET_VOLUME, false, reason, null));						
					}
					
				}
			};	
			
			mControlPoint.execute(setVolume);			
		}	
		
	}	

	//===GetVolumeAction===
	private class GetVolumeAction implements Runnable {
		
		@Override
		public void run() {
			GetVolume getVolume = new GetVolume(getInstanceId(), mRenderingControlService) {
				@Override
				public void received(ActionInvocation actionInvocation, int volume) {	
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(GET_VOLUME, true, null, new Integer(volume)));
					}
				}
				
				@Override
				public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(GET_VOLUME, false, reason, null));						
					}
					
				}
			};		
			
			mControlPoint.execute(getVolume);			
		}			
	}
	
	//===GetPositionInfoAction===
	private class GetPositionInfoAction implements Runnable {
		@Override
		public void run() {
			
			try{
				// Exceptions thrown while building or submitting the call are printed and dropped,
				// so that path produces no callback.
				GetPositionInfo getPositionInfo = new GetPositionInfo(getInstanceId(), mService) {				
					@Override
					public void received(ActionInvocation actionInvocation, PositionInfo postionInfo) {			
						if (mTVProjectionPlayerCallback != null) {
							mHandler.post(new actionCallBackResult(GET_POSITIONINFO_ACTION, true, null, postionInfo));
						}
						
					}
					
					@Override
					public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
						if (mTVProjectionPlayerCallback != null) {
							mHandler.post(new actionCallBackResult(GET_POSITIONINFO_ACTION, false, reason, null));						
						}
					}
				};			
				mControlPoint.execute(getPositionInfo);
			}catch(Exception e){
				e.printStackTrace();
			}
						
		}
	}
	
	//===GetMediaInfoAction===
	private class GetMediaInfoAction implements Runnable {
		@Override
		public void run() {
			try {
				// Uses the GetMediaInfo constructor without an explicit instance id, unlike the
				// other actions, which pass getInstanceId.
				GetMediaInfo getMediaInfo = new GetMediaInfo(mService) {		
					@Override
					public void received(ActionInvocation actionInvocation, MediaInfo mediaInfo) {	
						if (mTVProjectionPlayerCallback != null) {
							mHandler.post(new actionCallBackResult(GET_MEDIA_INFO, true,
									null, mediaInfo));
						}
					}
					
					@Override
					public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
						if (mTVProjectionPlayerCallback != null) {
							mHandler.post(new actionCallBackResult(GET_MEDIA_INFO, false, reason, null));						
						}
					}
				};	
				
				mControlPoint.execute(getMediaInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
	
		}
	}
	

	
	//===updateTransportInfo===
	private class updateTransportInfo implements Runnable {
		@Override
		public void run() {
			try {
				GetTransportInfo getTransportInfo = new GetTransportInfo(getInstanceId(), mService) {
					@Override
					public void received(ActionInvocation actionInvocation, TransportInfo transportInfo) {
						if (mTVProjectionPlayerCallback != null) {
							// Only the current transport state is passed on, not the whole
							// TransportInfo.
							mHandler.post(new actionCallBackResult(SYNCHRONIZATION_STATUS, true, null, transportInfo.getCurrentTransportState()));	
						}
					}
					
					@Override
					public void failure(ActionInvocation invocation, UpnpResponse reponse, String reason) {
						if (mTVProjectionPlayerCallback != null) {
							mHandler.post(new actionCallBackResult(SYNCHRONIZATION_STATUS, false, reason, null));	
						}
					}
				};
				
				mControlPoint.execute(getTransportInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * Runs on mHandler's thread. It re-checks the callback because destroy or setCallBack may
	 * clear it between post and run, in which case the result is silently dropped.
	 */
	private class actionCallBackResult implements Runnable {
		int ActionType_;
		boolean bSuccess_;
		Object data_;
		String errMsg_;
		
		actionCallBackResult(int ActionType, boolean bSuccess, String errMsg, Object data) {
			ActionType_ = ActionType;
			bSuccess_ = bSuccess;
			errMsg_ = errMsg;
			data_ = data;
		}
		
		@Override public void run() {
			if (mTVProjectionPlayerCallback != null) {
				mTVProjectionPlayerCallback.actionResult(ActionType_, bSuccess_, errMsg_, data_);
			}
		}		
	}

	/*TVProjectionPlayerCallBack*/
	public interface TVProjectionPlayerCallBack{
		
		/**
		 * 投屏Action回调
		 * @param ActionType
		 * @param bSuccess
		 * @param errMsg
		 * @param data：注意，返回data可能为空
		 */
		public void actionResult(int ActionType, boolean bSuccess, String errMsg, Object data);	
	}	
	
	/**
	 * Holds notifyObject while running each action, so pushes from other threads wait until that
	 * run returns. Most actions only submit to the control point, so runs are short. The thread
	 * sleeps when the queue is empty and is woken by pushTVAction, exitTVAction or destroy.
	 */
	class TVActionHandlerThread extends Thread {		

		public void run() {
			while (!bExitTVActionThread && !this.isInterrupted()) {
				synchronized (notifyObject) {
					if (mTVActionList.size() == 0) {
						try {
							// An interrupt during the wait is swallowed. The loop then re-checks
							// the exit flag, which destroy sets before interrupting.
							notifyObject.wait();							
						} catch (InterruptedException e) {
							
						}
					} else {
						// A null return is skipped, and the loop re-evaluates on its next pass.
						Runnable action = pullTVAction();
						if(action != null){
							action.run();
						}
					}
				}
			}
		}
	}
	
	/**
	 * setMultimediaURI swaps in a new action before reposting this runnable. When it fires on the
	 * handler thread, it only queues that action for the worker.
	 */
	class DelayedSetMultimediaURI implements Runnable {
		SetTVURIAction mAction;
		
		void setTVURIAction(SetTVURIAction action) {
			mAction = action;
		}
		
		@Override
		public void run() {
			pushTVAction(mAction);					
		}	
	}	
	
	/**
	 * GENA subscription to the AVTransport service. Only established and eventReceived act;
	 * failures, ends and missed-event notices are ignored.
	 */
	private class AVTransportCallback extends SubscriptionCallback {

		public AVTransportCallback(Service service) {
			super(service);
		}

		@Override
		protected void failed(GENASubscription subscription,
				UpnpResponse responseStatus, Exception exception,
				String defaultMsg) {
		}

		@Override
		protected void established(GENASubscription subscription) {
			if (subscription != null) {
				// Keyed by service id, so setMultimediaURI can see whether a live subscription
				// already exists before creating another.
				mSubscriptions.put(service.getServiceId(),
						subscription.getSubscriptionId());
			}
		}

		@Override
		protected void ended(GENASubscription subscription,
				CancelReason reason, UpnpResponse responseStatus) {
		}

		@Override
		protected void eventReceived(GENASubscription subscription) {

			// Parses the evented LastChange variable. If it is absent, toString on the missing
			// value throws; that or a parse error drops the event. A parsed change is queued on
			// the worker rather than handled on Cling's event thread.
			LastChange mLastChange = null;
			try {
				AVTransportLastChangeParser parser = new AVTransportLastChangeParser();
				mLastChange = new LastChange(
						parser,
						subscription.getCurrentValues().get("LastChange")
								.toString());
			} catch (Exception e) {
				return; // ERROR
			}

			pushTVAction(new updateTVStatus(mLastChange));
		}

		@Override
		protected void eventsMissed(GENASubscription subscription,
				int numberOfMissedEvents) {
		}

	}
	
	/**
	 * For each instance id in the event that carries a TransportState, posts its value under
	 * SYNCHRONIZATION_STATUS. Instances without one produce no callback.
	 */
	private class updateTVStatus implements Runnable {
		LastChange mLastChange;
		
		updateTVStatus(LastChange lastChange) {
			mLastChange = lastChange;
		}

		@Override
		public void run() {
			for (UnsignedIntegerFourBytes id : mLastChange.getInstanceIDs()) {			
				@SuppressWarnings("unchecked")
				AVTransportVariable.TransportState transportState =
                    mLastChange.getEventedValue(id, AVTransportVariable.TransportState.class);
				if (transportState != null) {
					if (mTVProjectionPlayerCallback != null) {
						mHandler.post(new actionCallBackResult(
								SYNCHRONIZATION_STATUS, true, null,
								transportState.getValue()));
					}

				}

				@SuppressWarnings("unused")
				AVTransportVariable.CurrentTrackURI currentTrackURI = mLastChange
						.getEventedValue(id,
								AVTransportVariable.CurrentTrackURI.class);
			}
		}
	}
}
