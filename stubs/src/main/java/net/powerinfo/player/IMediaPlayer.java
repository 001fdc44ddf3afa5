// Stand-in for the net.powerinfo player SDK (not served): the player interface's info listener.
package net.powerinfo.player;

public interface IMediaPlayer {
    /** Player messages (id) with two numbers and an optional payload; true when handled. */
    interface OnInfo2Listener {
        boolean onInfo(int id, int arg1, int key, Object obj);
    }
}
