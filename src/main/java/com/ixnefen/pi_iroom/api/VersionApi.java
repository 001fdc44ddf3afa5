package com.ixnefen.pi_iroom.api;

/**
 * Versions of the native parts and of this release.
 */
public interface VersionApi {
  String getMediaCoreVersion();

  String getPsVersion();

  String getBaseVersion();

  String getReleaseVersion();

  String getPreviousVersion();

  String getCommitVersion();
}
