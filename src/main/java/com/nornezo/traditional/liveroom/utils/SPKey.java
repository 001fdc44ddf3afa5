/*
 * Holds a fixed set of string constants used as named keys. Every value except SETTING is the same
 * text as its constant's name, so the text alone shows which constant produced it.
 */
package com.nornezo.traditional.liveroom.utils;

/**
 * An interface used only to hold constants. Its fields are implicitly public static final, so any
 * class can read them as SPKey.NAME and none can be reassigned.
 */
public interface SPKey {
    /**
     * Each value identifies one entry. Two constants with equal text would address the same entry,
     * so a new key needs text not already used here.
     */
    String FORCE_IPV6 = "FORCE_IPV6";
    String SIG_MODE_POSITION = "SIG_MODE_POSITION";
    String AS_PORT_KEY = "AS_PORT_KEY";
    String SIG_PORT_KEY = "SIG_PORT_KEY";
    String PIS_PORT_KEY = "PIS_PORT_KEY";
    String RS_PORT_KEY = "RS_PORT_KEY";
    String GROUP_ID_KEY = "GROUP_ID_KEY";
    String DOMAIN_KEY = "DOMAIN_KEY";
    String APP_KEY = "APP_KEY";
    String UID = "UID";
    String ROOM_ID = "ROOM_ID";
    String TRANSCODER_MODE_SELECTION = "TRANSCODER_MODE_SELECTION";
    String VIDEO_ENCODE_TYPE = "VIDEO_ENCODE_TYPE";
    String PREVIEW_SIZE_POSITION = "PREVIEW_SIZE_POSITION";
    String OUTPUT_SIZE_POSITION = "OUTPUT_SIZE_POSITION";
    String STOP_PLAY_ON_PAUSE = "STOP_PLAY_ON_PAUSE";
    String ONLY_PUSH_I_FRAME_INTERVAL = "ONLY_PUSH_I_FRAME_INTERVAL";
    String PUSH_PLAY_I_FRAME_INTERVAL = "PUSH_PLAY_I_FRAME_INTERVAL";
    String HTTPS = "HTTPS";
    String LOG_PORT_KEY = "LOG_PORT_KEY";
    String LOG_DIR_LOCATION = "LOG_DIR_LOCATION";
    /**
     * SETTING is the one constant whose value does not match its name. Renaming the constant is
     * harmless, but changing this value means any lookup made with the old text no longer matches.
     */
    String SETTING = "setting_2017_1013_1600";
    String VIEWER_MODE = "VIEWER_MODE";
    String VIEWER_PLAY_MODE_POSITION = "VIEWER_PLAY_MODE_POSITION";
    String SDK_PLAY_MODE_SELECTION = "SDK_PLAY_MODE_SELECTION";
    String AUDIO_ENCODE_TYPE = "AUDIO_ENCODE_TYPE";
    String AUDIO_ENCODE_BITRATE = "AUDIO_ENCODE_BITRATE";
    String PTCP_LOG = "PTCP_LOG";
    String BITRATE = "BITRATE";
    String FPS_POSITION = "FPS_POSITION";
    String RECORD_AUDIO = "RECORD_AUDIO";
    String RS_TIMEOUT_THRESHOLD = "RS_TIMEOUT_THRESHOLD";
    String AUDIO_ONLY = "AUDIO_ONLY";
    String DEV_MODE = "DEV_MODE";
    String PUSH_CDN = "PUSH_CDN";
    String PUSH_ORIENTATION = "PUSH_ORIENTATION";
    String SCENE_PLAY_TYPE = "SCENE_PLAY_TYPE";
    String AEC_MODE_SELECTION = "AEC_MODE_SELECTION";
    String HP_AUDIO_CAPTURE = "HP_AUDIO_CAPTURE";
    String LEAK_CANARY = "LEAK_CANARY";
    String DETECT_SPEAKER = "DETECT_SPEAKER";
    String AUDIO_GAIN = "AUDIO_GAIN";
    String AUDIO_SAMPLE_RATE_SELECTION = "AUDIO_SAMPLE_RATE_SELECTION";
    String AUDIO_CHANNEL_NUM = "AUDIO_CHANNEL_NUM";
    String ND_SELECT_KEY = "ND_SELECT_KEY";
    String HOST_VIEWER = "HOST_VIEWER";
    String SHOW_FACE = "SHOW_FACE";
    String MIRROR = "MIRROR";
    String BEAUTIFY_TYPE_POSITION = "BEAUTIFY_TYPE_POSITION";
    String COCOS_GAME = "COCOS_GAME";
    String COCOS_GAME_MULTI_PLAYER = "COCOS_GAME_MULTI_PLAYER";
    String COCOS_GAME_ROLE = "COCOS_GAME_ROLE";
    String COCOS_ROLE = "COCOS_ROLE";
    String VE_NAME = "VE_NAME";
    String ENABLE_AV_DELTA_CORRECTION = "ENABLE_AV_DELTA_CORRECTION";
    String BACKGROUND_BEHAVIOR = "BACKGROUND_BEHAVIOR";
    String PK_MODE_POSITION = "PK_MODE_POSITION";
    String HARDWARE_DECODE_MODE_SELECTION = "HARDWARE_DECODE_MODE_SELECTION";
    String ROOM_INFO = "ROOM_INFO";
    String A50_STATE = "A50_STATE";
}
