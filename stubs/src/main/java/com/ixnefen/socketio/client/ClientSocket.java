// Stand-in for com.ixnefen.socketio (a socket.io client fork over PTCP; not served): one socket,
// handing on to the served io.socket client.
package com.ixnefen.socketio.client;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class ClientSocket {
    private final Socket socket;

    ClientSocket(Socket socket) {
        this.socket = socket;
    }

    public ClientSocket on(String event, Emitter.Listener listener) {
        socket.on(event, listener);
        return this;
    }

    public ClientSocket emit(String event, Object[] args) {
        socket.emit(event, args);
        return this;
    }

    public ClientSocket connect() {
        socket.connect();
        return this;
    }

    public ClientSocket off() {
        socket.off();
        return this;
    }

    public ClientSocket disconnect() {
        socket.disconnect();
        return this;
    }
}
