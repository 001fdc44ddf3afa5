/*
 * Groups navigation nodes under one level_initials value as a single row of a multi-item list,
 * reporting view type itemTypes, which defaults to 0.
 */
package com.nornezo.traditional.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class NavigationMultiBean implements MultiItemEntity {
    public List<NavigationBean> navigationList = new ArrayList<>();
    public String level_initials;
    public int itemTypes = 0;

    @Override
    public int getItemType() {
        return itemTypes;
    }
}
