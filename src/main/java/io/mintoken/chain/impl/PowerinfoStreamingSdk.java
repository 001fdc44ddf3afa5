/*
 * Maps StreamingSdkApi onto static LibMediaCoreNative calls and returns the native status codes
 * unchanged. The one exception is init, which always returns 0. One mMcCallback instance is
 * registered with the native layer whenever a callback is set. It forwards each connection-state
 * report to whatever mCallback holds at that moment, and passing null clears both the field and
 * the native registration.
 */
package io.mintoken.chain.impl;

import com.ixnefen.media_core.LibMediaCoreNative;

import io.mintoken.chain.api.StreamingSdkApi;

public class PowerinfoStreamingSdk implements StreamingSdkApi
{
    /**
     * volatile so that a callback set or cleared on one thread is seen by the thread that delivers
     * native reports.
     */
    private volatile StreamingSdkApi.ConnectionCallback mCallback;
    private final com.ixnefen.media_core.ConnectionCallback mMcCallback = new com.ixnefen.media_core.ConnectionCallback() {
        @Override
        public void onConnState(long connID, int ctlVal, long time1, long time2, int rtt, int pktLossRate,
                                int bandWidth, int roomID, String streamID)
        {
            super.onConnState(connID, ctlVal, time1, time2, rtt, pktLossRate, bandWidth, roomID, streamID);
            // The field is read once into a local, so a concurrent setConnectionCallback(null)
            // between the check and the call cannot cause a NullPointerException.
            StreamingSdkApi.ConnectionCallback cb = PowerinfoStreamingSdk.this.mCallback;
            if (cb != null) {
                // pktLossRate is not passed on; the API callback gets every other reported value
                // in the same order.
                cb.onConnectionState(connID, ctlVal, time1, time2, rtt, bandWidth, roomID, streamID);
            }
        }
    };

    @Override
    public int init(long connId)
    {
        LibMediaCoreNative.SetConnID(connId);
        LibMediaCoreNative.SetCallMode(3);
        return 0;
    }

    @Override
    public int setSnAddr(String addr, int port)
    {
        return LibMediaCoreNative.SetConnNode(addr, port);
    }

    @Override
    public int setConnectionCallback(StreamingSdkApi.ConnectionCallback callback)
    {
        // The field is set before registration, so a report that arrives right after
        // SetConnCallback already sees the new callback.
        mCallback = callback;
        if (callback == null) {
            return LibMediaCoreNative.SetConnCallback(null);
        }
        return LibMediaCoreNative.SetConnCallback(mMcCallback);
    }

    @Override
    public int connectTo(long connId, String url, String options)
    {
        return LibMediaCoreNative.CreatePushConn(connId, url, options);
    }

    @Override
    public int disconnect(long intProtocol, long connId, int intErrorCode, int intFlag)
    {
        return LibMediaCoreNative.CloseConn(intProtocol, connId, intErrorCode, intFlag);
    }

}
