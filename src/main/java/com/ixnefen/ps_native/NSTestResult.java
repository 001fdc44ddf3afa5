package com.ixnefen.ps_native;

/**
 * Network speed test figures from the native library: packet drop rate (%) and average RTT (ms).
 */
public class NSTestResult {
  public double dropRate;
  public double avgRtt;
}
