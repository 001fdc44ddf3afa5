package com.ixnefen.pi_iroom.data;

/**
 * Usage figures of a peer: bytes pushed over 4G and the accumulated play time (ms).
 */
public final class Statistics {
  private final long push4GUsage;
  private final long playTime;

  public Statistics(long push4GUsage, long playTime) {
    this.push4GUsage = push4GUsage;
    this.playTime = playTime;
  }

  public long push4GUsage() {
    return push4GUsage;
  }

  public long playTime() {
    return playTime;
  }
}
