/*
 * Static settings for the live room code. SimpleChatPresenter reads appServerUrl to build its
 * AppServer and mGroupId for its room requests. The fields are mutable, so a change only reaches
 * presenters constructed after it.
 */
package com.nornezo.traditional.liveroom;

public class Config {
    public static String LogDirName = "";
    public static int LogDirLoc = 3;
    public static String mGroupId = "yitong";
    public static String mDomain = "";
    public static int mRsPort = 80;
    public static int mPisPort = 81;
    public static int mNdSelect = 49;
    public static String Urlpbsize = ".flv?pbsize=8192";
    public static String turnpUrl = "rtmp://127.0.0.1:1935/live/";

    public static String cdnPlayUrl = "http://127.0.0.1:8080/live/";
    public static String appServerUrl = "http://127.0.0.1:8082/appserver/";
    public static int RsTimeoutThreshold = 5000;
    public static boolean isHttps = false;
    public static String FEATURE = "GROUP_CHAT";
}
