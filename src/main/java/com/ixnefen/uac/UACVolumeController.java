/*
 * Keeps a volume level between 0 and MAX_VOLUME, starting at START_VOLUME, and sends it to the
 * native adjustVolume on construction and on each volume key press.
 */
package com.ixnefen.uac;

import android.view.KeyEvent;

import com.ixnefen.libaec.Logging;

/**
 * Handle up/down volume keys
 *
 */
public class UACVolumeController {

    public final static int START_VOLUME = 5;
    public final static int MAX_VOLUME = 10;
    private static final String TAG = "UACVolumeController";;

    private int mVolume = START_VOLUME;

    /**
     * Sends the starting level so the native side matches mVolume from the start.
     */
    public UACVolumeController() {
        adjustVolume(mVolume);
        Logging.d(TAG, "new UACVolumeController current volume " + mVolume);
    }

    public int getVolume() {
        return mVolume;
    }

    /**
     * Returns true for both volume keys even on ACTION_UP, which changes nothing; any other key
     * returns false.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    adjustVolume(true);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    adjustVolume(false);
                }
                break;
            default:
                handled = false;
        }
        return handled;
    }

    private void adjustVolume(boolean up) {
        // Clamped to 0..10: at 10, up gives 11, then 10; at 0, down gives -1, then 0. The native
        // call is made even when the value does not change.
        mVolume += up ? 1 : -1;
        mVolume = Math.max(0, mVolume);
        mVolume = Math.min(mVolume, MAX_VOLUME);
        Logging.d(TAG, "adjustVolume " + (up ? "up" : "down") + ", current volume " + mVolume);
        adjustVolume(mVolume);
    }

    public static native void adjustVolume(int volume);
}
