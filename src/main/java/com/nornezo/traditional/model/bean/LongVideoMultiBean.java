/*
 * Groups LongVideoBean items under one time label for a multi-type adapter; the list starts empty,
 * not null, and the type defaults to 0.
 */
package com.nornezo.traditional.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LongVideoMultiBean implements MultiItemEntity {

    public String time;

    public List<LongVideoBean> longVideoList = new ArrayList<>();

    public int itemTypes = 0;

    @Override
    public int getItemType() {
        return itemTypes;
    }
}
