package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.data.PlayerExtraOptions;

import net.powerinfo.player.PIOptions;

/**
 * Player options for Android players. Each new player starts from these same options and adds
 * its own settings to them.
 */
public class AndroidPlayerExtraOptions implements PlayerExtraOptions {
  private final PIOptions options;

  public AndroidPlayerExtraOptions(PIOptions options) {
    this.options = options;
  }

  public PIOptions getPIOptions() {
    return options;
  }
}
