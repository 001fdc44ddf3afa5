/*
 * Presents a Socket whose connect, emit, disconnect, on and off all forward to the socket returned
 * by IO.socket, while the superclass part is built on that socket's Manager and the URL path.
 * Other inherited methods act on this object's own state rather than on the wrapped socket.
 */
package com.nornezo.traditional.liveroom.sig;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.client.Url;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class SocketIoWrapper extends Socket {
    private final Socket mSocket;

    private SocketIoWrapper(Socket socket, String uri, IO.Options options) {
        super(socket.io(), uri, options);
        mSocket = socket;
    }

    public static SocketIoWrapper socket(String uri, IO.Options opts) throws URISyntaxException {
        // Url.parse takes the path of the URI, which the Socket constructor receives as its
        // namespace.
        return new SocketIoWrapper(IO.socket(uri, opts), Url.parse(uri).getPath(), opts);
    }

    @Override
    public Socket connect() {
        return mSocket.connect();
    }

    @Override
    public Emitter emit(String event, Object... args) {
        return mSocket.emit(event, args);
    }

    @Override
    public Socket disconnect() {
        return mSocket.disconnect();
    }

    @Override
    public Emitter on(String event, Listener fn) {
        return mSocket.on(event, fn);
    }

    @Override
    public Emitter off() {
        return mSocket.off();
    }
}
