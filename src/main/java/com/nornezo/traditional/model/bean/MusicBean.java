/*
 * Represents one audio track. It is either empty, for callers to fill through setters, or parsed
 * from a JSON object whose eight optional string keys map to the fields of the same name. It
 * reports view type 1 through getItemType, which in a multi-item list sets it apart from entries
 * whose type field defaults to 0. Every value is kept as a String, music_length included, and
 * nothing here parses or validates values.
 */
package com.nornezo.traditional.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicBean extends BaseBean implements MultiItemEntity {

    /**
     * Read last in the JSON constructor, but each key writes a separate field, so the order of the
     * checks has no effect on the result.
     */
    private String local_path;
    private String file_path;
    private String music_singer;
    private String music_pic;
    private String resource_id;
    private String music_length;
    private String music_class;
    private String music_title;

    public MusicBean() {
    }

    /**
     * Returns itemTypes, which is declared below. Field initializers run before either constructor
     * body, so both constructors yield 1 here.
     */
    @Override
    public int getItemType() {
        return itemTypes;
    }

    /**
     * Public and mutable: reassigning it changes what getItemType reports on the next call. Its
     * default of 1 differs from the 0 used by MjMtBean and NavigationMultiBean.
     */
    public int itemTypes = 1;

    /**
     * A key that is missing or holds JSON null leaves its field null, so every getter may return
     * null. A null argument gives the same state as the empty constructor.
     */
    public MusicBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("file_path") && !jsonObject.isNull("file_path")) {
                this.file_path = jsonObject.getString("file_path");
            }
            if (jsonObject.has("music_singer") && !jsonObject.isNull("music_singer")) {
                this.music_singer = jsonObject.getString("music_singer");
            }
            if (jsonObject.has("music_pic") && !jsonObject.isNull("music_pic")) {
                this.music_pic = jsonObject.getString("music_pic");
            }
            if (jsonObject.has("resource_id") && !jsonObject.isNull("resource_id")) {
                this.resource_id = jsonObject.getString("resource_id");
            }
            // Stored as the text the JSON gives; converting it to a duration is up to the caller.
            if (jsonObject.has("music_length") && !jsonObject.isNull("music_length")) {
                this.music_length = jsonObject.getString("music_length");
            }
            if (jsonObject.has("music_class") && !jsonObject.isNull("music_class")) {
                this.music_class = jsonObject.getString("music_class");
            }
            if (jsonObject.has("music_title") && !jsonObject.isNull("music_title")) {
                this.music_title = jsonObject.getString("music_title");
            }
            if (jsonObject.has("local_path") && !jsonObject.isNull("local_path")) {
                this.local_path = jsonObject.getString("local_path");
            }
        }
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getMusic_singer() {
        return music_singer;
    }

    public void setMusic_singer(String music_singer) {
        this.music_singer = music_singer;
    }

    public String getMusic_pic() {
        return music_pic;
    }

    public void setMusic_pic(String music_pic) {
        this.music_pic = music_pic;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getMusic_length() {
        return music_length;
    }

    public void setMusic_length(String music_length) {
        this.music_length = music_length;
    }

    public String getMusic_class() {
        return music_class;
    }

    public void setMusic_class(String music_class) {
        this.music_class = music_class;
    }

    public String getMusic_title() {
        return music_title;
    }

    public void setMusic_title(String music_title) {
        this.music_title = music_title;
    }
}
