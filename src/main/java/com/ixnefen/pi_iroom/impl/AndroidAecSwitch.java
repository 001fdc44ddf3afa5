/*
 * Forwards echo-cancellation toggles to the transcoder held by an AndroidTranscoderApi, logging an
 * error and doing nothing when no transcoder exists yet. The enabled-status query always reports
 * false, and the initial-status setter ignores its argument.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.pi_iroom.api.AecControl;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.transcoder.Transcoder;

public class AndroidAecSwitch implements AecControl {

    private final Logger logger;
    private final AndroidTranscoderApi transcoderHolder;

    public AndroidAecSwitch(Logger logger, AndroidTranscoderApi transcoderHolder) {
        this.logger = logger;
        this.transcoderHolder = transcoderHolder;
    }

    @Override
    public void toggleAecWithSw(boolean aecHw, boolean aecSw, int aecSwVersion) {
        // The transcoder is looked up on every call, so a toggle made before one exists is
        // dropped, not queued.
        Transcoder transcoder = transcoderHolder.getTranscoder();
        if (transcoder == null) {
            logger.e("AndroidAecSwitch", "toggleAec when transcoder is null");
            return;
        }
        transcoder.toggleAec(aecHw, aecSw, aecSwVersion);
    }

    @Override
    public boolean isAecEnabled() {
        return false;
    }

    @Override
    public void setInitAecStatus(boolean isAec) {
    }
}
