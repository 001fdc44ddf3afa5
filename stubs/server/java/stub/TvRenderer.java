// Stand-in for a TV on the network: a UPnP MediaRenderer made with org.jupnp on DefaultUpnpServiceConfiguration.ADDRESS
// (127.0.0.1). Its AVTransport and RenderingControl answer from its own state (instance 0 only) and event the changes
// (LastChange). It announces itself every second; stop says byebye.
package stub;

import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.AVTransportErrorCode;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.avtransport.lastchange.AVTransportVariable;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.lastchange.LastChangeAwareServiceManager;
import org.jupnp.support.model.Channel;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PlayMode;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.model.TransportStatus;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.support.renderingcontrol.RenderingControlErrorCode;
import org.jupnp.support.renderingcontrol.RenderingControlException;
import org.jupnp.support.renderingcontrol.lastchange.ChannelMute;
import org.jupnp.support.renderingcontrol.lastchange.ChannelVolume;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlVariable;
import org.teleal.cling.DefaultUpnpServiceConfiguration;

import java.net.URI;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TvRenderer {
    private static final UnsignedIntegerFourBytes INSTANCE = new UnsignedIntegerFourBytes(0);

    private final String name;
    private UpnpServiceImpl upnp;
    private LastChangeAwareServiceManager<Transport> transport;
    private LastChangeAwareServiceManager<Rendering> rendering;
    private ScheduledExecutorService events;
    // ticks left on which the current transport / volume state is evented
    private final AtomicInteger transportTicks = new AtomicInteger();
    private final AtomicInteger volumeTicks = new AtomicInteger();

    private volatile String uri = "";
    private volatile String metadata = "";
    private volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
    private volatile long positionSeconds;
    private volatile int volume = 50;
    private volatile boolean mute;

    public TvRenderer(String name) {
        this.name = name;
    }

    /** Joins the network: the device is announced and answers searches. */
    @SuppressWarnings("unchecked")
    public void start() throws ValidationException {
        LocalService<Transport> avTransport = new AnnotationLocalServiceBinder().read(Transport.class);
        transport = new LastChangeAwareServiceManager<Transport>(avTransport, new AVTransportLastChangeParser()) {
            @Override
            protected Transport createServiceInstance() {
                return new Transport();
            }
        };
        avTransport.setManager(transport);
        LocalService<Rendering> renderingControl = new AnnotationLocalServiceBinder().read(Rendering.class);
        rendering = new LastChangeAwareServiceManager<Rendering>(renderingControl, new RenderingControlLastChangeParser()) {
            @Override
            protected Rendering createServiceInstance() {
                return new Rendering();
            }
        };
        renderingControl.setManager(rendering);
        // A fresh random UDN is made on each start, so the same TvRenderer appears as a new device
        // after a restart, whereas a UPnP device keeps one UDN.
        LocalDevice device = new LocalDevice(new DeviceIdentity(new UDN(UUID.randomUUID())),
                new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails(name, new ManufacturerDetails("stub"), new ModelDetails("TvRenderer")),
                new LocalService[]{avTransport, renderingControl});
        upnp = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration() {
            @Override
            public int getAliveIntervalMillis() {
                return 1000;
            }
        });
        upnp.startup();
        upnp.getRegistry().addDevice(device);
        // org.jupnp drops a LastChange sent to a subscriber within 200 ms of the last one (UPnP's moderation) and one
        // equal to the previous: each change is evented on two ticks 250 ms apart, the second with one value more
        events = Executors.newSingleThreadScheduledExecutor();
        events.scheduleWithFixedDelay(() -> {
            int ticks = transportTicks.getAndUpdate(n -> Math.max(0, n - 1));
            if (ticks > 0) {
                LastChange lastChange = transport.getImplementation().getLastChange();
                lastChange.setEventedValue(INSTANCE, new AVTransportVariable.TransportState(state),
                        new AVTransportVariable.CurrentTrackURI(URI.create(uri)));
                if (ticks == 1) {
                    lastChange.setEventedValue(INSTANCE, new AVTransportVariable.TransportStatus(TransportStatus.OK));
                }
                transport.fireLastChange();
            }
            ticks = volumeTicks.getAndUpdate(n -> Math.max(0, n - 1));
            if (ticks > 0) {
                LastChange lastChange = rendering.getImplementation().getLastChange();
                lastChange.setEventedValue(INSTANCE, new RenderingControlVariable.Volume(new ChannelVolume(Channel.Master, volume)));
                if (ticks == 1) {
                    lastChange.setEventedValue(INSTANCE, new RenderingControlVariable.Mute(new ChannelMute(Channel.Master, mute)));
                }
                rendering.fireLastChange();
            }
        }, 250, 250, TimeUnit.MILLISECONDS);
    }

    /** Leaves the network (byebye). */
    public void stop() {
        events.shutdownNow();
        upnp.shutdown();
    }

    public String getUri() {
        return uri;
    }

    public String getMetadata() {
        return metadata;
    }

    public TransportState getState() {
        return state;
    }

    public long getPositionSeconds() {
        return positionSeconds;
    }

    public int getVolume() {
        return volume;
    }

    private static void checkInstance(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        if (instanceId.getValue() != 0) {
            throw new AVTransportException(AVTransportErrorCode.INVALID_INSTANCE_ID);
        }
    }

    public class Transport extends AbstractAVTransportService {
        private void changed() {
            transportTicks.set(2);
        }

        private void requireMedia() throws AVTransportException {
            if (state == TransportState.NO_MEDIA_PRESENT) {
                throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE);
            }
        }

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData)
                throws AVTransportException {
            checkInstance(instanceId);
            uri = currentURI;
            metadata = currentURIMetaData == null ? "" : currentURIMetaData;
            state = TransportState.STOPPED;
            positionSeconds = 0;
            changed();
        }

        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId, String nextURI, String nextURIMetaData)
                throws AVTransportException {
            checkInstance(instanceId);
            throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "no playlist");
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            checkInstance(instanceId);
            return new MediaInfo(uri, metadata);
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            checkInstance(instanceId);
            return new TransportInfo(state);
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            checkInstance(instanceId);
            // The position changes only through setAVTransportURI, stop and seek. Play never
            // advances it, so a playing track keeps reporting the same time, and the track
            // duration is always 00:00:00.
            String time = ModelUtil.toTimeString(positionSeconds);
            return new PositionInfo(1, "00:00:00", metadata, uri, time, time, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            checkInstance(instanceId);
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            checkInstance(instanceId);
            return new TransportSettings(PlayMode.NORMAL);
        }

        @Override
        public void stop(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            checkInstance(instanceId);
            requireMedia();
            state = TransportState.STOPPED;
            positionSeconds = 0;
            changed();
        }

        /**
         * The speed argument is ignored: any value, not only "1", starts playing.
         */
        @Override
        public void play(UnsignedIntegerFourBytes instanceId, String speed) throws AVTransportException {
            checkInstance(instanceId);
            requireMedia();
            state = TransportState.PLAYING;
            changed();
        }

        @Override
        public void pause(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            checkInstance(instanceId);
            if (state != TransportState.PLAYING) {
                throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE);
            }
            state = TransportState.PAUSED_PLAYBACK;
            changed();
        }

        @Override
        public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) throws AVTransportException {
            checkInstance(instanceId);
            requireMedia();
            if (!"REL_TIME".equals(unit) && !"ABS_TIME".equals(unit)) {
                throw new AVTransportException(AVTransportErrorCode.SEEKMODE_NOT_SUPPORTED);
            }
            try {
                positionSeconds = ModelUtil.fromTimeString(target);
            } catch (RuntimeException e) {
                throw new AVTransportException(AVTransportErrorCode.ILLEGAL_SEEK_TARGET);
            }
        }

        /**
         * Record, next and previous refuse without checking the instance, so an unknown instance
         * id gets TRANSITION_NOT_AVAILABLE here rather than INVALID_INSTANCE_ID.
         */
        @Override
        public void record(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "no recording");
        }

        @Override
        public void next(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "no playlist");
        }

        @Override
        public void previous(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
            throw new AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "no playlist");
        }

        /**
         * Every play mode is refused, even NORMAL, which is the mode getTransportSettings reports.
         */
        @Override
        public void setPlayMode(UnsignedIntegerFourBytes instanceId, String newPlayMode) throws AVTransportException {
            throw new AVTransportException(AVTransportErrorCode.PLAYMODE_NOT_SUPPORTED);
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes instanceId, String newRecordQualityMode)
                throws AVTransportException {
            throw new AVTransportException(AVTransportErrorCode.RECORDQUALITYMODE_NOT_SUPPORTED);
        }

        /**
         * Once media is set, all four actions are listed in every state; pause() itself still
         * requires PLAYING.
         */
        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes instanceId) {
            return state == TransportState.NO_MEDIA_PRESENT ? new TransportAction[0]
                    : new TransportAction[]{TransportAction.Play, TransportAction.Pause, TransportAction.Stop, TransportAction.Seek};
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{INSTANCE};
        }
    }

    public class Rendering extends AbstractAudioRenderingControl {
        private void checkInstance(UnsignedIntegerFourBytes instanceId) throws RenderingControlException {
            if (instanceId.getValue() != 0) {
                throw new RenderingControlException(RenderingControlErrorCode.INVALID_INSTANCE_ID);
            }
        }

        @Override
        public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
            checkInstance(instanceId);
            getChannel(channelName);
            return mute;
        }

        /**
         * A new mute value only sets the field and does not start the two event ticks. Subscribers
         * see it only in the second event after a later setVolume, not on its own as a
         * RenderingControl LastChange would show it.
         */
        @Override
        public void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute)
                throws RenderingControlException {
            checkInstance(instanceId);
            getChannel(channelName);
            mute = desiredMute;
        }

        @Override
        public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName)
                throws RenderingControlException {
            checkInstance(instanceId);
            getChannel(channelName);
            return new UnsignedIntegerTwoBytes(volume);
        }

        @Override
        public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume)
                throws RenderingControlException {
            checkInstance(instanceId);
            getChannel(channelName);
            volume = desiredVolume.getValue().intValue();
            volumeTicks.set(2);
        }

        @Override
        protected Channel[] getCurrentChannels() {
            return new Channel[]{Channel.Master};
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{INSTANCE};
        }
    }
}
