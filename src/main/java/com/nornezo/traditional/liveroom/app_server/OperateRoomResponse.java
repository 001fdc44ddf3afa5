package com.nornezo.traditional.liveroom.app_server;

/**
 * 合屏 (merge/) 的应答. AppServer only passes it through; its fields come with the first caller that
 * fills or reads it.
 */
public class OperateRoomResponse {
}
