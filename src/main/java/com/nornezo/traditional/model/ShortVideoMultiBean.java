/*
 * A multi-type list row. getItemType reports the public itemTypes field, which is 0 unless set,
 * and the row carries a time string and a ShortVideoBean list that starts empty.
 */
package com.nornezo.traditional.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nornezo.traditional.model.bean.ShortVideoBean;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoMultiBean implements MultiItemEntity {

    public List<ShortVideoBean> shortVideoList = new ArrayList<>();

    public String time;
    public int itemTypes = 0;

    @Override
    public int getItemType() {
        return itemTypes;
    }
}
