/*
 * Produces JSON for a screenshot request or its cancellation, each built from a fresh instance
 * that carries a type code and the pzvt value and is serialized with a shared Gson.
 */
package com.nornezo.traditional.liveroom.sig;

import com.google.gson.Gson;

public class ScreenShotMessage {
    public static final int MASSAGE_SCREENSHOT = 0;
    public static final int MASSAGE_CANCEL_SCREENSHOT = 1;


    private static final Gson GSON = new Gson();

    private long pzvt;
    private int type;

    public static String createScreenshotMessage(long time) {
        ScreenShotMessage sm = new ScreenShotMessage();
        sm.pzvt = time;
        sm.type = MASSAGE_SCREENSHOT;
        return GSON.toJson(sm);
    }

    /**
     * pzvt is never set here, so the output still carries "pzvt":0 next to "type":1, because Gson
     * writes primitive fields even at their default value.
     */
    public static String createCancelMessage() {
        ScreenShotMessage sm = new ScreenShotMessage();
        sm.type = MASSAGE_CANCEL_SCREENSHOT;

        return GSON.toJson(sm);
    }

    public long getPzvt() {
        return pzvt;
    }

    public void setPzvt(long pzvt) {
        this.pzvt = pzvt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ScreenShotMessage{" +
                "pzvt=" + pzvt +
                ", type=" + type +
                '}';
    }
}
