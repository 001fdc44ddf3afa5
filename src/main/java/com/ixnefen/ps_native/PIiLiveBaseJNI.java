/*
 * Java entry point to the native base libraries: loads them once, runs global initialisation and
 * declares native functions for timers, PZVT time data, device info, network tests and room-server
 * posts. A static flag, guarded by synchronized methods, keeps loading to one pass across both the
 * Android and Windows library sets. A native method fails to link until its library is loaded, so
 * loadNativeLibraries or a globalInit variant must run first. HttpsUtils returns its results to
 * native code through PI_HttpsCallback.
 */
package com.ixnefen.ps_native;

/**
 * Only static members and a private constructor, so the class is never instantiated.
 */
public final class PIiLiveBaseJNI
{
    //PZVT Data source type
    public final static int PZBDATA_SOURCE_ROOMSERVER=0;
    public final static int PZBDATA_SOURCE_LONGCONNECTION=1;


    //PZVT frequency
    public final static int PZVT_FREQ_HIGH=0;
    public final static int PZVT_FREQ_LOW=1;
    public final static int PZVT_FREQ_STOP=2;

    // network type
    public final static int NETWORKTYPE_ONLY_IPV4=1;
    public final static int NETWORKTYPE_ONLY_IPV6=2;
    /**
     * 3 equals 1 | 2, the two single-stack values combined.
     */
    public final static int NETWORKTYPE_BOTH_IPV4_IPV6=3;
    
    
    /**
     * Set by either load path or by markNativeLibrariesLoaded. Once it is true, neither load path
     * loads anything.
     */
    private static boolean sNativeLibrariesLoaded;
    
    private PIiLiveBaseJNI() {
    }

    /**
     * Not synchronized and leaves the flag unset, so a direct call loads again.
     * loadNativeLibraries is the guarded entry.
     */
    public static void doLoadNativeLibraries()
    {
        System.loadLibrary("c++_shared");
        System.loadLibrary("FraunhoferAAC");
        System.loadLibrary("PI_iLiveBase");
        System.loadLibrary("PI_MediaCore");
        System.loadLibrary("UAC");
        System.loadLibrary("PIUtility");
        System.loadLibrary("AEC");
        System.loadLibrary("pslstreaming");
        System.loadLibrary("pscocosengine");
        System.loadLibrary("PI_MediaPlayer");
        System.loadLibrary("ac");
    }

    public static synchronized void loadNativeLibraries()
    {
        if (!sNativeLibrariesLoaded)
        {
            doLoadNativeLibraries();
            sNativeLibrariesLoaded = true;
        }
    }

    /**
     * Sets the flag without loading anything, so both load methods become no-ops afterwards.
     */
    public static synchronized void markNativeLibrariesLoaded()
    {
        sNativeLibrariesLoaded = true;
    }

///////////////////////////////////////////////////////////////////////
/////////////////////////// Base thread related ///////////////////////
///////////////////////////////////////////////////////////////////////  
    public native static void PI_HttpsCallback(HttpsResult result, long opaque);

    ///////////////////////////////////////////////////////////////////////
    // Module init
    ///////////////////////////////////////////////////////////////////////

    public static void globalInit(boolean loadLibraries,int iOptions,int iNetworkType, int nIpvx, int nvModuleID) {
        // With loadLibraries false, the caller must already have loaded the libraries, or
        // Base_Global_Init2 below fails to link.
        if (loadLibraries) {
            loadNativeLibraries();
        }
        Base_Global_Init2(iOptions,iNetworkType, nIpvx,nvModuleID);
    }

    public native static int Base_Global_Init2(int iOptions,int iNetworkType, int nIpvx, int nvModuleID);

    /**
     * Always loads the Android set, unlike the overload above, and calls Base_Global_Init, which
     * takes no nIpvx argument.
     */
    public static void globalInit(int iOptions,int iNetworkType, int nvModuleID) {
        loadNativeLibraries();
        Base_Global_Init(iOptions,iNetworkType, nvModuleID);
    }

    public native static int Base_Global_Init(int iOptions,int iNetworkType, int nvModuleID);

    public static void globalInitWin(int iOptions, int iNetworkType, int nvModuleID) {
        // Loads the Windows set. Because the flag is shared, this loads nothing if the Android set
        // was loaded first, and the reverse also holds.
        loadNativeLibrariesWin();

        Base_Global_Init(iOptions,iNetworkType, nvModuleID);
    }

