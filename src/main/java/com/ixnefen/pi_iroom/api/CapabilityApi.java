/*
 * Declares the platform capability checks: boolean queries for library support, hardware codec,
 * multiple cameras, screen sharing and echo cancellation, a parser for an echo-cancellation JSON
 * string, and a group-chat check.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;

public interface CapabilityApi {

    /**
     * Like every interface field, this is implicitly public static final, so it is one shared
     * constant, not per-implementation state.
     */
    String serviceName = "Capability";

    /**
     * @return if the platform supports the library
     */
    boolean isSupported();

    boolean isHwCodecSupported();

    boolean isMultiCamSupported();

    boolean isScreenShareSupported();

    /**
     * @return whether AEC control is supported
     */
    boolean isAecSupported();

    @ObjectiveCName("parseEcParam:")
    void parseEcParam(String jsonStr);

    /**
     * Returns a boolean and also takes a PeerCallback, so a caller has two result channels to
     * handle.
     */
    @ObjectiveCName("checkGroupChatCapability:config:callback:")
    boolean checkGroupChatCapability(String token, PIiRoomConfig iroomConfig, PIiRoomShared.PeerCallback callback);
}
