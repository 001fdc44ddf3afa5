/*
 * Wraps one call to RoomPeer.runChangeBehavior as a Runnable. The constructor captures every
 * argument, and run passes them on unchanged and in the same order. This lets the call be handed
 * to anything that accepts a Runnable and made later.
 */
package com.ixnefen.pi_iroom.core;

import java.util.List;
import java.util.Map;

public final class ChangeBehaviorTask implements Runnable {

    private final RoomPeer peer;
    private final boolean previewMuted;
    /**
     * The list and the maps are kept by reference, so runChangeBehavior sees any changes made to
     * them after construction and before run. They are raw types, so element types are not checked
     * here.
     */
    private final List audioPushMuted;
    private final String extraStreamsInfo;
    private final String streamsSelection;
    private final boolean previewFrozen;
    private final boolean videoDegrade;
    private final Map videoForceMeta;
    private final Map audioForceMeta;
    private final String smallVideoSuffix;
    private final String restoreSmallIndicator;
    private final boolean keepResolutionBeforeMute;
    private final boolean keepGopMs;

    public ChangeBehaviorTask(
            RoomPeer peer,
            boolean previewMuted,
            List audioPushMuted,
            String extraStreamsInfo,
            String streamsSelection,
            boolean previewFrozen,
            boolean videoDegrade,
            Map videoForceMeta,
            Map audioForceMeta,
            String smallVideoSuffix,
            String restoreSmallIndicator,
            boolean keepResolutionBeforeMute,
            boolean keepGopMs) {
        this.peer = peer;
        this.previewMuted = previewMuted;
        this.audioPushMuted = audioPushMuted;
        this.extraStreamsInfo = extraStreamsInfo;
        this.streamsSelection = streamsSelection;
        this.previewFrozen = previewFrozen;
        this.videoDegrade = videoDegrade;
        this.videoForceMeta = videoForceMeta;
        this.audioForceMeta = audioForceMeta;
        this.smallVideoSuffix = smallVideoSuffix;
        this.restoreSmallIndicator = restoreSmallIndicator;
        this.keepResolutionBeforeMute = keepResolutionBeforeMute;
        this.keepGopMs = keepGopMs;
    }

    @Override
    public final void run() {
        peer.runChangeBehavior(
                previewMuted,
                audioPushMuted,
                extraStreamsInfo,
                streamsSelection,
                previewFrozen,
                videoDegrade,
                videoForceMeta,
                audioForceMeta,
                smallVideoSuffix,
                restoreSmallIndicator,
                keepResolutionBeforeMute,
                keepGopMs);
    }
}
