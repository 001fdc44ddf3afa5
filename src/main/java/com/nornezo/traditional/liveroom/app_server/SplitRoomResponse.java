package com.nornezo.traditional.liveroom.app_server;

/**
 * 拆屏 (split/) 的应答. AppServer only passes it through; its fields come with the first caller that
 * fills or reads it.
 */
public class SplitRoomResponse {
}
