package com.nornezo.traditional.liveroom.app_server;

/**
 * 获取房间信息 (roominfo/) 的请求. AppServer only passes it through; its fields come with the first caller
 * that fills or reads it.
 */
public class RoomInfoRequest {
}
