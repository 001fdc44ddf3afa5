package com.ixnefen.pi_iroom.data;

/**
 * Platform player options carried in PIiRoomConfig and handed to each new player; on Android they
 * are utils.AndroidPlayerExtraOptions.
 */
public interface PlayerExtraOptions {
}
