// Stand-in for Cling 1.x (org.teleal.cling, not served): a router that can be switched off and on (e.g. when Wi-Fi
// goes), on org.jupnp's RouterImpl; a lock not taken in time is a RouterLockAcquisitionException.
package org.teleal.cling.transport;

import org.jupnp.transport.RouterException;
import org.jupnp.transport.RouterImpl;
import org.teleal.cling.UpnpServiceConfiguration;
import org.teleal.cling.protocol.ProtocolFactory;
import org.teleal.cling.transport.spi.InitializationException;

import java.util.concurrent.locks.Lock;

public class SwitchableRouterImpl extends RouterImpl implements Router {

    public SwitchableRouterImpl(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory) {
        super(configuration, protocolFactory);
    }

    @Override
    public boolean enable() throws RouterLockAcquisitionException {
        try {
            return super.enable();
        } catch (RouterException e) {
            throw asLockException(e);
        }
    }

    @Override
    public boolean disable() throws RouterLockAcquisitionException {
        try {
            return super.disable();
        } catch (RouterException e) {
            throw asLockException(e);
        }
    }

    @Override
    public void handleStartFailure(org.jupnp.transport.spi.InitializationException ex) {
        handleStartFailure(new InitializationException(ex));
    }

    /** Logs why the transports did not start (no network is only noted); the router stays disabled. */
    public void handleStartFailure(InitializationException ex) {
        super.handleStartFailure((org.jupnp.transport.spi.InitializationException) ex.getCause());
    }

    @Override
    protected void lock(Lock lock) throws RouterLockAcquisitionException {
        try {
            super.lock(lock);
        } catch (RouterException e) {
            throw asLockException(e);
        }
    }

    private static RouterLockAcquisitionException asLockException(RouterException e) {
        return e instanceof RouterLockAcquisitionException ? (RouterLockAcquisitionException) e
                : new RouterLockAcquisitionException(e.getMessage());
    }

    public static class RouterLockAcquisitionException extends RouterException {
        public RouterLockAcquisitionException(String message) {
            super(message);
        }
    }
}
