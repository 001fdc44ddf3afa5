// Stand-in for the SDK's native libraries under Robolectric (libpslstreaming, libPI_iLiveBase,
// the mixer, UAC and AEC libraries are not loaded here). Their Java classes are instrumented
// (robolectric.properties instrumentedPackages), so each native method answers its default (0,
// false or null) and System.loadLibrary does nothing; the shadows below answer where a default
// would be wrong: the library versions, and a new native id for each pusher.
package stub;

import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.PushConfig;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeLibs {
    static final String VERSION = "1.9.2.0-20200508-1900R-129";

    @Implements(PSJNILib.class)
    public static class ShadowPSJNILib {
        private static final AtomicInteger pusherIds = new AtomicInteger();

        @Implementation
        protected static String GetVersion() {
            return VERSION;
        }

        @Implementation
        protected static int initEncoderPacker2(PushConfig config) {
            return pusherIds.incrementAndGet();
        }
    }

    @Implements(PIiLiveBaseJNI.class)
    public static class ShadowPIiLiveBaseJNI {
        @Implementation
        protected static String Get_Base_Version() {
            return VERSION;
        }
    }
}
