// Stand-in for the net.powerinfo player SDK (not served; its decoder is native): the process-wide
// calls and the per-player audio channel mix. Nothing is decoded.
package net.powerinfo.player;

public class PIMediaPlayer implements IMediaPlayer {
    private static final String VERSION = "1.9.2.0-20200508-1900R-129";
    public static String getVersion() {
        return VERSION;
    }

    /** Hands the stream server's address data to every player; nothing to do without a decoder. */
    public static void psglobal_pzbcinfo(String url, String pzbData) {
    }

    /** Asks every player to reconnect after a network change; stand-in players keep playing. */
    public static void psglobal_refresh() {
    }

    public void audio_channelmix(int mode) {
    }
}
