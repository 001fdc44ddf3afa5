package io.mintoken.chain.api;

/**
 * The streaming SDK's peer-to-peer connections, each keyed by the remote peer's numeric uid.
 * Methods answer 0 on success.
 */
public interface StreamingSdkApi
{

    int init(long connId);

    int setSnAddr(String addr, int port);

    /**
     * A null callback stops the connection events.
     */
    int setConnectionCallback(ConnectionCallback callback);

    /**
     * Returns the index of the new connection.
     */
    int connectTo(long connId, String url, String options);

    int disconnect(long intProtocol, long connId, int intErrorCode, int intFlag);

    interface ConnectionCallback
    {
        void onConnectionState(long fromId, int connectionIndex, long siteId, long aliveId, int sid,
                               int type, int value, String jsonData);
    }

}
