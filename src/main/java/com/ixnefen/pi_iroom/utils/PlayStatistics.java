package com.ixnefen.pi_iroom.utils;

/**
 * Start-up figures handed to a new player as psp_* options: the play-intent type and the ticks of
 * the click, the launch and the app start.
 */
public class PlayStatistics {
  private final long pitType;
  private final long pcbTick;
  private final long plcTick;
  private final long papTick;

  public PlayStatistics(long pitType, long pcbTick, long plcTick, long papTick) {
    this.pitType = pitType;
    this.pcbTick = pcbTick;
    this.plcTick = plcTick;
    this.papTick = papTick;
  }

  public long getPitType() {
    return pitType;
  }

  public long getPcbTick() {
    return pcbTick;
  }

  public long getPlcTick() {
    return plcTick;
  }

  public long getPapTick() {
    return papTick;
  }
}