    private static synchronized void loadNativeLibrariesWin() {
        if (!sNativeLibrariesLoaded) {
            System.loadLibrary("base_win");
            System.loadLibrary("pi_mediacore");
            System.loadLibrary("pslstreaming");
            System.loadLibrary("win_transcoder");
            System.loadLibrary("sijk-win");
            System.loadLibrary("PI_iRoom");

            sNativeLibrariesLoaded = true;
        }
    }

    public native static void Base_Set_Foreground_Status(int iForegroundStatus);

    ///////////////////////////////////////////////////////////////////////
    // Time function
    ///////////////////////////////////////////////////////////////////////  
    public native static double[] PI_getPzvtData();

    // return timestamp + PZVT in millisecond.
    public static long getPzvt() {
        double[] dPZVT = PI_getPzvtData();
        if (dPZVT == null) {
            return -1;
        }
        // Adds the sum of the first two elements, scaled by 1000, to wall-clock time. Example:
        // 0.25 and 0.5 add 750 ms. The native array must hold at least two elements.
        return ((long) (System.currentTimeMillis() + ((dPZVT[0] + dPZVT[1]) * 1000.0)));
    }


    public native static long PI_pzvtGlobalInit(int indSelect);

    public static void initPzvt(final int ndSelect) {
        // Runs on a new thread so the caller is not blocked by native initialisation. The returned
        // long is discarded.
        new Thread() {
            public void run() {
                PIiLiveBaseJNI.PI_pzvtGlobalInit(ndSelect);
            }
        }.start();
    }

    public native static void PI_hibernatePzvt();

    public native static int PI_resumePzvt();

    public native static void PI_stopPzvt();

    public static void togglePzvtFrequency(int frequency) {
        // Plain pass-through with no range check. The PZVT_FREQ_* constants above hold 0, 1 and 2.
        PI_togglePzvtFrequency(frequency);
    }

    public native static void PI_togglePzvtFrequency(int frequency);

    public native static int PI_refreshPzvt(int indSelect, PzvtRefreshCallback iCB);

    public native static int checkSoundCardSupport(String inPEName, String outPEName, int midiDelayInMs, int layCount);

    public native static int checkPZBDataAvailability(String PEName, int ndSelect);

    public native static int[] PI_get_audio_delay(int mic_ts, int play_ts);

    public native static String PI_get_audio_delay2(int mic_ts, int play_ts);

    public native static int latencyReport(String PEName, String COName, String PzvtServer, int PzvtSource, int src_udp, int dst_udp);

    // device info related
    public native static int PI_set_device_info(String DeviceName, String aec_type, String noise_level);

    public native static int PI_set_device_info2(String DeviceName, String aec_type, String noise_level, int sys_audio_delay);

    public native static String PI_get_device_info();

    public native static void setNetworkIpvx(int iNetworkIpvx);

    public native static void forceNetworkIpv6(int iThirdPartyHttpsGatewayFall2Ipv6);


    public native static NSTestResult PI_GetNSTestResult();

    public native static void PI_StartNSTest();

    public native static void PI_StopNSTest();

// PS TImer Related

    /**
     * Init PS Timer
     *
     * @return init state
     */
    public native static int psTimerInit();

    /**
     * Add Timer Task
     *
     * @param taskIdentifier callback triggered by the task
     * @param intervalInMs time period the call back should be triggered.
     * @param taskTag a text label to identify this task
     * @return timer task id returned.
     */
    public native static int psAddTask(PsTimerCallback taskIdentifier, long intervalInMs, String taskTag);

    /**
     * remove a timer task
     * @param taskId timer task id
     */
    public native static int psRemoveTask(int taskId);

    /**
     * get base version
     */
    public native static String Get_Base_Version();


    /**
     * destroy timer
     */
    public native static void psTimerRelease();

// Room Server Related
    public native static void Base_Set_Domain(String domain);
    public native static int  Add_RS_Domain(int inumAddDomain);
    /**
     * Both post variants return the native reply as a String. The header variant differs only by
     * the extra strHeader argument.
     */
    public native static String Room_Server_Post(int inDomainID, String postUri, String postData, int timeOut);
    public native static String Room_Server_Post_With_Header(int inDomainID, String postUri, String postData, String strHeader, int timeOut);
}
