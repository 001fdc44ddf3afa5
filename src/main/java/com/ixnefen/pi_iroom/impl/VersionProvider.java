/*
 * Eager singleton that reports version strings. Three come from the native media-core, transcoder
 * and base libraries at call time. The release, previous and commit values are fixed constants in
 * the code.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.media_core.LibMediaCoreNative;
import com.ixnefen.pi_iroom.api.VersionApi;
import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.PSJNILib;

public class VersionProvider implements VersionApi {
    private static final VersionProvider INSTANCE = new VersionProvider();

    public static VersionProvider getInstance() {
        return INSTANCE;
    }

    private VersionProvider() {
    }

    @Override
    public String getMediaCoreVersion() {
        return LibMediaCoreNative.GetVersion();
    }

    @Override
    public String getPsVersion() {
        return PSJNILib.GetVersion();
    }

    @Override
    public String getBaseVersion() {
        return PIiLiveBaseJNI.Get_Base_Version();
    }

    /**
     * Compiled-in constant; unlike the native getters, it does not change with the loaded
     * libraries.
     */
    @Override
    public String getReleaseVersion() {
        return "1.9.2.0-20200508-1900R-129";
    }

    @Override
    public String getPreviousVersion() {
        return "1.9.2.0-20200428-1400R-129";
    }

    @Override
    public String getCommitVersion() {
        return "1.9.2.0-129-69b8ce5dd-20200428";
    }
}
