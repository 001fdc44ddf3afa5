/*
 * Event carrying two strings, music_id and music_url, stored as given in public fields.
 */
package com.nornezo.traditional.events;

public class VideoRecordMusicEvent {
    public String music_id;
    public String music_url;

    public VideoRecordMusicEvent(String music_id, String music_url) {
        this.music_id = music_id;
        this.music_url = music_url;
    }
}
