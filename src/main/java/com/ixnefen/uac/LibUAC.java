/*
 * Connects one USB audio device at a time to a native audio module through a single shared
 * instance. initialize builds that instance and starts USB monitoring at once if DeviceUtil
 * already reports support, or later from onPisResponse. An attached device is checked by USB
 * class, by the native module and by PIS before permission is requested. onConnect then creates
 * the native device, polls until the module is ready, switches the standalone player on and
 * notifies callbacks. onDetach and destroy undo these steps, and the device state is shared under
 * the LibUAC.class lock, which the static synchronized methods also take.
 */
package com.ixnefen.uac;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import com.ixnefen.usb.USBMonitor;
import com.ixnefen.libaec.LibAecAndroid;
import com.ixnefen.libaec.Logging;
import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.utils.DeviceUtil;

import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LibUAC implements USBMonitor.OnDeviceListener, DeviceUtil.PisResponseCallback {

  /**
   * Listeners added through addCallback; onUacDeviceAvailable runs on the thread that delivered
   * onConnect, and onUacError gets one of the ERR_ codes below.
   */
  public interface Callback {
    void onUacDeviceAvailable();
    void onUacError(int errorId);
  }
  public final static int ERR_DETACHED = 1;
  public final static int ERR_OPEN_DEVICE_FAIL = 4;
  public final static int ERR_UNSUPPORT_DEVICE = 5;
  public final static int ERR_RECORD_FAIL = 2;
  public final static int ERR_PLAY_FAIL = 3;

  private static final String TAG = "LibUAC";

  /**
   * Static synchronized methods lock LibUAC.class, the same monitor that the instance callbacks
   * take explicitly.
   */
  private static LibUAC sLibUAC;
  private final int mNdSelect;

  /**
   * Copy-on-write lets fireError and onConnect iterate without the lock while callbacks are added
   * or removed.
   */
  private final CopyOnWriteArrayList<Callback> mCallbacks = new CopyOnWriteArrayList<>();
  private final Context mContext;
  private USBMonitor mUSBMonitor;
  private USBMonitor.UsbControlBlock mCtrlBlock;
  /**
   * Handle from changeStandalonePlayer, passed to UACDestroyDevice on detach and reset to 0.
   */
  private long mNativePlayer;

  /**
   * Becomes true only when UACCreateDevice returns 0; onConnect's wait loop stops as soon as a
   * detach clears it.
   */
  private boolean mDeviceOpened;
  /**
   * Set when permission is requested and cleared only by onDetach, so later attaches are ignored
   * until then.
   */
  private boolean mPermissionRequested;
  private int mFlyingDeviceType;
  /**
   * Stored by onAttach and read by onConnect when the native device is created.
   */
  private long mFlyingDeviceHandle;

  private LibUAC(Context context, int ndSelect) {
    mContext = context;
    mNdSelect = ndSelect;
  }

  /**
   * Further calls do nothing while an instance exists; ndSelect is later passed to
   * checkSoundCardSupport.
   */
  public synchronized static void initialize(Context context, int ndSelect) {
    if (sLibUAC == null) {
      sLibUAC = new LibUAC(context, ndSelect);
      DeviceUtil.addPisResponseCallback(sLibUAC);
      if (DeviceUtil.pisSupportUacA50()) {
        Logging.d(TAG, "initialize startMonitor");
        sLibUAC.startMonitor();
      } else {
        Logging.d(TAG, "initialize maybe called before get PIS response");
      }
    }
  }

  public static synchronized void uninitialize() {
    if (sLibUAC != null) {
      DeviceUtil.removePisResponseCallback(sLibUAC);
      sLibUAC.destroy();
      sLibUAC = null;
    }
  }

  /**
   * True only when a device is open and the native module reports ready.
   */
  public static synchronized boolean available() {
    return sLibUAC != null && sLibUAC.mDeviceOpened && UACNativeModuleReady();
  }

  public static synchronized String connectedDeviceManufacturer() {
    return sLibUAC != null && sLibUAC.mDeviceOpened ? sLibUAC.mCtrlBlock.getManufacturerName() : "";
  }

  public static synchronized String connectedDeviceProduct() {
    return sLibUAC != null && sLibUAC.mDeviceOpened ? sLibUAC.mCtrlBlock.getProductName() : "";
  }

  /**
   * Callbacks added before initialize are dropped.
   */
  public static synchronized void addCallback(Callback callback) {
    if (sLibUAC != null) {
      sLibUAC.mCallbacks.add(callback);
    }
  }

  public static synchronized void removeCallback(Callback callback) {
    if (sLibUAC != null) {
      sLibUAC.mCallbacks.remove(callback);
    }
  }

  /**
   * Reached from both initialize and onPisResponse; the null check keeps the monitor from being
   * registered twice.
   */
  private synchronized void startMonitor() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (mUSBMonitor == null) {
        mUSBMonitor = new USBMonitor(mContext, this);
        mUSBMonitor.register();
      }
    }
  }

  @Override
  public void onAttach(UsbDevice device) {
    synchronized (LibUAC.class) {
      Logging.d(TAG, "onAttach " + device);

      // Checks for USB class 0x01 (audio) and 0xFF (vendor-specific); a result of 0 or more means
      // supported.
      int deviceType = mUSBMonitor.checkSupportedClass(device, 1, 0);
      int voiceType = mUSBMonitor.checkSupportedClass(device, 0xFF, 0);

      if (!(deviceType >= 0 || voiceType >= 0)) {
        Logging.e(TAG, "onAttach device type unsupported");
        fireError(ERR_UNSUPPORT_DEVICE);
        return;
      }

      // For example, deviceType -1 and voiceType 2 continue with type 2.
      if (deviceType < 0) {
        deviceType = voiceType;
      }

      long flyingDeviceHandle = UACCheckDevice(device.getManufacturerName(), device.getProductName(),
              deviceType);

      if (flyingDeviceHandle == 0) {
        Logging.e(TAG, "onAttach device unsupported");
        fireError(ERR_UNSUPPORT_DEVICE);
        return;
      }

      // A result of 0 means PIS rejects this manufacturer and product.
      if (PIiLiveBaseJNI.checkSoundCardSupport(device.getManufacturerName(),
              device.getProductName(), mNdSelect, 8000) == 0) {
        Logging.e(TAG, "onAttach PIS forbid device");
        fireError(ERR_UNSUPPORT_DEVICE);
        return;
      }

      // A pending request makes a repeat attach return without firing an error.
      if (mPermissionRequested) {
        Logging.e(TAG, "onAttach permission already requested");
        return;
      }

      // Stored before requesting permission so that onConnect can read them.
      mFlyingDeviceHandle = flyingDeviceHandle;
      mFlyingDeviceType = deviceType;
      mPermissionRequested = true;
      mUSBMonitor.requestPermission(device);
      Logging.d(TAG, "onAttach permission requested");
    }
  }

  @Override
  public void onDetach(UsbDevice device) {
    Logging.d(TAG, "onDetach " + device);

    synchronized (LibUAC.class) {
      // A detach for a different device is ignored while a control block is held; a null device,
      // as from destroy, always tears down.
      if (device != null && mCtrlBlock != null && (device.getVendorId() != mCtrlBlock.getVendorId()
              || device.getProductId() != mCtrlBlock.getProductId())) {
        return;
      }
      mPermissionRequested = false;
      // The native device is destroyed before the control block it was created from is closed.
      if (mDeviceOpened) {
        UACDestroyDevice(mNativePlayer);
        mNativePlayer = 0;
        mDeviceOpened = false;
      }
      if (mCtrlBlock != null) {
        mCtrlBlock.close();
        mCtrlBlock = null;
      }
    }
    // Runs for every detach of the open device, including destroy()'s onDetach(null), even when no
    // device was open. Callbacks then get ERR_DETACHED.
    LibAecAndroid.changeStandalonePlayer(false, false, 48000, 2);
    fireError(ERR_DETACHED);
  }

  @Override
  public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
    Logging.d(TAG, "onConnect " + device);
    // Records success so the wait below can run outside the lock.
    boolean connected = false;
    synchronized (LibUAC.class) {
      // A second onConnect while a device is open is ignored.
      if (!mDeviceOpened) {
        mCtrlBlock = ctrlBlock;
        int ret = UACCreateDevice(mFlyingDeviceType, mFlyingDeviceHandle,
        mCtrlBlock.getVendorId(),
        mCtrlBlock.getProductId(),
        mCtrlBlock.getBusNum(),
        mCtrlBlock.getDeviceAddress(),
        mCtrlBlock.getFileDescriptor(),
        USBMonitor.getDeviceKey(mCtrlBlock));
        if (ret == 0) {
          Logging.d(TAG, "openDevice success");
          mDeviceOpened = true;
          connected = true;
        } else {
          Logging.e(TAG, "openDevice fail " + ret);
          fireError(ERR_OPEN_DEVICE_FAIL);
        }
      }
    }
    // Polls up to 2000 times, sleeping 150 ms whenever the module is not ready (about 300 s at
    // most). The lock is released between checks so onDetach can run and end the loop.
    if (connected) {
      int count = 0;
      while (count < 2000) {
        count++;
        synchronized (LibUAC.class) {
          if (!mDeviceOpened) {
            break;
          }
        }
        if (!UACNativeModuleReady()) {
          try {
            Thread.sleep(150);
          } catch (InterruptedException e) {
            // ignored
          }
          continue;
        }
        // Rechecked because a detach may have happened since the readiness check.
        synchronized (LibUAC.class) {
          if (!mDeviceOpened) {
            break;
          }
          mNativePlayer = LibAecAndroid.changeStandalonePlayer(true, false, 48000, LibUAC.UACGetPlayChannelNum());
        }
        for (Callback callback : mCallbacks) {
          callback.onUacDeviceAvailable();
        }
        break;
      }
      Logging.d(TAG, "onConnect wait native module ready " + count + " times, ready? " +
              UACNativeModuleReady());
      // This also fires when a detach ended the loop before the module was ready.
      if (!UACNativeModuleReady()) {
        fireError(ERR_OPEN_DEVICE_FAIL);
      }
    }
  }

  @Override
  public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
    Logging.d(TAG, "onDisconnect " + device);
  }

  @Override
  public void onCancel(UsbDevice device) {
    Logging.d(TAG, "onCancel " + device);
  }

  /**
   * Uses onDetach(null) so the teardown and ERR_DETACHED match a real detach.
   */
  private void destroy() {
    synchronized (LibUAC.class) {
      onDetach(null);
      if (mUSBMonitor != null) {
        mUSBMonitor.unregister();
        mUSBMonitor.release();
        mUSBMonitor = null;
      }
      // call after onDetach
      sLibUAC = null;
    }
  }

  /**
   * Runs on the caller's thread; from onAttach and onConnect this happens while the class lock is
   * held.
   */
  private void fireError(int errorId) {
    for (Callback callback : mCallbacks) {
      callback.onUacError(errorId);
    }
  }

  /**
   * Can arrive after initialize when PIS data was not yet available.
   */
  @Override
  public void onPisResponse() {
    if (DeviceUtil.pisSupportUacA50()) {
      Logging.d(TAG, "onPisResponse startMonitor");
      startMonitor();
    } else {
      Logging.e(TAG, "onPisResponse: device not supported");
    }
  }

  public native static String UACGetVersionName();

  // @return native device handle, 0 if the device is unsupported
  private static native long UACCheckDevice(String manufacturerName, String productName,
                                            int devcieType);

  /**
   * Returns 0 on success; any other value is logged and reported as ERR_OPEN_DEVICE_FAIL.
   */
  private static native int UACCreateDevice(int deviceType, long handle, int vendorId,
      int productId, int busNum, int deviceAddress, int fd, String usbid);

  /**
   * Polled by onConnect and checked by available.
   */
  private static native boolean UACNativeModuleReady();

  private static native void UACDestroyDevice(long handler);

  public static native int UACGetPlayChannelNum();
}
