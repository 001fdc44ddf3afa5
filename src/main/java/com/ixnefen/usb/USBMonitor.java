package com.ixnefen.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

/**
 * Stand-in for the USB device monitor (its USB host access is not runnable here): no USB device
 * ever attaches, so the listener is never called and no class is supported.
 */
public class USBMonitor {
  /** USB device events. */
  public interface OnDeviceListener {
    void onAttach(UsbDevice device);

    void onDetach(UsbDevice device);

    void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

    void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

    void onCancel(UsbDevice device);
  }

  /** An opened USB device. */
  public static class UsbControlBlock {
    private final UsbDevice device;
    private final int fileDescriptor;

    public UsbControlBlock(UsbDevice device, int fileDescriptor) {
      this.device = device;
      this.fileDescriptor = fileDescriptor;
    }

    public int getVendorId() {
      return device.getVendorId();
    }

    public int getProductId() {
      return device.getProductId();
    }

    public int getBusNum() {
      return 0;
    }

    public int getDeviceAddress() {
      return device.getDeviceId();
    }

    public int getFileDescriptor() {
      return fileDescriptor;
    }

    public String getManufacturerName() {
      return device.getManufacturerName();
    }

    public String getProductName() {
      return device.getProductName();
    }

    public void close() {
    }
  }

  public USBMonitor(Context context, OnDeviceListener listener) {
  }

  /** Key of a device: its name on the bus. */
  public static String getDeviceKey(UsbControlBlock block) {
    return block.device.getDeviceName();
  }

  public void register() {
  }

  public void unregister() {
  }

  public void release() {
  }

  /** Interface number of class/subclass on device, 0 when it has none. */
  public int checkSupportedClass(UsbDevice device, int usbClass, int subclass) {
    return 0;
  }

  public void requestPermission(UsbDevice device) {
  }
}
