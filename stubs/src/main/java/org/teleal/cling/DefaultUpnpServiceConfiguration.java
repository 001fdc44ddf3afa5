// Stand-in for Cling 1.x (org.teleal.cling, not served): org.jupnp's default configuration bound to one address
// (the ADDRESS setting) with the JDK HTTP transport of transport.impl (org.jupnp's default needs Jetty, not served).
package org.teleal.cling;

import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;
import org.teleal.cling.transport.impl.StreamClientImpl;
import org.teleal.cling.transport.impl.StreamServerImpl;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DefaultUpnpServiceConfiguration extends org.jupnp.DefaultUpnpServiceConfiguration
        implements UpnpServiceConfiguration {
    /** The address UPnP binds to (SSDP, HTTP); the stand-in TV uses it too. */
    public static String ADDRESS = "127.0.0.1";

    public DefaultUpnpServiceConfiguration() {
        // free ports for HTTP and search answers; no check against running on Android (Robolectric looks like it)
        super(0, 0, false);
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                return iface.isUp() && Collections.list(iface.getInetAddresses()).contains(InetAddress.getByName(ADDRESS));
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                return address.getHostAddress().equals(ADDRESS);
            }
        };
    }

    @Override
    public StreamClient createStreamClient() {
        return new StreamClientImpl(getSyncProtocolExecutorService());
    }

    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        return new StreamServerImpl(networkAddressFactory.getStreamListenPort());
    }
}
