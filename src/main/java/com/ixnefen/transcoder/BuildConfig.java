package com.ixnefen.transcoder;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnefen.transcoder";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.9.2.0-20200428-1400R-129";
  public static final Boolean CHANGE_SAMPLES_WHEN_TOGGLE_AEC = true;
  public static final Boolean TEST_ANALYSE_DELAY = false;
  public static final Boolean TEST_AUDIO_CAP_STUCK = false;
  public static final Boolean TEST_DUMP_H264 = false;
  public static final Boolean TEST_DUMP_PCM = false;
  public static final Boolean TEST_DUMP_YUV = false;
  public static final Boolean TEST_HARDCODE_HAMPOO = false;
  public static final Boolean TEST_PERF_AUDIO_CAP_INTERVAL = true;
  public static final Boolean TEST_SYSTEM_TIME_AS_STAMP = false;
  public static final Boolean TEST_V4L2_PERF_NO_DECODE = false;
  public static final Boolean TEST_V4L2_PERF_NO_PREVIEW = false;
}
