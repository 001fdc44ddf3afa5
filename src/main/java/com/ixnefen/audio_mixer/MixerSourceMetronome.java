package com.ixnefen.audio_mixer;

/**
 * A metronome: note and rate, the beat pattern (one sample index per beat) and the PCM samples
 * it plays, with their sizes.
 */
public class MixerSourceMetronome extends MixerSource {
  private final int note;
  private final int rate;
  private final int beatNum;
  private final byte[] beats;
  private final int[] elementSize;
  private final byte[][] elementRhythm;

  public MixerSourceMetronome(int ssrc, int volume, boolean streaming, int note, int rate,
      int beatNum, byte[] beats, int[] elementSize, byte[][] elementRhythm) {
    super(3, ssrc, volume / 100f, volume / 100f, volume / 100f, volume / 100f, true, streaming,
        true, true, "", 0, 0);
    this.note = note;
    this.rate = rate;
    this.beatNum = beatNum;
    this.beats = beats;
    this.elementSize = elementSize;
    this.elementRhythm = elementRhythm;
  }

  public int getNote() {
    return note;
  }

  public int getRate() {
    return rate;
  }

  public int getBeatNum() {
    return beatNum;
  }

  public byte[] getBeats() {
    return beats;
  }

  public int[] getElementSize() {
    return elementSize;
  }

  public byte[][] getElementRhythm() {
    return elementRhythm;
  }
}
