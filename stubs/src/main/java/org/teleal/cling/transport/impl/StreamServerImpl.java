// Stand-in for Cling 1.x's JDK stream server (org.teleal.cling, not served): answers UPnP HTTP (descriptions, SOAP
// actions, GENA) with the JDK's com.sun.net.httpserver, handing each exchange to org.jupnp's router.
package org.teleal.cling.transport.impl;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jupnp.model.message.Connection;
import org.jupnp.transport.Router;
import org.jupnp.transport.impl.HttpExchangeUpnpStream;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.spi.StreamServerConfiguration;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StreamServerImpl implements StreamServer<StreamServerConfiguration> {
    private final int listenPort;
    private HttpServer server;

    /** listenPort 0 takes a free port. */
    public StreamServerImpl(int listenPort) {
        this.listenPort = listenPort;
    }

    @Override
    public synchronized void init(InetAddress bindAddress, final Router router) throws InitializationException {
        try {
            server = HttpServer.create(new InetSocketAddress(bindAddress, listenPort), 0);
        } catch (IOException e) {
            throw new InitializationException("Could not listen on " + bindAddress + ":" + listenPort, e);
        }
        server.createContext("/", exchange -> router.received(new HttpExchangeUpnpStream(router.getProtocolFactory(), exchange) {
            @Override
            protected Connection createConnection() {
                return new ExchangeConnection(exchange);
            }
        }));
    }

    @Override
    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public StreamServerConfiguration getConfiguration() {
        return () -> listenPort;
    }

    @Override
    public synchronized void run() {
        server.start();
    }

    @Override
    public synchronized void stop() {
        server.stop(0);
    }

    private static class ExchangeConnection implements Connection {
        private final HttpExchange exchange;

        ExchangeConnection(HttpExchange exchange) {
            this.exchange = exchange;
        }

        @Override
        public boolean isOpen() {
            return true;
        }

        @Override
        public InetAddress getRemoteAddress() {
            return exchange.getRemoteAddress().getAddress();
        }

        @Override
        public InetAddress getLocalAddress() {
            return exchange.getLocalAddress().getAddress();
        }
    }
}
