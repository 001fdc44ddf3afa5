package com.ixnefen.pi_iroom.api;

/**
 * Versions of the parts a peer runs on; AbstractPeer.checkVersions wants them equal before '-'.
 */
public interface VersionInfo {
  String getIRoomVersion();

  String getTranscoderVersion();

  String getMediaPlayerVersion();

  String getMediaCoreVersion();

  String getPslStreamingVersion();

  String getILiveBaseVersion();
}
