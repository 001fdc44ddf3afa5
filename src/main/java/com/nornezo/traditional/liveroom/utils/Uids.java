package com.nornezo.traditional.liveroom.utils;

import java.util.Random;

/**
 * Room-peer user ids. Callers append the current time, so a short random prefix is enough.
 */
public class Uids {
    private static final Random RANDOM = new Random();

    /** Six random digits, never starting with 0. */
    public static String randomUid() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }
}
