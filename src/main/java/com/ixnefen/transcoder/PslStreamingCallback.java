package com.ixnefen.transcoder;

import java.util.List;

/**
 * Events of the native streaming library (pslstreaming) for its sinks, handed to the one
 * registered callback: 6 first key frame sent, 7 a controller command (JSON in params), 9 MSC
 * status, 10 connect start, 11 interactive event, 12 core status, 13 user control data.
 */
public final class PslStreamingCallback {
  private static volatile Callback sCallback;

  private PslStreamingCallback() {
  }

  /** Receives the events. */
  public interface Callback {
    void onPslEvent(int sinkId, int event, int ext, Params params);
  }

  /** Extra data of an event: text or bytes. */
  public static class Params {
    private final String str;
    private final byte[] bytes;

    public Params(String str, byte[] bytes) {
      this.str = str;
      this.bytes = bytes;
    }

    public String getStr() {
      return str;
    }

    public byte[] getBytes() {
      return bytes;
    }

    @Override
    public String toString() {
      return str;
    }
  }

  /** A controller command: create, change or stop an encoder (eid) for the sinks listed. */
  public static class Cmd {
    private String cmd;
    private VEConfig VE;
    private List<Integer> VE_P;
    private AEConfig AE;
    private List<Integer> AE_P;
    private int eid;

    public String getCmd() {
      return cmd;
    }

    public VEConfig getVE() {
      return VE;
    }

    public List<Integer> getVE_P() {
      return VE_P;
    }

    public AEConfig getAE() {
      return AE;
    }

    public List<Integer> getAE_P() {
      return AE_P;
    }

    public int getEid() {
      return eid;
    }

    @Override
    public String toString() {
      return "Cmd{" + cmd + ", eid " + eid + ", VE " + VE + " -> " + VE_P + ", AE " + AE + " -> "
          + AE_P + "}";
    }

    /** A video encoder: its id and the datasource it encodes. */
    public static class VEConfig {
      private int eid;
      private int datasource;

      /** The video encoder a recording of config needs (its first video parameters). */
      public static VEConfig fromPushConfig4Rec(PushConfig config) {
        VEConfig ve = new VEConfig();
        ve.eid = config.getVideoParam().isEmpty() ? 0 : config.getVideoParam().get(0).getVDatasource();
        return ve;
      }

      public int getEid() {
        return eid;
      }

      public int getDatasource() {
        return datasource;
      }

      public void setDatasource(int datasource) {
        this.datasource = datasource;
      }

      @Override
      public String toString() {
        return "VE{" + eid + "@" + datasource + "}";
      }
    }

    /** An audio encoder: its id, datasource and format. */
    public static class AEConfig {
      private int eid;
      private int datasource;
      private int samplerate;
      private int channel;
      private int format;
      private int bitrate;

      /** The audio encoder a recording of config needs (its first audio parameters). */
      public static AEConfig fromPushConfig4Rec(PushConfig config) {
        AEConfig ae = new AEConfig();
        if (!config.getAudioParam().isEmpty()) {
          AudioEncParam audio = config.getAudioParam().get(0);
          ae.eid = audio.getADatasource();
          ae.samplerate = audio.getASampleRate();
          ae.channel = audio.getAChannelNum();
          ae.format = audio.getAFormat();
          ae.bitrate = audio.getABitrate();
        }
        return ae;
      }

      public int getEid() {
        return eid;
      }

      public int getDatasource() {
        return datasource;
      }

      public void setDatasource(int datasource) {
        this.datasource = datasource;
      }

      public int getSamplerate() {
        return samplerate;
      }

      public int getChannel() {
        return channel;
      }

      public int getFormat() {
        return format;
      }

      public int getBitrate() {
        return bitrate;
      }

      @Override
      public String toString() {
        return "AE{" + eid + "@" + datasource + ", " + samplerate + "Hz x" + channel + ", "
            + bitrate + "kbps}";
      }
    }
  }

  public static void register(Callback callback) {
    sCallback = callback;
  }

  public static void unregister() {
    sCallback = null;
  }

  /** Entry point of the native library for each event. */
  public static void onEvent(int sinkId, int event, int ext, Params params) {
    Callback callback = sCallback;
    if (callback != null) {
      callback.onPslEvent(sinkId, event, ext, params);
    }
  }
}
