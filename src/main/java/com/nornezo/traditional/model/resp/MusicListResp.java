/*
 * Reads one music class. BaseResp takes status and msg from the same object, then the class id,
 * the name and the list array are read, each element becoming a MusicBean.
 */
package com.nornezo.traditional.model.resp;

import com.nornezo.traditional.model.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One music class of getMusicList: its id (music_class), its name and its first tracks ("list").
 */
public class MusicListResp extends BaseResp {
    private String music_class;
    private String class_name;
    private List<MusicBean> musicList;

    public MusicListResp(JSONObject jsonObject) throws JSONException {
        // Built for each element of getMusicList's result array, so status and msg are whatever
        // that element carries, not the envelope's values.
        super(jsonObject);
        if (jsonObject.has("music_class") && !jsonObject.isNull("music_class")) {
            music_class = jsonObject.getString("music_class");
        }
        if (jsonObject.has("class_name") && !jsonObject.isNull("class_name")) {
            class_name = jsonObject.getString("class_name");
        }
        // A missing list leaves musicList null; an empty array gives an empty list.
        if (jsonObject.has("list") && !jsonObject.isNull("list")) {
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            musicList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                musicList.add(new MusicBean(jsonArray.getJSONObject(i)));
            }
        }
    }

    public String getMusic_class() {
        return music_class;
    }

    public String getClass_name() {
        return class_name;
    }

    public List<MusicBean> getMusicList() {
        return musicList;
    }
}
