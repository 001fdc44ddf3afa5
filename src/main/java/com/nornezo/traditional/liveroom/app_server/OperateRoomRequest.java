package com.nornezo.traditional.liveroom.app_server;

/**
 * 合屏 (merge/) 的请求. AppServer only passes it through; its fields come with the first caller that
 * fills or reads it.
 */
public class OperateRoomRequest {
}
