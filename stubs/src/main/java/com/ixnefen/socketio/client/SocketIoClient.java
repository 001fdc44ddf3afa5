// Stand-in for com.ixnefen.socketio (a socket.io client fork that carries WebSocket over PTCP; not
// served): hands on to the served io.socket client over plain WebSocket.
package com.ixnefen.socketio.client;

import io.socket.client.IO;

import java.net.URISyntaxException;

import okhttp3.OkHttpClient;

public final class SocketIoClient {
    public static class Options extends IO.Options {
    }

    private SocketIoClient() {
    }

    public static void setDefaultCallFactory(OkHttpClient client) {
        IO.setDefaultOkHttpCallFactory(client);
    }

    public static void setDefaultWebSocketFactory(OkHttpClient client) {
        IO.setDefaultOkHttpWebSocketFactory(client);
    }

    public static ClientSocket socket(String uri, Options options) throws URISyntaxException {
        return new ClientSocket(IO.socket(uri, options));
    }
}
